/*
 * Wraps a list of TabOneFilter items in an event that subscribers of this type receive from the
 * default EventBus.
 */
package com.torveto.dealer.ui.event;

import com.torveto.dealer.ui.base.TabOneFilter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus事件
 * 类别过滤器
 */
public class TabTwoFilterResultEvent {

    private List<TabOneFilter> list;

    public List<TabOneFilter> getList() {
        return list;
    }

    public void setList(List<TabOneFilter> list) {
        this.list = list;
    }

    public TabTwoFilterResultEvent(List<TabOneFilter> list) {
        this.list = list;
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller are visible to
     * subscribers.
     */
    public static void post(List<TabOneFilter> list){
        EventBus.getDefault().post(new TabTwoFilterResultEvent(list));
    }
}
