/*
 * Shows one of several agreement texts, chosen by an integer type passed in the arguments, and for
 * types 100 and 200 lets the user accept or decline. openForResult packs the type into the bundle
 * and onPre reads it back into mType. initView then uses mType to pick the title and body text and
 * to decide whether the accept/decline bar appears. A choice goes back to the caller with the type
 * as the result code and a boolean "status" extra, and then the fragment closes.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.widget.XActionBar;

public class LiveProtocolFragment extends BaseFragment {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_no)
    TextView mTvNo;
    @BindView(R.id.tv_yes)
    TextView mTvYes;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;

    private int mType;

    public static void openForResult(ActivityHelper helper, int type) {
        Bundle bundle = new Bundle();
        // The key must match the one read back in onPre.
        bundle.putInt("type", type);
        XFragmentContainerActivity.openForResult(helper, LiveProtocolFragment.class.getName(), bundle, 10000, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_protocol;
    }

    @Override
    protected void onPre() {
        // initView branches on mType, so it has to be set before the views are set up.
        mType = getArguments().getInt("type");
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("直播协议");

        if (mType == 100 || mType == 200) {
            mTvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("status", false);
                    // The result code is the type rather than a fixed success code, so the caller
                    // can tell which agreement was answered; status false means declined.
                    getActivity().setResult(mType, intent);
                    finish();
                }
            });

            mTvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("status", true);
                    getActivity().setResult(mType, intent);
                    finish();
                }
            });
            mRlBottom.setVisibility(View.VISIBLE);
        }else{
            // Type 300 and any other value are read-only: no listeners are attached and the bar is
            // hidden.
            mRlBottom.setVisibility(View.GONE);
        }

        // A type other than 100, 200 or 300 leaves both text views with whatever the layout gives
        // them.
        if (mType == 100) {
            mTv1.setText("云帆直播用户注册协议");
            mTv2.setText(getString(R.string.live_1));
        } else if (mType == 200) {
            mTv1.setText("云帆直播主播入驻协议");
            mTv2.setText(getString(R.string.live_2));
        } else if (mType == 300) {
            mTv1.setText("绿色直播文明公约");
            mTv2.setText(getString(R.string.live_3));
        }
    }


}
