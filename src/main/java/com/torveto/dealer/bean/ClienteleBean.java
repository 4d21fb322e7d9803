/*
 * Carries one customer from a card list: an id, contact details, a follow-up stage, an intent
 * level and a creation time, plus three nested objects for the broker, the city and the intended
 * car. The broker and city wrappers each hold only a name. Any of the three nested objects may be
 * null when it was left out, so read them with a null check.
 */
package com.torveto.dealer.bean;

import com.torveto.dealer.bean.car.CarWillBean;

/**
 * 客户卡列表（CLIENTELE_LIST / CLIENTELE_SEARCH 的 list）中的一个客户。step 为跟进阶段，level 为意向级别
 * （1..5 对应 H/A/B/C/D），brokerInfo 为跟进人，carsWill 为意向车，createTime 为毫秒。
 */
public class ClienteleBean extends BaseEntity {

    /**
     * Defaults to 0 when absent.
     */
    private int brokerCustomerId;
    private String userName;
    private String mobile;
    private int step;
    /**
     * Maps 1 to H through 5 to D. The default 0 matches none of these levels.
     */
    private int level;
    /**
     * Held as a long, because millisecond times need more than 32 bits.
     */
    private long createTime;
    private BrokerInfoBean brokerInfo;
    private CityBean city;
    private CarWillBean carsWill;

    public int getBrokerCustomerId() {
        return brokerCustomerId;
    }

    public void setBrokerCustomerId(int brokerCustomerId) {
        this.brokerCustomerId = brokerCustomerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public BrokerInfoBean getBrokerInfo() {
        return brokerInfo;
    }

    public void setBrokerInfo(BrokerInfoBean brokerInfo) {
        this.brokerInfo = brokerInfo;
    }

    public CityBean getCity() {
        return city;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public CarWillBean getCarsWill() {
        return carsWill;
    }

    public void setCarsWill(CarWillBean carsWill) {
        this.carsWill = carsWill;
    }

    /**
     * Wraps only the name of the broker who follows this customer.
     */
    public static class BrokerInfoBean extends BaseEntity {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Wraps only the city name.
     */
    public static class CityBean extends BaseEntity {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
