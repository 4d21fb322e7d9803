package com.torveto.dealer.ui.live.roomutil.commondef;

/**
 * One line of the live-room chat list: sender name, time label ("HH:mm"), text and the sender type
 * (TYPE_SELF 101, TYPE_OTHER 102, TYPE_SYSTEM 103). The alignment the room passes is not kept.
 */
public class TextChatMsg {

    public static final int TYPE_SELF = 101;
    public static final int TYPE_OTHER = 102;
    public static final int TYPE_SYSTEM = 103;

    public enum Aligment {
        LEFT, RIGHT, CENTER
    }

    private String name;
    private String time;
    private String msg;
    private int type;

    public TextChatMsg(String name, String time, String msg, Aligment aligment, int type) {
        this.name = name;
        this.time = time;
        this.msg = msg;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
