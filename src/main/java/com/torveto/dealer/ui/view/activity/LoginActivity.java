/*
 * Login screen with two swipeable tabs linked to a SlidingTabLayout: NormalLoginFragment first and
 * FastLoginFragment second. On start it shows any text passed in the "toast" extra, tints the
 * status bar, and writes the version label. A global layout listener compares the root view height
 * with the container's height. It hides mLlGone while the difference exceeds 200dp, which the code
 * treats as the soft keyboard being open.
 */
package com.torveto.dealer.ui.view.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.Config;
import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.ui.base.XNavAdapter;
import com.torveto.dealer.ui.view.fragment.FastLoginFragment;
import com.torveto.dealer.ui.view.fragment.NormalLoginFragment;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.statusbar.XStatusBar;
import com.youth.xframe.widget.XToast;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tab)
    SlidingTabLayout mTab;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.ll_gone)
    LinearLayout mLlGone;

    private String mVersion;
    private String mTestVersion;


    @Override
    protected void onPre() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Only a non-empty "toast" extra shows a message; an intent without one shows nothing.
        if (!Judge.isEmpty(getIntent().getStringExtra("toast"))) XToast.info(getIntent().getStringExtra("toast"));
        // The label is a fixed prefix followed by Config.APP_VERSION. showStatus writes it at the
        // end of initView.
        mVersion = "慧商机 V" + Config.APP_VERSION;

        // The two titles make getCount return 2, so the pager has exactly two pages.
        mVp.setAdapter(new LoginTabAdapter(getSupportFragmentManager(), new String[]{"账号登录", "快捷登录"}));
        mTab.setViewPager(mVp);

        XStatusBar.setColor(this, Color.parseColor("#ff8a00"));

        mLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs on every layout pass. Example: with a 1920px root and a 1000px
                // container the difference is 920px. At 3x density, 200dp is 600px, so mLlGone is
                // hidden.
                int heightDiff = mLl.getRootView().getHeight() - mLl.getHeight();

                if (heightDiff > XDensityUtils.dp2px(200)) {//软件盘弹出来了
                    mLlGone.setVisibility(View.GONE);
                } else {//软键盘被隐藏了
                    mLlGone.setVisibility(View.VISIBLE);
                }
            }
        });

        showStatus();
    }

    private void showStatus() {
        mTvVersion.setText(mVersion);
    }

    @OnClick(R.id.tv_test)
    public void onClick() {
    }

    public class LoginTabAdapter extends XNavAdapter {
        private String[] mTabs;

        public LoginTabAdapter(FragmentManager fm, String[] tabs) {
            super(fm);
            mTabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the normal login fragment and every other position gives the fast
            // one.
            return position == 0 ? NormalLoginFragment.getInstance() : FastLoginFragment.getInstance();
        }

        @Override
        public int getCount() {
            return mTabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as stale on notifyDataSetChanged and
            // rebuild it.
            return POSITION_NONE;
        }
    }

}
