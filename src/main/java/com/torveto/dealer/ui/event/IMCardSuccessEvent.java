package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted after a customer card was built for the open chat. position carries the new broker customer id,
 * which the chat screen opens from its title-bar button.
 */
public class IMCardSuccessEvent {

    private int position;

    public IMCardSuccessEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static void post(int position) {
        EventBus.getDefault().post(new IMCardSuccessEvent(position));
    }
}
