// Stand-in for AgentWeb (com.just.agentweb): puts a real android.webkit.WebView (with a progress line and an
// optional error view) into the given parent, and drives it: url loading, JavaScript calls and interfaces,
// settings, lifecycle, back navigation; the app's WebViewClient is called through DefaultWebClient and page
// permission requests go through its PermissionInterceptor. WebView calls made off the main thread are posted
// to it; after onDestroy the calls do nothing. Written from this app's call sites.
package com.just.agentweb;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The builder chain ends in createAgentWeb, and the WebView is usable once ready() has applied the
 * settings and clients. WebView calls are routed through runOnUi and stop after onDestroy.
 */
public class AgentWeb {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AgentWebView webView;
    private final FrameLayout frameLayout;
    private final View indicator;
    private final View errorView;
    private final WebViewClient webViewClient;
    private final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private final PermissionInterceptor permissionInterceptor;
    private boolean destroyed;

    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace() {
        @Override
        public void callJs(final String js) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (js == null) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 19) {
                        webView.evaluateJavascript(js.startsWith("javascript:") ? js.substring(11) : js, null);
                    } else {
                        webView.loadUrl(js.startsWith("javascript:") ? js : "javascript:" + js);
                    }
                }
            });
        }
    };

    private final IUrlLoader urlLoader = new IUrlLoader() {
        @Override
        public void loadUrl(final String url) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (url != null && !url.startsWith("javascript:") && errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    webView.loadUrl(url);
                }
            });
        }
    };

    private final IAgentWebSettings agentWebSettings = new IAgentWebSettings() {
        @Override
        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    };

    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder() {
        @Override
        public JsInterfaceHolder addJavaObject(final String name, final Object object) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    webView.addJavascriptInterface(object, name);
                }
            });
            return this;
        }
    };

    private final WebLifeCycle webLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            if (!destroyed) {
                webView.onResume();
            }
        }

        @Override
        public void onPause() {
            if (!destroyed) {
                webView.onPause();
            }
        }

        @Override
        public void onDestroy() {
            if (destroyed) {
                return;
            }
            destroyed = true;
            mainHandler.removeCallbacksAndMessages(null);
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) frameLayout.getParent();
            if (parent != null) {
                parent.removeView(frameLayout);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    };

    public static AgentBuilder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.activity;
        webViewClient = builder.webViewClient;
        openOtherPageWays = builder.openOtherPageWays;
        permissionInterceptor = builder.permissionInterceptor;

        frameLayout = new FrameLayout(activity);
        webView = new AgentWebView(activity);
        frameLayout.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (builder.errorLayout != 0) {
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, frameLayout, false);
            errorView.setVisibility(View.GONE);
            frameLayout.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View retry = builder.errorClickId != 0 ? errorView.findViewById(builder.errorClickId) : null;
            (retry != null ? retry : errorView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                }
            });
        } else {
            errorView = null;
        }

        // The progress line is a plain colored View that is scaled horizontally by progress, not
        // AgentWeb's own animated indicator view.
        if (builder.useIndicator) {
            indicator = new View(activity);
            indicator.setBackgroundColor(builder.indicatorColor);
            indicator.setPivotX(0);
            indicator.setScaleX(0);
            indicator.setVisibility(View.GONE);
            int height = (int) (builder.indicatorHeightDp * activity.getResources().getDisplayMetrics().density + 0.5f);
            frameLayout.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(1, height)));
        } else {
            indicator = null;
        }

        builder.parent.addView(frameLayout, builder.layoutParams != null ? builder.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Applies the settings and installs the clients (PreAgentWeb.ready). */
    void ready() {
        // Only these six settings are applied, while AgentWeb's default settings also set options
        // such as cache mode and zoom support.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new DefaultWebClient(this, webViewClient, openOtherPageWays));
        webView.setWebChromeClient(new DefaultChromeClient(this));
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public IUrlLoader getUrlLoader() {
        return urlLoader;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return agentWebSettings;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (!destroyed && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    void onProgress(int progress) {
        if (indicator == null) {
            return;
        }
        indicator.setScaleX(Math.min(100, Math.max(0, progress)) / 100f);
        indicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    void showErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.bringToFront();
        }
    }

    boolean interceptPermission(String[] permissions, String action) {
        return permissionInterceptor != null && permissionInterceptor.intercept(webView.getUrl(), permissions, action);
    }

    private void runOnUi(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!destroyed) {
                runnable.run();
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /** AgentWeb.with(...): next, the parent the web view goes into. */
    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private int indicatorColor;
        private int indicatorHeightDp = 2;
        private int errorLayout;
        private int errorClickId;
        private PermissionInterceptor permissionInterceptor;
        private WebViewClient webViewClient;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup v, ViewGroup.LayoutParams lp) {
            parent = v;
            layoutParams = lp;
            return new IndicatorBuilder(this);
        }
    }

    /** Next, the progress indicator. */
    public static final class IndicatorBuilder {
        private final AgentBuilder builder;

        private IndicatorBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator(int color) {
            builder.useIndicator = true;
            builder.indicatorColor = color;
            return new CommonBuilder(builder);
        }

        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.indicatorHeightDp = heightDp;
            return useDefaultIndicator(color);
        }
    }

    /** The optional settings, then createAgentWeb(). */
    public static final class CommonBuilder {
        private final AgentBuilder builder;

        private CommonBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        /** A layout shown over the page when the main frame fails; clicking clickViewId (0: anywhere) reloads. */
        public CommonBuilder setMainFrameErrorView(int errorLayout, int clickViewId) {
            builder.errorLayout = errorLayout;
            builder.errorClickId = clickViewId;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            builder.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            builder.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            builder.openOtherPageWays = openOtherPageWays;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (builder.parent == null) {
                throw new NullPointerException("ViewGroup is null, please check your parameters .");
            }
            return new PreAgentWeb(new AgentWeb(builder));
        }
    }
}
