/*
 * Holds one advertisement record as a BaseEntity: string fields for category, order, title,
 * summary, image and target links, region, address, time, icon text, publish status, read flag and
 * several related ids, plus a name, a logo and an int advType. Every member is a plain field with
 * a getter and setter, so no accessor checks or converts a value. IsNew starts at "1", the same
 * value as ADV_UNREAD, so a new instance reads as unread until it is set. toString prints only
 * some of the fields.
 */
package com.torveto.dealer.statistics.model;

import com.torveto.dealer.bean.BaseEntity;

public class AdvTotal extends BaseEntity {

    private String _id;
    private String ADType;// 广告类别
    /**
     * Sequence, OpenLongTime, Time and PublishDate are kept as Strings like every other field
     * here, so any numeric ordering, duration or date handling must parse them first.
     */
    private String Sequence;
    private String OpenLongTime;
    private String OperateType;// 操作类型
    private String Title;// 标题
    private String Summary;// 摘要
    private String ImgUrl;// 图片地址
    private String OperateUrl;
    private String SaleRegion;
    private String Address;
    private String Time;
    private String IconText;
    private String Status;// 是否发布
    /**
     * A read flag held as a string: the default "1" equals ADV_UNREAD, and nothing here turns it
     * into a boolean.
     */
    private String IsNew = "1";
    private String AppUrl;
    private String pinyou;// 类型
    private String ResourceCode;// 资源类型
    private String HideBar;// 信息栏状态
    private String cityid;// 城市ID
    private String PublishDate;// 投放时间
    private String CarList;// 车型id列表

    private String Name;
    private String Logo;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getADType() {
        return ADType;
    }

    public void setADType(String aDType) {
        ADType = aDType;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    public String getOpenLongTime() {
        return OpenLongTime;
    }

    public void setOpenLongTime(String openLongTime) {
        OpenLongTime = openLongTime;
    }

    public String getOperateType() {
        return OperateType;
    }

    public void setOperateType(String operateType) {
        OperateType = operateType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getOperateUrl() {
        return OperateUrl;
    }

    public void setOperateUrl(String operateUrl) {
        OperateUrl = operateUrl;
    }

    public String getSaleRegion() {
        return SaleRegion;
    }

    public void setSaleRegion(String saleRegion) {
        SaleRegion = saleRegion;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getIconText() {
        return IconText;
    }

    public void setIconText(String iconText) {
        IconText = iconText;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIsNew() {
        return IsNew;
    }

    /**
     * Any string is accepted, not just the values of ADV_UNREAD and ADV_READ.
     */
    public void setIsNew(String isNew) {
        IsNew = isNew;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public String getPinyou() {
        return pinyou;
    }

    public void setPinyou(String pinyou) {
        this.pinyou = pinyou;
    }

    public String getResourceCode() {
        return ResourceCode;
    }

    public void setResourceCode(String resourceCode) {
        ResourceCode = resourceCode;
    }

    public String getHideBar() {
        return HideBar;
    }

    public void setHideBar(String hideBar) {
        HideBar = hideBar;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getCarList() {
        return CarList;
    }

    public void setCarList(String carList) {
        CarList = carList;
    }

    /**
     * Prints _id through IsNew only; ResourceCode, HideBar, cityid, PublishDate, CarList, Name,
     * Logo and advType never appear, so two records that print alike can still differ in those
     * fields.
     */
    @Override
    public String toString() {
        return "AdvTotal [_id=" + _id + ", ADType=" + ADType + ", Sequence="
                + Sequence + ", OpenLongTime=" + OpenLongTime
                + ", OperateType=" + OperateType + ", OperateUrl=" + OperateUrl
                + ", ImgUrl=" + ImgUrl + ", Title=" + Title + ", Summary="
                + Summary + ", Time=" + Time + ", Address=" + Address
                + ", SaleRegion=" + SaleRegion + ", Status=" + Status
                + ", IconText=" + IconText + ", AppUrl=" + AppUrl + ", pinyou="
                + pinyou + ", IsNew=" + IsNew + "]";
    }

    /**
     * These are the string values compared against IsNew: "1" for unread, which is also the
     * default, and "0" for read. Compare them with equals, not ==.
     */
    public static final String ADV_UNREAD = "1";
    public static final String ADV_READ = "0";

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    /**
     * A separate int field from the String ADType above; getADType and getAdvType differ only in
     * letter case, so check which one a caller uses before changing either.
     */
    private int advType;

    public int getAdvType() {
        return advType;
    }

    public void setAdvType(int advType) {
        this.advType = advType;
    }
}
