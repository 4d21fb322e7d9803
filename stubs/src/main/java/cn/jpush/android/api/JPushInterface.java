// Stand-in for JPush (cn.jpush.android.api.JPushInterface): a plain stand-in with no push service;
// every call is accepted and does nothing. Written from this app's call sites.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Push client entry point. Nothing reaches a push server.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }
}
