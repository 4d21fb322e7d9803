/*
 * Wraps a typed list of car price quotes for transfer. The outer object holds a type string and a
 * list of ContentBean entries, and each entry carries location ids, an inquiry id and price parts.
 * It implements Serializable directly, without extending BaseEntity, so it has no LitePal
 * persistence.
 */
package com.torveto.dealer.bean;

import java.io.Serializable;
import java.util.List;

public class QuotationReq implements Serializable{

    private String type;
    /**
     * The list is stored and returned by reference and is null until setData is called. Java
     * serialization of this object also requires the list implementation itself to be
     * serializable.
     */
    private List<ContentBean> data;
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ContentBean> getData() {
        return data;
    }

    public void setData(List<ContentBean> data) {
        this.data = data;
    }

    /**
     * The nested class must implement Serializable as well: otherwise serializing a QuotationReq
     * with a non-empty data list would fail with NotSerializableException.
     */
    public static class ContentBean implements Serializable {

        private int car_id;
        private int city_id;
        /**
         * inquiry_id is a String while car_id, city_id and province_id are int, so it may hold
         * non-numeric ids.
         */
        private String inquiry_id;
        private int province_id;
        /**
         * Every price part is a String, so nothing here parses, sums or checks the values;
         * car_price "" and null are both stored as given.
         */
        private String car_price;
        private String discount_description;
        private String register_price;
        private String tax_price;
        private String insurance_price;
        private String real_price;
        private String price;


        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getInquiry_id() {
            return inquiry_id;
        }

        public void setInquiry_id(String inquiry_id) {
            this.inquiry_id = inquiry_id;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public String getCar_price() {
            return car_price;
        }

        public void setCar_price(String car_price) {
            this.car_price = car_price;
        }

        public String getDiscount_description() {
            return discount_description;
        }

        public void setDiscount_description(String discount_description) {
            this.discount_description = discount_description;
        }

        public String getRegister_price() {
            return register_price;
        }

        public void setRegister_price(String register_price) {
            this.register_price = register_price;
        }

        public String getTax_price() {
            return tax_price;
        }

        public void setTax_price(String tax_price) {
            this.tax_price = tax_price;
        }

        public String getInsurance_price() {
            return insurance_price;
        }

        public void setInsurance_price(String insurance_price) {
            this.insurance_price = insurance_price;
        }

        public String getReal_price() {
            return real_price;
        }

        public void setReal_price(String real_price) {
            this.real_price = real_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
