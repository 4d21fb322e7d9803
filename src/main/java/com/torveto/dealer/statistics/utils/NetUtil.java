/*
 * Reads the active NetworkInfo from the connectivity service of the application context. It
 * answers three questions: whether any network is connected, which kind as a string code, and
 * whether data may be sent under a send condition. Each call queries the system afresh and nothing
 * is cached.
 */
package com.torveto.dealer.statistics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torveto.dealer.AutoApp;

/**
 * 描述：网络状态
 */
public class NetUtil {

    /**
     * The codes are strings and are compared with equals.
     */
    public static final String NET_NONE = "0";
    public static final String NET_WIFI = "1";
    public static final String NET_MOBILE = "2";

    private static NetworkInfo getActiveInfo() {
        ConnectivityManager cm = (ConnectivityManager) AutoApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean checkNet() {
        NetworkInfo info = getActiveInfo();
        return info != null && info.isConnected();
    }

    /**
     * "0" no network, "1" wifi, "2" mobile data.
     */
    public static String getCurrentNetStatus() {
        NetworkInfo info = getActiveInfo();
        if (info == null || !info.isConnected()) return NET_NONE;
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "2".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    /**
     * SendNetCondition "1" sends on wifi only; "2" (the default) on any network.
     */
    public static boolean isSendData(String sendNetCondition) {
        // Any other value, null included, falls back to accepting any connection.
        if ("1".equals(sendNetCondition)) return NET_WIFI.equals(getCurrentNetStatus());
        return checkNet();
    }
}
