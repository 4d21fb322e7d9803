package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

import java.util.List;

/**
 * 报价信息：type 加 content 列表，与 InquiryBean 同形。content 的 id 是报价单 id。
 */
public class QuotationBean extends BaseEntity {

    private String type;
    /**
     * Null until set. Callers read get(0) directly, so a quotation is expected to carry at least
     * one entry.
     */
    private List<ContentBean> content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean extends BaseEntity {

        /**
         * A String, passed as is to QuotationBigPictureFragment.open.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
