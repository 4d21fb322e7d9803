/*
 * Carries one clue tied to an order and a live car id: the car with its name, year and series, the
 * customer's name and mobile number, a status code and a creation time. All members are plain
 * accessors with no checks, so absent numbers stay 0 and absent strings stay null.
 */
package com.torveto.dealer.bean;

public class LiveClueBean extends BaseEntity {

    private int orderId;
    private int liveCarId;
    private int carId;
    private String carName;
    /**
     * Kept as text, as in ClueBean.CarBean, so it must be parsed before any arithmetic.
     */
    private String carYear;
    private String serialName;
    private String userName;
    private String mobile;
    private int status;
    /**
     * Held as a long so that millisecond-scale times fit, as in the other beans.
     */
    private long createTime;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getLiveCarId() {
        return liveCarId;
    }

    public void setLiveCarId(int liveCarId) {
        this.liveCarId = liveCarId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
