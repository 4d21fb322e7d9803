package com.torveto.dealer.ui.live.roomutil.commondef;

import android.os.Parcel;
import android.os.Parcelable;

import com.torveto.dealer.bean.live.LiveInformationBean;
import com.torveto.dealer.bean.live.LiveStartInfo;

/**
 * The live room handed to LiveShowAcitvity: its chat-room id (set once the room is entered), its
 * name, the start payload (push url, live id, chat room) and the share texts.
 */
public class RoomInfo implements Parcelable {

    /**
     * The chat-room (barrage) id; null until LiveRoom.startLive succeeds.
     */
    public String roomID;
    public String roomName;
    private LiveStartInfo liveStartInfo;
    private LiveInformationBean liveInformationBean;

    public RoomInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected RoomInfo(Parcel in) {
        roomID = in.readString();
        roomName = in.readString();
        liveStartInfo = in.readParcelable(LiveStartInfo.class.getClassLoader());
        liveInformationBean = in.readParcelable(LiveInformationBean.class.getClassLoader());
    }

    public LiveStartInfo getLiveStartInfo() {
        return liveStartInfo;
    }

    public void setLiveStartInfo(LiveStartInfo liveStartInfo) {
        this.liveStartInfo = liveStartInfo;
    }

    public LiveInformationBean getLiveInformationBean() {
        return liveInformationBean;
    }

    public void setLiveInformationBean(LiveInformationBean liveInformationBean) {
        this.liveInformationBean = liveInformationBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomID);
        dest.writeString(roomName);
        dest.writeParcelable(liveStartInfo, flags);
        dest.writeParcelable(liveInformationBean, flags);
    }

    public static final Parcelable.Creator<RoomInfo> CREATOR = new Parcelable.Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {
            return new RoomInfo(source);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };
}
