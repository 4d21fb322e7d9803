/*
 * Runs the app's main four-tab screen: a non-swiping ViewPager filled by MainPagerAdapter, with a
 * bottom bar that updateBottom keeps matched to the current page. A full-width sliding layer stuck
 * to the right holds two filter fragments; EventBus filter events show one, hide the other and
 * open or close the layer. The back key closes an open filter first, otherwise it starts a
 * two-second double-press exit. onPre reads an optional "url" extra to choose the start page and
 * the IMPushJumpEvent for tab three, and initView wires the UI and starts presenter requests whose
 * MainInter callbacks store templates, SMS entries and user info or connect RongYunUtil with a
 * token.
 */
package com.torveto.dealer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.DaQuanUserBean;
import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.bean.TemplateBean;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.http.CacheManager;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.ui.event.IMNumberChangeEvent;
import com.torveto.dealer.ui.event.IMPushJumpEvent;
import com.torveto.dealer.ui.event.IMUpdateUserInfoEvent;
import com.torveto.dealer.ui.event.JumpEvent;
import com.torveto.dealer.ui.event.MessageArrivedEvent;
import com.torveto.dealer.ui.event.RefreshTokenEvent;
import com.torveto.dealer.ui.event.TabFourDotEvent;
import com.torveto.dealer.ui.event.TabOneFilterEvent;
import com.torveto.dealer.ui.event.TabTwoFilterEvent;
import com.torveto.dealer.ui.im.IMUserInfo;
import com.torveto.dealer.ui.inter.MainInter;
import com.torveto.dealer.ui.live.RongYunUtil;
import com.torveto.dealer.ui.presenter.MainPresenter;
import com.torveto.dealer.ui.view.fragment.TabFourFragment;
import com.torveto.dealer.ui.view.fragment.TabOneFilterFragment;
import com.torveto.dealer.ui.view.fragment.TabOneFragment;
import com.torveto.dealer.ui.view.fragment.TabThreeFragment;
import com.torveto.dealer.ui.view.fragment.TabTwoFilterFragment;
import com.torveto.dealer.ui.view.fragment.TabTwoFragment;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.UpdateUtils;
import com.torveto.dealer.widget.XNoSwipeViewPager;
import com.torveto.dealer.widget.XSlidingLayer;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.utils.statusbar.XStatusBar;
import com.youth.xframe.widget.XToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity<MainPresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener, MainInter {
    @BindView(R.id.container)
    XNoSwipeViewPager mViewPager;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;
    /**
     * Set by the first back press and cleared by quitRunnable two seconds later; a back press
     * while it is true finishes the activity.
     */
    private boolean wantoQuit;
    /**
     * Badges bound to the four tab containers: qbv3 shows the IM count from IMNumberChangeEvent
     * and qbv4 shows only a dot from TabFourDotEvent.
     */
    private QBadgeView qbv1, qbv2, qbv3, qbv4;

    /**
     * Handed to TabThreeFragment when the adapter first creates page 2; it stays null when the url
     * is routed through RouteManager or matches no key.
     */
    private IMPushJumpEvent pushJumpEvent;
    /**
     * Starts the activity without a "url" extra, so onPre takes its empty-url branch and builds
     * IMPushJumpEvent(0,0).
     */
    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The url is matched in onPre in a fixed order: "tab" first, then "chatList", then
     * "quotationList", so a url containing both "tab" and "chatList" is only routed through
     * RouteManager.
     */
    public static void openWithUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    /**
     * These flags are set by the filter event handlers and read by onKeyDown, so back closes an
     * open filter before it counts toward quitting.
     */
    private boolean isTabOneFilterOpen=false;
    private boolean isTabTwoFilterOpen=false;

    private FragmentManager fm;
    /**
     * A new transaction is begun for each show or hide because a FragmentTransaction cannot be
     * committed twice.
     */
    private FragmentTransaction transaction;
    /**
     * Both filter fragments live in R.id.framelayout inside mLayer; at most one of them is shown
     * at a time.
     */
    private Fragment fTabOne, fTabTwo;

    private Runnable quitRunnable = new Runnable() {
        @Override
        public void run() {
            wantoQuit = false;
        }
    };

    /**
     * Used only to post quitRunnable with a delay; it is bound to the looper of the thread that
     * constructs the activity.
     */
    private Handler apiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * BUTTONS, TEXTVIEWS and TABS are parallel arrays indexed by page 0–3; getCount uses
     * BUTTONS.length, so all three must keep the same length and order as the adapter's switch.
     */
    private static int[] BUTTONS = {R.id.tab_bt_one, R.id.tab_bt_two, R.id.tab_bt_three, R.id.tab_bt_four};
    private static int[] TEXTVIEWS = {R.id.tab_tv_one, R.id.tab_tv_two, R.id.tab_tv_three, R.id.tab_tv_four};
    private static int[] TABS={R.id.rl_one,R.id.rl_two,R.id.rl_three,R.id.rl_four};
    private MainPagerAdapter mainPagerAdapter;

    /**
     * Start page, set to 2 by onPre for chatList and quotationList urls; initView applies it, so
     * onPre must run before initView for it to take effect.
     */
    private int tabIndex = 0;

    @Override
    protected void onPre() {
        EventBus.getDefault().register(this);
        if (getIntent().hasExtra("url")) mUrl = getIntent().getStringExtra("url");
        // A missing or empty url yields IMPushJumpEvent(0,0) with page 0; a url matching none of
        // the three keys leaves pushJumpEvent null and tabIndex at 0.
        if (!Judge.isEmpty(mUrl)) {
            if (mUrl.contains("tab")) {
                RouteManager.getInstance(this).route(WebBean.getWebPage(mUrl));
                XLog.i("tab");
            } else if (mUrl.contains("chatList")) {
                pushJumpEvent = new IMPushJumpEvent(1);
                tabIndex=2;
                XLog.i("chatList");
            } else if (mUrl.contains("quotationList")) {
                pushJumpEvent=new IMPushJumpEvent(0,2);
                tabIndex=2;
                XLog.i("quotationList");
            }
        } else {
            pushJumpEvent=new IMPushJumpEvent(0,0);
            XLog.i("null");
        }
    }

    private String mUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        XStatusBar.setColor(this, Color.parseColor("#262833"));
        initTabs();
        presenter.getConfig();
        mViewPager.setOnPageChangeListener(this);
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mainPagerAdapter);
        // With four pages, a limit of 3 keeps every created page alive, e.g. from page 0 pages 1–3
        // stay loaded, so tab fragments are not torn down when switching.
        mViewPager.setOffscreenPageLimit(3);

        //侧边栏
        //设置宽度为屏幕宽度
        RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        // Full screen width makes the open layer cover the screen; offset 0 hides it completely
        // when closed, and with sliding off only openLayer and closeLayer move it.
        rlp1.width = XDensityUtils.getScreenWidth();
        mLayer.setLayoutParams(rlp1);
        mLayer.setStickTo(XSlidingLayer.STICK_TO_RIGHT);
        mLayer.setOffsetWidth(0);
        mLayer.setSlidingEnabled(false);

        fm = getSupportFragmentManager();
        // Looking fragments up by tag first reuses the ones the FragmentManager restores after
        // recreation instead of adding a second copy.
        fTabOne = fm.findFragmentByTag("tab_one_filter");
        fTabTwo = fm.findFragmentByTag("tab_two_filter");
        transaction = fm.beginTransaction();
        if (fTabOne == null) {
            fTabOne = Fragment.instantiate(getContext(), TabOneFilterFragment.class.getName(), null);
            transaction.add(R.id.framelayout, fTabOne, "tab_one_filter");
        }
        if (fTabTwo == null) {
            fTabTwo = Fragment.instantiate(getContext(), TabTwoFilterFragment.class.getName(), null);
            transaction.add(R.id.framelayout, fTabTwo, "tab_two_filter");
        }
        // The commit is asynchronous, so the added fragments are attached later and not at once.
        transaction.commit();

        //红点
        qbv1 = new QBadgeView(getContext());
        qbv1.bindTarget(findViewById(R.id.rl_one))
                .setGravityOffset(25, -2, true)
                .setBadgeTextColor(Color.parseColor("#ffffff"))
                .setBadgeTextSize(10, true)
                .setBadgeBackgroundColor(Color.parseColor("#ff4f4c"))
                .setShowShadow(false);
        // A badge number of 0 keeps the badge hidden until an event sets a count.
        qbv1.setBadgeNumber(0);

        qbv2 = new QBadgeView(getContext());
        qbv2.bindTarget(findViewById(R.id.rl_two))
                .setGravityOffset(25, -2, true)
                .setBadgeTextColor(Color.parseColor("#ffffff"))
                .setBadgeTextSize(10, true)
                .setBadgeBackgroundColor(Color.parseColor("#ff4f4c"))
                .setShowShadow(false);
        qbv2.setBadgeNumber(0);

        qbv3 = new QBadgeView(getContext());
        qbv3.bindTarget(findViewById(R.id.rl_three))
                .setGravityOffset(25, -2, true)
                .setBadgeTextColor(Color.parseColor("#ffffff"))
                .setBadgeTextSize(10, true)
                .setBadgeBackgroundColor(Color.parseColor("#ff4f4c"))
                .setShowShadow(false);
        qbv3.setBadgeNumber(0);
        qbv4 = new QBadgeView(getContext());
        // The text colour matches the background and the text is size 2, so any number set on this
        // badge shows as a plain red dot.
        qbv4.bindTarget(findViewById(R.id.rl_four))
                .setGravityOffset(30, -2, true)
                .setBadgeTextColor(Color.parseColor("#ff4f4c"))
                .setBadgeTextSize(2, true)
                .setBadgeBackgroundColor(Color.parseColor("#ff4f4c"))
                .setShowShadow(false);
        qbv4.setBadgeNumber(0);

        // Registers the push alias with sequence number 1, using the token turned into a string.
        JPushInterface.setAlias(AutoApp.getContext(), 1, "" + getDaQuanToken());
        // Only when READ_PHONE_STATE is granted do the statistics start and the IM list, SMS list,
        // address and user info requests run on a new background thread; on denial a tips dialog
        // is shown and none of them run.
        XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.READ_PHONE_STATE"}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        XEvent.getInstance().addStatisticsInit();
                        XEvent.getInstance().sendInit();
                        XEvent.getInstance().startStatistics();

                        presenter.getIMList(getUser_2().getAccountId());
                        presenter.getSMSList(getUser_2().getAccountId());
                        presenter.getAddress();
                        presenter.getUserInfo();
                    }
                }).start();
            }
            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });
        // Set after the adapter is attached; moving to a page other than 0 fires onPageSelected,
        // which moves the bottom-bar highlight away from the tab initTabs chose.
        mViewPager.setCurrentItem(tabIndex);
        //检测更新
        UpdateUtils.check(getContext());
        //融云
        presenter.getRongToken();
    }

    protected void onResume() {
        super.onResume();
        // Each resume starts a statistics session and each pause flushes the collected events with
        // sendAll.
        XEvent.getInstance().addStatisticsInit();
    }

    protected void onPause() {
        super.onPause();
        XEvent.getInstance().sendAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the register call in onPre, or the bus keeps a reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        CacheManager.releaseCache();
    }

    private void initTabs() {
        // Highlights page 0 first; a later setCurrentItem to another page moves the highlight
        // through onPageSelected.
        updateBottom(0);
        for (int i = 0; i < TABS.length; i++) {
            // The container, label and icon of a tab all share this listener, and onClick maps
            // each of them back to index i.
            findViewById(TABS[i]).setOnClickListener(this);
            findViewById(TEXTVIEWS[i]).setOnClickListener(this);
            findViewById(BUTTONS[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateBottom(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Selects the icon and colours the label yellow for the given page, deselects the others and
     * greys their labels; positions outside 0–3 leave every tab unselected.
     */
    private void updateBottom(int position) {
        for (int i = 0; i < BUTTONS.length; i++) {
            if (i == position) {
                findViewById(BUTTONS[i]).setSelected(true);
                ((TextView) findViewById(TEXTVIEWS[i])).setTextColor(getColorRes(R.color.yellow));
            } else {
                findViewById(BUTTONS[i]).setSelected(false);
                ((TextView) findViewById(TEXTVIEWS[i])).setTextColor(getColorRes(R.color.deepGray));
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            // A click on any of the three views of tab i switches to page i; a click on the
            // current page does nothing.
            if (TABS[i] == v.getId()|| BUTTONS[i] == v.getId()|| TEXTVIEWS[i] == v.getId()) {
                if (mViewPager.getCurrentItem() != i) {
                    updateBottom(i);
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabOneFilterEvent(TabOneFilterEvent event) {
        // Opening shows this filter and hides the other one before the layer slides in; closing
        // only slides the layer out and leaves the fragments as they are.
        if (event.isOpen()) {
            transaction = fm.beginTransaction();
            transaction.show(fTabOne);
            transaction.hide(fTabTwo);
            transaction.commit();
            mLayer.openLayer(false);
            isTabOneFilterOpen=true;
        } else {
            mLayer.closeLayer(false);
            isTabOneFilterOpen=false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabTwoFilterEvent(TabTwoFilterEvent event) {
        // Mirror of onTabOneFilterEvent with the two filter fragments swapped.
        if (event.isOpen()) {
            transaction = fm.beginTransaction();
            transaction.show(fTabTwo);
            transaction.hide(fTabOne);
            transaction.commit();
            mLayer.openLayer(false);
            isTabTwoFilterOpen=true;
        } else {
            mLayer.closeLayer(false);
            isTabTwoFilterOpen=false;
        }
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * Caches the fragment made for each position, so a repeated getItem call for the same
         * position returns the same instance.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = TabOneFragment.newInstance();
                        break;
                    case 1:
                        fragment = TabTwoFragment.newInstance();
                        break;
                    case 2:
                        // pushJumpEvent is read only at this first creation, so it must be set
                        // before page 2 is built.
                        fragment = TabThreeFragment.newInstance(pushJumpEvent);
                        break;
                    case 3:
                        fragment = TabFourFragment.newInstance();
                        break;
                    default:
                        return null;
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows the BUTTONS array, which is 4.
            return BUTTONS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0–3 match no case and get a null title.
            String title=null;
            switch (position) {
                case 0:
                    title="主页";
                    break;
                case 1:
                    title="搜索";
                    break;
                case 2:
                    title="通知";
                    break;
                case 3:
                    title="第四个";
                    break;
            }
            return title;
        }
    }

    @Override
    public void onConfigSuccess(String message) {
        if (!Judge.isEmpty(getDaQuanToken())) {
        }
    }

    @Override
    public void onConfigFail(String message) {
    }

    @Override
    public void onGetTokenSuccess(String token) {
        // The token from getRongToken is passed straight to RongYunUtil to connect.
        RongYunUtil.getInstance().connect(token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTokenEvent(RefreshTokenEvent event) {
        // At most 10 refresh requests are made during the life of this activity, since
        // refreshCount only ever increases.
        if(refreshCount<10) {
            presenter.refreshRongToken();
            refreshCount++;
        }
    }

    @Override
    public void onRefreshTokenSuccess(String token) {
        RongYunUtil.getInstance().connect(token);
    }

    @Override
    public void onGetTokenFail(String message) {
    }

    @Override
    public void onInfoSuccess(DaQuanUserBean user) {
        // Upserts the user stored under this token: the first matching row gets the new JSON,
        // otherwise a new row is saved; MessageArrivedEvent then tells listeners the data for that
        // token changed.
        List<IMUserInfo> userInfos= IMUserInfo.where("token=?",user.getUser_token()).find(IMUserInfo.class);
        if(!Judge.isEmpty(userInfos)) {
            IMUserInfo userInfo=userInfos.get(0);
            userInfo.setUser(JSONObject.toJSONString(user));
            userInfo.save();
        }
        else{
            new IMUserInfo(user.getUser_token(), JSONObject.toJSONString(user)).save();
        }
        MessageArrivedEvent.post(user.getUser_token());
    }

    @Override
    public void onInfoFail(String message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMUpdateUserInfoEvent(IMUpdateUserInfoEvent event) {
        // Fetches user info for the token named in the event; the result comes back through
        // onInfoSuccess.
        presenter.getUserInfo(event.getToToken());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // repeatCount 0 ignores auto-repeats from a held key. For example, a press at 0 s arms the
        // exit, a second press at 1.5 s exits, but one at 2.5 s arms it again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!wantoQuit) {
                if(isTabOneFilterOpen){
                    TabOneFilterEvent.post(false);
                }else if (isTabTwoFilterOpen){
                    TabTwoFilterEvent.post(false);
                }else {
                    wantoQuit = true;
                    XToast.info("再按一次退出");
                    apiHandler.postDelayed(quitRunnable, 2000);
                }
            } else {
                finish();
                // The process is ended right after finish, so the app does not stay alive in the
                // background.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // For the back key super.onKeyDown is never called, so the default back handling does
            // not run.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onIMListSuccess(List<TemplateBean> list) {
        // A null result keeps the stored templates. Otherwise all of them are replaced by the new
        // list, so an empty one clears them.
        if (list != null) {
            TemplateBean.deleteAll(TemplateBean.class);
            for (TemplateBean bean : list) {
                bean.save();
            }
        }
    }

    @Override
    public void onIMListFail(String message) {

    }

    /**
     * Unlike onIMListSuccess, a null or empty list here keeps the stored SMS entries; only a
     * non-empty list replaces all of them.
     */
    @Override
    public void onSMSListSuccess(List<SmsBean> smsList) {
        if (!Judge.isEmpty(smsList)) {
            SmsBean.deleteAll(SmsBean.class);
            for (SmsBean bean : smsList) {
                bean.save();
            }
        }
    }

    @Override
    public void onSMSListFail(String message) {

    }

    @Override
    public void onUserInfoSuccess(String message) {
    }

    @Override
    public void onUserInfoFail(String message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump(JumpEvent event){
        // Page 2 also takes sub and child page numbers, which are forwarded through
        // IMPushJumpEvent.
        mViewPager.setCurrentItem(event.getPage());
        if (event.getPage()==2) {
            IMPushJumpEvent.post(event.getSubPage(),event.getChildPage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void numberChange(IMNumberChangeEvent event){
        // The badge shows the count it is given, and a count of 0 hides it.
        if (event.getCount()==0) {
            qbv3.setBadgeNumber(0);
        }else {
            qbv3.setBadgeNumber(event.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void numberChange(TabFourDotEvent event) {
        // Any non-zero number, e.g. 5, sets the badge to 1, which with this badge's styling shows
        // as a dot.
        if (event.getNum() == 0) {
            qbv4.setBadgeNumber(0);
        } else {
            qbv4.setBadgeNumber(1);
        }
    }
    /**
     * Counts the token refresh requests made by onRefreshTokenEvent.
     */
    private int refreshCount = 0;//刷新融云的次数
}
