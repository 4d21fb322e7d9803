package com.torveto.dealer.bean.city;

import com.torveto.dealer.bean.BaseEntity;

/**
 * 城市。Two spellings share this class: the Q&A and customer payloads send {id, name, province},
 * while the selectCity.txt asset sends {cityid, cityname}. Each pair is kept as given; nothing
 * copies one into the other.
 */
public class City extends BaseEntity {

    private int id;
    private String name;
    /**
     * Null unless the payload carries it; the asset's cities have none.
     */
    private Province province;

    private int cityid;
    private String cityname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
