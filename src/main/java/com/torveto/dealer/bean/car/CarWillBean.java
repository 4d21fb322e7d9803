/*
 * Holds one customer's car purchase intent: brand, sub-brand, series and car IDs, budget, payment
 * and registration choices, plus receipt status and nested brand, car and series detail objects.
 * Each field is reached only through a plain getter and setter, and no value is checked or
 * derived. Receipt state appears twice, as top-level receipt fields and inside the nested
 * BrokerReceiptBean, and the class keeps the two unlinked.
 */
package com.torveto.dealer.bean.car;

import com.torveto.dealer.bean.BaseEntity;

public class CarWillBean extends BaseEntity {

    /**
     * The int ID and code fields read 0 until set, so this class alone cannot tell an unset ID
     * from a real 0.
     */
    private int seriesId;
    private int carId;
    private int brokerCustomerId;
    private int buyDesc;
    /**
     * budget is a String, not a number, so no arithmetic or range check happens here.
     */
    private String budget;
    private int payType;
    private int isAllopatryRegister;
    private int registerProvinceId;
    private int registerCityId;
    private int brandId;
    private int subbrandId;
    private int brokerCustomerCarsWillId;
    private int brokerClueId;
    /**
     * createTime is a long here, while CustomerCarsBean keeps its times as Strings; neither class
     * converts between the two forms.
     */
    private long createTime;
    private int category;
    private int exchangeType;
    /**
     * brokerReceiptId, receiptStatus and receiptStatusDesc are independent of the brokerReceipt
     * object below; setting one does not update the other.
     */
    private int brokerReceiptId;
    private int receiptStatus;
    private String receiptStatusDesc;
    private BrokerReceiptBean brokerReceipt;
    /**
     * status and statusdesc belong to the intent itself and share names with BrokerReceiptBean's
     * fields without being linked to them.
     */
    private int status;
    private String statusdesc;
    /**
     * The three nested info objects stay null until their setters run, so callers must check them
     * before reading through them.
     */
    private BrandInfoBean brandInfo;
    private CarInfoBean carInfo;
    private SerialInfoBean seriesInfo;

    public int getBrokerReceiptId() {
        return brokerReceiptId;
    }

    public void setBrokerReceiptId(int brokerReceiptId) {
        this.brokerReceiptId = brokerReceiptId;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public String getReceiptStatusDesc() {
        return receiptStatusDesc;
    }

    public void setReceiptStatusDesc(String receiptStatusDesc) {
        this.receiptStatusDesc = receiptStatusDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public BrandInfoBean getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(BrandInfoBean brandInfo) {
        this.brandInfo = brandInfo;
    }

    public int getBrokerClueId() {
        return brokerClueId;
    }

    public void setBrokerClueId(int brokerClueId) {
        this.brokerClueId = brokerClueId;
    }

    public int getBrokerCustomerCarsWillId() {
        return brokerCustomerCarsWillId;
    }

    public void setBrokerCustomerCarsWillId(int brokerCustomerCarsWillId) {
        this.brokerCustomerCarsWillId = brokerCustomerCarsWillId;
    }

    public int getBrokerCustomerId() {
        return brokerCustomerId;
    }

    public void setBrokerCustomerId(int brokerCustomerId) {
        this.brokerCustomerId = brokerCustomerId;
    }

    public BrokerReceiptBean getBrokerReceipt() {
        return brokerReceipt;
    }

    /**
     * Stores the reference as given, so later changes to that BrokerReceiptBean show through
     * getBrokerReceipt.
     */
    public void setBrokerReceipt(BrokerReceiptBean brokerReceipt) {
        this.brokerReceipt = brokerReceipt;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public int getBuyDesc() {
        return buyDesc;
    }

    public void setBuyDesc(int buyDesc) {
        this.buyDesc = buyDesc;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    /**
     * Returns the raw int flag with no boolean view, so callers decide which values count as yes.
     */
    public int getIsAllopatryRegister() {
        return isAllopatryRegister;
    }

    public void setIsAllopatryRegister(int isAllopatryRegister) {
        this.isAllopatryRegister = isAllopatryRegister;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getRegisterCityId() {
        return registerCityId;
    }

    public void setRegisterCityId(int registerCityId) {
        this.registerCityId = registerCityId;
    }

    public int getRegisterProvinceId() {
        return registerProvinceId;
    }

    public void setRegisterProvinceId(int registerProvinceId) {
        this.registerProvinceId = registerProvinceId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public SerialInfoBean getSeriesInfo() {
        return seriesInfo;
    }

    public void setSeriesInfo(SerialInfoBean seriesInfo) {
        this.seriesInfo = seriesInfo;
    }

    public int getSubbrandId() {
        return subbrandId;
    }

    public void setSubbrandId(int subbrandId) {
        this.subbrandId = subbrandId;
    }

    /**
     * Static nested holder for a receipt's status code and description; it does not extend
     * BaseEntity and has no reference back to the enclosing CarWillBean.
     */
    public static class BrokerReceiptBean {

        private int status;
        private String statusdesc;

        public String getStatusdesc() {
            return statusdesc;
        }

        public void setStatusdesc(String statusdesc) {
            this.statusdesc = statusdesc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
