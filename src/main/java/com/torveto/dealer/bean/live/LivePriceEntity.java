/*
 * Groups a car series with the LiveCarEntity items under it. The series is described by id, series
 * name and brand name, and each accessor only stores or returns its field.
 */
package com.torveto.dealer.bean.live;

import com.torveto.dealer.bean.BaseEntity;
import java.util.List;

public class LivePriceEntity extends BaseEntity {

    private int serialId;
    private String serialName;
    private String brandName;
    /**
     * Null until set. The getter returns the very list the setter stored, so a change made through
     * either reference shows in both.
     */
    private List<LiveCarEntity> liveCarList;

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

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<LiveCarEntity> getLiveCarList() {
        return liveCarList;
    }

    public void setLiveCarList(List<LiveCarEntity> liveCarList) {
        this.liveCarList = liveCarList;
    }
}
