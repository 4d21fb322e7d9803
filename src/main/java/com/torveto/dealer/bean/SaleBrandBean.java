/*
 * Holds a brand record whose id, name and serial list are all kept as Strings.
 */
package com.torveto.dealer.bean;

public class SaleBrandBean extends BaseEntity {

    private String brandId;
    private String brandName;
    /**
     * Stored as a String, not a list, so a caller that wants individual serials must parse it.
     */
    private String serialList;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSerialList() {
        return serialList;
    }

    public void setSerialList(String serialList) {
        this.serialList = serialList;
    }
}
