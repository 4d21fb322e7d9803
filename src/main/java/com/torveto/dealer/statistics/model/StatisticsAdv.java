/*
 * Holds one ad statistics record: when the ad was seen, which ad and ad slot, the action taken and
 * a resource code. StatisticsUtil.getAdvJson groups these records by AdId and joins their slot,
 * action, code and age into pipe-separated strings.
 */
package com.torveto.dealer.statistics.model;

import android.text.TextUtils;

import com.torveto.dealer.bean.BaseEntity;

public class StatisticsAdv extends BaseEntity {

    /**
     * Epoch milliseconds; getAdvJson subtracts it from System.currentTimeMillis() to get an age in
     * seconds.
     */
    private long ClientVisitTime;//访问时间
    private int AdSite;//广告位

    private String AdAction;// 广告行为
    private String ResourceCode;// 资源类型，为空时按 "0" 处理

    public long getClientVisitTime() {
        return ClientVisitTime;
    }

    public void setClientVisitTime(long clientVisitTime) {
        ClientVisitTime = clientVisitTime;
    }

    /**
     * 广告编号
     */
    private String AdId;//广告编号(即 唯一Id)

    public String getAdId() {
        return AdId;
    }

    public void setAdId(String adId) {
        AdId = adId;
    }

    public int getAdSite() {
        return AdSite;
    }

    public void setAdSite(int adSite) {
        AdSite = adSite;
    }

    public String getAdAction() {
        return AdAction;
    }

    public void setAdAction(String adAction) {
        AdAction = adAction;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so callers never get an empty code, while
     * the field keeps whatever the setter stored.
     */
    public String getResourceCode() {
        return TextUtils.isEmpty(ResourceCode) ? "0" : ResourceCode;
    }

    public void setResourceCode(String resourceCode) {
        ResourceCode = resourceCode;
    }
}
