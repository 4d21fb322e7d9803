/*
 * Holds one conversation row through plain getters and setters. Nothing here fills in or checks
 * the fields, so whoever builds the row must set each value.
 */
package com.torveto.dealer.bean;

/**
 * 微聊会话列表的一行。token 为对方 IM token；name / img 来自本地 IMUserInfo，userName / haveCard 来自
 * 服务端（已建卡客户的名字及是否已建卡）；time 为最后收到消息的毫秒时间，num 为未读数。
 */
public class ChatListBean extends BaseEntity {

    private String token;
    private String name;
    private String userName;
    private String img;
    private String content;
    /**
     * Held as a long, because millisecond times go beyond the int range.
     */
    private long time;
    /**
     * Starts at 0, so a new row has no unread count until one is set.
     */
    private int num;
    /**
     * Defaults to false, so a row counts as having no card until this is set.
     */
    private boolean haveCard;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isHaveCard() {
        return haveCard;
    }

    public void setHaveCard(boolean haveCard) {
        this.haveCard = haveCard;
    }
}
