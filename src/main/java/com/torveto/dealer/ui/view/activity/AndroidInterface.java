/*
 * Bridges JavaScript in a web page to the native action bar. The page calls getAppShareInfo with a
 * JSON menu description, which is parsed into WebViewMenuLogic on the main looper and turned into
 * right-side buttons or a dropdown on the XActionBar. Every button tap goes through topMenuLogic,
 * which opens a new web page, routes a custom-prefix address through RouteManager, or loads the
 * address into the shared AgentWeb. mLogic is replaced on each page call and read again inside the
 * click listeners at tap time.
 */
package com.torveto.dealer.ui.view.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.just.agentweb.AgentWeb;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.APPConstants;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.handler.XHandler;

import java.lang.ref.WeakReference;

public class AndroidInterface {

    /**
     * JavascriptInterface methods are invoked off the UI thread. For that reason, parsing and all
     * action-bar changes are posted to this handler bound to the main looper.
     */
    private XHandler deliver = new XHandler(Looper.getMainLooper());
    private WebViewMenuLogic mLogic;
    private ActivityHelper helper;
    private XActionBar mActionBar;
    /**
     * The Activity is held weakly so the bridge does not keep it reachable. The dropdown reads it
     * back on each tap of the more icon.
     */
    private WeakReference<Activity> weakReference;

    public AndroidInterface(AgentWeb agent, XActionBar xab, ActivityHelper h, Activity ac) {
        // This is a static field shared by every instance. topMenuLogic loads plain addresses into
        // whichever AgentWeb was stored last.
        APPConstants.agentWeb = agent;
        helper = h;
        mActionBar = xab;
        weakReference = new WeakReference<>(ac);
    }

    @JavascriptInterface
    public void getAppShareInfo(final String param) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // Parsing also runs on the main thread. mLogic is therefore written only there,
                // and the click listeners, which run there too, always see the latest menu.
                mLogic = JSON.parseObject(param, WebViewMenuLogic.class);
                initActionBar();
            }
        });
    }

    private void initActionBar() {
        // If the JSON parsed to null, the bar is left as it was.
        if (Judge.isEmpty(mLogic)) return;

        // hideMenu 0 shows the menus. Any other value calls the two-argument setVisible overload.
        // Throughout, the second flag is set true alongside setRightOne and the third alongside
        // setRightTwo.
        if (mLogic.getHideMenu() == 0) {
            // A single entry takes the setRightTwo slot. It is shown as its icon when it has one,
            // and otherwise as its title text.
            if (!Judge.isEmpty(mLogic.getHeadMenuSigle())) {
                if (!Judge.isEmpty(mLogic.getHeadMenuSigle().getIcon())) {
                    mActionBar.setVisible(false, false, true);
                    //右边按钮
                    mActionBar.setRightTwo(mLogic.getHeadMenuSigle().getIcon(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener reads mLogic when tapped, not when created, so a later
                            // getAppShareInfo call changes what an existing button opens.
                            topMenuLogic(mLogic.getHeadMenuSigle());
                        }
                    });
                } else {
                    mActionBar.setVisible(false, false, true);
                    mActionBar.setRightTwo(mLogic.getHeadMenuSigle().getTitle(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            topMenuLogic(mLogic.getHeadMenuSigle());
                        }
                    });
                }
            } else {
                mActionBar.setVisible(false, false, false);
            }

            // With fewer than three extra entries and no single entry, each entry gets its own
            // slot. Otherwise every extra entry goes behind one more icon that opens a dropdown.
            if (!Judge.isEmpty(mLogic.getHeadMenuMore())) {
                // Example: two extra entries and no single entry put entry 0 in setRightTwo and
                // entry 1 in setRightOne. Three entries, or any entries alongside a single entry,
                // take the else branch.
                if (mLogic.getHeadMenuMore().size() < 3 && Judge.isEmpty(mLogic.getHeadMenuSigle())) {
                    //左按钮
                    if (!Judge.isEmpty(mLogic.getHeadMenuMore().get(0).getIcon())) {
                        mActionBar.setVisible(false, false, true);
                        mActionBar.setRightTwo(mLogic.getHeadMenuMore().get(0).getIcon(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                topMenuLogic(mLogic.getHeadMenuMore().get(0));
                            }
                        });
                    } else {
                        mActionBar.setVisible(false, false, true);
                        mActionBar.setRightTwo(mLogic.getHeadMenuMore().get(0).getTitle(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                topMenuLogic(mLogic.getHeadMenuMore().get(0));
                            }
                        });
                    }
                    //右按钮
                    if (mLogic.getHeadMenuMore().size() > 1) {
                        if (!Judge.isEmpty(mLogic.getHeadMenuMore().get(1).getIcon())) {
                            mActionBar.setVisible(false, true, true);
                            mActionBar.setRightOne(mLogic.getHeadMenuMore().get(1).getIcon(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    topMenuLogic(mLogic.getHeadMenuMore().get(1));
                                }
                            });
                        } else {
                            mActionBar.setVisible(false, true, true);
                            mActionBar.setRightOne(mLogic.getHeadMenuMore().get(1).getTitle(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    topMenuLogic(mLogic.getHeadMenuMore().get(1));
                                }
                            });
                        }
                    }
                } else {
                    // The more icon sits in setRightOne, so an existing single entry stays in
                    // setRightTwo beside it.
                    mActionBar.setRightOne(R.drawable.ic_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dropdown is rebuilt on every tap from the current mLogic. It is
                            // anchored below the setRightOne view, offset by 10dp on each axis.
                            TopMenu topMenu = new TopMenu(weakReference.get());
                            topMenu.addMenuList(mLogic.getHeadMenuMore())
                                    .setOnMenuItemClickListener(new TopMenu.OnMenuItemClickListener() {
                                        @Override
                                        public void onMenuItemClick(WebViewMenuLogic.HeadMenuSigleBean item, int position) {
                                            topMenuLogic(item);
                                        }
                                    })
                                    .showAsDropDown(mActionBar.getmRightOne(), XDensityUtils.dp2px(10), XDensityUtils.dp2px(10));
                        }
                    });
                    mActionBar.setVisible(false, true, true);
                }
            } else {
                // With no extra entries, the third flag is true only when a single entry exists.
                mActionBar.setVisible(false, false, !Judge.isEmpty(mLogic.getHeadMenuSigle()));
            }
        } else {
            mActionBar.setVisible(false, false);
        }
    }

    /**
     * Entries that are null or have an empty url are ignored. jumpType 1 opens the url as a new
     * web page. Otherwise the url is chosen by its prefix: it is routed through RouteManager, or
     * loaded into the current AgentWeb.
     */
    private void topMenuLogic(WebViewMenuLogic.HeadMenuSigleBean hm) {
        if (Judge.isEmpty(hm)) return;
        if (Judge.isEmpty(hm.getUrl())) return;

        if (hm.getJumpType() == 1) {
            WebBean web = WebBean.getWebPage(hm.getUrl());
            RouteManager.openWebPage(helper, web);
        } else {
            if (hm.getUrl().startsWith("xycar")) {
                WebBean web = WebBean.getWebPage(hm.getUrl().replace("xycar", "huisj"));
                RouteManager.getInstance(helper).route(web);
            } else if (hm.getUrl().startsWith("huisj")) {
                WebBean web = WebBean.getWebPage(hm.getUrl());
                RouteManager.getInstance(helper).route(web);
            } else {
                // Loading needs a stored AgentWeb; without one the tap does nothing.
                if (!Judge.isEmpty(APPConstants.agentWeb)) {
                    APPConstants.agentWeb.getUrlLoader().loadUrl(hm.getUrl());
                }
            }
        }
    }
}
