/*
 * Describes one subordinate broker with an id, name and avatar, plus two boolean flags that the
 * screens set.
 */
package com.torveto.dealer.bean;

/**
 * 经理账号下属的经纪人（UNDERLING_LIST 的 list），存于 LitePal。chosen 为线索当前的跟进人，choose 为
 * 分配页里正选中的人。
 */
public class UnderlingBean extends BaseEntity {

    private int brokerId;
    private String name;
    private String avatar;
    /**
     * chosen and choose are independent, and nothing here clears one when the other is set. A
     * broker can be both at once, so a screen that resets its selection must clear choose itself.
     */
    private boolean chosen;
    private boolean choose;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
