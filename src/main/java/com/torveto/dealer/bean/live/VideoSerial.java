/*
 * Describes a car series linked to a video: images, dealer and series price ranges as whole-number
 * values and display strings, and sale state. All members are plain accessors except
 * getDealerpricedesc, which normalizes the dealer price text when it is read. The number and
 * string forms of each price are stored separately, and nothing here keeps them in step. It is not
 * Parcelable.
 */
package com.torveto.dealer.bean.live;

import com.torveto.dealer.bean.BaseEntity;
import com.torveto.dealer.utils.Judge;

/**
 * 视频车系
 */
public class VideoSerial extends BaseEntity {


        private int bottompicImgId;//车系图片ID
        private String bottompicImgUrl;//车系图片地址
        /**
         * Each int price is independent of its Str twin. Setting one never updates the other, so
         * callers must set both.
         */
        private int dealerMaxPrice;//经销商最高指导价，单位：万元
        private String dealerMaxPriceStr;//经销商最高指导价，带单位的中文形式
        private int dealerMinPrice;//经销商最低指导价，单位：万元
        private String dealerMinPriceStr;//经销商最低指导价，带单位的中文形式
        private String dealerpricedesc;//经销商指导价，完整字符串
        /**
         * Series prices and dealer prices are separate ranges, and no code here checks that a
         * minimum is not above its maximum.
         */
        private int maxPrice;//车系最高价，单位：万元
        private String maxPriceStr;//车系最高价，带单位的中文形式
        private int minPrice;//车系最低价，单位：万元
        private String minPriceStr;//车系最低价，带单位的中文形式
        private int serialId;//视频车系ID
        private String serialName;//视频车系名称
        private String urlspell;//英文车系名称
        private int saleState;

    // 为空或以"暂"开头时统一显示为"暂无报价"
    public String getDealerpricedesc() {
            // The startsWith test runs only when Judge.isEmpty returns false, and that method
            // decides what counts as empty. The getter writes the placeholder back into the field,
            // so after one call the original text is gone until setDealerpricedesc runs again. For
            // example, a stored value beginning with 暂 is replaced and returned as the
            // placeholder, while a price-range text is returned unchanged.
            if(!Judge.isEmpty(dealerpricedesc)){
                if(dealerpricedesc.startsWith("暂")){
                    dealerpricedesc = "暂无报价";
                }
            }else{
                dealerpricedesc = "暂无报价";
            }
        return dealerpricedesc;
    }

    /**
     * Stores the value as given; normalization happens only in the getter.
     */
    public void setDealerpricedesc(String dealerpricedesc) {
        this.dealerpricedesc = dealerpricedesc;
    }

    public int getSaleState() {
        return saleState;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }

    public int getBottompicImgId() {
            return bottompicImgId;
        }

        public void setBottompicImgId(int bottompicImgId) {
            this.bottompicImgId = bottompicImgId;
        }

        public String getBottompicImgUrl() {
            return bottompicImgUrl;
        }

        public void setBottompicImgUrl(String bottompicImgUrl) {
            this.bottompicImgUrl = bottompicImgUrl;
        }

        public int getDealerMaxPrice() {
            return dealerMaxPrice;
        }

        public void setDealerMaxPrice(int dealerMaxPrice) {
            this.dealerMaxPrice = dealerMaxPrice;
        }

        public String getDealerMaxPriceStr() {
            return dealerMaxPriceStr;
        }

        public void setDealerMaxPriceStr(String dealerMaxPriceStr) {
            this.dealerMaxPriceStr = dealerMaxPriceStr;
        }

        public int getDealerMinPrice() {
            return dealerMinPrice;
        }

        public void setDealerMinPrice(int dealerMinPrice) {
            this.dealerMinPrice = dealerMinPrice;
        }

        public String getDealerMinPriceStr() {
            return dealerMinPriceStr;
        }

        public void setDealerMinPriceStr(String dealerMinPriceStr) {
            this.dealerMinPriceStr = dealerMinPriceStr;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getMaxPriceStr() {
            return maxPriceStr;
        }

        public void setMaxPriceStr(String maxPriceStr) {
            this.maxPriceStr = maxPriceStr;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public String getMinPriceStr() {
            return minPriceStr;
        }

        public void setMinPriceStr(String minPriceStr) {
            this.minPriceStr = minPriceStr;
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

        public String getUrlspell() {
            return urlspell;
        }

        public void setUrlspell(String urlspell) {
            this.urlspell = urlspell;
        }


}
