package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted by BuildCardDialog when the user taps its car row. The type is the dialog's own type
 * (0 clue, 1 IM, 3 quotation list, 4 quotation picture, 5 manual card), so only the screen that
 * opened the dialog reacts and starts the car picker.
 */
public class OpenCarSelectEvent {

    private int type;

    public OpenCarSelectEvent(int type) {
        this.type = type;
    }

    public static void post(int type) {
        EventBus.getDefault().post(new OpenCarSelectEvent(type));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
