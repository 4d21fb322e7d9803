/*
 * Holds one clue from the home list, together with the follow-up broker and nested names for the
 * city, province, series and car. Flags are ints rather than booleans, except mobileExpired, so
 * callers compare them with 1 or 0. The scores are ints here, although ClienteleDetailBean holds
 * its purchasing index as a double. The nested area, series and car types each extend BaseEntity
 * and carry only the few values used to label the clue.
 */
package com.torveto.dealer.bean;

/**
 * 首页线索列表（CLUE_LIST 的 list）中的一条线索。isHandled 为 1 表示已处理；brokerCustomerId 为 0 表示还没建卡；
 * source 对应线索来源配置（xyh_clue_source_config）的 id，category 3 为二手车；createTime 为毫秒；
 * carPurchasingIndex / satisfaction / freshness / urgency 为 0..5 的评分；broker 为跟进人。
 */
public class ClueBean extends BaseEntity {

    /**
     * Identifies the clue itself, separately from the broker and customer ids beside it.
     */
    private int brokerClueId;
    private int brokerId;
    /**
     * Both a missing field and the default value give 0, which reads as no card yet, so an absent
     * value and an uncarded clue cannot be told apart.
     */
    private int brokerCustomerId;
    /**
     * Named username here rather than userName as in ClienteleBean, so code that moves names
     * between the two beans must call different getters.
     */
    private String username;
    private String mobile;
    /**
     * 1 means handled. The default of 0 reads as not handled.
     */
    private int isHandled;
    private long createTime;
    /**
     * Matched against ClueConfigBean ids, which are text, so a comparison needs a conversion:
     * source 3 matches id "3" only after String.valueOf(source).
     */
    private int source;
    /**
     * Only the value 3 has a meaning here (a used-car clue), and other values are not told apart.
     */
    private int category;
    private boolean mobileExpired;
    /**
     * Held as an int, so a fractional index such as 3.5 cannot be stored here, while
     * ClienteleDetailBean's double field can hold it.
     */
    private int carPurchasingIndex;
    private int satisfaction;
    private int freshness;
    private int urgency;
    /**
     * May be null when absent, so check it before reading the broker's name.
     */
    private AgentBean broker;
    /**
     * city and province share the AreaBean type, which holds only a name, and either may be null.
     */
    private AreaBean city;
    private AreaBean province;
    private SeriesBean series;
    /**
     * The car model with its id, name and year. The year is kept as text, not as a number.
     */
    private CarBean car;

    public int getBrokerClueId() {
        return brokerClueId;
    }

    public void setBrokerClueId(int brokerClueId) {
        this.brokerClueId = brokerClueId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public int getBrokerCustomerId() {
        return brokerCustomerId;
    }

    public void setBrokerCustomerId(int brokerCustomerId) {
        this.brokerCustomerId = brokerCustomerId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsHandled() {
        return isHandled;
    }

    public void setIsHandled(int isHandled) {
        this.isHandled = isHandled;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isMobileExpired() {
        return mobileExpired;
    }

    public void setMobileExpired(boolean mobileExpired) {
        this.mobileExpired = mobileExpired;
    }

    public int getCarPurchasingIndex() {
        return carPurchasingIndex;
    }

    public void setCarPurchasingIndex(int carPurchasingIndex) {
        this.carPurchasingIndex = carPurchasingIndex;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public int getFreshness() {
        return freshness;
    }

    public void setFreshness(int freshness) {
        this.freshness = freshness;
    }

    public int getUrgency() {
        return urgency;
    }

    public void setUrgency(int urgency) {
        this.urgency = urgency;
    }

    public AgentBean getBroker() {
        return broker;
    }

    public void setBroker(AgentBean broker) {
        this.broker = broker;
    }

    public AreaBean getCity() {
        return city;
    }

    public void setCity(AreaBean city) {
        this.city = city;
    }

    public AreaBean getProvince() {
        return province;
    }

    public void setProvince(AreaBean province) {
        this.province = province;
    }

    public SeriesBean getSeries() {
        return series;
    }

    public void setSeries(SeriesBean series) {
        this.series = series;
    }

    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public static class AreaBean extends BaseEntity {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    public static class SeriesBean extends BaseEntity {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    public static class CarBean extends BaseEntity {
        private int carId;
        private String name;
        /**
         * Kept as a String, so a year such as "2018" must be parsed before any arithmetic.
         */
        private String year;

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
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

    }
}
