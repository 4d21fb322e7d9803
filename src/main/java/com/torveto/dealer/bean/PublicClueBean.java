/*
 * Holds one clue from the public pool: its pool id, the customer's name, the city, brand, series
 * and car names, and a creation time. All text is kept as flat strings, with no nested objects.
 */
package com.torveto.dealer.bean;

/**
 * One clue of the public clue pool (PUBLIC_CLUE_LIST -> {list:[PublicClueBean], hasNextPage}).
 * businessPoolId is what PICK_UP_CLUE claims; create_time is in milliseconds.
 */
public class PublicClueBean extends BaseEntity {

    /**
     * A long, unlike the int ids in the other clue beans, so keep it as a long when passing it on
     * to avoid truncation.
     */
    private long businessPoolId;
    private String customerName;
    private String cityName;
    private String brandName;
    private String serialName;
    private String carName;
    /**
     * Named in snake_case, unlike the camelCase fields beside it, so its accessors are
     * getCreate_time and setCreate_time.
     */
    private long create_time;

    public long getBusinessPoolId() {
        return businessPoolId;
    }

    public void setBusinessPoolId(long businessPoolId) {
        this.businessPoolId = businessPoolId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
