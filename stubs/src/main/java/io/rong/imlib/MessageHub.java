// Stand-in for RongCloud IMLib (io.rong.imlib): the in-process message hub behind RongIMClient, the
// app's local message store: conversations, messages and unread counts live in memory (the IM
// server itself is the backend stand-in, see ImServer). Written from this app's call sites.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Singleton state of the hub. All methods are synchronized; listeners and callbacks are run by
 * RongIMClient on the main thread.
 */
class MessageHub {

    private static final MessageHub INSTANCE = new MessageHub();

    static MessageHub get() {
        return INSTANCE;
    }

    /** One conversation: its messages oldest first and the count not yet read. */
    private static class Chat {
        final String targetId;
        final List<Message> messages = new ArrayList<Message>();
        int unread;

        Chat(String targetId) {
            this.targetId = targetId;
        }

        long latestTime() {
            if (messages.isEmpty()) {
                return 0;
            }
            Message m = messages.get(messages.size() - 1);
            return m.getReceivedTime() > 0 ? m.getReceivedTime() : m.getSentTime();
        }
    }

    private final Map<String, Chat> chats = new LinkedHashMap<String, Chat>();
    private Context context;
    private String currentUserId;
    /** The token of the current connection (sent with each message), null when not connected. */
    private String token;
    /** Counts init and connect calls, so an answer that comes after a newer one is dropped. */
    private int generation;
    private RongIMClient.ConnectionStatusListener.ConnectionStatus status =
            RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private RongIMClient.ConnectionStatusListener statusListener;
    private RongIMClient.OnReceiveMessageListener receiveListener;
    private int lastMessageId;

    /** Runs r on the main thread, always posted so callers see the SDK's asynchronous order. */
    void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A new process starts with an empty hub: init forgets earlier state. */
    synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        chats.clear();
        currentUserId = null;
        token = null;
        generation++;
        status = RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        statusListener = null;
        receiveListener = null;
        lastMessageId = 0;
    }

    synchronized boolean isInitialized() {
        return context != null;
    }

    /** A connect starts: answers of earlier ones no longer count. Returns its generation. */
    synchronized int connecting() {
        return ++generation;
    }

    synchronized boolean isCurrent(int connectGeneration) {
        return generation == connectGeneration;
    }

    synchronized void connected(String userId, String token) {
        currentUserId = userId;
        this.token = token;
        status = RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    synchronized void setStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
        if (status != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            currentUserId = null;
            token = null;
        }
    }

    /** The connection's token, or null when not connected. */
    synchronized String getToken() {
        return token;
    }

    /** Whether the hub is connected as that user. */
    synchronized boolean isConnectedAs(String userId) {
        return currentUserId != null && currentUserId.equals(userId);
    }

    synchronized RongIMClient.ConnectionStatusListener getStatusListener() {
        return statusListener;
    }

    synchronized void setStatusListener(RongIMClient.ConnectionStatusListener l) {
        statusListener = l;
    }

    synchronized RongIMClient.OnReceiveMessageListener getReceiveListener() {
        return receiveListener;
    }

    synchronized void setReceiveListener(RongIMClient.OnReceiveMessageListener l) {
        receiveListener = l;
    }

    private Chat chat(Conversation.ConversationType type, String targetId, boolean create) {
        String key = type + "/" + targetId;
        Chat t = chats.get(key);
        if (t == null && create) {
            t = new Chat(targetId);
            chats.put(key, t);
        }
        return t;
    }

    private static Conversation.ConversationType typeOf(Message m) {
        return m.getConversationType() != null ? m.getConversationType() : Conversation.ConversationType.PRIVATE;
    }

    /** Stores a message the current user sent. */
    synchronized void storeSent(Message m) {
        m.setMessageId(++lastMessageId);
        m.setSentTime(System.currentTimeMillis());
        m.setReceivedTime(0);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(currentUserId);
        chat(typeOf(m), m.getTargetId(), true).messages.add(m);
    }

    /** Takes back a stored message (one the server refused). */
    synchronized void remove(Message m) {
        Chat t = chat(typeOf(m), m.getTargetId(), false);
        if (t != null) {
            t.messages.remove(m);
        }
    }

    /** Stores a message from targetId to the current user and counts it unread. */
    synchronized void storeReceived(Message m) {
        long now = System.currentTimeMillis();
        m.setMessageId(++lastMessageId);
        if (m.getSentTime() <= 0) {
            m.setSentTime(now);
        }
        m.setReceivedTime(now);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        if (m.getSenderUserId() == null) {
            m.setSenderUserId(m.getTargetId());
        }
        Chat t = chat(typeOf(m), m.getTargetId(), true);
        t.messages.add(m);
        t.unread++;
    }

    /** Newest first, older than oldestMessageId (any when it is 0 or less), at most count. */
    synchronized List<Message> history(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                       int count) {
        List<Message> out = new ArrayList<Message>();
        Chat t = chat(type, targetId, false);
        if (t == null) {
            return out;
        }
        for (int i = t.messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = t.messages.get(i);
            if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) {
                out.add(m);
            }
        }
        return out;
    }

    /** Snapshots of the conversations with messages, newest activity first. */
    synchronized List<Conversation> conversations() {
        List<Chat> list = new ArrayList<Chat>();
        for (Chat t : chats.values()) {
            if (!t.messages.isEmpty()) {
                list.add(t);
            }
        }
        Collections.sort(list, new Comparator<Chat>() {
            @Override
            public int compare(Chat a, Chat b) {
                long x = a.latestTime();
                long y = b.latestTime();
                return x < y ? 1 : (x > y ? -1 : 0);
            }
        });
        List<Conversation> out = new ArrayList<Conversation>();
        for (Chat t : list) {
            Conversation c = new Conversation();
            c.setTargetId(t.targetId);
            c.setLatestMessage(t.messages.get(t.messages.size() - 1).getContent());
            c.setReceivedTime(t.latestTime());
            c.setUnreadMessageCount(t.unread);
            out.add(c);
        }
        return out;
    }

    synchronized void clearUnread(Conversation.ConversationType type, String targetId) {
        Chat t = chat(type, targetId, false);
        if (t != null) {
            t.unread = 0;
        }
    }

    synchronized int totalUnread() {
        int n = 0;
        for (Chat t : chats.values()) {
            n += t.unread;
        }
        return n;
    }
}
