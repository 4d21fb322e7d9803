/*
 * Holds the push server's host, port and user name as a plain mutable bean; toString serialises
 * the whole object to JSON with fastjson, so the printed form and the stored form are one string.
 */
package com.torveto.dealer.bean;

import com.alibaba.fastjson.JSON;

/**
 * 消息推送服务器（config 接口的 mqtt_server）。toString 给出 JSON，存于 SP 的 PUSH_CONFIG。
 */
public class PushServerBean extends BaseEntity {

    private String host;
    private int port;
    private String username;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // The JSON is built from the bean's accessors on every call. A port that was never set
        // comes out as 0.
        return JSON.toJSONString(this);
    }
}
