/*
 * EventBus message naming a page to show, with optional subPage and childPage levels; each post
 * overload builds one and sends it on the default EventBus.
 */
package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

public class JumpEvent {

    /**
     * Set only by a constructor; unlike the two lower levels, it has no setter.
     */
    private int page;

    private int subPage;

    private int childPage;

    /**
     * Levels that are not passed stay 0, so post(3) yields page 3, subPage 0 and childPage 0.
     */
    public JumpEvent(int page) {
        this.page = page;
    }

    public JumpEvent(int page, int subPage) {
        this.page = page;
        this.subPage = subPage;
    }

    public JumpEvent(int page, int subPage, int childPage) {
        this.page = page;
        this.subPage = subPage;
        this.childPage = childPage;
    }

    public int getChildPage() {
        return childPage;
    }

    public void setChildPage(int childPage) {
        this.childPage = childPage;
    }

    public int getSubPage() {
        return subPage;
    }

    public void setSubPage(int subPage) {
        this.subPage = subPage;
    }

    public static void post(int page) {
        EventBus.getDefault().post(new JumpEvent(page));
    }

    public static void post(int page,int subPage) {
        EventBus.getDefault().post(new JumpEvent(page,subPage));
    }

    public static void post(int page,int subPage,int childPage) {
        EventBus.getDefault().post(new JumpEvent(page,subPage,childPage));
    }

    public int getPage() {
        return page;
    }
}
