/*
 * Holds one row of video data together with live-stream and share fields, as getters and setters
 * that store or return values with no checks or conversion. Unlike the other beans in this package
 * it does not extend BaseEntity. The isTop field is reached through two accessor pairs. The
 * videoUrl, videoUrlBq, videoUrlCq and videoUrlGq fields are independent, and nothing here picks
 * between them or fills one from another.
 */
package com.torveto.dealer.bean.qa;

public class RowsBean {


    private int dealerId;
    private int videoId;
    private int cityId;
    private String videoTitle;
    /**
     * uploadTime and videoDuration are Strings and are never parsed here.
     */
    private String uploadTime;
    private String videoCoverpic;
    /**
     * videoStatus is an int starting at 0; the class gives no meaning to any value.
     */
    private int videoStatus;
    private int accountId;
    private String serialName;
    private String videoDuration;
    private String videoUrl;
    private String cityName;
    private String shareTitle;
    /**
     * Starts false. It backs both isTop()/setTop() and isIsTop()/setIsTop(), which JavaBeans
     * naming sees as two properties, top and isTop, over one field; a write through either pair is
     * read by both.
     */
    private boolean isTop;
    private String shareImgUrl;
    private String shareUrl;
    private String shareWb;
    private String shareDesc;

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    private String liveCover;


    /**
     * Same field as isIsTop(); the two getters always return the same value.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }


    public int getLiveId() {
        return liveId;
    }


    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    /**
     * liveId is an int starting at 0, declared apart from its accessors above; field placement has
     * no effect on them.
     */
    private int liveId;

    public String getHuifangUrl() {
        return huifangUrl;
    }

    public void setHuifangUrl(String huifangUrl) {
        this.huifangUrl = huifangUrl;
    }

    /**
     * huifangUrl and liveCover are plain Strings with no link to videoUrl.
     */
    private String huifangUrl;

    public String getVideoUrlBq() {
        return videoUrlBq;
    }

    public void setVideoUrlBq(String videoUrlBq) {
        this.videoUrlBq = videoUrlBq;
    }

    public String getVideoUrlCq() {
        return videoUrlCq;
    }

    public void setVideoUrlCq(String videoUrlCq) {
        this.videoUrlCq = videoUrlCq;
    }

    public String getVideoUrlGq() {
        return videoUrlGq;
    }

    public void setVideoUrlGq(String videoUrlGq) {
        this.videoUrlGq = videoUrlGq;
    }

    /**
     * videoUrlBq, videoUrlCq and videoUrlGq are separate Strings, each null until its own setter
     * is called.
     */
    private String videoUrlBq;
    private String videoUrlCq;

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getVideoCoverpic() {
        return videoCoverpic;
    }

    public void setVideoCoverpic(String videoCoverpic) {
        this.videoCoverpic = videoCoverpic;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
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

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Second accessor pair over isTop, giving the same result as isTop()/setTop().
     */
    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareWb() {
        return shareWb;
    }

    public void setShareWb(String shareWb) {
        this.shareWb = shareWb;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /**
     * Declared last but behaves like the other fields; it is read only through getVideoUrlGq().
     */
    private String videoUrlGq;
}
