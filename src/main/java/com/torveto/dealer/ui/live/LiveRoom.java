package com.torveto.dealer.ui.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.torveto.dealer.ui.live.roomutil.commondef.SelfAccountInfo;
import com.torveto.dealer.ui.live.roomutil.im.MsgContent;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The anchor's live room: the camera pusher (LiteAV TXLivePusher) and the room's text chat (a
 * RongCloud conversation whose target is the chat-room id, chatRoom.barrageId of the start payload).
 * <p>
 * Flow: {@link #init} logs in to the chat with the token of the start payload; the setup screen then
 * puts this instance in {@link #liveRoom} and opens LiveShowAcitvity, which starts the preview and
 * calls {@link #startLive}: the pusher starts on the push url and, once it reports that pushing
 * began, the room is entered (incoming room messages go to the ILiveRoomListener) and the callback
 * succeeds. {@link #exitRoom} stops pushing and leaves the room. Closing the show on the server is
 * done by the end screen (EndLivePresenter), not here.
 * <p>
 * While in a room this class holds RongCloud's (single) receive listener; leaving the room gives it
 * back to the app's IM handling (RongYunUtil). Every callback and listener call runs on the main
 * thread.
 */
public class LiveRoom {

    private static final String TAG = LiveRoom.class.getSimpleName();

    /**
     * The room being set up or shown: set by the setup screens right before LiveShowAcitvity opens,
     * cleared by onDestroy.
     */
    public static LiveRoom liveRoom;

    public static final int ERR_NOT_INIT = -1;
    public static final int ERR_ACCOUNT = -2;
    public static final int ERR_IM_TOKEN = -3;
    public static final int ERR_IM = -4;
    public static final int ERR_ROOM_ID = -5;
    public static final int ERR_PUSH_URL = -6;
    public static final int ERR_IN_ROOM = -7;
    public static final int ERR_NOT_IN_ROOM = -8;
    public static final int ERR_SEND = -9;

    /**
     * Conversation type of the room chat: the type the room's lines are sent with, and under which
     * incoming lines are marked read so they never count as unread chats.
     */
    private static final Conversation.ConversationType ROOM_CONVERSATION_TYPE = Conversation.ConversationType.PRIVATE;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TXLivePusher mPusher;
    private ILiveRoomListener mListener;

    private SelfAccountInfo mSelf;
    private boolean mInited;

    /** The chat-room id while in the room, else null. */
    private String mRoomID;
    private String mRoomName;
    /** The room being entered: set by startLive until pushing begins or fails. */
    private String mEnteringRoomID;
    private EnterRoomCallback mEnterCallback;
    private boolean mPushing;
    /** True while this room holds RongCloud's receive listener. */
    private boolean mHoldsReceiver;

    public LiveRoom(Context context) {
        mPusher = new TXLivePusher(context);
        mPusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                handlePushEvent(event);
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
    }

    public void setLiveRoomListener(ILiveRoomListener listener) {
        mListener = listener;
    }

    /**
     * Logs the user in to the room chat with selfAccountInfo.userSig (the chat token). Fails with
     * ERR_ACCOUNT without a user id, ERR_IM_TOKEN for an empty or refused token, ERR_IM otherwise.
     */
    public void init(final SelfAccountInfo selfAccountInfo, final InitCallback callback) {
        if (selfAccountInfo == null || TextUtils.isEmpty(selfAccountInfo.userID)) {
            postInitError(callback, ERR_ACCOUNT, "用户信息为空，无法初始化直播间");
            return;
        }
        if (TextUtils.isEmpty(selfAccountInfo.userSig)) {
            postInitError(callback, ERR_IM_TOKEN, "聊天室登录失败，请稍后重试");
            return;
        }
        debugLog("init: user " + selfAccountInfo.userID);
        RongIMClient.connect(selfAccountInfo.userSig, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                mInited = false;
                debugLog("init: chat token refused");
                if (callback != null) {
                    callback.onError(ERR_IM_TOKEN, "聊天室登录失败，请稍后重试");
                }
            }

            @Override
            public void onSuccess(String userId) {
                mSelf = selfAccountInfo;
                mInited = true;
                debugLog("init: chat connected as " + userId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mInited = false;
                debugLog("init: chat error " + errorCode);
                if (callback != null) {
                    callback.onError(ERR_IM, errorCode.getMessage());
                }
            }
        });
    }

    /**
     * Starts pushing to pushUrl and enters the chat room roomID. The callback succeeds once the
     * pusher reports that pushing began; it fails at once when init has not succeeded, without a
     * room id or push url, or when a room is already entered, and later when the pusher reports an
     * error.
     */
    public void startLive(String roomID, String roomName, String pushUrl, final EnterRoomCallback callback) {
        if (!mInited) {
            postEnterError(callback, ERR_NOT_INIT, "直播间未初始化");
            return;
        }
        if (TextUtils.isEmpty(roomID)) {
            postEnterError(callback, ERR_ROOM_ID, "聊天室不存在");
            return;
        }
        if (mRoomID != null || mEnteringRoomID != null) {
            postEnterError(callback, ERR_IN_ROOM, "已在直播间中");
            return;
        }
        if (mPusher.startPusher(pushUrl) != 0) {
            postEnterError(callback, ERR_PUSH_URL, "推流地址无效");
            return;
        }
        debugLog("startLive: room " + roomID + ", pushing to " + pushUrl);
        mPushing = true;
        mEnteringRoomID = roomID;
        mRoomName = roomName;
        mEnterCallback = callback;
    }

    private void handlePushEvent(int event) {
        if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
            debugLog("push begin");
            if (mEnteringRoomID != null) {
                enterRoom(mEnteringRoomID);
                EnterRoomCallback callback = mEnterCallback;
                mEnteringRoomID = null;
                mEnterCallback = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        } else if (event < 0) {
            debugLog("push error " + event);
            if (mEnteringRoomID != null) {
                EnterRoomCallback callback = mEnterCallback;
                mEnteringRoomID = null;
                mEnterCallback = null;
                stopPush();
                if (callback != null) {
                    callback.onError(event, "推流失败");
                }
            } else if (mListener != null) {
                mListener.onError(event, "推流失败，请检查网络");
            }
        }
    }

    private void enterRoom(String roomID) {
        mRoomID = roomID;
        mHoldsReceiver = true;
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                return onRoomMessage(message);
            }
        });
    }

    /**
     * A text message to the room goes to the listener (a "room closed" one ends the room first);
     * other messages stay stored by RongCloud for the chat screens.
     */
    private boolean onRoomMessage(Message message) {
        final String roomID = mRoomID;
        if (roomID == null || message == null || !roomID.equals(message.getTargetId())
                || !(message.getContent() instanceof TextMessage)) {
            return false;
        }
        // Room lines are not unread chats.
        RongIMClient.getInstance().clearMessagesUnreadStatus(ROOM_CONVERSATION_TYPE, roomID, null);
        TextMessage text = (TextMessage) message.getContent();
        String ext = text.getExtra();
        MsgContent content = null;
        if (!TextUtils.isEmpty(ext)) {
            try {
                content = JSON.parseObject(ext, MsgContent.class);
            } catch (RuntimeException e) {
                content = null;
            }
            if (content == null) {
                // Not a room extra: shown as a plain chat line.
                ext = null;
            }
        }
        if (content != null && content.getMsgType() == MsgContent.TYPE_ROOM_CLOSED) {
            debugLog("room closed: " + text.getContent());
            leave();
            if (mListener != null) {
                mListener.onRoomClosed(roomID, text.getContent());
            }
            return true;
        }
        UserInfo sender = text.getUserInfo();
        String userID = sender != null && sender.getUserId() != null ? sender.getUserId() : message.getSenderUserId();
        String userName = sender != null && sender.getName() != null ? sender.getName() : "";
        String avatar = sender != null && sender.getPortraitUri() != null ? sender.getPortraitUri().toString() : "";
        if (mListener != null) {
            mListener.onRecvRoomTextMsg(roomID, userID == null ? "" : userID, userName, avatar, text.getContent(), ext);
        }
        return true;
    }

    /**
     * Sends message to the room as a chat line (extra = MsgContent.getMSG()), with the user's id,
     * name and avatar. Fails with ERR_NOT_IN_ROOM outside a room, ERR_SEND when the chat refuses it.
     */
    public void sendRoomTextMsg(String message, final SendTextMessageCallback callback) {
        if (mRoomID == null || mSelf == null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ERR_NOT_IN_ROOM, "未进入直播间");
                    }
                }
            });
            return;
        }
        TextMessage content = TextMessage.obtain(message);
        content.setExtra(JSON.toJSONString(MsgContent.getMSG()));
        content.setUserInfo(new UserInfo(mSelf.userID, mSelf.userName,
                TextUtils.isEmpty(mSelf.userAvatar) ? null : Uri.parse(mSelf.userAvatar)));
        Message msg = Message.obtain(mRoomID, ROOM_CONVERSATION_TYPE, content);
        RongIMClient.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(ERR_SEND, errorCode.getMessage());
                }
            }
        });
    }

    /**
     * Stops pushing and the preview and leaves the room; succeeds also when no room was entered.
     */
    public void exitRoom(final ExitRoomCallback callback) {
        debugLog("exitRoom: room " + mRoomID);
        final EnterRoomCallback pending = mEnterCallback;
        mEnteringRoomID = null;
        mEnterCallback = null;
        leave();
        mPusher.stopCameraPreview(true);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pending != null) {
                    pending.onError(ERR_NOT_IN_ROOM, "已退出直播间");
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Stops pushing, forgets the room and gives RongCloud's receive listener back to the app's IM. */
    private void leave() {
        stopPush();
        mRoomID = null;
        if (mHoldsReceiver) {
            mHoldsReceiver = false;
            if (mSelf != null) {
                RongYunUtil.getInstance().connect(mSelf.userSig);
            }
        }
    }

    private void stopPush() {
        if (mPushing) {
            mPusher.stopPusher();
            mPushing = false;
        }
    }

    public void startLocalPreview(TXCloudVideoView videoView) {
        mPusher.startCameraPreview(videoView);
    }

    /**
     * The image pushed while the show is paused (app in the background).
     */
    public void setPauseImage(Bitmap bitmap) {
        TXLivePushConfig config = mPusher.getConfig();
        if (config == null) {
            config = new TXLivePushConfig();
        }
        config.setPauseImg(bitmap);
        mPusher.setConfig(config);
    }

    public void setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        mPusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
    }

    public void setMute(boolean mute) {
        mPusher.setMute(mute);
    }

    public void switchCamera() {
        mPusher.switchCamera();
    }

    /** The app went to the background: the pause image is pushed instead of the camera. */
    public void onPause() {
        if (mPushing) {
            mPusher.pausePusher();
        }
    }

    public void onResume() {
        if (mPushing) {
            mPusher.resumePusher();
        }
    }

    /**
     * Leaves the room if still in it, drops the listener and clears {@link #liveRoom} when it is
     * this room.
     */
    public void onDestroy() {
        if (mRoomID != null || mPushing || mEnteringRoomID != null) {
            exitRoom(null);
        }
        mListener = null;
        if (liveRoom == this) {
            liveRoom = null;
        }
    }

    private void postInitError(final InitCallback callback, final int code, final String info) {
        debugLog("init failed: " + info);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, info);
                }
            }
        });
    }

    private void postEnterError(final EnterRoomCallback callback, final int code, final String info) {
        debugLog("startLive failed: " + info);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, info);
                }
            }
        });
    }

    private void debugLog(final String line) {
        Log.i(TAG, line);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDebugLog(line);
                }
            }
        });
    }

    public interface InitCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    public interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    public interface ExitRoomCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    public interface SendTextMessageCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
