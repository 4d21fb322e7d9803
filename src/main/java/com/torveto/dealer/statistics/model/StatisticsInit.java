/*
 * Holds six values in one data holder: the network operator, the network type, latitude and
 * longitude, a session id and a client visit time. Each has a plain getter and setter, and nothing
 * checks or converts the values.
 */
package com.torveto.dealer.statistics.model;

import com.torveto.dealer.bean.BaseEntity;

public class StatisticsInit extends BaseEntity {

    private String netOperator;
    private String netType;
    /**
     * Latitude and longitude are strings, so whoever sets them decides the number format.
     */
    private String latitude;
    private String longitude;
    private String sessionId;
    /**
     * A long that stays 0 until set; its unit is not fixed here.
     */
    private long clientVisitTime;

    public String getNetOperator() {
        return netOperator;
    }

    public void setNetOperator(String netOperator) {
        this.netOperator = netOperator;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getClientVisitTime() {
        return clientVisitTime;
    }

    public void setClientVisitTime(long clientVisitTime) {
        this.clientVisitTime = clientVisitTime;
    }
}
