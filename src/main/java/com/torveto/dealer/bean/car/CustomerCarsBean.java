/*
 * Holds one car a customer already owns: brand, series and car IDs, a brokerCustomerCarsWillId
 * reference, registration, insurance and maintenance dates, and plate and identification numbers.
 * Each field has a plain getter and setter with no checks, so the bean only carries the values set
 * on it. Times are kept as Strings, and the nested car and series detail objects stay null until
 * set.
 */
package com.torveto.dealer.bean.car;

import com.torveto.dealer.bean.BaseEntity;

public class CustomerCarsBean extends BaseEntity {

    private int brandId;
    private int brokerCustomerCarsId;
    /**
     * This has the same name as the field in CarWillBean, but nothing here ties an instance to a
     * CarWillBean object.
     */
    private int brokerCustomerCarsWillId;
    private int brokerCustomerId;
    private int seriesId;
    private int carId;
    /**
     * Reads 0 until set, the same value it would hold for a real zero.
     */
    private int nextMaintenanceKm;
    private int subbrandId;
    /**
     * All time fields in this class are Strings, unlike CarWillBean's long createTime; no parsing
     * or format check is done, so empty or null values pass through unchanged.
     */
    private String createTime;
    private String updateTime;
    private String deleteTime;
    /**
     * isDeleted and deleted are two separate int fields with their own accessors; writing one
     * leaves the other as it was.
     */
    private int isDeleted;
    /**
     * carInfo and seriesInfo are held by reference, so the caller's objects and this bean share
     * any later changes.
     */
    private CarInfoBean carInfo;
    private SerialInfoBean seriesInfo;
    private int deleted;
    private String registerTime;
    private String ciExpireTime; // 商业险到期
    private String tciExpireTime;// 交强险
    private String nextMaintenanceTime;//保养到期时间
    private String insurer;//保险公司
    /**
     * ven and vin are separate fields; setVin does not touch ven and setVen does not touch vin.
     */
    private String ven;
    private String vin;
    /**
     * plateNumber is stored as given, with no trimming or format check.
     */
    private String plateNumber;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getBrokerCustomerCarsId() {
        return brokerCustomerCarsId;
    }

    public void setBrokerCustomerCarsId(int brokerCustomerCarsId) {
        this.brokerCustomerCarsId = brokerCustomerCarsId;
    }

    public int getBrokerCustomerCarsWillId() {
        return brokerCustomerCarsWillId;
    }

    public void setBrokerCustomerCarsWillId(int brokerCustomerCarsWillId) {
        this.brokerCustomerCarsWillId = brokerCustomerCarsWillId;
    }

    public int getBrokerCustomerId() {
        return brokerCustomerId;
    }

    public void setBrokerCustomerId(int brokerCustomerId) {
        this.brokerCustomerId = brokerCustomerId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public String getCiExpireTime() {
        return ciExpireTime;
    }

    public void setCiExpireTime(String ciExpireTime) {
        this.ciExpireTime = ciExpireTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getInsurer() {
        return insurer;
    }

    public void setInsurer(String insurer) {
        this.insurer = insurer;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getNextMaintenanceKm() {
        return nextMaintenanceKm;
    }

    public void setNextMaintenanceKm(int nextMaintenanceKm) {
        this.nextMaintenanceKm = nextMaintenanceKm;
    }

    public String getNextMaintenanceTime() {
        return nextMaintenanceTime;
    }

    public void setNextMaintenanceTime(String nextMaintenanceTime) {
        this.nextMaintenanceTime = nextMaintenanceTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public SerialInfoBean getSeriesInfo() {
        return seriesInfo;
    }

    public void setSeriesInfo(SerialInfoBean seriesInfo) {
        this.seriesInfo = seriesInfo;
    }

    public int getSubbrandId() {
        return subbrandId;
    }

    public void setSubbrandId(int subbrandId) {
        this.subbrandId = subbrandId;
    }

    public String getTciExpireTime() {
        return tciExpireTime;
    }

    public void setTciExpireTime(String tciExpireTime) {
        this.tciExpireTime = tciExpireTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVen() {
        return ven;
    }

    public void setVen(String ven) {
        this.ven = ven;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
