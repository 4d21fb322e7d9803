/*
 * id reads 0 and name reads null until set, and the accessors neither check nor convert them.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

/**
 * 问题关联的车型标签：id 与显示名称。
 */
public class CarsBean extends BaseEntity {

    private int id;
    private String name;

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
}
