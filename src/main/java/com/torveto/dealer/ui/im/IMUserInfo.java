/*
 * The empty constructor leaves every field unset. The two-argument constructor sets token and user
 * but leaves clientType at 0 until setClientType is called.
 */
package com.torveto.dealer.ui.im;

import com.torveto.dealer.bean.BaseEntity;

/**
 * 聊天对象的本地资料（LitePal）：token 为对方的 IM token，user 为其资料 JSON（DaQuanUserBean），
 * clientType 来自消息的 extra。
 */
public class IMUserInfo extends BaseEntity {

    private String token;
    /**
     * A JSON string, stored as-is; nothing here parses or checks it.
     */
    private String user;
    /**
     * An int that defaults to 0 when not set.
     */
    private int clientType;

    public IMUserInfo() {
    }

    public IMUserInfo(String token, String user) {
        this.token = token;
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
}
