/*
 * Describes a rich link message with a type code, type name, title, introduction, target URL and
 * image URL. String fields start as empty strings and the numeric ones as 0, so getters return
 * null only if a setter stored null.
 */
package com.torveto.dealer.ui.im;

import com.torveto.dealer.bean.BaseEntity;

/**
 * Desc: 图片消息体
 */
public class IMMessageImg extends BaseEntity {

    // id记录
    private int Id = 0;

    // 消息类型   1 PC端链接；2车车贷消息 3个人中心 4车源详情 5 点评明细；6 个人个人报价 7 个人 手机车源详情 8 个人手机车源列表 9商家报价；10 商家手机车源详情；11 商家手机车源列表；12 特定的url
    private int LinkType = 0;

    // 消息类型
    private String linkTypeName = "";

    // 标题
    private String Title = "";

    // 介绍
    private String Introduction = "";

    //链接
    private String LinkUrl = "";

    //图片链接
    private String ImageUrl="";

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        // The field is spelled Id with a capital letter, so the lowercase parameter does not
        // shadow it and no this prefix is needed.
        Id = id;
    }

    /**
     * Returns a code from the list on the field; nothing here keeps it within 1 to 12.
     */
    public int getLinkType() {
        return LinkType;
    }

    public void setLinkType(int linkType) {
        LinkType = linkType;
    }

    public String getLinkTypeName() {
        return linkTypeName;
    }

    public void setLinkTypeName(String linkTypeName) {
        this.linkTypeName = linkTypeName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
