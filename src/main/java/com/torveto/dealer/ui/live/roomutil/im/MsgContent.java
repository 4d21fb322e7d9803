package com.torveto.dealer.ui.live.roomutil.im;

/**
 * The extra (JSON) of a live-room text message; msgType says how the room shows its text:
 * 0 chat line, 1 online count, 2 system line in the chat, 3 notice banner, 4 the room was closed.
 */
public class MsgContent {

    public static final int TYPE_CHAT = 0;
    public static final int TYPE_ONLINE_COUNT = 1;
    public static final int TYPE_SYSTEM = 2;
    public static final int TYPE_NOTICE = 3;
    public static final int TYPE_ROOM_CLOSED = 4;

    private int msgType = TYPE_CHAT;

    /**
     * The extra of a chat message the user sends.
     */
    public static MsgContent getMSG() {
        MsgContent content = new MsgContent();
        content.setMsgType(TYPE_CHAT);
        return content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
