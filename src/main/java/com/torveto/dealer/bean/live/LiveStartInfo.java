/*
 * Gathers what a live session start carries: the live info, the related car series list and the
 * chat room, plus four share texts. Only the first three are written to and read from a parcel, so
 * an instance rebuilt from a parcel has all four share fields null. The nested chat room follows
 * its own parcel rules, which leave out its user.
 */
package com.torveto.dealer.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.torveto.dealer.bean.BaseEntity;

import java.util.List;

public class LiveStartInfo extends BaseEntity implements Parcelable {

    private LiveInfo liveinfo;//直播间信息
    private List<LiveCarEntity> liveCarRelationList;//车系列表
    private LiveChatRoomInfo chatRoom;//聊天室信息

    private String shareTitle;
    private String shareDesc;
    private String shareImgUrl;
    private String shareUrl;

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

    public LiveStartInfo() {
    }

    /**
     * Reads liveinfo, the car list and chatRoom in the order writeToParcel writes them. A nested
     * object or list written as null reads back as null.
     */
    protected LiveStartInfo(Parcel in) {
        liveinfo = in.readParcelable(LiveInfo.class.getClassLoader());
        liveCarRelationList = in.createTypedArrayList(LiveCarEntity.CREATOR);
        chatRoom = in.readParcelable(LiveChatRoomInfo.class.getClassLoader());
    }

    public LiveChatRoomInfo getChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(LiveChatRoomInfo chatRoom) {
        this.chatRoom = chatRoom;
    }

    public LiveInfo getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(LiveInfo liveinfo) {
        this.liveinfo = liveinfo;
    }

    public List<LiveCarEntity> getLiveCarRelationList() {
        return liveCarRelationList;
    }

    public void setLiveCarRelationList(List<LiveCarEntity> liveCarRelationList) {
        this.liveCarRelationList = liveCarRelationList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags passed in are forwarded to the nested writes so they see the same write
        // context as the outer object.
        parcel.writeParcelable(this.liveinfo, i);
        parcel.writeTypedList(this.liveCarRelationList);
        parcel.writeParcelable(this.chatRoom, i);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LiveStartInfo> CREATOR = new Parcelable.Creator<LiveStartInfo>() {
        @Override
        public LiveStartInfo createFromParcel(Parcel source) {
            return new LiveStartInfo(source);
        }

        @Override
        public LiveStartInfo[] newArray(int size) {
            return new LiveStartInfo[size];
        }
    };
}
