package com.torveto.dealer.bean;

import com.torveto.dealer.bean.car.CarWillBean;
import com.torveto.dealer.bean.car.CustomerCarsBean;
import com.torveto.dealer.bean.city.City;

import java.util.List;

/**
 * 客户详情（CLIENTELE_DETAIL 的返回）：基本信息、跟进状态、线索评分、意向车与保有车辆。
 * Also travels as a JSON string between screens, so every field has a getter and a setter.
 */
public class ClienteleDetailBean extends BaseEntity {

    /**
     * 0 means no customer card exists yet.
     */
    private int brokerCustomerId;
    private int brokerId;
    /**
     * Above 0 only when the customer came from a clue, which is when the scores below mean
     * anything.
     */
    private int brokerClueId;
    private String userName;
    private String mobile;
    /**
     * 1 male, any other positive value female, 0 or below unknown.
     */
    private int gender;
    private String remark;
    private int level;
    private int step;
    /**
     * Milliseconds since the epoch; the screen treats 1451577600 or less as unset.
     */
    private long nextContactTime;
    /**
     * Null when the customer has no city.
     */
    private City city;
    /**
     * The broker following this customer; only its name is shown.
     */
    private AgentBean brokerInfo;
    private CarWillBean carsWill;
    private List<CustomerCarsBean> customerCars;
    /**
     * Clue scores on a 0..5 scale.
     */
    private int satisfaction;
    private int freshness;
    private int urgency;
    private double carPurchasingIndex;

    public int getBrokerCustomerId() {
        return brokerCustomerId;
    }

    public void setBrokerCustomerId(int brokerCustomerId) {
        this.brokerCustomerId = brokerCustomerId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public int getBrokerClueId() {
        return brokerClueId;
    }

    public void setBrokerClueId(int brokerClueId) {
        this.brokerClueId = brokerClueId;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getNextContactTime() {
        return nextContactTime;
    }

    public void setNextContactTime(long nextContactTime) {
        this.nextContactTime = nextContactTime;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public AgentBean getBrokerInfo() {
        return brokerInfo;
    }

    public void setBrokerInfo(AgentBean brokerInfo) {
        this.brokerInfo = brokerInfo;
    }

    public CarWillBean getCarsWill() {
        return carsWill;
    }

    public void setCarsWill(CarWillBean carsWill) {
        this.carsWill = carsWill;
    }

    public List<CustomerCarsBean> getCustomerCars() {
        return customerCars;
    }

    public void setCustomerCars(List<CustomerCarsBean> customerCars) {
        this.customerCars = customerCars;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public int getFreshness() {
        return freshness;
    }

    public void setFreshness(int freshness) {
        this.freshness = freshness;
    }

    public int getUrgency() {
        return urgency;
    }

    public void setUrgency(int urgency) {
        this.urgency = urgency;
    }

    public double getCarPurchasingIndex() {
        return carPurchasingIndex;
    }

    public void setCarPurchasingIndex(double carPurchasingIndex) {
        this.carPurchasingIndex = carPurchasingIndex;
    }
}
