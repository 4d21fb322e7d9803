/*
 * EventBus message holding one toToken string; post wraps the given token, which may be null, and
 * sends it on the default EventBus.
 */
package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

public class IMUpdateUserInfoEvent {

    private String toToken;

    public static void post(String toToken) {
        EventBus.getDefault().post(new IMUpdateUserInfoEvent(toToken));
    }

    public IMUpdateUserInfoEvent(String toToken) {
        this.toToken = toToken;
    }

    public String getToToken() {
        return toToken;
    }

    public void setToToken(String toToken) {
        this.toToken = toToken;
    }
}
