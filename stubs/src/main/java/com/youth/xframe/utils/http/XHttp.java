// Stand-in for XFrame (com.youth.xframe): http front that forwards get/post to the engine given to
// XFrame.initXHttp. Written from this app's call sites.
package com.youth.xframe.utils.http;

import android.util.Log;

import java.util.Map;

public class XHttp {

    private static final String TAG = "XHttp";
    private static final XHttp INSTANCE = new XHttp();
    private static IHttpEngine sEngine;

    private XHttp() {
    }

    /**
     * Called by XFrame.initXHttp.
     */
    public static void init(IHttpEngine httpEngine) {
        sEngine = httpEngine;
    }

    public static XHttp obtain() {
        return INSTANCE;
    }

    public void get(String url, Map<String, Object> params, HttpCallBack callBack) {
        IHttpEngine engine = sEngine;
        if (engine == null) {
            noEngine(url, callBack);
            return;
        }
        engine.get(url, params, callBack);
    }

    public void post(String url, Map<String, Object> params, HttpCallBack callBack) {
        IHttpEngine engine = sEngine;
        if (engine == null) {
            noEngine(url, callBack);
            return;
        }
        engine.post(url, params, callBack);
    }

    private static void noEngine(String url, HttpCallBack callBack) {
        String error = "XHttp: no IHttpEngine set (XFrame.initXHttp was not called)";
        Log.e(TAG, error + ": " + url);
        if (callBack != null) {
            callBack.onFailed(error);
        }
    }
}
