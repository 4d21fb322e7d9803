// Stand-in for AgentWeb (com.just.agentweb): the WebView AgentWeb makes. When the Java system property
// dealer.server is set (e.g. http://127.0.0.1:8089), every http(s) url it loads goes to that base with the
// original host (and a non-default port) as the first path segment; unset, urls load unchanged.
// Written from this app's call sites.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

import java.net.URI;

final class AgentWebView extends WebView {

    /** The last url given to loadUrl, after routing. */
    String lastRequestedUrl;

    AgentWebView(Context context) {
        super(context);
    }

    @Override
    public void loadUrl(String url) {
        lastRequestedUrl = route(url);
        super.loadUrl(lastRequestedUrl);
    }

    /** https://a.example/x?y=1 becomes &lt;dealer.server&gt;/a.example/x?y=1; other urls stay as they are. */
    static String route(String url) {
        String base = System.getProperty("dealer.server");
        if (base == null || base.length() == 0 || url == null
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (url.startsWith(base + "/") || url.equals(base)) {
            return url;
        }
        try {
            URI uri = new URI(url);
            if (uri.getHost() == null) {
                return url;
            }
            int defaultPort = "https".equals(uri.getScheme()) ? 443 : 80;
            String host = uri.getPort() == -1 || uri.getPort() == defaultPort
                    ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
            String path = uri.getRawPath() == null || uri.getRawPath().length() == 0 ? "/" : uri.getRawPath();
            return base + "/" + host + path
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                    + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
        } catch (Exception e) {
            return url;
        }
    }
}
