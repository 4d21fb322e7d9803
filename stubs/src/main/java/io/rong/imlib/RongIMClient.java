// Stand-in for RongCloud IMLib before 5.x (io.rong.imlib.RongIMClient): a working in-process message
// hub (state in MessageHub). Sent messages are stored with their id and sent time and listed per
// conversation, conversations keep unread counts, and messages from customers come in through
// deliverIncoming (the hub's inbound side, for the backend stand-in and tests) and reach the
// registered receive listener. No network is used. Written from this app's call sites.
package io.rong.imlib;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Client of the hub. Every callback and listener runs on the main thread, posted.
 * <p>
 * Tokens: connect succeeds for any non-empty token; the user id is the token's text before its
 * first ':' (the whole token when it has none). An empty token gives onTokenIncorrect.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the hub empty; the app key is kept. */
    public static void init(Context context, String appKey) {
        MessageHub.get().init(context, appKey);
    }

    public static void connect(final String token, final ConnectCallback callback) {
        final MessageHub hub = MessageHub.get();
        if (TextUtils.isEmpty(token)) {
            hub.onMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        if (!hub.isInitialized()) {
            hub.onMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ErrorCode.CLIENT_NOT_INIT);
                    }
                }
            });
            return;
        }
        int colon = token.indexOf(':');
        final String userId = colon >= 0 ? token.substring(0, colon) : token;
        hub.connected(userId);
        hub.onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                ConnectionStatusListener l = hub.getStatusListener();
                if (l != null) {
                    l.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
            }
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        MessageHub.get().setStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        MessageHub.get().setReceiveListener(listener);
    }

    /**
     * Hub's inbound side: a message from targetId (a customer) to the current user. It is stored as
     * received, its conversation's unread count goes up, and the registered OnReceiveMessageListener
     * is told on the main thread (left = 0). The message must have a target id.
     */
    public static void deliverIncoming(final Message message) {
        if (message == null || TextUtils.isEmpty(message.getTargetId())) {
            throw new IllegalArgumentException("an incoming message needs a target id");
        }
        final MessageHub hub = MessageHub.get();
        hub.storeReceived(message);
        hub.onMain(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener l = hub.getReceiveListener();
                if (l != null) {
                    l.onReceived(message, 0);
                }
            }
        });
    }

    /**
     * Hub's inbound side: the connection changes to status (e.g. KICKED_OFFLINE_BY_OTHER_CLIENT),
     * and the registered ConnectionStatusListener is told on the main thread. Any status other
     * than CONNECTED ends the current user's session.
     */
    public static void setConnectionStatus(final ConnectionStatusListener.ConnectionStatus status) {
        final MessageHub hub = MessageHub.get();
        hub.setStatus(status);
        hub.onMain(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener l = hub.getStatusListener();
                if (l != null) {
                    l.onChanged(status);
                }
            }
        });
    }

    /** Ends the session; the listener hears DISCONNECTED. Stored messages stay. */
    public void disconnect() {
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /**
     * Messages of the conversation, newest first: those older than oldestMessageId (-1 = from the
     * newest), at most count. An unknown conversation gives an empty list.
     */
    public void getHistoryMessages(Conversation.ConversationType conversationType, String targetId,
                                   int oldestMessageId, int count, final ResultCallback<List<Message>> callback) {
        final List<Message> list = MessageHub.get().history(conversationType, targetId, oldestMessageId, count);
        MessageHub.get().onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType conversationType, String targetId,
                                          final ResultCallback<Boolean> callback) {
        MessageHub.get().clearUnread(conversationType, targetId);
        MessageHub.get().onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    /** Conversations with at least one message, newest activity first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        final List<Conversation> list = MessageHub.get().conversations();
        MessageHub.get().onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        final int total = MessageHub.get().totalUnread();
        MessageHub.get().onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(total);
                }
            }
        });
    }

    /**
     * Stores the message in its target's conversation with a new id, the sent time and the current
     * user as sender, then calls onAttached and onSuccess. A message without a target id fails with
     * PARAMETER_ERROR. The push texts are not used.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final MessageHub hub = MessageHub.get();
        if (message == null || TextUtils.isEmpty(message.getTargetId())) {
            hub.onMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(message, ErrorCode.PARAMETER_ERROR);
                    }
                }
            });
            return;
        }
        hub.storeSent(message);
        hub.onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            }
        });
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess gets the connected user id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public interface OnReceiveMessageListener {

        /**
         * @param left messages still to come in this batch
         */
        boolean onReceived(Message message, int left);
    }

    public enum ErrorCode {
        PARAMETER_ERROR("parameter error: the message has no target id"),
        CLIENT_NOT_INIT("client not initialized: call RongIMClient.init first");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
