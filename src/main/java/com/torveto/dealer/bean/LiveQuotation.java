/*
 * Carries one car quotation as plain fields with getters and setters. It holds identifying data
 * (car, serial, brand, year and several ids), the quoting user, a validity window and a breakdown
 * of cost items. Nothing here sums the cost items or tests the window, so any total or expiry
 * logic belongs to the caller. LitePal persistence methods and Serializable come from BaseEntity.
 */
package com.torveto.dealer.bean;

public class LiveQuotation extends BaseEntity {

    /**
     * carYear is an int here, while the order bean keeps its car year as a String, so moving a
     * year between the two needs a conversion.
     */
    private int carYear;
    /**
     * referPrice is the only amount held as double; all the cost items below are int.
     */
    private double referPrice;
    private String serialName;
    private int userId;
    private String userName;
    private String memo;
    private String mobile;
    private String brandName;
    private String carName;
    /**
     * The quotation window is a pair of longs, and no check keeps priceBeginTime at or before
     * priceEndTime.
     */
    private long priceBeginTime;
    private long priceEndTime;
    private int liveCarId;
    private int orderId;
    /**
     * The cost items are int, so they carry whole numbers only, up to 2,147,483,647. An unset item
     * reads 0, the same as a zero charge.
     */
    private int purchaseTax;//购车税
    private int insurancePrice;//保险
    private int barePrice;//新车裸价
    private int stockOutPrice;//首次出库
    /**
     * priceId and orderId are independent ints; setting one never updates the other.
     */
    private int priceId;
    private int licensePrice;  //上绿牌

    /**
     * estimatePrice and decoratePrice follow the same whole-number int rules as the other cost
     * items.
     */
    private int estimatePrice;
    private int decoratePrice;

    public int getLicensePrice() {
        return licensePrice;
    }

    public void setLicensePrice(int licensePrice) {
        this.licensePrice = licensePrice;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public long getPriceBeginTime() {
        return priceBeginTime;
    }

    public void setPriceBeginTime(long priceBeginTime) {
        this.priceBeginTime = priceBeginTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getLiveCarId() {
        return liveCarId;
    }

    public void setLiveCarId(int liveCarId) {
        this.liveCarId = liveCarId;
    }

    public int getPurchaseTax() {
        return purchaseTax;
    }

    public void setPurchaseTax(int purchaseTax) {
        this.purchaseTax = purchaseTax;
    }

    public int getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(int insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public int getBarePrice() {
        return barePrice;
    }

    public void setBarePrice(int barePrice) {
        this.barePrice = barePrice;
    }

    public long getPriceEndTime() {
        return priceEndTime;
    }

    public void setPriceEndTime(long priceEndTime) {
        this.priceEndTime = priceEndTime;
    }

    public int getStockOutPrice() {
        return stockOutPrice;
    }

    public void setStockOutPrice(int stockOutPrice) {
        this.stockOutPrice = stockOutPrice;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(int estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public int getDecoratePrice() {
        return decoratePrice;
    }

    public void setDecoratePrice(int decoratePrice) {
        this.decoratePrice = decoratePrice;
    }
}
