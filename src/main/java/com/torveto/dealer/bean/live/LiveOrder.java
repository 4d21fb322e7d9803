/*
 * Holds one order as a mutable record: its id and order number, a status code, a read flag, a
 * logo, the buyer, the car's serial, year and name as text, an intended price and a creation time.
 */
package com.torveto.dealer.bean.live;

import com.torveto.dealer.bean.BaseEntity;

public class LiveOrder extends BaseEntity {

    private int id;
    private String orderNum;
    /**
     * An int code. Nothing here defines or checks its values.
     */
    private int orderStatus;
    /**
     * Its accessors are named isIsRead and setIsRead. A mapper that works from accessor names sees
     * the property through them, so rename both together and check the mapping still fills the
     * flag.
     */
    private boolean isRead;
    private String logoUrl;
    private String buyer;
    private String sellCarSerialName;
    /**
     * Kept as a String, unlike the int carYear of LiveCarEntity. Compare or sort years only after
     * parsing.
     */
    private String sellCarYear;
    private String sellCarName;
    /**
     * A double, so a value like 12.5 keeps its fraction, but it is binary floating point. Adding
     * 0.1 and 0.2 gives 0.30000000000000004, so round before showing sums.
     */
    private double intentPrice;
    /**
     * A long, wide enough to hold epoch millis without overflow.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getSellCarSerialName() {
        return sellCarSerialName;
    }

    public void setSellCarSerialName(String sellCarSerialName) {
        this.sellCarSerialName = sellCarSerialName;
    }

    public String getSellCarYear() {
        return sellCarYear;
    }

    public void setSellCarYear(String sellCarYear) {
        this.sellCarYear = sellCarYear;
    }

    public String getSellCarName() {
        return sellCarName;
    }

    public void setSellCarName(String sellCarName) {
        this.sellCarName = sellCarName;
    }

    public double getIntentPrice() {
        return intentPrice;
    }

    public void setIntentPrice(double intentPrice) {
        this.intentPrice = intentPrice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
