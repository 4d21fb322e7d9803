// Stand-in for MobSDK (com.mob.MobSDK): a plain stand-in; init only keeps the application context.
// Written from this app's call sites.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
