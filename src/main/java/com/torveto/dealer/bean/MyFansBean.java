/*
 * Carries one follower's name, avatar URL and token as three strings with no checks. Unlike
 * DaQuanUserBean, it uses camelCase names.
 */
package com.torveto.dealer.bean;

public class MyFansBean extends BaseEntity {

    private String userName;
    private String userHeadUrl;
    private String userToken;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
