/*
 * Hosts two tabs, shown in a ViewPager linked to a SlidingTabLayout: the first holds a
 * DailyRewardFragment and the second a PointsDetailFragment. open starts this fragment inside
 * XFragmentContainerActivity with an empty bundle. initView sets the action bar title and back
 * button, then builds the pager from a title array. The length of that array sets how many tabs
 * exist and supplies their labels.
 */
package com.torveto.dealer.ui.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.city.CityEntity;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.base.XNavAdapter;
import com.torveto.dealer.widget.XActionBar;

/**
 * 赚取积分<br>
 */
public class PointsFragment extends BaseFragment {
    @BindView(R.id.tab_points)
    SlidingTabLayout mTab;
    @BindView(R.id.vp_points)
    ViewPager mVp;
    @BindView(R.id.xab)
    XActionBar mXab;

    /**
     * @param host 启动当前Fragment的Host
     */
    public static void open(ActivityHelper host) {
        Bundle remain = new Bundle();
        XFragmentContainerActivity.open(host, PointsFragment.class.getName(), remain, 0);
    }

    @Override
    protected void onPre() {

    }

    @Override
    protected void onCityChanged(CityEntity city) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_points;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("赚取积分");
        mXab.hasFinishBtn(getActivity());

        String[] title = new String[]{"日常奖励", "积分明细"};
        // Pages are kept by this fragment's child fragment manager.
        TabPointsAdapter tabAdapter = new TabPointsAdapter(getChildFragmentManager(), title);
        mVp.setAdapter(tabAdapter);
        mTab.setViewPager(mVp);
    }


    /**
     * Pager adapter that takes its page count and labels from the title array, and its pages from
     * a position test.
     */
    private class TabPointsAdapter extends XNavAdapter {
        private String[] mTabs;

        public TabPointsAdapter(FragmentManager fm, String[] strs) {
            super(fm);
            mTabs = strs;

        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the daily reward page and every other position gives a points
            // detail page, so a third title would add a second detail page.
            return position == 0 ? DailyRewardFragment.getInstance() :
                    PointsDetailFragment.getInstance();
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
            // POSITION_NONE makes the pager drop and rebuild each page whenever the adapter's data
            // set is reported as changed, instead of keeping the existing fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
