/*
 * Shows an about screen. open launches it inside the shared fragment container activity by class
 * name. getLayoutId supplies the layout, and initView fills the version line from
 * Config.APP_VERSION and gives the action bar a title and a finish button.
 */
package com.torveto.dealer.ui.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.Config;
import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.widget.XActionBar;

/**
 * 关于 慧商机 fragment
 */
public class AboutFragment extends BaseFragment {
    @BindView(R.id.xab)
    XActionBar mAb;
    @BindView(R.id.tv_version)
    TextView mTv;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, AboutFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void initView(View view) {
        // With a configured version of 1.2, the label reads "版本 V1.2".
        mTv.setText("版本 V" + Config.APP_VERSION);
        mAb.setTitle("关于慧商机");
        mAb.hasFinishBtn(getActivity());
    }

    @Override
    protected void onPre() {

    }
}
