/*
 * Hosts the quotation-management screen: a titled action bar over a sliding tab strip tied to a
 * ViewPager with two pages. open passes the live id in the arguments to a container activity, and
 * onPre reads it back. Each page is a QuotationListFragment built with that id and a type of 0 or
 * 1, for the unquoted and quoted tabs.
 */
package com.torveto.dealer.ui.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

/***
 * @story 报价管理
 */

public class QuotationManageFragment extends BaseFragment {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tab_common)
    SlidingTabLayout mTab;
    @BindView(R.id.vp_common)
    ViewPager mVp;

    private int mLiveId;

    /**
     * The fragment is named by class so the container activity can create it; liveId travels only
     * in the Bundle.
     */
    public static void open(ActivityHelper helper, final int liveId) {
        Bundle bundle = new Bundle();
        bundle.putInt("liveId", liveId);
        XFragmentContainerActivity.open(helper, QuotationManageFragment.class.getName()
                , bundle, 0);
    }

    @Override
    protected void onPre() {
        mLiveId = getArguments().getInt("liveId");
    }

    @Override
    protected void onCityChanged(CityEntity cityEntity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quotation_manage;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("报价管理");
        mXab.hasFinishBtn(getActivity());

        String[] title = new String[]{"未报价", "已报价"};
        CommonAdapter tabAdapter = new CommonAdapter(getChildFragmentManager(), title);
        mVp.setAdapter(tabAdapter);
        // The tab strip is attached after the adapter is set, so the pager already supplies its
        // page count and titles when the strip reads them.
        mTab.setViewPager(mVp);
    }

    private class CommonAdapter extends XNavAdapter {

        private String[] mTabs;

        public CommonAdapter(FragmentManager fm, String[] strs) {
            super(fm);
            this.mTabs = strs;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 yields type 0 and any other position yields type 1. getCount limits
            // positions to the two titles. mLiveId is read from the enclosing fragment each time a
            // page is built.
            if (position == 0) {
                return QuotationListFragment.newInstance(mLiveId, 0);
            } else {
                return QuotationListFragment.newInstance(mLiveId, 1);
            }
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
            // POSITION_NONE makes the pager treat every page as removed whenever
            // notifyDataSetChanged is called, so pages are recreated rather than reused.
            return POSITION_NONE;
        }
    }
}
