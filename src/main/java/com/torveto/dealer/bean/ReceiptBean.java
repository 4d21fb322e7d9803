/*
 * Carries one purchase-invoice record as the server returns it. It has plain fields for the id,
 * image URL, review status and rejection reason, and three nested objects for the customer, serial
 * and car.
 */
package com.torveto.dealer.bean;

import com.torveto.dealer.bean.car.CarInfoBean;
import com.torveto.dealer.bean.car.SerialInfoBean;

/**
 * Purchase-invoice record (GET_RECEIPT_STATUS / UPLOAD_RECEIPT): the receipt id, its image URL,
 * the review status (-2 none, -1 rejected with reason, 0 under review, 1 passed), and the customer,
 * serial and car it belongs to.
 */
public class ReceiptBean extends BaseEntity {

    private int brokerReceiptId;
    private String images;
    /**
     * Reads 0 until set, and 0 is the under-review value of the class comment's scale, so a
     * freshly built record looks pending.
     */
    private int status;
    /**
     * Nothing here ties this field to status, so callers should check that status is -1 before
     * showing it.
     */
    private String reason;
    /**
     * Null unless the payload carries the customer object, so a call chain through getUserName
     * must check it first.
     */
    private BrokerCustomerBean brokerCustomer;
    private SerialInfoBean series;
    private CarInfoBean car;

    public int getBrokerReceiptId() {
        return brokerReceiptId;
    }

    public void setBrokerReceiptId(int brokerReceiptId) {
        this.brokerReceiptId = brokerReceiptId;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public BrokerCustomerBean getBrokerCustomer() {
        return brokerCustomer;
    }

    public void setBrokerCustomer(BrokerCustomerBean brokerCustomer) {
        this.brokerCustomer = brokerCustomer;
    }

    public SerialInfoBean getSeries() {
        return series;
    }

    public void setSeries(SerialInfoBean series) {
        this.series = series;
    }

    public CarInfoBean getCar() {
        return car;
    }

    public void setCar(CarInfoBean car) {
        this.car = car;
    }

    /**
     * Static, so it can be built without an outer ReceiptBean. Unlike the other nested types, it
     * does not extend BaseEntity.
     */
    public static class BrokerCustomerBean {
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }
}
