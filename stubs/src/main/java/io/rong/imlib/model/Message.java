// Stand-in for RongCloud IMLib (io.rong.imlib.model.Message): one message of a conversation; the
// in-process hub (io.rong.imlib.RongIMClient) fills in its id, times, direction and sender.
// Written from this app's call sites.
package io.rong.imlib.model;

/**
 * A message to or from targetId. Built with obtain(...) by the sender (the app, or the server side
 * for RongIMClient.deliverIncoming(toUserId, message)); the hub sets the rest when it stores it.
 */
public class Message {

    /** Whether the current user sent the message or received it. */
    public enum MessageDirection {
        SEND, RECEIVE
    }

    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private int messageId;
    private long sentTime;
    private long receivedTime;
    private MessageDirection messageDirection;
    private String senderUserId;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    /** Hub-assigned id, increasing with each stored message; 0 before it is stored. */
    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    /** Epoch millis at which it was sent. */
    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    /** Epoch millis at which it was received; 0 for a message the current user sent. */
    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }
}
