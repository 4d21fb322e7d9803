// Stand-in for MobSDK (com.mob.MobSDK): a plain stand-in; init has nothing to set up, as no share
// reaches a service. Written from this app's call sites.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
