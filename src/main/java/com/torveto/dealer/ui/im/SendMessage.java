/*
 * Outgoing chat message bean extending BaseEntity, plus a nested Counselor holder. The
 * eight-argument constructor fills every field except linkMessageModel, which only its setter
 * sets. The no-argument constructor leaves all fields at their defaults so they can be filled
 * through setters. Getters and setters store and return values unchanged, so nothing enforces the
 * documented codes.
 */
package com.torveto.dealer.ui.im;

import com.torveto.dealer.bean.BaseEntity;

/**
 * Desc: 发送消息体
 */

public class SendMessage  extends BaseEntity{
    /// <summary>/// 咨询/回复时间 ///</summary>
    private long sendTime;
    /// <summary>/// 聊天记录 ///</summary>
    private String chatRecord;
    /// <summary>/// 1 客户端 2 PC ///</summary>
    private int clientType;
    /// <summary>/// 1 文本 2 图片 3 链接信息 ///</summary>
    private int linkType;
    /// <summary>/// 咨询者Id ///</summary>
    private String sendFrom;
    /// <summary>/// 接收人id ///</summary>
    private String sendTo;
    /// <summary>/// 设备 ///</summary>
    private String deviceId;
    //图片
    private String imageUrl;
    //链接内容处理
    private String linkMessageModel;

    /**
     * Leaves strings null and numbers 0, linkMessageModel included.
     */
    public SendMessage() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Argument order differs from field order, with sendTime and imageUrl last. sendFrom, sendTo
     * and deviceId are adjacent String slots, so swapped arguments still compile. linkMessageModel
     * is not a parameter and stays null until setLinkMessageModel is called.
     */
    public SendMessage(String chatRecord, int clientType, int linkType, String sendFrom, String sendTo, String deviceId, long sendTime, String imageUrl) {
        this.chatRecord = chatRecord;
        this.clientType = clientType;
        this.linkType = linkType;
        this.sendFrom = sendFrom;
        this.sendTo = sendTo;
        this.deviceId = deviceId;
        this.sendTime = sendTime;
        this.imageUrl = imageUrl;
    }

    public String getLinkMessageModel() {
        return linkMessageModel;
    }

    public void setLinkMessageModel(String linkMessageModel) {
        this.linkMessageModel = linkMessageModel;
    }

    /**
     * Stored as a long here, while IMMessage keeps sendTime as a double.
     */
    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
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

    /**
     * Returns the type code as stored; it is never checked against 1 to 3 or against which content
     * fields are set.
     */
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



    /**
     * Static nested holder for a counselor's id, name and picture. Because it is static it needs
     * no SendMessage instance, and no SendMessage field refers to it.
     */
    public static class Counselor{
        /// <summary>/// 咨询师 id ///</summary>
        private String counselorId;
        /// <summary>/// 咨询师姓名 ///</summary>
        private String counselorName;
        /// <summary>///  咨询师图片///</summary>
        private String counselorPic;

        /**
         * This is the only constructor, so there is no no-argument form; nulls are stored as
         * given.
         */
        public Counselor(String counselorId, String counselorName, String counselorPic) {
            this.counselorId = counselorId;
            this.counselorName = counselorName;
            this.counselorPic = counselorPic;
        }

        public String getCounselorId() {
            return counselorId;
        }

        public void setCounselorId(String counselorId) {
            this.counselorId = counselorId;
        }

        public String getCounselorName() {
            return counselorName;
        }

        public void setCounselorName(String counselorName) {
            this.counselorName = counselorName;
        }

        public String getCounselorPic() {
            return counselorPic;
        }

        public void setCounselorPic(String counselorPic) {
            this.counselorPic = counselorPic;
        }
    }
}
