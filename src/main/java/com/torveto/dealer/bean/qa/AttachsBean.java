/*
 * Both address strings are null until set and are returned exactly as stored, with no checks.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

/**
 * 问题或评论的图片附件：缩略图地址与原图地址。
 */
public class AttachsBean extends BaseEntity {

    /**
     * The thumbnail shown in the nine-grid.
     */
    private String smallUrl;
    /**
     * Nothing ties url to smallUrl; either one may be null while the other is set.
     */
    private String url;

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
