/*
 * Bundles a live room with its car series, brand and share texts so they can be passed between
 * Android components as a Parcelable. Writing and reading walk the same ten fields in the same
 * order. The nested room goes through its own Parcelable form, and the car list goes as a typed
 * list rebuilt with LiveCarEntity.CREATOR. The five-argument constructor fills only the series
 * name and four share fields, leaving the room, brand, series id, car list and shareWb at their
 * defaults.
 */
package com.torveto.dealer.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.torveto.dealer.bean.BaseEntity;

import java.util.List;

public class LiveInformationBean  extends BaseEntity implements Parcelable {

    /**
     * 直播间的数据
     */
    private LiveRoomInfo liveRoomInfo;
    private String serialName;
    private String brandName;
    private int serialId;
    private String shareDesc;//分享简介
    private String shareImgUrl;//分享图片
    private String shareTitle;//分享标题
    private String shareUrl;//分享链接
    private String shareWb;
    private List<LiveCarEntity> roomCarRelationList;

    public LiveInformationBean() {
    }

    /**
     * Leaves liveRoomInfo, brandName, roomCarRelationList and shareWb null and serialId 0, so
     * callers needing them must use the setters.
     */
    public LiveInformationBean(String serialName, String shareDesc, String shareImgUrl, String shareTitle, String shareUrl) {
        super();
        this.serialName = serialName;
        this.shareDesc = shareDesc;
        this.shareImgUrl = shareImgUrl;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
    }

    /**
     * Reads must stay in writeToParcel's order, where the car list sits between serialId and
     * shareDesc rather than at its declaration position. A list written as null comes back null,
     * and any other list comes back as an ArrayList.
     */
    protected LiveInformationBean(Parcel in) {
        liveRoomInfo = in.readParcelable(LiveRoomInfo.class.getClassLoader());
        serialName = in.readString();
        brandName = in.readString();
        serialId = in.readInt();
        roomCarRelationList = in.createTypedArrayList(LiveCarEntity.CREATOR);
        shareDesc = in.readString();
        shareImgUrl = in.readString();
        shareTitle = in.readString();
        shareUrl = in.readString();
        shareWb = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the room's own fields, so a null room is
        // allowed and reads back as null.
        dest.writeParcelable(liveRoomInfo, flags);
        dest.writeString(serialName);
        dest.writeString(brandName);
        dest.writeInt(serialId);
        // writeTypedList writes a count followed by each item. For a null list it writes -1, which
        // createTypedArrayList turns back into null.
        dest.writeTypedList(roomCarRelationList);
        dest.writeString(shareDesc);
        dest.writeString(shareImgUrl);
        dest.writeString(shareTitle);
        dest.writeString(shareUrl);
        dest.writeString(shareWb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveInformationBean> CREATOR = new Creator<LiveInformationBean>() {
        @Override
        public LiveInformationBean createFromParcel(Parcel in) {
            return new LiveInformationBean(in);
        }

        @Override
        public LiveInformationBean[] newArray(int size) {
            return new LiveInformationBean[size];
        }
    };

    public LiveRoomInfo getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public void setLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<LiveCarEntity> getRoomCarRelationList() {
        return roomCarRelationList;
    }

    public void setRoomCarRelationList(List<LiveCarEntity> roomCarRelationList) {
        this.roomCarRelationList = roomCarRelationList;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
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

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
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


}
