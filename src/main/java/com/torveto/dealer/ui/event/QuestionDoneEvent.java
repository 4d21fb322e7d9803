package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted by the answer detail screen once an unanswered question got its first answer. position is the
 * row of the unanswered list the detail was opened from; that list removes the row.
 */
public class QuestionDoneEvent {

    private int position;

    public QuestionDoneEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static void post(int position) {
        EventBus.getDefault().post(new QuestionDoneEvent(position));
    }
}
