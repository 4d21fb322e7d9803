package com.torveto.dealer.statistics.utils;

import android.content.Context;

/**
 * 描述：应用信息
 */
public class AppInfoUtil {

    /**
     * The versionName of this package, or "" when the context is null or the package is unknown.
     */
    public static String getVersionName(Context context) {
        if (context == null) return "";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
