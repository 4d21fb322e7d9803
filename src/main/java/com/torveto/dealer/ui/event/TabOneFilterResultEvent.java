/*
 * EventBus message carrying a list of TabOneFilter items, which post sends on the default
 * EventBus.
 */
package com.torveto.dealer.ui.event;

import com.torveto.dealer.ui.base.TabOneFilter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabOneFilterResultEvent {

    private List<TabOneFilter> list;

    public List<TabOneFilter> getList() {
        return list;
    }

    public void setList(List<TabOneFilter> list) {
        this.list = list;
    }

    public TabOneFilterResultEvent(List<TabOneFilter> list) {
        // Keeps the caller's list reference, not a copy, so later changes to that list are visible
        // to subscribers.
        this.list = list;
    }

    public static void post(List<TabOneFilter> list){
        EventBus.getDefault().post(new TabOneFilterResultEvent(list));
    }
}
