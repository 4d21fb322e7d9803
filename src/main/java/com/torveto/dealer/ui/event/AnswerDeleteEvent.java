package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted by the answer detail screen after the user deleted the answer it opened. position is the row of
 * the answered-questions list the detail was opened from; that list removes the row.
 */
public class AnswerDeleteEvent {

    private int position;

    public AnswerDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static void post(int position) {
        EventBus.getDefault().post(new AnswerDeleteEvent(position));
    }
}
