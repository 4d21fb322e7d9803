/*
 * Carries a single open flag; post builds the event and posts it to EventBus's default instance.
 * setOpen lets the flag change after construction.
 */
package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus事件
 * 打开 / 关闭客户卡的筛选层：true 打开，false 关闭。MainActivity 收到后切换侧滑层。
 */
public class TabTwoFilterEvent {

    private boolean open;

    public TabTwoFilterEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public static void post(boolean open) {
        EventBus.getDefault().post(new TabTwoFilterEvent(open));
    }
}
