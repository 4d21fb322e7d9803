package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted after an SMS template opened from the send-message dialog was saved; the position is the
 * template index the dialog re-opens on.
 */
public class UpdateDialogEvent {

    private int position;

    public UpdateDialogEvent(int position) {
        this.position = position;
    }

    public static void post(int position) {
        EventBus.getDefault().post(new UpdateDialogEvent(position));
    }

    public int getPosition() {
        return position;
    }
}
