/*
 * Shows the live-preparation screen: an action bar with a close button, several tappable entries
 * that each open another live-related page, and a bottom popup of more shortcuts. Clicks arrive
 * through the Butter Knife handler onViewClicked or through the action bar's right button. Each
 * click hands off to a static open method of the target page, with this fragment as the caller.
 * The popup dialog is the only state the fragment keeps: initDialog creates it once, and onDestroy
 * dismisses and clears it.
 */
package com.torveto.dealer.ui.live.fragment;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveto.dealer.LeadActivity;
import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.fragment.LiveProtocolFragment;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.utils.XDensityUtils;

/**
 * 直播准备界面
 */
public class LivePreFragment extends BaseFragment {


    @BindView(R.id.xab)
    XActionBar mXab;

    /**
     * Launches this page inside XFragmentContainerActivity by class name with no arguments bundle,
     * so there is nothing for onPre to read.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, LivePreFragment.class.getName(), null, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_pre;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView(View view) {
        // The action bar's "更多" button shows the popup (quotations, clues, videos, fans); the tv3
        // view opens MyVideoFragment.
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("直播");
        mXab.setRightOne("更多", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog();
            }
        });
        // Hands the "LEAD_LIVE_SETTING" key to LeadActivity each time the view is built; what it
        // does with that key is decided there.
        LeadActivity.open(this, "LEAD_LIVE_SETTING");
    }

    /**
     * One handler serves all five views. Ids not listed in the annotation never reach it, and the
     * switch has no default, so an unmatched id does nothing.
     */
    @OnClick({R.id.tv_live, R.id.bt_setting, R.id.ll_preheat, R.id.tv2,R.id.tv3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv2:
                LiveOrderFragment.open(this);
                break;
            case R.id.tv3:
                MyVideoFragment.open(this);
                break;
            case R.id.tv_live:
                // Unlike the other entries, this one is opened for a result, with request code 300
                // identifying the reply.
                LiveProtocolFragment.openForResult(this, 300);
                break;
            case R.id.bt_setting:
                LiveInfoFragment.open(this);
                break;
            case R.id.ll_preheat:
                PreheatListFragment.open(this);
                break;
        }
    }

    /**
     * Lazily built popup. It stays null until the first "更多" tap and is reused afterwards, so its
     * item listeners are attached only once.
     */
    private Dialog mPopupDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog's window from outliving the fragment;
        // nulling the field drops the reference to the dialog and its inflated views.
        if (mPopupDialog != null) {
            mPopupDialog.dismiss();
            mPopupDialog = null;
        }
    }

    /**
     * Builds the bottom popup on first use; later calls only show it again. Every item closes the
     * dialog after its action, and item0 only closes it.
     */
    private void initDialog() {
        if (mPopupDialog == null) {
            mPopupDialog = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
            // Inflated with no parent because the dialog becomes its container through
            // setContentView below.
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_start_live_popup, null);
            popupView.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuotationManageFragment.open(LivePreFragment.this, 0);
                    // The page is opened first, then the popup is closed; the listener reads the
                    // field, which stays non-null for as long as the dialog exists.
                    mPopupDialog.dismiss();

                }
            });
            popupView.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveClueFragment.open(LivePreFragment.this, 0);
                    mPopupDialog.dismiss();
                }
            });
            popupView.findViewById(R.id.item3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyVideoFragment.open(LivePreFragment.this);
                    mPopupDialog.dismiss();
                }
            });
            popupView.findViewById(R.id.item4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyFansFragment.open(LivePreFragment.this);
                    mPopupDialog.dismiss();
                }
            });
            popupView.findViewById(R.id.item0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupDialog.dismiss();
                }
            });
            mPopupDialog.setContentView(popupView);
            Window dialogWindow = mPopupDialog.getWindow();
            // Bottom gravity plus full screen width make the dialog a strip across the bottom
            // edge. The width is read once, at creation, so a later size change keeps the first
            // width.
            dialogWindow.setGravity(Gravity.BOTTOM);

            //获得window窗口的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //设置窗口宽度为充满全屏
            lp.width = XDensityUtils.getScreenWidth();
            //将属性设置给窗口
            dialogWindow.setAttributes(lp);
        }
        // Reached on every call, so a second "更多" tap re-shows the same dialog with its listeners
        // intact.
        mPopupDialog.show();
    }
}
