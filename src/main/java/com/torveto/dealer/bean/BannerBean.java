/*
 * Carries one banner's image and link strings with no checks, and either may be null when left
 * unset.
 */
package com.torveto.dealer.bean;

/**
 * 首页轮播图（HOME_BANNER 返回的数组）中的一项：图片地址和点击打开的网页地址。
 */
public class BannerBean extends BaseEntity {

    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
