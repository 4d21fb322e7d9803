package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

/**
 * 询价/报价里的车款：id、名称、年款、指导价（万）及所属车系。
 */
public class CarBean extends BaseEntity {

    private int id;
    private String name;
    /**
     * year is a String, shown as "<year>款"; nothing parses it.
     */
    private String year;
    /**
     * The guide price as text in 万, passed on unformatted.
     */
    private String price;
    /**
     * Null until set, so callers check it before reading the series name or image.
     */
    private SeriesBean series;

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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public SeriesBean getSeries() {
        return series;
    }

    public void setSeries(SeriesBean series) {
        this.series = series;
    }
}
