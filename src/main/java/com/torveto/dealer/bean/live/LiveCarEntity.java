/*
 * Holds one car of a live room and passes between Android components as a Parcelable. A copy
 * rebuilt through CREATOR has stickId 0 and choosen false, whatever the sender held, so screens
 * must set them again after receiving it.
 */
package com.torveto.dealer.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.torveto.dealer.bean.BaseEntity;

/**
 * A car of a live room (the room's car list, the car list of a serial, the quotation list). The
 * chosen flag and the sticky-header id are screen state: they are not parcelled.
 */
public class LiveCarEntity extends BaseEntity implements Parcelable {

    private int carId;
    private String carName;
    private int carYear;
    private String serialName;
    private int priceId;
    private int stickId;
    private boolean choosen;

    public LiveCarEntity() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected LiveCarEntity(Parcel in) {
        // Reads carId, carName, carYear, serialName and priceId in that order. Reading a String
        // where an int was written shifts every later field.
        carId = in.readInt();
        carName = in.readString();
        carYear = in.readInt();
        serialName = in.readString();
        priceId = in.readInt();
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added both here and in the Parcel constructor, at the same position
        // and with the same type.
        dest.writeInt(carId);
        dest.writeString(carName);
        dest.writeInt(carYear);
        dest.writeString(serialName);
        dest.writeInt(priceId);
    }

    /**
     * Parcel looks up this static CREATOR field by name to rebuild the type. Renaming or removing
     * it makes unparcelling fail at run time.
     */
    public static final Parcelable.Creator<LiveCarEntity> CREATOR = new Parcelable.Creator<LiveCarEntity>() {
        @Override
        public LiveCarEntity createFromParcel(Parcel source) {
            return new LiveCarEntity(source);
        }

        @Override
        public LiveCarEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new LiveCarEntity[size];
        }
    };
}
