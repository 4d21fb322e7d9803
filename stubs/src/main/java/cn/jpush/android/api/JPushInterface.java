// Stand-in for JPush (cn.jpush.android.api.JPushInterface): a plain stand-in with no push service;
// init is a no-op and the alias and tags are only kept in memory. Written from this app's call sites.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Push client entry point. Nothing reaches a push server; calls are accepted and remembered.
 */
public class JPushInterface {

    private static boolean sDebugMode;
    private static String sAlias;
    private static final Set<String> sTags = new HashSet<String>();

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void init(Context context) {
    }

    /**
     * Remembers the alias; the sequence number is not used.
     */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) {
            sTags.removeAll(tags);
        }
    }
}
