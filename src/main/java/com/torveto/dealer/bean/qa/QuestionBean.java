/*
 * Describes a question: its id, author uid and nested UserBean, title, body, an int creation time,
 * an answer count and a list of image attachments. Each accessor returns or stores its field as
 * is, with no copy or check, so a getter hands back the same object the setter received.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

import java.util.List;

/**
 * 问题基本信息（回答里 question 字段）。
 */
public class QuestionBean extends BaseEntity {

    private int question_id;
    private int uid;
    private String title;
    private String content;
    /**
     * An int, like the created_at of CommentListBean; it reads 0 until set.
     */
    private int created_at;
    /**
     * A count stored as given; nothing here ties it to any list of answers.
     */
    private int answer_count;
    private UserBean user;
    /**
     * Null until set.
     */
    private List<AttachsBean> attachs;

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this bean; it is
     * null until setAttachs is called.
     */
    public List<AttachsBean> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<AttachsBean> attachs) {
        this.attachs = attachs;
    }
}
