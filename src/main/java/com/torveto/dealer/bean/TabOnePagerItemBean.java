/*
 * Pairs an icon resource id with a label; both are set in the constructor and can be changed later
 * through setters.
 */
package com.torveto.dealer.bean;

/**
 * 首页快捷入口（头条 / 促销 / 车型 …）的一格：图标资源和名称。点击时按名称分发。
 */
public class TabOnePagerItemBean extends BaseEntity {

    /**
     * An int resource id, not a URL, so it can only point at resources packaged with the app.
     */
    private int img;
    private String name;

    public TabOnePagerItemBean(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
