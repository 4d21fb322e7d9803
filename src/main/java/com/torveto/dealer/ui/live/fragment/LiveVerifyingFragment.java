/*
 * Shows a page inside the shared fragment container activity that only sets up an action bar, with
 * a finish button and a fixed title, over its layout. It has no presenter and loads no data.
 */
package com.torveto.dealer.ui.live.fragment;

import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.widget.XActionBar;

public class LiveVerifyingFragment extends BaseFragment {
    @BindView(R.id.xab)
    XActionBar mXab;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, LiveVerifyingFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_verfiying;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView(View rootView) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("直播");
    }

}
