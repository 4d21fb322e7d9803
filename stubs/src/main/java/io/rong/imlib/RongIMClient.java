// Stand-in for RongCloud IMLib before 5.x (io.rong.imlib.RongIMClient): a working message hub. The
// IM server is the backend stand-in (ImServer): connect checks the token the backend issued there
// and takes over the messages that came while offline; a sent message goes to the server, which
// refuses unknown targets; a customer's message posted to the server comes in through
// deliverIncoming and reaches the registered receive listener; a new login of the account
// elsewhere makes the server kick the connection (kickOffline). The local side (MessageHub) keeps
// conversations, history and unread counts. Written from this app's call sites.
package io.rong.imlib;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Client of the hub. Every callback and listener runs on the main thread, posted.
 * <p>
 * Tokens: the server accepts the tokens the backend issues ("rong-&lt;accountId&gt;-&lt;n&gt;"); the
 * user id is the account id. An empty or refused token gives onTokenIncorrect, an unreachable
 * server onError(NETWORK_ERROR).
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the hub empty; the app key is not used. */
    public static void init(Context context, String appKey) {
        MessageHub.get().init(context);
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
        final int generation = hub.connecting();
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("token", token);
        ImServer.post(ImServer.CONNECT, fields, new ImServer.Answer() {
            @Override
            public void onData(JSONObject data) {
                if (!hub.isCurrent(generation)) {
                    return;
                }
                final String userId = data.optString("userId");
                hub.connected(userId, token);
                final List<Message> offline = new ArrayList<Message>();
                JSONArray messages = data.optJSONArray("messages");
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    JSONObject json = messages.optJSONObject(i);
                    if (json != null) {
                        Message m = fromServer(json);
                        hub.storeReceived(m);
                        offline.add(m);
                    }
                }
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
                        for (int i = 0; i < offline.size(); i++) {
                            OnReceiveMessageListener r = hub.getReceiveListener();
                            if (r != null) {
                                r.onReceived(offline.get(i), offline.size() - 1 - i);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, String msg) {
                if (!hub.isCurrent(generation)) {
                    return;
                }
                hub.onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (code == ImServer.CODE_TOKEN_REFUSED) {
                            callback.onTokenIncorrect();
                        } else {
                            callback.onError(ErrorCode.NETWORK_ERROR);
                        }
                    }
                });
            }
        });
    }

    /** A message the server kept for the user: a TextMessage from fromUserId. */
    private static Message fromServer(JSONObject json) {
        TextMessage content = TextMessage.obtain(json.optString("content"));
        String extra = json.optString("extra", null);
        content.setExtra(extra);
        String from = json.optString("fromUserId");
        Message m = Message.obtain(from, Conversation.ConversationType.PRIVATE, content);
        m.setSenderUserId(from);
        m.setSentTime(json.optLong("sentTime"));
        return m;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        MessageHub.get().setStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        MessageHub.get().setReceiveListener(listener);
    }

    /**
     * Hub's inbound side as the IM server pushes: a message from targetId (a customer) reaches this
     * client only while it is connected as toUserId; returns whether it did. It is stored as
     * received, its conversation's unread count goes up, and the registered
     * OnReceiveMessageListener is told on the main thread (left = 0). A message that did not
     * arrive stays with the server until that user connects. The message must have a target id.
     */
    public static boolean deliverIncoming(String toUserId, final Message message) {
        if (message == null || TextUtils.isEmpty(message.getTargetId())) {
            throw new IllegalArgumentException("an incoming message needs a target id");
        }
        final MessageHub hub = MessageHub.get();
        if (!hub.isConnectedAs(toUserId)) {
            return false;
        }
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
        return true;
    }

    /**
     * Hub's inbound side as the IM server pushes: userId logged in again elsewhere. While this
     * client is connected as userId, the connection ends as KICKED_OFFLINE_BY_OTHER_CLIENT; returns
     * whether it did.
     */
    public static boolean kickOffline(String userId) {
        if (!MessageHub.get().isConnectedAs(userId)) {
            return false;
        }
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        return true;
    }

    /**
     * The connection changes to status, and the registered ConnectionStatusListener is told on the
     * main thread. Any status other than CONNECTED ends the current user's session.
     */
    private static void setConnectionStatus(final ConnectionStatusListener.ConnectionStatus status) {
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
     * user as sender (onAttached) and hands it to the IM server: onSuccess once the server took it;
     * when it refuses (unknown target: TARGET_NOT_FOUND, token no longer valid: NOT_CONNECTED) or
     * cannot be reached (NETWORK_ERROR) the message is taken out of the conversation again and
     * onError is called. A message without a target id fails with PARAMETER_ERROR, one sent while
     * not connected with NOT_CONNECTED. The push texts are not used.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final MessageHub hub = MessageHub.get();
        String token = hub.getToken();
        if (message == null || TextUtils.isEmpty(message.getTargetId()) || token == null) {
            final ErrorCode error = token == null && message != null && !TextUtils.isEmpty(message.getTargetId())
                    ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR;
            hub.onMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(message, error);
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
                }
            }
        });
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("token", token);
        fields.put("targetId", message.getTargetId());
        if (message.getContent() instanceof TextMessage) {
            TextMessage text = (TextMessage) message.getContent();
            fields.put("content", text.getContent());
            fields.put("extra", text.getExtra());
        }
        ImServer.post(ImServer.SEND, fields, new ImServer.Answer() {
            @Override
            public void onData(JSONObject data) {
                hub.onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                hub.remove(message);
                final ErrorCode error = code == ImServer.CODE_NO_TARGET ? ErrorCode.TARGET_NOT_FOUND
                        : code == ImServer.CODE_TOKEN_REFUSED ? ErrorCode.NOT_CONNECTED : ErrorCode.NETWORK_ERROR;
                hub.onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(message, error);
                        }
                    }
                });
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
        CLIENT_NOT_INIT("client not initialized: call RongIMClient.init first"),
        NOT_CONNECTED("not connected: connect with a valid token first"),
        TARGET_NOT_FOUND("the IM server does not know the target"),
        NETWORK_ERROR("the IM server cannot be reached");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
