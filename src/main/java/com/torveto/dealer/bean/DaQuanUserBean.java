/*
 * Carries a chat contact's four strings. Field names use snake_case and the accessors keep it, as
 * in getUser_token, while the other beans use camelCase for similar values.
 */
package com.torveto.dealer.bean;

/**
 * IM 聊天对象的资料（IM_USER_INFO）：token、昵称、头像、手机号。以 JSON 存在 IMUserInfo.user 中。
 */
public class DaQuanUserBean extends BaseEntity {

    /**
     * The same kind of IM token that ChatListBean keeps in its token field.
     */
    private String user_token;
    private String nick_name;
    private String user_avatar;
    private String mobile;

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
