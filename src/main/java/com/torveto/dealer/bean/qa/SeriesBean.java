/*
 * id, name and image are plain fields that the accessors set and read with no checks.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

/**
 * 车系：id、名称、图片地址。
 */
public class SeriesBean extends BaseEntity {

    private int id;
    private String name;
    /**
     * An image address held as a String; it is null until set, and nothing here checks its form.
     */
    private String image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
