/*
 * Describes one order for display: its id, the buyer, a logo image address, the sold car's series
 * name, year and name, the amount paid, a status code and a creation time. Every field is a plain
 * value that the accessors set and read with no checks.
 */
package com.torveto.dealer.bean.live;

import com.torveto.dealer.bean.BaseEntity;

public class LiveShowOrderBean extends BaseEntity {

    private int id;
    private String buyer;
    private String logoUrl;
    private String sellCarSerialName;
    /**
     * Kept as text, not a number, so nothing here parses or checks it.
     */
    private String sellCarYear;
    private String sellCarName;
    /**
     * A double, so an amount such as 0.1 is held only approximately.
     */
    private double payAmount;
    /**
     * An int code that reads 0 until set; nothing in this class gives the codes a meaning.
     */
    private int orderStatus;
    /**
     * A long that is 0 until set; this class fixes no unit for it.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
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

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
