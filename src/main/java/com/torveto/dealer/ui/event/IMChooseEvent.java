/*
 * Posts a payload-free IMChooseEvent on the default EventBus as a bare signal.
 */
package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

public class IMChooseEvent {

    public static void post(){
        EventBus.getDefault().post(new IMChooseEvent());
    }
}
