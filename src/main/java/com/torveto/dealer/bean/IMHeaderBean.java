/*
 * Holds the header data shown above a chat with a carded customer, as flat snake_case fields: a
 * card id, a name and a mobile number, plus a city and the brand, series and car names of the
 * intended car. Unlike ClienteleBean, the places and cars here are plain strings rather than
 * nested objects.
 */
package com.torveto.dealer.bean;

/**
 * Chat header of GET_IM_HEADER for a carded customer: the card id, name, mobile, city and intended car.
 */
public class IMHeaderBean extends BaseEntity {

    /**
     * The same kind of id as brokerCustomerId in the other beans. The default of 0 means no id was
     * given.
     */
    private int broker_customer_id;
    private String username;
    private String mobile;
    private String city_name;
    private String brand_name;
    private String serial_name;
    private String car_name;

    public int getBroker_customer_id() {
        return broker_customer_id;
    }

    public void setBroker_customer_id(int broker_customer_id) {
        this.broker_customer_id = broker_customer_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSerial_name() {
        return serial_name;
    }

    public void setSerial_name(String serial_name) {
        this.serial_name = serial_name;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }
}
