package com.torveto.dealer.bean.car;

import com.torveto.dealer.bean.BaseEntity;

/**
 * One car model of a serial (CAR_LIST): {carId, carName, carYear}. The picker attaches the serial
 * it came from (setSerial) before handing the car back; stickId is the sticky-header group
 * computed by CarStickyHeaderAdapter.
 */
public class CarEntity extends BaseEntity {

    private int carId;
    private String carName;
    private int carYear;
    private int stickId;
    private SerialEntity serial;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    /**
     * A new CarInfoBean on every call, copying id, name and year, so a picked car can be shown
     * where the customer payloads carry carInfo.
     */
    public CarInfoBean getCarInfoBean() {
        CarInfoBean carInfoBean = new CarInfoBean();
        carInfoBean.setCarId(getCarId());
        carInfoBean.setName(getCarName());
        carInfoBean.setYear(getCarYear());
        return carInfoBean;
    }
}
