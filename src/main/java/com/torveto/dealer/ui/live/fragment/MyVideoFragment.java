/*
 * Hosts two tabs over a view pager, one for live replays and one for short videos, with an action
 * bar button that opens the upload page. The titles array sets the page count. The adapter maps
 * position 0 to a list of type 0 and every other position to type 1, so the titles and the list
 * types must stay in the same order.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.base.XNavAdapter;
import com.torveto.dealer.widget.XActionBar;

public class MyVideoFragment extends BaseFragment {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tab_common)
    SlidingTabLayout mTab;
    @BindView(R.id.vp_common)
    ViewPager mVp;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_video;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView(View rootView) {

        mXab.setTitle("我的视频");
        mXab.hasFinishBtn(getActivity());
        mXab.setRightOne("上传视频", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadVideoFragment.open(MyVideoFragment.this);
            }

        });
        String[] title = new String[]{"直播回看", "小视频"};
        // The child fragment manager ties the tab pages to this fragment rather than to the
        // activity.
        CommonAdapter tabAdapter = new CommonAdapter(getChildFragmentManager(), title);
        mVp.setAdapter(tabAdapter);
        mTab.setViewPager(mVp);
    }

    private class CommonAdapter extends XNavAdapter {

        private String[] mTabs;

        public CommonAdapter(FragmentManager fm, String[] strs) {
            super(fm);
            mTabs = strs;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return MyVideoListFragment.newInstance(0);
            else
                return MyVideoListFragment.newInstance(1);

        }

        @Override
        public int getCount() {
            // With the two titles this is 2, so only positions 0 and 1 are ever requested from
            // getItem.
            return mTabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as changed, so the pager rebuilds its pages
            // on a data change instead of reusing them.
            return POSITION_NONE;
        }

    }

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyVideoFragment.class.getName(), null, 0);
    }

}
