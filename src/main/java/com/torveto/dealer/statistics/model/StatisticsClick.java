/*
 * Holds one click record as plain fields: visit time, click id, page id, click site and one extend
 * key/value pair. StatisticsUtil.getClickJson turns each non-null record into one JSON entry.
 */
package com.torveto.dealer.statistics.model;

import com.torveto.dealer.bean.BaseEntity;

public class StatisticsClick extends BaseEntity {

    public long getClientVisitTime() {
        return ClientVisitTime;
    }

    public void setClientVisitTime(long clientVisitTime) {
        ClientVisitTime = clientVisitTime;
    }

    /**
     * Epoch milliseconds; getClickJson turns it into an age in whole seconds.
     */
    private long ClientVisitTime;
    private String ClickId;
    private String PageId;
    /**
     * ClickSite, ExtendKey and ExtendValue are optional in the output: getClickJson leaves out
     * each one whose value is null or empty.
     */
    private String ClickSite;
    private String ExtendKey;// 扩展信息键值
    private String ExtendValue;// 扩展信息值

    public String getClickId() {
        return ClickId;
    }

    public void setClickId(String clickId) {
        ClickId = clickId;
    }

    public String getPageId() {
        return PageId;
    }

    public void setPageId(String pageId) {
        PageId = pageId;
    }

    public String getClickSite() {
        return ClickSite;
    }

    public void setClickSite(String clickSite) {
        ClickSite = clickSite;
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
