/*
 * Holds one quotation record: a car, a phone, an image, a creation time, a customer, a broker
 * customer id, an agree count and a user, each reached only through a getter and setter that store
 * or return it unchanged.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;
import com.torveto.dealer.bean.ClienteleDetailBean;

public class QuotationInfoBean extends BaseEntity {

    private CarBean car;
    private String phone;
    private String image;
    /**
     * A long here, while OnlyQuotationBean.ListBean keeps created_at as an int, so values above
     * 2147483647 fit only in this field.
     */
    private long create_at;
    private int brokerCustomerId;

    public ClienteleDetailBean getCustomer() {
        return customer;
    }

    public void setCustomer(ClienteleDetailBean customer) {
        this.customer = customer;
    }

    private ClienteleDetailBean customer;
    private int agree;
    /**
     * Declared with the full package name, but it is the same UserBean type that the getter and
     * setter use.
     */
    private com.torveto.dealer.bean.qa.UserBean user;

    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public int getBrokerCustomerId() {
        return brokerCustomerId;
    }

    public void setBrokerCustomerId(int brokerCustomerId) {
        this.brokerCustomerId = brokerCustomerId;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
