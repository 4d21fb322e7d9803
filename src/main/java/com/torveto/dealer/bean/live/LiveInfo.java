/*
 * Carries one live show's data between screens as a Parcelable. All twelve fields are written and
 * read back in one fixed order. Int, long and String fields are interleaved, so each read must use
 * the same type as the write at that position. The times are longs so they can hold epoch millis.
 */
package com.torveto.dealer.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.torveto.dealer.bean.BaseEntity;

/**
 * One live show: the room name and push/pull urls given when it starts (LiveStartInfo.liveinfo),
 * and the figures and share texts given when it is closed (LiveEndFragment). createTime and
 * updateTime are epoch millis; their difference is the show's duration.
 */
public class LiveInfo extends BaseEntity implements Parcelable {

    private int liveId;
    private String liveRoomName;
    private String pushUrl;//推流地址
    private String pullUrl;//播放地址
    private int viewCount;//观看人数
    private int orderTotal;//线索(订单)数
    /**
     * A long, because epoch millis overflow an int (2^31 ms is under 25 days). Example: createTime
     * 1,000,000 and updateTime 4,600,000 give 3,600,000 ms, which is one hour.
     */
    private long createTime;
    private long updateTime;
    /**
     * None of the four share fields has a default, so they stay null until set. Check them before
     * building a share request.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImgUrl;
    private String shareUrl;

    public LiveInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected LiveInfo(Parcel in) {
        // The order is liveId, liveRoomName, pushUrl, pullUrl, viewCount, orderTotal, createTime,
        // updateTime and the four share Strings. It must match writeToParcel exactly.
        liveId = in.readInt();
        liveRoomName = in.readString();
        pushUrl = in.readString();
        pullUrl = in.readString();
        viewCount = in.readInt();
        orderTotal = in.readInt();
        // readLong matches the writer's writeLong. A readInt here would take only part of the
        // value and misalign every read after it.
        createTime = in.readLong();
        updateTime = in.readLong();
        shareTitle = in.readString();
        shareDesc = in.readString();
        shareImgUrl = in.readString();
        shareUrl = in.readString();
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added here must also be read in the Parcel constructor at the same position, or
        // every field after it is read wrongly.
        dest.writeInt(liveId);
        dest.writeString(liveRoomName);
        dest.writeString(pushUrl);
        dest.writeString(pullUrl);
        dest.writeInt(viewCount);
        dest.writeInt(orderTotal);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(shareTitle);
        dest.writeString(shareDesc);
        dest.writeString(shareImgUrl);
        dest.writeString(shareUrl);
    }

    /**
     * Parcel looks up this static CREATOR field by name. Renaming or removing it breaks
     * unparcelling at run time.
     */
    public static final Parcelable.Creator<LiveInfo> CREATOR = new Parcelable.Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new LiveInfo[size];
        }
    };
}
