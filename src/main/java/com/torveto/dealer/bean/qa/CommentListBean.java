/*
 * Holds one comment: its ids, author uid, text and int creation time, the author as a nested
 * UserBean and the replied-to person as a ReplyBean. Field and accessor names are in snake_case,
 * as in getComment_id. Each accessor stores or returns its field as is.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

/**
 * 一条评论（comment_list 的元素，也用作 comment 与 reply_comment）。
 */
public class CommentListBean extends BaseEntity {

    private int comment_id;
    private int answer_id;
    private int uid;
    private String content;
    /**
     * An int, like the created_at of AnswerBean.ListBean.
     */
    private int created_at;
    /**
     * 0 until set. Nothing here links it to comment_id or checks that the comment it names exists.
     */
    private int reply_comment_id;
    /**
     * Null until set, so code that reads the author's name or avatar must check it first.
     */
    private UserBean user;
    /**
     * Null until set and separate from reply_comment_id, which holds only an id. A caller showing
     * who was replied to must check this for null.
     */
    private ReplyBean reply;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public int getReply_comment_id() {
        return reply_comment_id;
    }

    public void setReply_comment_id(int reply_comment_id) {
        this.reply_comment_id = reply_comment_id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }
}
