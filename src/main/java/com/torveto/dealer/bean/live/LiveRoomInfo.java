/*
 * Holds one live room's record (owner account, timestamps, cover, name, status and push address)
 * and makes it Parcelable so it can be nested inside other parcels, such as LiveInformationBean's.
 * The Parcel constructor reads the ten fields in exactly the order writeToParcel writes them.
 * Adding a field means adding it at the same position in both.
 */
package com.torveto.dealer.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.torveto.dealer.bean.BaseEntity;

/**
 * 直播间实体类
 */
public class LiveRoomInfo extends BaseEntity implements Parcelable {
    private int accountId;
    private long createTime;
    private boolean isDelete;
    private long liveBeginTime;
    private String liveCover;
    private String roomName;
    private long modifyTime;
    private int roomStatus;//直播状态
    private int roomId;//直播间Id
    private String room_url;//推流地址

    /**
     * Called only through CREATOR. A mismatch with the write order is not detected here; it just
     * shifts later values into the wrong fields.
     */
    protected LiveRoomInfo(Parcel in) {
        accountId = in.readInt();
        createTime = in.readLong();
        // The boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        isDelete = in.readByte() != 0;
        liveBeginTime = in.readLong();
        liveCover = in.readString();
        roomName = in.readString();
        modifyTime = in.readLong();
        roomStatus = in.readInt();
        roomId = in.readInt();
        room_url = in.readString();
    }

    /**
     * Leaves the numbers at 0, the flag false and the strings null, for code that fills the object
     * through setters.
     */
    public LiveRoomInfo() {
    }

    public String getRoom_url() {
        return room_url;
    }

    public void setRoom_url(String room_url) {
        this.room_url = room_url;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(long liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(accountId);
        dest.writeLong(createTime);
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeLong(liveBeginTime);
        dest.writeString(liveCover);
        dest.writeString(roomName);
        dest.writeLong(modifyTime);
        dest.writeInt(roomStatus);
        dest.writeInt(roomId);
        dest.writeString(room_url);
    }

    /**
     * Required by Parcelable; LiveInformationBean reads this type through readParcelable, which
     * finds this field by its name.
     */
    public static final Parcelable.Creator<LiveRoomInfo> CREATOR = new Parcelable.Creator<LiveRoomInfo>() {
        @Override
        public LiveRoomInfo createFromParcel(Parcel in) {
            return new LiveRoomInfo(in);
        }

        @Override
        public LiveRoomInfo[] newArray(int size) {
            return new LiveRoomInfo[size];
        }
    };
}
