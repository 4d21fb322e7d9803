/*
 * Stores a car serial's id, its name and a selection flag, and exposes that flag both as the raw
 * int and as a boolean view.
 */
package com.torveto.dealer.bean;

/**
 * 模块说明：直播车系信息
 */
public class LiveSaleSerialBean extends BaseEntity{

    private int isCheck;
    private String serialName;
    private int serialId;

    /**
     * Only isCheck == 1 reads as chosen. Any other stored value, e.g. 2 or -1 set through
     * setIsCheck, reads as false.
     */
    public boolean isChoosen() {
        if (isCheck==1){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Normalises the flag to exactly 1 or 0, so a round trip through this setter discards any
     * other code.
     */
    public void setChoosen(boolean choosen) {
        if (choosen){
            isCheck=1;
        }else {
            isCheck=0;
        }
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }
}
