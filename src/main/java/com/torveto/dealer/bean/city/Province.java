package com.torveto.dealer.bean.city;

import com.torveto.dealer.bean.BaseEntity;

import java.util.List;

/**
 * 省份：id、名称及其城市列表（selectCity.txt 中 data 数组的元素；也作为 City 的 province 出现）。
 */
public class Province extends BaseEntity {

    private int id;
    private String provincename;
    /**
     * Null until set; the list given is kept, not copied.
     */
    private List<City> cityList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
