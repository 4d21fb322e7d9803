/*
 * Three plain fields, uid, name and avatar, each stored and returned unchanged.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

/**
 * 被回复的人：uid 与名称（评论里 reply 字段）。
 */
public class ReplyBean extends BaseEntity {

    private int uid;
    private String name;
    /**
     * An image address that is null until set, so a caller must check it before loading the image.
     */
    private String avatar;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
