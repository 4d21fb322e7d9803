package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted after a customer card was built for the open chat. customerId is the new broker customer id,
 * which the chat screen opens from its title-bar button.
 */
public class IMCardSuccessEvent {

    private int customerId;

    public IMCardSuccessEvent(int customerId) {
        this.customerId = customerId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public static void post(int customerId) {
        EventBus.getDefault().post(new IMCardSuccessEvent(customerId));
    }
}
