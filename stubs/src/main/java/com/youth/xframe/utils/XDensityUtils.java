// Stand-in for XFrame (com.youth.xframe): dp/px and screen size from the application's resources
// (the system's before XFrame.init). Written from this app's call sites.
package com.youth.xframe.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.youth.xframe.XFrame;

public class XDensityUtils {

    private XDensityUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        Context context = XFrame.getContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }
}
