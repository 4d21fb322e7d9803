/*
 * Holds one promotion entry as plain fields with getters and setters. Each entry ties a car serial
 * and dealer to price figures, a news article reference and links. No method computes a discounted
 * price or validates a link, so callers derive any display value from the raw fields. LitePal
 * persistence methods and Serializable come from BaseEntity.
 */
package com.torveto.dealer.bean;

public class PromotionEntity extends BaseEntity {

    private String carImage;
    /**
     * All amounts here are int, so they hold whole numbers only, and an unset amount reads 0, the
     * same as a real zero.
     */
    private int carReferPrice;
    private int classId;
    private int dealerId;
    /**
     * discount and favorablePrice are stored independently; nothing keeps them consistent with
     * carReferPrice.
     */
    private int discount;
    private int favorablePrice;
    /**
     * h5Url and newsUrl are plain Strings with no format check; null stays null until set.
     */
    private String h5Url;
    /**
     * hasPresent is an int flag rather than a boolean, and any int is accepted.
     */
    private int hasPresent;
    /**
     * lastDay is a plain int with no lower bound, so zero or negative values are stored as given.
     */
    private int lastDay;
    private int newsId;
    private String newsTitle;
    private int newsTypeId;
    private String newsUrl;
    private int presentPrice;
    /**
     * pubTime is a String, unlike the long times in the other entities, so comparing or sorting by
     * it needs parsing first.
     */
    private String pubTime;
    private int serialId;
    private String serialName;
    private String summary;


    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public int getCarReferPrice() {
        return carReferPrice;
    }

    public void setCarReferPrice(int carReferPrice) {
        this.carReferPrice = carReferPrice;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(int favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public int getHasPresent() {
        return hasPresent;
    }

    public void setHasPresent(int hasPresent) {
        this.hasPresent = hasPresent;
    }

    public int getLastDay() {
        return lastDay;
    }

    public void setLastDay(int lastDay) {
        this.lastDay = lastDay;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getNewsTypeId() {
        return newsTypeId;
    }

    public void setNewsTypeId(int newsTypeId) {
        this.newsTypeId = newsTypeId;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
