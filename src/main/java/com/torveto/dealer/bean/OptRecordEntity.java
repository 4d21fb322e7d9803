package com.torveto.dealer.bean;

/**
 * One entry of a customer's operation history (CLIENTELE_OPERATION_HISTORY, a JSON array):
 * what was done (content) and when (createTime, milliseconds).
 */
public class OptRecordEntity extends BaseEntity {

    private String content;
    private long createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
