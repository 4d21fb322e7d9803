/*
 * Holds one live purchase order as a flat set of private fields, each with a plain getter and
 * setter. No method computes or checks anything, so every value reads back exactly as last set. An
 * unset number reads 0, an unset boolean reads false and an unset string reads null, so "absent"
 * and "zero" look the same. Through BaseEntity it inherits LitePal's DataSupport persistence
 * methods and Java Serializable. Renaming, adding or retyping a field therefore changes both what
 * LitePal reflects over and the default serialized form.
 */
package com.torveto.dealer.bean;

/**
 * 模块说明：直播购车信息
 */
public class LiveOrderDetailBean extends BaseEntity{

    private String buyerMessage;
    /**
     * couponTime, refundTime, payTime, createTime, modifyTime and payLoseTime are long, while
     * reserveTime further down is int. This class fixes no unit for any of them, and a value of 0
     * cannot be told apart from one that was never set.
     */
    private long couponTime;
    private long refundTime;
    private long payTime;
    private String remark;
    private int carResources;
    /**
     * referPrice, intentPrice, nudePrice and payAmount are double here, whereas most amounts in
     * LiveQuotation are int. Copying one across needs an explicit cast that drops the fraction,
     * e.g. (int) 123456.78 gives 123456.
     */
    private double referPrice;
    private int accountId;
    private String accountMobile;
    private String accountName;
    private String buyer;
    private String carColor;
    private int carSerialId;
    private int cityId;
    private String clientIp;
    /**
     * couponCode is a String while couponStatus below is an int code; the setters do not tie the
     * two together, so a status can be set with no code and the reverse.
     */
    private String couponCode;
    private int couponStatus;
    private long createTime;
    private int dealerId;
    private int dealerModelId;
    private String dealerName;
    private int goodNum;
    /**
     * LitePal treats a field named id as the table's row id column rather than an ordinary column,
     * so this value is not stored like the other ints.
     */
    private int id;
    private double intentPrice;
    /**
     * These four flags carry an "is" prefix in the field name, so their accessors come out as
     * isIsX/setIsX. Under JavaBeans naming, isIsRead/setIsRead still resolve to a property called
     * isRead, matching the field.
     */
    private boolean isDelete;
    private boolean isHasCar;
    private boolean isRead;
    private boolean isShow;
    private int liveId;
    private String logoUrl;
    private String mobile;
    private long modifyTime;
    private String nickname;
    private double nudePrice;
    /**
     * orderNum is text while id is an int, so the two identifiers have separate types and are
     * never derived from each other here.
     */
    private String orderNum;
    /**
     * orderPlatform and orderStatus are raw int codes; their meanings are not defined in this
     * class, and setOrderStatus stores any int, including negatives, unchanged.
     */
    private int orderPlatform;
    private int orderStatus;
    private double payAmount;
    private long payLoseTime;
    private String receiptNo;
    /**
     * reserveTime is int, unlike the other time fields, so it cannot hold a value above
     * 2,147,483,647.
     */
    private int reserveTime;
    private int sellCarId;
    private String sellCarName;
    private String sellCarSerialName;
    private String sellCarYear;
    private String transactionNo;
    /**
     * accountToken is an ordinary, non-transient field, so it is included whenever this object
     * goes through Java serialization.
     */
    private String accountToken;
    /**
     * userId is kept separately from accountId; nothing in this class keeps the two consistent.
     */
    private int userId;

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public void setBuyerMessage(String buyerMessage) {
        this.buyerMessage = buyerMessage;
    }

    public long getCouponTime() {
        return couponTime;
    }

    public void setCouponTime(long couponTime) {
        this.couponTime = couponTime;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCarResources() {
        return carResources;
    }

    public void setCarResources(int carResources) {
        this.carResources = carResources;
    }

    public double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public int getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(int carSerialId) {
        this.carSerialId = carSerialId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getDealerModelId() {
        return dealerModelId;
    }

    public void setDealerModelId(int dealerModelId) {
        this.dealerModelId = dealerModelId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getIntentPrice() {
        return intentPrice;
    }

    public void setIntentPrice(double intentPrice) {
        this.intentPrice = intentPrice;
    }

    /**
     * Returns the primitive flag, so a missing value reads as false rather than null.
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isIsHasCar() {
        return isHasCar;
    }

    public void setIsHasCar(boolean isHasCar) {
        this.isHasCar = isHasCar;
    }

    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public double getNudePrice() {
        return nudePrice;
    }

    public void setNudePrice(double nudePrice) {
        this.nudePrice = nudePrice;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderPlatform() {
        return orderPlatform;
    }

    public void setOrderPlatform(int orderPlatform) {
        this.orderPlatform = orderPlatform;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getPayAmount() {
        return payAmount;
    }

    /**
     * No check on sign or scale, so negative, infinite or NaN amounts are stored as given.
     */
    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public long getPayLoseTime() {
        return payLoseTime;
    }

    public void setPayLoseTime(long payLoseTime) {
        this.payLoseTime = payLoseTime;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public int getReserveTime() {
        return reserveTime;
    }

    /**
     * Takes an int, so a long time value must be narrowed by the caller before it is passed in.
     */
    public void setReserveTime(int reserveTime) {
        this.reserveTime = reserveTime;
    }

    public int getSellCarId() {
        return sellCarId;
    }

    public void setSellCarId(int sellCarId) {
        this.sellCarId = sellCarId;
    }

    public String getSellCarName() {
        return sellCarName;
    }

    public void setSellCarName(String sellCarName) {
        this.sellCarName = sellCarName;
    }

    public String getSellCarSerialName() {
        return sellCarSerialName;
    }

    public void setSellCarSerialName(String sellCarSerialName) {
        this.sellCarSerialName = sellCarSerialName;
    }

    public String getSellCarYear() {
        return sellCarYear;
    }

    public void setSellCarYear(String sellCarYear) {
        this.sellCarYear = sellCarYear;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
