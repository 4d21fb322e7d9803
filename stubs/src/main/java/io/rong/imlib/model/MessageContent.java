// Stand-in for RongCloud IMLib (io.rong.imlib.model.MessageContent): the base of message bodies,
// carrying the sender's UserInfo. Written from this app's call sites.
package io.rong.imlib.model;

public abstract class MessageContent {

    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
