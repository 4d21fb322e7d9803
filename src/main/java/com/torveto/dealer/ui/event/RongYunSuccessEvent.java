/*
 * Posts a payload-free RongYunSuccessEvent on the default EventBus as a signal.
 */
package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

public class RongYunSuccessEvent {
    public static void post(){
        EventBus.getDefault().post(new RongYunSuccessEvent());
    }
}
