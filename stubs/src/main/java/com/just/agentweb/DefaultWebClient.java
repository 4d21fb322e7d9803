// Stand-in for AgentWeb (com.just.agentweb): the WebViewClient AgentWeb installs around the app's one. It moves
// the progress indicator, shows the main-frame error view, keeps navigations on dealer.server when set, and with
// OpenOtherPageWays.DISALLOW keeps non-web schemes (other apps) from opening. Written from this app's call sites.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    /** How links to other apps (non-web schemes) are handled. */
    public enum OpenOtherPageWays {
        /** Never opened. */
        DISALLOW
    }

    private final AgentWeb agentWeb;
    private final WebViewClient delegate;
    private final OpenOtherPageWays openOtherPageWays;

    DefaultWebClient(AgentWeb agentWeb, WebViewClient delegate, OpenOtherPageWays openOtherPageWays) {
        this.agentWeb = agentWeb;
        this.delegate = delegate;
        this.openOtherPageWays = openOtherPageWays;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (delegate != null && delegate.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            String routed = AgentWebView.route(url);
            if (!routed.equals(url)) {
                // Loaded through dealer.server instead (unless the app's client just did so).
                if (!(view instanceof AgentWebView) || !routed.equals(((AgentWebView) view).lastRequestedUrl)) {
                    view.loadUrl(routed);
                }
                return true;
            }
            return false;
        }
        boolean webScheme = url.startsWith("file:") || url.startsWith("about:") || url.startsWith("data:")
                || url.startsWith("javascript:");
        return !webScheme && openOtherPageWays == OpenOtherPageWays.DISALLOW;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        agentWeb.onProgress(0);
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        agentWeb.onProgress(100);
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        agentWeb.showErrorView();
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
