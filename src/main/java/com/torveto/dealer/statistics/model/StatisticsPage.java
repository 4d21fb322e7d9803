/*
 * Holds one page-view record: a visit time, a page id, a parent page id, a stay duration and one
 * extend key/value pair. StatisticsUtil.getPageJson sends the page id, duration, extend fields and
 * age, but not ParentPageid.
 */
package com.torveto.dealer.statistics.model;

import com.torveto.dealer.bean.BaseEntity;

public class StatisticsPage extends BaseEntity {

    /**
     * Epoch milliseconds; getPageJson subtracts it from the current time and divides by 1000.
     */
    private long ClientVisitTime;// 访问时间

    public long getClientVisitTime() {
        return ClientVisitTime;
    }

    public void setClientVisitTime(long clientVisitTime) {
        ClientVisitTime = clientVisitTime;
    }

    private String PageID;// 页面编号
    private String ParentPageid;// 上级页面

    public String getPageID() {
        return PageID;
    }

    public void setPageID(String pageID) {
        PageID = pageID;
    }

    public String getParentPageid() {
        return ParentPageid;
    }

    public void setParentPageid(String parentPageid) {
        ParentPageid = parentPageid;
    }

    /**
     * Sent unchanged as "dur". Unlike ClientVisitTime it is not converted, so its unit is whatever
     * the caller stored.
     */
    private long Duration;// 停留时长
    private String ExtendKey;// 扩展信息键值
    private String ExtendValue;// 扩展信息值

    public long getDuration() {
        return Duration;
    }

    public void setDuration(long duration) {
        Duration = duration;
    }

    public String getExtendKey() {
        return ExtendKey;
    }

    public void setExtendKey(String extendKey) {
        ExtendKey = extendKey;
    }

    public String getExtendValue() {
        return ExtendValue;
    }

    public void setExtendValue(String extendValue) {
        ExtendValue = extendValue;
    }
}
