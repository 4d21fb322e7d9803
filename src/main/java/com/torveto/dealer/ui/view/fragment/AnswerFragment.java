/*
 * Shows three tabs in a ViewPager driven by a SlidingTabLayout, opening on the tab index passed to
 * newInstance. onPre reads that index from the arguments and registers with EventBus before the
 * views are built. initViewLazy then wires an adapter that creates the three child fragments and
 * selects the starting tab. Afterwards an AnswerTabEvent posted on the bus switches the tab from
 * elsewhere, until onDestroy unregisters.
 */
package com.torveto.dealer.ui.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.city.CityEntity;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.BaseLazyFragment;
import com.torveto.dealer.ui.base.XNavAdapter;
import com.torveto.dealer.ui.event.AnswerTabEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerFragment extends BaseLazyFragment {

    @BindView(R.id.tab_three)
    SlidingTabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mVp;

    private int mTabIndex;

    @Override
    protected void onPre() {
        EventBus.getDefault().register(this);
        // Falls back to tab 0 when no index is stored; getArguments() is null if the fragment was
        // created without newInstance.
        mTabIndex = getArguments().getInt("index", 0);
    }

    @Override
    protected void onCityChanged(CityEntity entity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer;
    }

    @Override
    public void initViewLazy(View v) {
        String mTabs[] = new String[]{"待解答", "已解答", "报价单"};
        TabThreeAdapter mainTabThreeAdapter = new TabThreeAdapter(getChildFragmentManager(), mTabs);
        // With a limit of 3 and only three pages, every page is kept alive while the user swipes
        // between them.
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(mainTabThreeAdapter);
        mTab.setViewPager(mVp);
        mTab.setCurrentTab(mTabIndex);
    }


    public static AnswerFragment newInstance(int index) {
        AnswerFragment fg = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fg.setArguments(bundle);
        return fg;
    }

    private class TabThreeAdapter extends XNavAdapter {

        private String[] mTabs;

        public TabThreeAdapter(FragmentManager fm, String[] mTabs) {
            super(fm);
            this.mTabs = mTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to NoAnswerFragment, 1 to DoneAnswerFragment, and any other position
            // to QuotationFragment.
            return position == 0 ? NoAnswerFragment.getInstance() : position == 1 ? DoneAnswerFragment.getInstance() : QuotationFragment.getInstance();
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
            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified, so pages get rebuilt.
            return POSITION_NONE;
        }
    }

    @Override
    public void onResumeLazy() {
        super.onResume();
        XEvent.getInstance().onResume();

    }

    @Override
    public void onPauseLazy() {
        super.onPause();
        XEvent.getInstance().onPause(11);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the tab strip can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void move(AnswerTabEvent event) {
        mTab.setCurrentTab(event.getTab());
    }
}
