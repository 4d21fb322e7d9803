/*
 * Carries one count; post builds the event and sends it on EventBus's default instance. setNum
 * lets the count change after construction.
 */
package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus事件
 * “我的”页的待处理数（直播订单数）。MainActivity 在第四个 tab 上按 0 / 非 0 显示或隐藏红点。
 */
public class TabFourDotEvent {

    private int num;

    public TabFourDotEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public static void post(int num) {
        EventBus.getDefault().post(new TabFourDotEvent(num));
    }
}
