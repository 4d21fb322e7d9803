/*
 * Shows the settings screen, where each row opens a sub-page and the exit button asks for
 * confirmation before logging out. The logout dialog is built once in initView and reused.
 * isShowing keeps it from being shown again while open, and both the cancel button and the dismiss
 * listener reset that flag. Confirming finishes the activities tracked by ActivitiesManager, saves
 * isKick as 0 and starts LoginActivity.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveto.dealer.ActivitiesManager;
import com.torveto.dealer.AutoApp;
import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.XActionBar;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.xab)
    XActionBar mAb;
    private DialogOkCancel mLogoutDialog;
    /**
     * 0 while the logout dialog is hidden, 1 once it has been shown from the exit button.
     */
    private int isShowing = 0;

    public static void openForResult(ActivityHelper activityHelper) {
        // Opens the page for a result, with request code 10000.
        XFragmentContainerActivity.openForResult(activityHelper, SettingFragment.class.getName(), null, 10000, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(View view) {
        mAb.setTitle("设置");
        mAb.hasFinishBtn(getActivity());
        mLogoutDialog = new DialogOkCancel.Builder(getContext())
                .setMessage("确认退出当前账号?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reset here as well as in the dismiss listener, so the flag is 0
                        // whichever way the dialog closes.
                        isShowing = 0;
                        mLogoutDialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //清空Activity
                        ActivitiesManager.getInstance().finishAll();
                        Intent intent = new Intent(AutoApp.getContext(), LoginActivity.class);
                        SPUtils.save("isKick", 0);
                        SettingFragment.this.startActivity(intent);
                    }
                })
                .create();
        mLogoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = 0;
            }
        });
        // The push row is hidden right after binding, so its branch in onViewClicked cannot be
        // tapped while the row is GONE.
        view.findViewById(R.id.rl_push).setVisibility(View.GONE);
    }

    @Override
    protected void onPre() {
    }

    @OnClick({R.id.rl_message, R.id.rl_chat, R.id.rl_push, R.id.rl_phone, R.id.rl_password, R.id.rl_about, R.id.bt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                SMSFragment.open(SettingFragment.this);
                break;
            case R.id.rl_chat://聊天样式
                IMStyleFragment.open(SettingFragment.this);
                break;
            case R.id.rl_push://推送设置
                PushSwitchFragment.open(SettingFragment.this);
                break;
            case R.id.rl_phone://修改手机号
                // The same verification page serves two flows: 2 for the phone-number change and 3
                // for the password change.
                VerifyPhoneFragment.open(SettingFragment.this, 2);
                break;
            case R.id.rl_password://修改密码
                VerifyPhoneFragment.open(SettingFragment.this, 3);
                break;
            case R.id.rl_about:
                AboutFragment.open(this);
                break;
            case R.id.bt_exit:
                // The flag check makes repeated taps on exit show the dialog only once until it is
                // dismissed.
                if (isShowing == 0) {
                    mLogoutDialog.show();
                    isShowing = 1;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the reference dropped so it does not outlive the fragment;
        // the null check covers a second onDestroy or a missing initView.
        if (mLogoutDialog != null) {
            mLogoutDialog.dismiss();
            mLogoutDialog = null;
        }
    }

}
