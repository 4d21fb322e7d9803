/*
 * Listener a live room notifies of errors, room closing, incoming text messages with sender
 * details and extra data, and debug log lines.
 */
package com.torveto.dealer.ui.live;

public interface ILiveRoomListener {

    // 直播间错误通知
    void onError(int errCode, String errInfo);

    // 房间解散通知
    void onRoomClosed(String roomId,String reason);

    // 收到文本消息
    void onRecvRoomTextMsg(String roomId, String senderId,String senderName,String senderAvatar,String textMsg,String ext);

    void onDebugLog(String content);
};
