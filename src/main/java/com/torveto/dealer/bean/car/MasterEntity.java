package com.torveto.dealer.bean.car;

import com.torveto.dealer.bean.BaseEntity;

import java.util.List;

/**
 * One master brand (主品牌) of the dealer's catalogue: {masterId, masterName, logo,
 * brandList:[BrandEntity]}. Travels as an Intent extra, so all parts are Serializable.
 */
public class MasterEntity extends BaseEntity {

    private int masterId;
    private String masterName;
    private String logo;
    private List<BrandEntity> brandList;

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<BrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandEntity> brandList) {
        this.brandList = brandList;
    }

    // The on-sale serial list (GET_SALE_SERIAL_LIST) names the logo masterLogo; it is shown through logo
    public void setMasterLogo(String masterLogo) {
        this.logo = masterLogo;
    }
}
