/*
 * Carries one list entry: an id, a name and a URL, a cover image address, a begin time, and the id
 * and name of a series. It has only plain accessors, and nothing checks that the begin time is
 * set, so it may be 0 when absent.
 */
package com.torveto.dealer.bean;

public class PreheatListBean extends BaseEntity {

    private int hotId;
    private String hotName;
    private String hotUrl;
    private String liveCover;
    /**
     * Held as a long, and 0 when left unset.
     */
    private long liveBeginTime;
    /**
     * Pairs with liveSerialName, so set both to keep the id and its label in step.
     */
    private int liveSerialId;
    private String liveSerialName;

    public int getHotId() {
        return hotId;
    }

    public void setHotId(int hotId) {
        this.hotId = hotId;
    }

    public String getHotName() {
        return hotName;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

    public String getHotUrl() {
        return hotUrl;
    }

    public void setHotUrl(String hotUrl) {
        this.hotUrl = hotUrl;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(long liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public int getLiveSerialId() {
        return liveSerialId;
    }

    public void setLiveSerialId(int liveSerialId) {
        this.liveSerialId = liveSerialId;
    }

    public String getLiveSerialName() {
        return liveSerialName;
    }

    public void setLiveSerialName(String liveSerialName) {
        this.liveSerialName = liveSerialName;
    }
}
