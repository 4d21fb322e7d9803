/*
 * Holds one serial record as private fields over BaseEntity. Each field has a getter that returns
 * it and a setter that overwrites it, with no validation and no derived values. Unset fields read
 * as 0, 0.0 or null. Accessor names follow each field's own casing, so getDealermaxprice pairs
 * with dealermaxprice.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar.bean;

import com.torveto.dealer.bean.BaseEntity;

/**
 * No constructor is declared; instances start empty and are filled through the setters.
 */
public class Serial extends BaseEntity {

    /**
     * aliasname, name and showname are three separate strings, and none is derived from another.
     */
    private String aliasname;
    /**
     * The url fields are stored as given; nothing checks or builds them.
     */
    private String bottomurl;
    private String brandName;
    private String coverurl;
    /**
     * The price text fields are independent of the numeric price pairs below, so text and numbers
     * can disagree when they are set separately.
     */
    private String dealerPriceDesc;
    /**
     * Both price pairs are doubles with no check that the minimum stays at or below the maximum.
     */
    private double dealermaxprice;
    private double dealerminprice;
    private String dynamicbottomurl;
    private int id;
    /**
     * Held as an int rather than a boolean; any value is accepted and none is interpreted here.
     */
    private int isenable;
    /**
     * levelid and levelname are set independently, so one can change without the other.
     */
    private int levelid;
    private String levelname;
    private String logo;
    private String manufacturerPriceDesc;
    private double maxprice;
    private double minprice;
    private String name;
    /**
     * pv and uv are overwritten by their setters and never accumulated.
     */
    private int pv;
    private int salestate;
    private String showname;
    private int sourceid;
    private String standarurl;
    /**
     * Same int stickId accessors as Master and CarType, placed first in the class.
     */
    private int stickId;
    private String urlspell;
    private int uv;

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAliasname() {
        return aliasname;
    }

    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }

    public String getBottomurl() {
        return bottomurl;
    }

    public void setBottomurl(String bottomurl) {
        this.bottomurl = bottomurl;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getDealerPriceDesc() {
        return dealerPriceDesc;
    }

    public void setDealerPriceDesc(String dealerPriceDesc) {
        this.dealerPriceDesc = dealerPriceDesc;
    }

    public double getDealermaxprice() {
        return dealermaxprice;
    }

    public void setDealermaxprice(double dealermaxprice) {
        this.dealermaxprice = dealermaxprice;
    }

    public double getDealerminprice() {
        return dealerminprice;
    }

    public void setDealerminprice(double dealerminprice) {
        this.dealerminprice = dealerminprice;
    }

    public String getDynamicbottomurl() {
        return dynamicbottomurl;
    }

    public void setDynamicbottomurl(String dynamicbottomurl) {
        this.dynamicbottomurl = dynamicbottomurl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsenable() {
        return isenable;
    }

    public void setIsenable(int isenable) {
        this.isenable = isenable;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getManufacturerPriceDesc() {
        return manufacturerPriceDesc;
    }

    public void setManufacturerPriceDesc(String manufacturerPriceDesc) {
        this.manufacturerPriceDesc = manufacturerPriceDesc;
    }

    public double getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(double maxprice) {
        this.maxprice = maxprice;
    }

    public double getMinprice() {
        return minprice;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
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

    public int getSalestate() {
        return salestate;
    }

    public void setSalestate(int salestate) {
        this.salestate = salestate;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    public String getStandarurl() {
        return standarurl;
    }

    public void setStandarurl(String standarurl) {
        this.standarurl = standarurl;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }
}
