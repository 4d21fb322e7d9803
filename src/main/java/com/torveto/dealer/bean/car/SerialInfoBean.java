package com.torveto.dealer.bean.car;

import com.torveto.dealer.bean.BaseEntity;

/**
 * Serial (车系) as the customer payloads carry it: {seriesId, name}. Also built locally by
 * SerialEntity.getSeriesInfoBean from a picked serial.
 */
public class SerialInfoBean extends BaseEntity {

    private int seriesId;
    private String name;

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
