// Stand-in for XFrame (com.youth.xframe): short toasts through android.widget.Toast on the
// application context; calls from other threads are moved to the main thread.
// Written from this app's call sites.
package com.youth.xframe.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.youth.xframe.XFrame;

public class XToast {

    private static final String TAG = "XToast";

    private XToast() {
    }

    /**
     * All five kinds show the same plain short toast in this stub, unlike XFrame, which gives each
     * kind its own colour and icon.
     */
    public static void normal(String message) {
        show(message);
    }

    public static void info(String message) {
        show(message);
    }

    public static void success(String message) {
        show(message);
    }

    public static void warning(String message) {
        show(message);
    }

    public static void error(String message) {
        show(message);
    }

    private static void show(final String message) {
        final Context context = XFrame.getContext();
        if (context == null) {
            Log.w(TAG, "no context (XFrame.init not called): " + message);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
