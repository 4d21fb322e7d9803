package com.torveto.dealer.bean;

/**
 * Shared by two IM endpoints: a common phrase of IM.GET_LIST_FROM_USEFUL (content), and the chat status of
 * IM.GET_STATUS (status 1 online, 2 offline, 3 busy).
 */
public class UseFulBean extends BaseEntity {

    private int id;
    private String content;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
