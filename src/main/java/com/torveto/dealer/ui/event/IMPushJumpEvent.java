/*
 * EventBus message carrying a tab index and an optional sub-tab index; the static post helpers
 * build it and send it on the default EventBus.
 */
package com.torveto.dealer.ui.event;

import com.torveto.dealer.bean.BaseEntity;

import org.greenrobot.eventbus.EventBus;

public class IMPushJumpEvent extends BaseEntity {

    private int tab=0;
    /**
     * Stays 0 when the event is built with the one-argument constructor or post(int).
     */
    private int subTab=0;

    public IMPushJumpEvent(int tab) {
        this.tab = tab;
    }

    public IMPushJumpEvent(int tab, int subTab) {
        this.tab = tab;
        this.subTab = subTab;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public int getSubTab() {
        return subTab;
    }

    public void setSubTab(int subTab) {
        this.subTab = subTab;
    }

    /**
     * The page argument becomes the tab index.
     */
    public static void post(int page) {
        EventBus.getDefault().post(new IMPushJumpEvent(page));
    }

    public static void post(int page,int subPage) {
        EventBus.getDefault().post(new IMPushJumpEvent(page,subPage));
    }
}
