/*
 * Holds one event record: a session id, a visit time, an event id and label, and extend key and
 * value strings. StatisticsUtil.getEventJson sends the event id, the age and the extend pairs, but
 * it does not read SessionId or EventLabel.
 */
package com.torveto.dealer.statistics.model;

import com.torveto.dealer.bean.BaseEntity;

/**
 * 事件
 */
public class StatisticsEvent extends BaseEntity {

    private String SessionId;

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    /**
     * Epoch milliseconds; getEventJson sends it as an age in whole seconds.
     */
    private long ClientVisitTime;
    private String EventId;// 事件编号
    private String EventLabel;// 事件标签

    public long getClientVisitTime() {
        return ClientVisitTime;
    }

    public void setClientVisitTime(long clientVisitTime) {
        ClientVisitTime = clientVisitTime;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public String getEventLabel() {
        return EventLabel;
    }

    public void setEventLabel(String eventLabel) {
        EventLabel = eventLabel;
    }

    /**
     * Both hold comma-separated lists that are paired by position. For example, key "a,b" with
     * value "1,2" gives the pairs a=1 and b=2 in getEventJson, which drops any pair with an empty
     * side.
     */
    private String ExtendKey;// 扩展信息键值
    private String ExtendValue;// 扩展信息值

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
