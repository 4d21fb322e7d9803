/*
 * Plain data holder for one live session and its dealer. It holds stream and replay addresses, an
 * uploaded video's details, the dealer's name, address, price range and location, the room's
 * counters and status, and a nested Rong object with a barrageId and a UserBean. Unlike the other
 * classes in this package, it has no static post helper and no constructor of its own. A caller
 * creates it with the default constructor and fills it through setters. Every accessor only reads
 * or writes its own field, with no checks or conversions.
 */
package com.torveto.dealer.ui.event;

import com.torveto.dealer.bean.BaseEntity;

public class LiveInfoEvent extends BaseEntity {

    /**
     * The address fields here and below (liveUrl, videoUrl, bottomurl, pullUrl, huifangUrl,
     * shareUrl) are plain strings; nothing in this class parses or checks them.
     */
    private String liveUrl;
    private String videoCoverpic;
    private String videoUrl;
    /**
     * Duration is held as text, not a number, so any arithmetic on it needs parsing by the reader.
     */
    private String videoDuration;
    private String videoTitle;
    /**
     * uploadTime, liveBeginTime and liveEndTime are long values; this class does not fix their
     * unit or epoch.
     */
    private long uploadTime;
    /**
     * The min and max prices are separate doubles, and no ordering between them is enforced here.
     */
    private double dealerminprice;
    private double dealermaxprice;
    private String bottomurl;
    private String pullUrl;
    private String huifangUrl;
    /**
     * Nested Rong object, null until setRongMap is called; getRongMap returns the same reference
     * that was set.
     */
    private Rong rongMap;
    private String dealerName;
    private String dealerAddress;
    private int dealerId;
    /**
     * The counters funsCount, serviceCount and viewCount are ints and default to 0 when unset.
     */
    private int funsCount;
    /**
     * The coordinates latitude and longitude are int fields, unlike the double prices.
     */
    private int latitude;
    /**
     * isFans is an int flag rather than a boolean, and this class does not interpret its values.
     */
    private int isFans;
    private String liveRoomName;
    private int cityId;
    private String userName;
    /**
     * liveId, dealerId, accountId and cityId are int identifiers that default to 0.
     */
    private int liveId;
    private long liveBeginTime;
    private String workTime;
    private String userHeadImg;
    private int accountId;
    private String serialName;
    private int serviceCount;
    private String cityName;
    /**
     * isTop is read and written through two accessor pairs, isTop/setTop and isIsTop/setIsTop, and
     * both pairs share this one field.
     */
    private boolean isTop;
    private String dealerType;
    private String shareUrl;
    private int viewCount;
    private String liveCover;
    /**
     * liveStatus is a bare int code, and no constants for it are defined here.
     */
    private int liveStatus;
    private int longitude;
    private long liveEndTime;
    /**
     * accountToken is stored and returned unchanged.
     */
    private String accountToken;

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    /**
     * Reads the same field as isIsTop, so either getter returns the same value.
     */
    public boolean isTop() {
        return isTop;
    }

    /**
     * Writes the same field as setIsTop, so the last call of either one wins.
     */
    public void setTop(boolean top) {
        isTop = top;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getVideoCoverpic() {
        return videoCoverpic;
    }

    public void setVideoCoverpic(String videoCoverpic) {
        this.videoCoverpic = videoCoverpic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public double getDealerminprice() {
        return dealerminprice;
    }

    public void setDealerminprice(double dealerminprice) {
        this.dealerminprice = dealerminprice;
    }

    public double getDealermaxprice() {
        return dealermaxprice;
    }

    public void setDealermaxprice(double dealermaxprice) {
        this.dealermaxprice = dealermaxprice;
    }

    public String getBottomurl() {
        return bottomurl;
    }

    public void setBottomurl(String bottomurl) {
        this.bottomurl = bottomurl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getHuifangUrl() {
        return huifangUrl;
    }

    public void setHuifangUrl(String huifangUrl) {
        this.huifangUrl = huifangUrl;
    }

    public Rong getRongMap() {
        return rongMap;
    }

    public void setRongMap(Rong rongMap) {
        this.rongMap = rongMap;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerAddress() {
        return dealerAddress;
    }

    public void setDealerAddress(String dealerAddress) {
        this.dealerAddress = dealerAddress;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getFunsCount() {
        return funsCount;
    }

    public void setFunsCount(int funsCount) {
        this.funsCount = funsCount;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getIsFans() {
        return isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(long liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Second getter for isTop, identical to isTop().
     */
    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public String getDealerType() {
        return dealerType;
    }

    public void setDealerType(String dealerType) {
        this.dealerType = dealerType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    /**
     * Nested holder pairing a barrageId with a UserBean; the outer object reaches it through
     * rongMap.
     */
    public static class Rong {

        private String barrageId;
        /**
         * Null until setUser is called; getUser returns that same reference.
         */
        private UserBean user;

        public String getBarrageId() {
            return barrageId;
        }

        public void setBarrageId(String barrageId) {
            this.barrageId = barrageId;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Per-user record inside Rong. It holds two tokens, a picture, the user name, type and vip
         * level, create and update times, and the int flags isStop, isDelete and isShielded, all
         * read back exactly as stored.
         */
        public static class UserBean {
            /**
             * createTime and updateTime are longs in an unstated unit and default to 0.
             */
            private long createTime;
            /**
             * userToken and rongToken are separate strings, and setting one never touches the
             * other.
             */
            private String userToken;
            private String rongToken;
            /**
             * These flags are ints, not booleans, so any value, not only 0 or 1, can be stored and
             * returned.
             */
            private int isStop;
            private String userPic;
            private int isDelete;
            private int isShielded;
            private long updateTime;
            /**
             * id defaults to 0 until setId is called.
             */
            private int id;
            private int userType;
            private String userName;
            private int vip;

            public String getUserToken() {
                return userToken;
            }

            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }

            public String getRongToken() {
                return rongToken;
            }

            public void setRongToken(String rongToken) {
                this.rongToken = rongToken;
            }

            public int getIsStop() {
                return isStop;
            }

            public void setIsStop(int isStop) {
                this.isStop = isStop;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public int getIsShielded() {
                return isShielded;
            }

            public void setIsShielded(int isShielded) {
                this.isShielded = isShielded;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }
    }
}
