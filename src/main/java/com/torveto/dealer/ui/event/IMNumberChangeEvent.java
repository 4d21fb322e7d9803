/*
 * Carries an unread count on EventBus's default bus. There is no setter, so a posted instance
 * keeps its count.
 */
package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The unread message total; 0 clears the badges.
 */
public class IMNumberChangeEvent {

    private int count;

    public IMNumberChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public static void post(int count) {
        EventBus.getDefault().post(new IMNumberChangeEvent(count));
    }
}
