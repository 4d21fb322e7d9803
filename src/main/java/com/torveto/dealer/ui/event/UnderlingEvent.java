/*
 * Posts a signal event with no fields on the default EventBus.
 */
package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus事件
 */
public class UnderlingEvent {

    public static void post(){
        EventBus.getDefault().post(new UnderlingEvent());
    }
}
