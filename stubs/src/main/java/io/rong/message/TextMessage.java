// Stand-in for RongCloud IMLib (io.rong.message.TextMessage): a text body with an extra string.
// Written from this app's call sites.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

    private String content;
    private String extra;

    public static TextMessage obtain(String text) {
        TextMessage m = new TextMessage();
        m.content = text;
        return m;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
