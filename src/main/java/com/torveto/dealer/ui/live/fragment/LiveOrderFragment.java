/*
 * Shows live-stream orders in tabs, one tab per order status. onPre builds two parallel lists: the
 * tab titles and the status type each tab filters on. initView sets up the action bar and attaches
 * a FragmentPagerAdapter to the view pager and the sliding tab strip. The adapter creates one
 * LiveOrderListFragment per tab on demand and passes it the type at the same index. titles and
 * typeList must therefore stay the same length and in matching order.
 */
package com.torveto.dealer.ui.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播类的订单
 */
public class LiveOrderFragment extends BaseFragment{
    /**
     * Tab labels. getCount and getPageTitle read this list, so its size sets the number of pages.
     */
    private ArrayList<String> titles;
    /**
     * Status type per tab, at the same index as titles. The first tab, labelled 全部, passes -1.
     */
    private List<Integer> typeList;

    @BindView(R.id.stl)
    public SlidingTabLayout mStl;  //选项卡
    @BindView(R.id.xvp)
    public XViewPager mVp;         //ViewPager
    @BindView(R.id.xab)
    public XActionBar mXab;         //标题栏

    private TabAdapter mAdapter;

    /**
     * Opens this fragment inside XFragmentContainerActivity, naming it by class name, with an
     * empty argument bundle.
     */
    public static void open(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(helper, LiveOrderFragment.class.getName(), bundle, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_order;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("直播订单");
        mXab.hasFinishBtn(getActivity());
        initTabs();
    }

    @Override
    protected void onPre() {
        // Order matters here. For example, the fourth title 已核销 pairs with 4 and the fifth, 已取消,
        // pairs with 8; these are the same codes LiveOrderListFragment shows under those labels.
        titles = new ArrayList<>();
        typeList = new ArrayList<>();
        titles.add("全部");
        titles.add("待支付");
        titles.add("已支付");
        titles.add("已核销");
        titles.add("已取消");
        titles.add("已退款");
        typeList.add(-1);
        typeList.add(0);
        typeList.add(1);
        typeList.add(4);
        typeList.add(8);
        typeList.add(6);
    }

    /**初始化Tabs*/
    private void initTabs() {
        // The adapter is created once and reused if initView runs again. It uses the child
        // fragment manager, so the page fragments belong to this fragment.
        if (mAdapter == null) {
            mAdapter = new TabAdapter(getChildFragmentManager());
        }
        mVp.setAdapter(mAdapter);
        mStl.setViewPager(mVp);
    }


    private class TabAdapter extends FragmentPagerAdapter {
        /**
         * Caches one page fragment per position, so getItem returns the same instance each time
         * for a given position.
         */
        private SparseArray<Fragment> mFragments;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new SparseArray<>();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment instance = mFragments.get(position);
            if (instance == null) {
                // The type comes from typeList at the page's position. For example, position 2
                // (已支付) creates a list for type 1.
                instance = LiveOrderListFragment.getInstance(typeList.get(position));
                mFragments.put(position, instance);
            }
            return instance;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Reports every page as changed. A data-set change therefore makes the pager re-add its
         * pages instead of keeping them where they are.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

}
