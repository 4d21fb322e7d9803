package com.torveto.dealer.bean;

/**
 * One system (Q&A) notice of QA.SYSTEM_MESSAGE_LIST. created_at is in milliseconds since the epoch; the
 * text sits in content.content.
 */
public class SystemBean extends BaseEntity {

    private long created_at;
    private ContentBean content;

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseEntity {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
