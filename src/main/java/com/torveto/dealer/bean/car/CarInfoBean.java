package com.torveto.dealer.bean.car;

import com.torveto.dealer.bean.BaseEntity;

/**
 * Car model (车款) as the customer payloads carry it: {carId, name, year}; the year is shown as
 * year + "款". Also built locally by CarEntity.getCarInfoBean from a picked car.
 */
public class CarInfoBean extends BaseEntity {

    private int carId;
    private String name;
    private int year;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
