/*
 * Holds one car-type record as private fields, each with a getter and a setter, on top of
 * BaseEntity. No method does more than store or return its own field, so there is no validation,
 * conversion or defaulting: an unset int reads 0, an unset double 0.0 and an unset String null.
 * The selector activity's onCarTypeSuccess takes a list of these.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar.bean;

import com.torveto.dealer.bean.BaseEntity;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and fields are filled
 * afterwards through the setters.
 */
public class CarType extends BaseEntity {

    private String bodyForm;
    /**
     * brandId, masterId and serialId sit beside matching name strings; nothing here keeps an id
     * and its name consistent.
     */
    private int brandId;
    private String brandName;
    private int carYear;
    /**
     * The dealer price pair and referPrice are doubles with no checks, so a minimum above the
     * maximum, or a negative price, is stored as given.
     */
    private double dealerMaxPrice;
    private double dealerMinPrice;
    private String engineAddPressType;
    /**
     * These engine figures are held as Strings, so any numeric use has to parse them, and no
     * format is enforced here.
     */
    private String engineExhaustForFloat;
    private String engineHorsePower;
    private String engineMaxPower;
    /**
     * fuelType and saleState are int codes whose values this class never interprets.
     */
    private int fuelType;
    /**
     * Held as an int rather than a boolean; any value is accepted.
     */
    private int hasFoucusPic;
    private int id;
    private int masterId;
    private String masterName;
    private String name;
    /**
     * pv and uv are plain ints; a setter replaces the value and nothing accumulates.
     */
    private int pv;
    private double referPrice;
    private int saleState;
    private int serialId;
    private String serialName;
    /**
     * stickId also exists on Master and Serial, with the same int accessors.
     */
    private int stickId;
    private String underPanForwardGearNum;
    private String underPanTransMissionType;
    private String urlSpell;
    private int uv;

    /**
     * Getters return the stored field directly and setters overwrite it, with no effect on any
     * other field.
     */
    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    public String getBodyForm() {
        return bodyForm;
    }

    public void setBodyForm(String bodyForm) {
        this.bodyForm = bodyForm;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public double getDealerMaxPrice() {
        return dealerMaxPrice;
    }

    public void setDealerMaxPrice(double dealerMaxPrice) {
        this.dealerMaxPrice = dealerMaxPrice;
    }

    public double getDealerMinPrice() {
        return dealerMinPrice;
    }

    public void setDealerMinPrice(double dealerMinPrice) {
        this.dealerMinPrice = dealerMinPrice;
    }

    public String getEngineAddPressType() {
        return engineAddPressType;
    }

    public void setEngineAddPressType(String engineAddPressType) {
        this.engineAddPressType = engineAddPressType;
    }

    public String getEngineExhaustForFloat() {
        return engineExhaustForFloat;
    }

    public void setEngineExhaustForFloat(String engineExhaustForFloat) {
        this.engineExhaustForFloat = engineExhaustForFloat;
    }

    public String getEngineHorsePower() {
        return engineHorsePower;
    }

    public void setEngineHorsePower(String engineHorsePower) {
        this.engineHorsePower = engineHorsePower;
    }

    public String getEngineMaxPower() {
        return engineMaxPower;
    }

    public void setEngineMaxPower(String engineMaxPower) {
        this.engineMaxPower = engineMaxPower;
    }

    public int getFuelType() {
        return fuelType;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    public int getHasFoucusPic() {
        return hasFoucusPic;
    }

    public void setHasFoucusPic(int hasFoucusPic) {
        this.hasFoucusPic = hasFoucusPic;
    }

    /**
     * Returned as stored; an instance that was never given an id reports 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }

    public int getSaleState() {
        return saleState;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }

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

    /**
     * Gear count and transmission type are free text, and nothing ties them to the engine fields.
     */
    public String getUnderPanForwardGearNum() {
        return underPanForwardGearNum;
    }

    public void setUnderPanForwardGearNum(String underPanForwardGearNum) {
        this.underPanForwardGearNum = underPanForwardGearNum;
    }

    public String getUnderPanTransMissionType() {
        return underPanTransMissionType;
    }

    public void setUnderPanTransMissionType(String underPanTransMissionType) {
        this.underPanTransMissionType = underPanTransMissionType;
    }

    public String getUrlSpell() {
        return urlSpell;
    }

    public void setUrlSpell(String urlSpell) {
        this.urlSpell = urlSpell;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }
}
