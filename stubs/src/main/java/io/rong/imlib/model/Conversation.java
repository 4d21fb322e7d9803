// Stand-in for RongCloud IMLib (io.rong.imlib.model.Conversation): a snapshot of one conversation as
// listed by the in-process hub (io.rong.imlib.RongIMClient). Written from this app's call sites.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }

    private String targetId;
    private MessageContent latestMessage;
    private long receivedTime;
    private int unreadMessageCount;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /** Body of the newest message, sent or received. */
    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    /** Time of the newest message: its received time, or its sent time when the user sent it. */
    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
