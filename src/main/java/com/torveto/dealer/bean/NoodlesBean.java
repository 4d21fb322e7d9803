/*
 * Holds either a task row or a group title row in one type, told apart by type, so a single list
 * can mix both. Task rows carry display strings and two counters, while title rows use only the
 * fields the screens set on them.
 */
package com.torveto.dealer.bean;

/**
 * One "吃米线" task of TASK_LIST, or (type 1, set by the screens) a group title row. Type 0 rows show
 * progress as finishedTimes/limitTimes.
 */
public class NoodlesBean extends BaseEntity {

    private String name;
    private String instructions;
    private String icon;
    private String linkDes;
    private String link;
    /**
     * Shown as finishedTimes/limitTimes, for example 2/5. Nothing here keeps finishedTimes at or
     * below limitTimes.
     */
    private int finishedTimes;
    private int limitTimes;
    /**
     * Defaults to 0, so any task created without setting it counts as a task row. Title rows need
     * type set to 1 explicitly.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkDes() {
        return linkDes;
    }

    public void setLinkDes(String linkDes) {
        this.linkDes = linkDes;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getFinishedTimes() {
        return finishedTimes;
    }

    public void setFinishedTimes(int finishedTimes) {
        this.finishedTimes = finishedTimes;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
