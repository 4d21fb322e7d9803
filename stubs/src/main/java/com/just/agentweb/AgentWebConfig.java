// Stand-in for AgentWeb (com.just.agentweb): cookie helper over android.webkit.CookieManager.
// Written from this app's call sites.
package com.just.agentweb;

import android.os.Build;
import android.webkit.CookieManager;

public class AgentWebConfig {

    /** Sets one "name=value" cookie for url (for the url the page is loaded from when dealer.server is set). */
    public static void syncCookie(String url, String cookies) {
        if (url == null || url.length() == 0 || cookies == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(AgentWebView.route(url), cookies);
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        }
    }
}
