/*
 * Shows the summary screen after a live show ends. As soon as the view exists it asks the
 * presenter to end the live whose id came in the arguments. On success it fills the view count,
 * order total and duration from the returned LiveInfo and builds the share dialog from it. The
 * commit button asks the presenter to switch the video line, and only that call's success sets the
 * flag that lets back and the back label close the screen without asking. Replay and share do
 * nothing until the end request has succeeded.
 */
package com.torveto.dealer.ui.live.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.LiveInfo;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.presenter.EndLivePresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.ShareBean;
import com.torveto.dealer.widget.ShareDialog;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.widget.XToast;

/**
 * 备注：直播结束
 */

public class LiveEndFragment extends BaseFragment<EndLivePresenter> implements EndLivePresenter.Inter {
    @BindView(R.id.tv_view_num)
    TextView mTvViewNum;
    @BindView(R.id.tv_clue_num)
    TextView mTvClueNum;
    @BindView(R.id.tv_share_num)
    TextView mTvShareNum;
    @BindView(R.id.tv_newattention_num)
    TextView mTvAttentionNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.bt_commit)
    Button mBtCommit;
    @BindView(R.id.bt_replay)
    Button mBtReplay;
    /**
     * Read from the arguments in onPre and passed to both endLive and swichVideoLine.
     */
    private int mLiveId;
    private DialogOkCancel mDialogCancel;
    /**
     * Set true only in onSwitchVideoLineSuccess and false again on failure; dealShowDialog reads
     * it to decide whether leaving needs confirmation.
     */
    private boolean isUploadVideoSuccess = false;
    /**
     * Stays null until onEndLiveSuccess, so a share click before then is ignored by the null check
     * below.
     */
    private ShareDialog mDialog;
    private LiveInfo mLiveInfo;

    public static void open(ActivityHelper activityHelper, int liveId) {
        Bundle bundle = new Bundle();
        // The key "liveId" must match the one read in onPre.
        bundle.putInt("liveId", liveId);
        XFragmentContainerActivity.open(activityHelper, LiveEndFragment.class.getName(), bundle, 0);
    }

    @Override
    public EndLivePresenter getPresenter() {
        return new EndLivePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_end;
    }

    @Override
    protected void onPre() {
        // Assumes arguments were set, as open always does; getInt returns 0 when the key is
        // missing.
        mLiveId = getArguments().getInt("liveId");
    }

    @Override
    public void initView(View view) {
        // The end-of-live request is sent as soon as the view exists; the labels change only
        // if it succeeds, and a failure shows an error message.
        presenter.endLive(mLiveId);
    }

    @OnClick({R.id.bt_replay, R.id.tv_back, R.id.bt_uncommit, R.id.bt_commit, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_replay:
                // mLiveInfo is only set by onEndLiveSuccess, so replay does nothing while the end
                // request is pending or after it failed.
                if(!Judge.isEmpty(mLiveInfo)){
                    LiveReplyFragment.open(this,mLiveInfo.getPullUrl(),mLiveInfo.getLiveId());

                }
                break;
            case R.id.tv_back:
                dealShowDialog();
                break;
            case R.id.bt_uncommit:
                // Unlike the back label, this button leaves without the discard confirmation,
                // whatever the upload state.
                finish();
                break;
            case R.id.bt_commit:
                // The button stays clickable until the switch succeeds, so a failed attempt can be
                // repeated.
                presenter.swichVideoLine(mLiveId);
                break;
            case R.id.tv_share:
                if (mDialog != null) {
                    mDialog.show();
                }
                break;
        }
    }

    @Override
    public void onEndLiveSuccess(LiveInfo liveInfo) {
        mLiveInfo = liveInfo;
        mTvViewNum.setText(liveInfo.getViewCount() + "");
        mTvClueNum.setText(liveInfo.getOrderTotal() + "");
        // Duration is the difference between the live's update and create times, formatted by
        // XDateUtils.formatTime.
        mTvTime.setText("直播时长：" + XDateUtils.formatTime(liveInfo.getUpdateTime() - liveInfo.getCreateTime()));
        mDialog = new ShareDialog(getContext(), ShareBean.getShareBean(liveInfo.getShareTitle(), liveInfo.getShareDesc(), liveInfo.getShareUrl(), liveInfo.getShareImgUrl()));
    }

    @Override
    public void onEndLiveFailure(String error) {
        XToast.error(error);
    }

    @Override
    public void onSwitchVideoLineSuccess() {
        mBtCommit.setText("已发布");
        // Disabling clicks after success keeps the line switch from being requested twice.
        mBtCommit.setClickable(false);
        isUploadVideoSuccess = true;
    }

    @Override
    public void onSwitchVideoLineFailure(String error) {
        XToast.error(error);
        // The button keeps its click handler, so the relabelled button retries the same request.
        mBtCommit.setText("重新发布");
        isUploadVideoSuccess = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog windows do not outlive the fragment.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDialogCancel != null) {
            mDialogCancel.dismiss();
            mDialogCancel = null;
        }

    }

    @Override
    public boolean OverrideBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        dealShowDialog();

    }

    /**
     * Shared by the system back press and the back label.
     */
    private void dealShowDialog() {
        if (isUploadVideoSuccess) {
            finish();
        } else {
            // A new dialog is built on every call and replaces the field, so onDestroy can dismiss
            // only the most recent one.
            mDialogCancel = new DialogOkCancel.Builder(getContext())
                    .setMessage("离开此页面，当前视频将不保存，是否离开？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create();
            mDialogCancel.show();
        }
    }

}
