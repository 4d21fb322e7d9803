/*
 * Shows the reason passed to open under "why", with a button that opens ToVerifyLiveFragment and
 * then closes this screen.
 */
package com.torveto.dealer.ui.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.widget.XActionBar;

public class LiveVerifyFailFragment extends BaseFragment {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.bt)
    Button mBt;

    private String mWhy;

    /**
     * Hosts this fragment inside XFragmentContainerActivity, with the reason carried in the
     * fragment arguments.
     */
    public static void open(ActivityHelper helper, String why) {
        Bundle b = new Bundle();
        b.putString("why", why);
        XFragmentContainerActivity.open(helper, LiveVerifyFailFragment.class.getName(), b, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_fail;
    }

    @Override
    protected void onPre() {
        // If open was called with a null reason, this is null and the label shows "null" after the
        // prefix.
        mWhy = getArguments().getString("why");
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("直播");
        mTv.setText("原因：" + mWhy);
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the next screen before finish(), so the user lands there rather than
                // returning here.
                ToVerifyLiveFragment.open(LiveVerifyFailFragment.this);
                finish();
            }
        });
    }

}
