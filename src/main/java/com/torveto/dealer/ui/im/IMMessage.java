/*
 * Mutable holder for one chat message as received, extending BaseEntity. Each field has a plain
 * getter and setter that store or return the value without checks. Integer fields default to 0 and
 * string fields to null until set. It pairs with SendMessage, which carries the outgoing side with
 * many of the same fields.
 */
package com.torveto.dealer.ui.im;

import com.torveto.dealer.bean.BaseEntity;

/**
 * Desc: 消息
 */
public class IMMessage extends BaseEntity {
    private String imageUrl;
    private String clew;//提示语
    private String linkMessageModel;
    private int queryId;/// <summary>/// 客户咨询Id ///</summary>
    private int id;/// <summary>/// 聊天Id主键 ///</summary>
    /**
     * Held as a double, unlike the long in SendMessage, so copying between the two needs an
     * explicit cast that drops any fraction.
     */
    private double sendTime;/// <summary>/// 咨询或回复时间 ///</summary>
    private String chatRecord;/// <summary>/// 聊天记录 ///</summary>
    private int clientType;/// <summary>/// 1 客户端 2 PC ///</summary>
    private int linkType;/// <summary>/// 消息类型 ///</summary>
    private String sendFrom;/// <summary>/// 咨询者Id ///</summary>
    private String sendTo;  /// <summary>/// 接收人id ///</summary>
    private String deviceId;/// <summary>/// 设备 ///</summary>
    /**
     * An int code rather than a boolean; a new object holds 0, which is neither documented value.
     */
    private int isRead;/// <summary>/// 1一咨询/2标为忽略状态（直接分配） ///</summary>

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClew() {
        return clew;
    }

    public void setClew(String clew) {
        this.clew = clew;
    }

    public String getLinkMessageModel() {
        return linkMessageModel;
    }

    public void setLinkMessageModel(String linkMessageModel) {
        this.linkMessageModel = linkMessageModel;
    }

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    /**
     * Returns the chat's key, which is 0 until set because the field has no initializer.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getSendTime() {
        return sendTime;
    }

    public void setSendTime(double sendTime) {
        this.sendTime = sendTime;
    }

    public String getChatRecord() {
        return chatRecord;
    }

    public void setChatRecord(String chatRecord) {
        this.chatRecord = chatRecord;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getSendFrom() {
        return sendFrom;
    }

    public void setSendFrom(String sendFrom) {
        this.sendFrom = sendFrom;
    }

    public String getSendTo() {
        return sendTo;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Stores the code as given; values outside the documented ones are accepted.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
