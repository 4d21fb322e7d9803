package com.torveto.dealer.bean.car;

import com.torveto.dealer.bean.BaseEntity;

import java.util.List;

/**
 * One brand of the dealer's catalogue (DEALER_MASTER / GET_SALE_SERIAL_LIST / master.txt):
 * {brandId, brandName, serialList:[SerialEntity]}. Pickers flatten serialList and tag each serial
 * with this brand's name and id.
 */
public class BrandEntity extends BaseEntity {

    private int brandId;
    private String brandName;
    private List<SerialEntity> serialList;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<SerialEntity> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<SerialEntity> serialList) {
        this.serialList = serialList;
    }
}
