/*
 * Shows a title bar and one button that leads to VerifyLiveFragment. Pressing the button opens
 * that screen and finishes this one, so going back does not return here.
 */
package com.torveto.dealer.ui.live.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.widget.XActionBar;

public class ToVerifyLiveFragment extends BaseFragment {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.bt)
    Button mBt;

    public static void open(ActivityHelper helper){
        // Passes a null bundle with request code 0, so this fragment gets no arguments.
        XFragmentContainerActivity.open(helper,ToVerifyLiveFragment.class.getName(),null,0);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_to_verify_live;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("直播");

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyLiveFragment.open(ToVerifyLiveFragment.this);
                finish();
            }
        });
    }
}
