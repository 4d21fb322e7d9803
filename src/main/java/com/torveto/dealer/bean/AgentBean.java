/*
 * Holds a broker's profile: an id, a name, a mobile number and an avatar, two link strings, a
 * points balance, two mission numbers and the dealer the broker belongs to with its brands. The
 * nested dealer and brand types implement java.io.Serializable directly, so they can be serialized
 * apart from the outer bean. Every member is a plain getter or setter with no checks, so any field
 * left unset keeps its default of 0 or null.
 */
package com.torveto.dealer.bean;

import java.util.List;

/**
 * 经纪人资料（AGENT_DETAIL）：名片、微店地址与分享、积分与任务开关
 */
public class AgentBean extends BaseEntity {

    private int brokerId;
    private String name;
    private String mobile;
    private String avatar;
    /**
     * website and share are both plain strings with no format check here, so either may be null or
     * empty.
     */
    private String website;
    private String share;
    /**
     * The points balance is a whole number, so it cannot hold a fractional amount.
     */
    private int integral;
    private int missionEnable;
    /**
     * Held as an int, so a percent such as 37.5 cannot be kept exactly.
     */
    private int missionPercent;
    /**
     * May be null when absent, and so may the brand list inside it, so check both before
     * iterating.
     */
    private DealerBean dealer;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getMissionEnable() {
        return missionEnable;
    }

    public void setMissionEnable(int missionEnable) {
        this.missionEnable = missionEnable;
    }

    public int getMissionPercent() {
        return missionPercent;
    }

    public void setMissionPercent(int missionPercent) {
        this.missionPercent = missionPercent;
    }

    public DealerBean getDealer() {
        return dealer;
    }

    public void setDealer(DealerBean dealer) {
        this.dealer = dealer;
    }

    /**
     * The dealer a broker belongs to, with its id, full and short names and its brand list.
     */
    public static class DealerBean implements java.io.Serializable {
        private int id;
        private String name;
        private String shortName;
        /**
         * The getter returns the same list reference that was set, so any change made through it
         * alters this bean.
         */
        private List<BrandBean> brands;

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

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public List<BrandBean> getBrands() {
            return brands;
        }

        public void setBrands(List<BrandBean> brands) {
            this.brands = brands;
        }

    }

    /**
     * One brand of a dealer, holding only its id and name.
     */
    public static class BrandBean implements java.io.Serializable {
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
}
