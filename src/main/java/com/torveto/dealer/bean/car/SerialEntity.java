/*
 * Holds one car series entry: IDs, name, URL spelling, price range, brand name, an image URL, a
 * master object and a hold flag. Two members go beyond plain access: getSeriesInfoBean builds a
 * fresh SerialInfoBean from the name and ID, and setSerialLogo writes into bottomImgUrl.
 */
package com.torveto.dealer.bean.car;

import com.torveto.dealer.bean.BaseEntity;

public class SerialEntity extends BaseEntity {

    private String bottomImgUrl;
    private int serialId;
    private String serialName;
    private String serialUrlSpell;
    private int stickId;

    private String brandName;
    /**
     * minPrice and maxPrice are stored as given; nothing here keeps minPrice at or below maxPrice.
     */
    private double maxPrice;
    private double minPrice;
    private String serialLogo;

    public MasterEntity getMaster() {
        return master;
    }

    public void setMaster(MasterEntity master) {
        this.master = master;
    }

    private MasterEntity master;

    public boolean isHold() {
        return isHold;
    }

    public void setHold(boolean hold) {
        isHold = hold;
    }

    /**
     * Starts false on every new entity and changes only through setHold.
     */
    private boolean isHold = false;

    public String getBottomImgUrl() {
        return bottomImgUrl;
    }

    public void setBottomImgUrl(String bottomImgUrl) {
        this.bottomImgUrl = bottomImgUrl;
    }

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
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

    public String getSerialUrlSpell() {
        return serialUrlSpell;
    }

    public void setSerialUrlSpell(String serialUrlSpell) {
        this.serialUrlSpell = serialUrlSpell;
    }

    public SerialInfoBean getSeriesInfoBean() {
        // A new object is built on each call, so edits to the result never reach this entity; for
        // example serialName "Alpha" and serialId 12 give a bean with name Alpha and seriesId 12
        // and no other fields set here.
        SerialInfoBean serialInfoBean = new SerialInfoBean();
        serialInfoBean.setName(getSerialName());
        serialInfoBean.setSeriesId(getSerialId());
        return serialInfoBean;
    }

    // The serial logo is shown through bottomImgUrl
    public void setSerialLogo(String serialLogo) {
        // Because this shares the field with setBottomImgUrl, whichever of the two runs last
        // decides what getBottomImgUrl returns.
        this.bottomImgUrl = serialLogo;
    }

}
