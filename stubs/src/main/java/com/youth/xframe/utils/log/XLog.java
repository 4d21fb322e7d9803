// Stand-in for XFrame (com.youth.xframe): logging to android.util.Log. A call with only one
// argument logs it as the message under the default tag. Written from this app's call sites.
package com.youth.xframe.utils.log;

import android.util.Log;

public class XLog {

    private XLog() {
    }

    public static void d(String tag, Object... msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, Object... msg) {
        log(Log.INFO, tag, msg);
    }

    public static void e(String tag, Object... msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, Object[] msg) {
        XLogConfig config = XLogConfig.getInstance();
        if (!config.isEnabled()) {
            return;
        }
        String logTag;
        String text;
        if (msg == null || msg.length == 0) {
            // XLog.i("text") / XLog.e(e.getMessage()): the single argument is the message.
            logTag = config.getTag();
            text = String.valueOf(tag);
        } else {
            logTag = tag == null ? config.getTag() : tag;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < msg.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(String.valueOf(msg[i]));
            }
            text = sb.toString();
        }
        Log.println(priority, logTag, text);
    }
}
