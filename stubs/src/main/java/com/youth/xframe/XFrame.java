// Stand-in for XFrame (com.youth.xframe): entry point that keeps the application context and
// registers the http engine, image loader, log and loading-view settings. Written from this app's call sites.
package com.youth.xframe;

import android.content.Context;

import com.youth.xframe.utils.http.IHttpEngine;
import com.youth.xframe.utils.http.XHttp;
import com.youth.xframe.utils.imageload.ImageLoader;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.log.XLogConfig;
import com.youth.xframe.widget.loadingview.XLoadingViewConfig;

public class XFrame {

    private static Context sContext;

    private XFrame() {
    }

    /**
     * Called by XApplication.onCreate. The application context is kept, never an Activity.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }

    public static XLogConfig initXLog() {
        return XLogConfig.getInstance();
    }

    public static XLoadingViewConfig initXLoadingView() {
        return XLoadingViewConfig.getInstance();
    }

    public static void initXHttp(IHttpEngine httpEngine) {
        XHttp.init(httpEngine);
    }

    public static void initXImageLoader(ImageLoader imageLoader) {
        XImage.init(imageLoader);
    }

    public static Object getSystemService(String name) {
        return sContext == null ? null : sContext.getSystemService(name);
    }
}
