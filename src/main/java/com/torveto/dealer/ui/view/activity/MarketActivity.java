/*
 * Shows news headlines as swipeable tabs, one NewsFragment for each entry in the shared
 * APPConstants.newsTabs list, under a titled action bar. hasFinishBtn receives this activity as
 * its click listener. The list is read once in initView and must be non-null by then. Its size
 * sets the page count, and each entry's source and title configure its fragment.
 */
package com.torveto.dealer.ui.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.NewsTab;
import com.torveto.dealer.common.APPConstants;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.ui.base.XNavAdapter;
import com.torveto.dealer.ui.view.fragment.NewsFragment;
import com.torveto.dealer.widget.XActionBar;

import java.util.List;

/**
 * 行情头条标题
 */

public class MarketActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tab)
    SlidingTabLayout mTab;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.xab)
    XActionBar mXab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_market;
    }

    @Override
    public void initView() {
        mXab.setTitle("头条");
        mXab.hasFinishBtn(this);

        // The adapter keeps the list reference itself rather than a copy. Later changes to
        // APPConstants.newsTabs therefore show up when the pager next asks for pages.
        MarketAdapter marketAdapter = new MarketAdapter(getSupportFragmentManager(), APPConstants.newsTabs);
        mVp.setAdapter(marketAdapter);
        mTab.setViewPager(mVp);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private class MarketAdapter extends XNavAdapter {

        private List<NewsTab> mTabs;

        public MarketAdapter(FragmentManager fm, List<NewsTab> rules) {
            super(fm);
            mTabs = rules;
        }

        @Override
        public Fragment getItem(int position) {
            // A new NewsFragment is created for the entry at this position, built from its source
            // and title.
            return NewsFragment.newInstance(mTabs.get(position).getSource(), mTabs.get(position).getTitle());
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone lets a data change rebuild all fragments from the
            // current list.
            return POSITION_NONE;
        }
    }
}
