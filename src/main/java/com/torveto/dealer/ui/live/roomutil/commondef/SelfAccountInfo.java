package com.torveto.dealer.ui.live.roomutil.commondef;

/**
 * The local user of a live room: id (the broker's account id as text), name, avatar url, the chat
 * token given by the live start payload (chatRoom.user.rongToken) and the account type (the live
 * screens pass 2, the anchor).
 */
public class SelfAccountInfo {

    public String userID;
    public String userName;
    public String userAvatar;
    public String userSig;
    public int accType;

    public SelfAccountInfo(String userID, String userName, String userAvatar, String userSig, int accType) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSig = userSig;
        this.accType = accType;
    }
}
