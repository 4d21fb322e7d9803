/*
 * Shows a web page inside the app: a WebBean passed through the fragment arguments supplies the
 * URL, and AgentWeb renders it into the bound container with a progress bar. onPre reads the bean,
 * and initView then either builds the web view or shows an error view. A custom WebViewClient
 * decides for each link whether to hand it to another app, route it inside the app, open the
 * dialer or load it in place. The pause, resume and destroy-view callbacks forward to AgentWeb's
 * lifecycle.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.torveto.dealer.LeadActivity;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.APPConstants;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.loadingview.XLoadingView;

public class WebFragment extends BaseFragment {

    @BindView(R.id.fl_container)
    FrameLayout     WbContainer;
    @BindView(R.id.xab)
    XActionBar      mXab;
    /**
     * Stays null when the bean has no URL, which is why each lifecycle callback checks it first.
     */
    protected AgentWeb mAgentWeb;
    private   WebBean  bean;
    private XLoadingView mLoadingView;

    /**
     * Packs the bean under the same key that onPre reads back, then hosts this fragment in
     * XFragmentContainerActivity.
     */
    public static void open(ActivityHelper helper, WebBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("WEB_VIEW_BEAN", bean);
        XFragmentContainerActivity.open(helper, WebFragment.class.getName(), args, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initView(View view) {
        mXab.hasCloseBtn(getActivity());
        mLoadingView = XLoadingView.wrap(WbContainer);
        // An empty URL skips AgentWeb entirely and leaves the wrapped container showing its error
        // state.
        if(!Judge.isEmpty(bean.getUrl())) {
            mLoadingView.showContent();
            mAgentWeb = AgentWeb.with(this)//传入Fragment
                                .setAgentWebParent(WbContainer, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                                .useDefaultIndicator(Color.parseColor("#ff8a00"),1)// 使用默认进度条
                                .setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // Returning true tells the WebView not to load the URL
                                        // itself. Only the fall-through branch for ordinary links
                                        // sets it to false, after loading the URL explicitly.
                                        boolean override = true;
                                        Uri uri = Uri.parse(url);
                                        // Prefix checks on the raw string catch these app schemes
                                        // before the parsed scheme is looked at, and hand them to
                                        // whatever app handles ACTION_VIEW.
                                        if (url.startsWith("mqqapi://") || url.startsWith("weixin://") || url.startsWith("sms://")) {
                                            try {
                                                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                            } catch (ActivityNotFoundException e) {
                                                // No installed app handles this scheme, so the link is ignored.
                                            }
                                        } else
                                            if (uri.getScheme().equals("huisj")) {
                                                // A huisj link is turned back into a WebBean and
                                                // dispatched by RouteManager, with the current
                                                // AgentWeb stored in a static field first.
                                                WebBean bean = WebBean.getWebPage(url);
                                                APPConstants.agentWeb = mAgentWeb;
                                                RouteManager.getInstance(WebFragment.this).route(bean);
                                            } else
                                                if (uri.getScheme().equals("tel")) {
                                                    // ACTION_DIAL opens the dialer with the number
                                                    // filled in rather than placing the call; the intent
                                                    // is started through the WebView's context.
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    view.getContext().startActivity(intent);
                                                } else
                                                    if (!uri.getScheme().equals("youku")) {
                                                        // youku links are swallowed, everything else loads in place
                                                        view.loadUrl(url);
                                                        override = false;
                                                    }

                                        return override;
                                    }

                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        super.onPageFinished(view, url);
                                        // When a page finishes, its getHeadMenuInfo script
                                        // function is called with 1 and the action bar title is
                                        // replaced by the document title.
                                        mAgentWeb.getJsAccessEntrace().callJs("javascript:getHeadMenuInfo(1)");
                                        mXab.setTitle(view.getTitle());
                                    }
                                })
                                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//禁止打开其他应用
                                .createAgentWeb()
                                .ready()
                                .go(bean.getUrl());
        }else{
            mLoadingView.showError();

        }
        // Independently of the URL, a bean whose from value equals this fixed label also opens
        // LeadActivity with the score lead type.
        if (!Judge.isEmpty(bean.getFrom())) {
            if (bean.getFrom().equals("积分商城")) {
                LeadActivity.open(this, "LEAD_TYPE_SCORE");
            }
        }

    }


    @Override
    protected void onPre() {
        Bundle args = getArguments();
        // initView reads bean without a null check, so the arguments must carry a WebBean under
        // this key, as open provides.
        bean = (WebBean) args.getSerializable("WEB_VIEW_BEAN");
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

}
