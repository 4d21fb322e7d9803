package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Carries a reply text picked in the auto-reply dialog; the open chat sends it as a text message.
 */
public class IMAutoReplyEvent {

    private String content;

    public IMAutoReplyEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static void post(String content) {
        EventBus.getDefault().post(new IMAutoReplyEvent(content));
    }
}
