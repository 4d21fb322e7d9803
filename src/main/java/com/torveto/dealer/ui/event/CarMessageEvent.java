/*
 * Static post builds a CarMessageEvent and sends it on the default EventBus.
 */
package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

public class CarMessageEvent {

    private String car;

    public static void post(String car){
        EventBus.getDefault().post(new CarMessageEvent());
    }

}
