package com.torveto.dealer.bean;

/**
 * One points record of SCORE_LIST: its description, time in millis, type (1 a gain, any other a
 * loss) and the amount.
 */
public class PointsEntity extends BaseEntity {

    private String desc;
    private long createTime;
    private int type;
    private int integral;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
