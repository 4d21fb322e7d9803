/*
 * A screen that hosts a web page described by a WebBean passed as a serializable extra. onPre
 * reads the bean and initView builds an AgentWeb view in the container. The WebViewClient decides
 * per URL whether to open another app, route through RouteManager, dial, block or load in place.
 * After loading it sets the user agent, syncs cookies and registers a JavaScript object for the
 * page. Lifecycle, Back and key events are forwarded to AgentWeb when it exists.
 */
package com.torveto.dealer.ui.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.torveto.dealer.Config;
import com.torveto.dealer.MainActivity;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.APPConstants;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.common.WebStrategy;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.loadingview.XLoadingView;

public class WebActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout WbContainer;

    @BindView(R.id.xab)
    XActionBar mXab;

    private WebBean bean;
    private XLoadingView mLoadingView;

    protected AgentWeb mAgentWeb;
    /**
     * This interceptor returns false for every request. The builder in initView is also given a
     * second interceptor after it.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    /**
     * Set only inside the permission-granted callback. The interceptor returns whatever value it
     * holds at the moment it returns.
     */
    boolean Granted = false;

    public static void open(ActivityHelper helper, WebBean bean) {
        Intent i = new Intent();
        i.setClass(helper.getContext(), WebActivity.class);
        // The key must match the one read in onPre.
        i.putExtra("WEB_VIEW_BEAN", bean);
        helper.startActivity(i);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void onPre() {
        // initView dereferences bean, so this activity relies on being started through open or
        // with the same extra.
        bean = (WebBean) getIntent().getSerializableExtra("WEB_VIEW_BEAN");

    }

    @Override
    public void initView() {


        mXab.setLeftOne(R.drawable.btn_close_dl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the backClose value chosen by RouteActivity. When it is false,
                // MainActivity is started before this page finishes.
                if (bean.isBackClose()) finish();
                else jumpMain();
            }
        });

        mLoadingView = XLoadingView.wrap(WbContainer);
        // With an empty URL the error view is shown and initView returns early. mAgentWeb then
        // stays null, which is why the lifecycle and key handlers check for null.
        if (!Judge.isEmpty(bean.getUrl())) {
            mLoadingView.showContent();
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(WbContainer, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator(Color.parseColor("#ff8a00"))
                    .setMainFrameErrorView(R.layout.web_error_view, 0)
                    .setPermissionInterceptor(mPermissionInterceptor)
                    .setPermissionInterceptor(new PermissionInterceptor() {
                        @Override
                        public boolean intercept(String url, String[] permissions, String action) {
                            // Uses request code 100. A denial shows the library's tips dialog.
                            XPermission.requestPermissions(getContext(), 100, permissions, new XPermission.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    Granted = true;
                                }

                                @Override
                                public void onPermissionDenied() {
                                    XPermission.showTipsDialog(getContext());
                                }
                            });
                            return Granted;

                        }
                    })
                    .setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            Uri uri = Uri.parse(url);
                            // These three app schemes are handed to any app that handles
                            // ACTION_VIEW for them. If no app is installed the link is dropped.
                            // Returning true keeps the WebView from trying to load them.
                            if (url.startsWith("mqqapi://") || url.startsWith("weixin://") || url.startsWith("sms://")) {
                                try {
                                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (ActivityNotFoundException e) {
                                    // No installed app handles this scheme, so the link is ignored.
                                }
                                return true;
                            } else {
                                // Links with the app's own "huisj" scheme become a WebBean for
                                // RouteManager. The current AgentWeb is first stored in the shared
                                // static APPConstants.agentWeb.
                                if (uri.getScheme().equals("huisj")) {
                                    WebBean bean = WebBean.getWebPage(url);
                                    APPConstants.agentWeb = mAgentWeb;
                                    RouteManager.getInstance(WebActivity.this).route(bean);
                                } else if (uri.getScheme().equals("tel")) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                    // NEW_TASK is set because the dialer is started from the
                                    // WebView's context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    view.getContext().startActivity(intent);
                                } else if (uri.getScheme().equals("youku")) {
                                    // youku 链接直接拦截，不加载
                                } else {
                                    // Any other scheme, such as http or https, is loaded inside
                                    // this same WebView.
                                    view.loadUrl(url);
                                    return false;
                                }
                            }
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // After every page finishes, the page's getHeadMenuInfo(1) function is
                            // called and the action bar title is replaced with the page title.
                            mAgentWeb.getJsAccessEntrace().callJs("javascript:getHeadMenuInfo(1)");
                            mXab.setTitle(view.getTitle());
                        }
                    })
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                    .createAgentWeb()
                    .ready()
                    .go(bean.getUrl());


        } else {
            mLoadingView.showError();
            return;
        }

        String ua = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
        // Appends the app marker and Config.APP_VERSION to the default user agent, for example "…
        // HUISJ-Android/2.1".
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(ua + " HUISJ-Android/" + Config.APP_VERSION);
        WebStrategy.go(this, mXab, mAgentWeb, bean);
        // Each cookie is a single name=value pair set for the bean's URL: a token, a second token,
        // the logged-in account id and the user-agent marker.
        AgentWebConfig.syncCookie(bean.getUrl(), "token=" + getToken());
        AgentWebConfig.syncCookie(bean.getUrl(), "daQuanToken=" + getDaQuanToken());
        AgentWebConfig.syncCookie(bean.getUrl(), "brokerId=" + LoginUtil.getInstance().getUser().getAccountId());

        AgentWebConfig.syncCookie(bean.getUrl(), "UserAgent=HUISJ-Android/" + Config.APP_VERSION);
        // Exposes an AndroidInterface to page JavaScript under the name "xyCar". It is given this
        // page's AgentWeb and action bar.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("xyCar", new AndroidInterface(mAgentWeb, mXab, this, this));


    }


    @Override
    public void onPause() {
        // The WebView is paused before the activity's own onPause runs.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When AgentWeb has no page history left to go back to, the activity finishes.
        if (mAgentWeb == null || !mAgentWeb.back()) {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees key events first. Only keys it does not consume reach the normal Activity
        // handling.
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }


    private void jumpMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
