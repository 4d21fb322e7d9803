/*
 * Only stores values. Whether a row is still valid is not worked out in this class; that
 * comparison belongs to the code that reads updateTime and forlong.
 */
package com.torveto.dealer.http;

import com.torveto.dealer.bean.BaseEntity;

/**
 * CacheManager 的一行缓存（LitePal）：key 对应的 content，最后保存时间 updateTime（毫秒）和
 * 有效期 forlong（毫秒）。id 为行号，保存后由 LitePal 填入。
 */
public class Cache extends BaseEntity {

    private long id;
    private String key;
    private String content;
    private long updateTime;
    /**
     * A long of milliseconds, so periods beyond the int range still fit: 30 days is 30 × 86400 ×
     * 1000 = 2592000000, which is more than the int maximum of 2147483647.
     */
    private long forlong;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getForlong() {
        return forlong;
    }

    public void setForlong(long forlong) {
        this.forlong = forlong;
    }
}
