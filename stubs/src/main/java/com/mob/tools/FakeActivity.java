// Stand-in for MobTools (com.mob.tools.FakeActivity): a plain page base with only the orientation
// requests and onCreate hook the app's onekeyshare pages (themes.classic.land/port PlatformPage*)
// call through their PlatformPage base. Written from this app's call sites.
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

/**
 * A page shown inside a host context instead of its own Activity. show() keeps the context and
 * runs onCreate(); the orientation requests reach the context when it is an Activity.
 */
public class FakeActivity {

    private Context context;

    public void show(Context context, Intent intent) {
        this.context = context;
        onCreate();
    }

    public Context getContext() {
        return context;
    }

    public void onCreate() {
    }

    public void requestSensorPortraitOrientation() {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void requestSensorLandscapeOrientation() {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
}
