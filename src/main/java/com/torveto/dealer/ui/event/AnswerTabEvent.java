package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the Q&A page to switch to one of its sub-tabs (0 unanswered, 1 answered, 2 quotations).
 */
public class AnswerTabEvent {

    private int tab;

    public AnswerTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public static void post(int tab) {
        EventBus.getDefault().post(new AnswerTabEvent(tab));
    }
}
