/*
 * Holds the logged-in session: two tokens with their ids, the business model id, the dealer's
 * name, and a nested UserInner with the broker's own profile. Both classes implement Serializable,
 * so the whole graph can be written out as one object. Every field is mutable and starts at null
 * or 0 until a response fills it.
 */
package com.torveto.dealer.bean;

import java.io.Serializable;

/**
 * 登录用户：登录与 GET_USER_INFO 返回的 JSON，整体存在 LoginUtil 的 main 键下；user 为经纪人本身的资料
 */
public class User implements Serializable {

    /**
     * Separate from daquanToken, and nothing here keeps the two in step. Replacing one leaves the
     * other unchanged.
     */
    private String token;
    private String daquanToken;
    /**
     * Paired with daquanToken. It reads 0 until the response sets it.
     */
    private int daquanUserId;
    private int businessModelId;
    private String dealerFullName;
    /**
     * Null until the response fills it, so any getUser().getX() chain must check it first.
     */
    private UserInner user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDaquanToken() {
        return daquanToken;
    }

    public void setDaquanToken(String daquanToken) {
        this.daquanToken = daquanToken;
    }

    public int getDaquanUserId() {
        return daquanUserId;
    }

    public void setDaquanUserId(int daquanUserId) {
        this.daquanUserId = daquanUserId;
    }

    public int getBusinessModelId() {
        return businessModelId;
    }

    public void setBusinessModelId(int businessModelId) {
        this.businessModelId = businessModelId;
    }

    public String getDealerFullName() {
        return dealerFullName;
    }

    public void setDealerFullName(String dealerFullName) {
        this.dealerFullName = dealerFullName;
    }

    public UserInner getUser() {
        return user;
    }

    public void setUser(UserInner user) {
        this.user = user;
    }

    /**
     * Static nested, so it can be built and serialised without an outer User. It implements
     * Serializable itself because serialising User would throw NotSerializableException if this
     * field's type did not.
     */
    public static class UserInner implements Serializable {
        private int accountId;
        private int dealerId;
        /**
         * accountTypeId and accountTypeName are stored separately, and nothing here keeps them
         * consistent when one is changed.
         */
        private int accountTypeId;
        private String accountTypeName;
        private String nickName;
        private String photoUrl;
        private String mobile;
        /**
         * An int code. Nothing here defines or checks its values.
         */
        private int sex;
        private String aliPay;
        private String cardCode;
        private String professionTag;
        /**
         * Whole years as an int. It reads 0 until set, which also looks like a real value.
         */
        private int workYear;

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public int getDealerId() {
            return dealerId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public int getAccountTypeId() {
            return accountTypeId;
        }

        public void setAccountTypeId(int accountTypeId) {
            this.accountTypeId = accountTypeId;
        }

        public String getAccountTypeName() {
            return accountTypeName;
        }

        public void setAccountTypeName(String accountTypeName) {
            this.accountTypeName = accountTypeName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAliPay() {
            return aliPay;
        }

        public void setAliPay(String aliPay) {
            this.aliPay = aliPay;
        }

        public String getCardCode() {
            return cardCode;
        }

        public void setCardCode(String cardCode) {
            this.cardCode = cardCode;
        }

        public String getProfessionTag() {
            return professionTag;
        }

        public void setProfessionTag(String professionTag) {
            this.professionTag = professionTag;
        }

        public int getWorkYear() {
            return workYear;
        }

        public void setWorkYear(int workYear) {
            this.workYear = workYear;
        }

    }
}
