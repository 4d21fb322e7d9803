/*
 * Holds one car master record as plain fields with getters and setters over BaseEntity, with no
 * logic beyond storing values. The selector activity shows these as rows and uses initial to build
 * its letter index. It passes id to the sliding serial panel and can return a whole instance as
 * the "data" extra.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar.bean;

import com.torveto.dealer.bean.BaseEntity;

public class Master extends BaseEntity{

    private int carserialcount;
    /**
     * Passed to AllSerialFragment.load when a row is tapped outside master mode.
     */
    private int id;
    private String img100;
    private String img30;
    private String img55;
    /**
     * generateKeyLetters compares initials with String.equals, so case and spacing matter: 'a' and
     * 'A' become separate index letters.
     */
    private String initial;
    private String name;
    private int sourceid;
    private String urlspell;
    private int stickId;

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    public int getCarserialcount() {
        return carserialcount;
    }

    public void setCarserialcount(int carserialcount) {
        this.carserialcount = carserialcount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg100() {
        return img100;
    }

    public void setImg100(String img100) {
        this.img100 = img100;
    }

    public String getImg30() {
        return img30;
    }

    public void setImg30(String img30) {
        this.img30 = img30;
    }

    public String getImg55() {
        return img55;
    }

    public void setImg55(String img55) {
        this.img55 = img55;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }
}
