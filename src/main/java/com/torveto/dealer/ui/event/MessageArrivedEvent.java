package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * A chat message arrived from the user with this token.
 */
public class MessageArrivedEvent {

    private String token;

    public MessageArrivedEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static void post(String token) {
        EventBus.getDefault().post(new MessageArrivedEvent(token));
    }
}
