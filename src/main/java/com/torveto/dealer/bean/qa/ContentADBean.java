package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

/**
 * One ad of the unanswered-questions page (QA.NO_ANSWER_AD, name=broker.home): the image shown and the
 * page its click opens through RouteManager.
 */
public class ContentADBean extends BaseEntity {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
