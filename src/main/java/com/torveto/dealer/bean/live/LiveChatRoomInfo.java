/*
 * Carries the chat-room details of a live session so they can travel between Android components as
 * a Parcelable. The parcel form holds only the four string fields, written and read in one fixed
 * order. The user object is not written, so it is null in any instance rebuilt from a parcel.
 */
package com.torveto.dealer.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.torveto.dealer.bean.BaseEntity;

public class LiveChatRoomInfo extends BaseEntity implements Parcelable {
    private LiveUserInfo user;//用户
    private String barrageId;//弹幕Id
    private String robotName;//机器人名称
    private String barrageName;//弹幕名称
    private String robotId;//机器人Id

    public LiveChatRoomInfo() {
    }

    public LiveUserInfo getUser() {
        return user;
    }

    public void setUser(LiveUserInfo user) {
        this.user = user;
    }

    public String getBarrageId() {
        return barrageId;
    }

    public void setBarrageId(String barrageId) {
        this.barrageId = barrageId;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getBarrageName() {
        return barrageName;
    }

    public void setBarrageName(String barrageName) {
        this.barrageName = barrageName;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is barrageId, robotName, barrageName, robotId, and it must match the read
        // order in the Parcel constructor. Swapping two writes would not fail; it would silently
        // swap the values on the receiving side.
        parcel.writeString(this.barrageId);
        parcel.writeString(this.robotName);
        parcel.writeString(this.barrageName);
        parcel.writeString(this.robotId);
    }


    /**
     * Called only through CREATOR; it reads the strings back in write order and leaves user at its
     * default null.
     */
    protected LiveChatRoomInfo(Parcel in) {
        this.barrageId = in.readString();
        this.robotName = in.readString();
        this.barrageName = in.readString();
        this.robotId = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild instances, and newArray returns
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<LiveChatRoomInfo> CREATOR = new Parcelable.Creator<LiveChatRoomInfo>() {
        @Override
        public LiveChatRoomInfo createFromParcel(Parcel source) {
            return new LiveChatRoomInfo(source);
        }

        @Override
        public LiveChatRoomInfo[] newArray(int size) {
            return new LiveChatRoomInfo[size];
        }
    };
}
