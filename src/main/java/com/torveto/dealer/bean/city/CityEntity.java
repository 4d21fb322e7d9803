/*
 * A plain Serializable city record with a name, id, pinyin and province id. The no-argument
 * constructor leaves the Strings null and the ints 0, so a JSON library can create the object and
 * fill it afterwards.
 */
package com.torveto.dealer.bean.city;

import java.io.Serializable;

/**
 * 城市：名称、id、拼音、所属省份 id；以 JSON 存在 CITY_INFO 下
 */
public class CityEntity implements Serializable {

    private String name;
    private int id;
    private String pinyin;
    private int provinceId;

    public CityEntity() {
    }

    /**
     * Parameters come in the order name, id, pinyin, provinceId, which differs from the field
     * order. Swapping the two int arguments still compiles, so check call sites.
     */
    public CityEntity(String name, int id, String pinyin, int provinceId) {
        this.name = name;
        this.id = id;
        this.pinyin = pinyin;
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
