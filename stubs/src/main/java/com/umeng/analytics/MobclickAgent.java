// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): a plain stand-in whose calls do
// nothing. It replaces Umeng because the real com.umeng.umsdk:analytics 8.0.0 + common 2.0.0 fail
// under Robolectric with `VerifyError: Expecting a stackmap frame` in
// com.umeng.commonsdk.service.UMGlobalContext. Written from this app's call sites.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Page sessions and custom events; all accepted and dropped.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
