package com.torveto.dealer.ui.view.fragment.selectallcar.bean;

import com.torveto.dealer.bean.BaseEntity;

import java.util.List;

/**
 * One brand (子品牌) of a master in the national catalogue (seriallist/{masterId} gives
 * {brandList:[Brand]}): {id, name, carSerialList:[Serial]}. AllSerialFragment flattens the serials
 * under sticky brand headers.
 */
public class Brand extends BaseEntity {

    private int id;
    private String name;
    private List<Serial> carSerialList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Serial> getCarSerialList() {
        return carSerialList;
    }

    public void setCarSerialList(List<Serial> carSerialList) {
        this.carSerialList = carSerialList;
    }
}
