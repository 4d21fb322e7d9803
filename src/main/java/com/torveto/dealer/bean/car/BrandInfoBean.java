package com.torveto.dealer.bean.car;

import com.torveto.dealer.bean.BaseEntity;

/**
 * Brand of a purchase intent: {brandId, name, logo}. The logo is the car picture of the
 * customer detail header.
 */
public class BrandInfoBean extends BaseEntity {

    private int brandId;
    private String name;
    private String logo;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
