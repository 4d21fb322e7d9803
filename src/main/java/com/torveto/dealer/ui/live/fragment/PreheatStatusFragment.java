/*
 * Shows the state of one preheat session and lets the user start its live broadcast, share it,
 * edit it or cancel it. Starting goes through a chain of steps: permissions,
 * presenter.getLiveState, onGetStateSuccess with status 2, startLive, onLiveStartSuccess, doInit's
 * LiveRoom.init, and finally createRoom, which opens the live show screen and finishes this one.
 * The detail request made in initView only fills the share data used by the share button. Cancel
 * and returns from the editor both set result 135, so the list screen refreshes.
 */
package com.torveto.dealer.ui.live.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.PreheatListBean;
import com.torveto.dealer.bean.live.LiveInformationBean;
import com.torveto.dealer.bean.live.LiveStartInfo;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.PreheatStatusInter;
import com.torveto.dealer.ui.live.LiveRoom;
import com.torveto.dealer.ui.live.roomutil.commondef.RoomInfo;
import com.torveto.dealer.ui.live.roomutil.commondef.SelfAccountInfo;
import com.torveto.dealer.ui.presenter.PreheatStatusPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.ShareBean;
import com.torveto.dealer.widget.ShareDialog;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

public class PreheatStatusFragment extends BaseFragment<PreheatStatusPresenter> implements PreheatStatusInter {
    private static final String TAG = LiveInfoFragment.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_bird)
    ImageView mIvBird;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.bt_start)
    Button mBtStart;
    @BindView(R.id.bt_share)
    Button mBtShare;
    @BindView(R.id.bt_edit)
    Button mBtEdit;
    @BindView(R.id.bt_cancel)
    Button mBtCancel;
    private PreheatListBean mData;
    /**
     * 直播房间实例
     */
    private LiveRoom mLiveRoom;
    /**
     * 直播房间信息
     */
    private RoomInfo mRoomInfo;
    /**
     * 初始化失败后的重试任务
     */
    private Runnable mRetryInitRoomRunnable;
    /**
     * 预热start实体
     */
    private LiveStartInfo mStartInfo;
    /**
     * Share data; stays null until onGetDetailSuccess, and the share dialog is built with whatever
     * value it holds at click time.
     */
    private ShareBean bean;
    /**
     * Handler used by setRetryRunnable to post the assignment of the retry task.
     */
    public final XHandler uiHandler = new XHandler();

    /**
     * Passes the session as a Serializable under "bean", which onPre reads back, and starts the
     * screen with request code 135.
     */
    public static void openForResult(ActivityHelper activityHelper, PreheatListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        XFragmentContainerActivity.openForResult(activityHelper, PreheatStatusFragment.class.getName(), bundle, 135, 0);
    }

    @Override
    public PreheatStatusPresenter getPresenter() {
        return new PreheatStatusPresenter(this);
    }

    @Override
    public void initView(View convertView) {
        // The detail response is only used to build the share data, and a failure is ignored.
        presenter.getPreheatDetail(mData.getHotId());
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the begin time has passed, the screen shows "start now" and hides edit with
        // INVISIBLE, which keeps its layout space. Otherwise it shows the begin time as MM-dd
        // HH:mm:ss.
        if (mData.getLiveBeginTime() < System.currentTimeMillis()) {
            mIvBird.setBackgroundResource(R.drawable.ic_preheat_bird2);
            mTv1.setText("开始直播");
            mTv2.setText("本场预热直播时间已到");
            mBtEdit.setVisibility(View.INVISIBLE);
        } else {
            mIvBird.setBackgroundResource(R.drawable.ic_preheat_bird1);
            mTv1.setText("本场预热直播开播时间");
            mTv2.setText(XDateUtils.millis2String(mData.getLiveBeginTime(), "MM-dd  HH:mm:ss"));
            mBtEdit.setVisibility(View.VISIBLE);
        }
        mBtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100. Only once all four permissions are granted is the server asked
                // for the user's live state before anything starts.
                XPermission.requestPermissions(getContext(), 100, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showProgressDialog();
                        presenter.getLiveState();
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getActivity());
                    }
                });

            }
        });
        mBtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog shareDialog = new ShareDialog(getContext(), bean);
                shareDialog.show();
            }
        });
        mBtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for this hotId; a 135 result comes back through
                // onActivityResult.
                PreheatFragment.openForResult(PreheatStatusFragment.this, mData.getHotId());
            }
        });
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // The result arrives in onCancelSuccess or onCancelFail, which close the progress
                // dialog.
                presenter.canclePreheat(mData.getHotId());
            }
        });
    }

    @Override
    protected void onPre() {
        // Reads the session stored by openForResult. The LiveRoom is built on the application
        // context rather than the activity.
        mData = (PreheatListBean) getArguments().getSerializable("bean");
        mLiveRoom = new LiveRoom(getActivity().getApplicationContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preheat_status;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor reported a change, so result 135 is passed up to the list screen and this
        // screen closes.
        if (requestCode == 135 && resultCode == 135) {
            getActivity().setResult(135);
            finish();
        }
    }

    @Override
    public void onCancelSuccess(String hotId) {
        hideProgressDialog();
        XToast.success("取消成功");
        // Result 135 makes the list screen refresh when it receives it.
        getActivity().setResult(135);
        finish();
    }

    @Override
    public void onCancelFail(String errorMsg) {
        hideProgressDialog();
        XToast.error(errorMsg);
    }

    @Override
    public void onGetStateSuccess(int status, String errorReason) {
        // Status 2 goes on to start the live session and status 4 means the user is banned. Other
        // values only hide the progress dialog.
        if (status == 2) {
            // The progress dialog stays open while startLive runs, and the start callbacks close
            // it.
            presenter.startLive(mData.getHotId());
        } else if (status == 4) {
            hideProgressDialog();
            XToast.info("您已被禁播，请联系相关工作人员");
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void onGetStateFail(String errorMsg) {
        hideProgressDialog();
        XToast.error(errorMsg);
    }

    @Override
    public void onLiveStartSuccess(LiveStartInfo liveStartInfo) {
        // Kept for createRoom, which reads the room name and share fields from it.
        mStartInfo = liveStartInfo;

        /****动直播跳转---把本地用户信息传递过去****/
        SelfAccountInfo account = new SelfAccountInfo(getUser().getAccountId() + "", getUser().getNickName(), getUser().getPhotoUrl(),
                liveStartInfo.getChatRoom().getUser().getRongToken(), 2);
        // The dialog is hidden as soon as init has been called, so init's own callbacks do not
        // close it.
        doInit(account);
        hideProgressDialog();
    }

    @Override
    public void onLiveStartFailure(String errorMsg) {
        hideProgressDialog();
        XToast.error(errorMsg + ",请稍后重试！");
    }

    @Override
    public void onGetDetailSuccess(PreheatListBean bean) {
        // Share data is built from the detail's hot name, series name, hot URL and cover.
        this.bean= ShareBean.getShareBean(bean.getHotName(),bean.getLiveSerialName(),bean.getHotUrl(),bean.getLiveCover());
    }

    @Override
    public void onGetDetailFail(String errMsg) {

    }

    /**
     * On success this moves on to createRoom. On error it shows the message and stores a retry
     * task that calls doInit again with the same account; onDetach runs that task.
     */
    private void doInit(final SelfAccountInfo userInfo) {
        mLiveRoom.init(userInfo, new LiveRoom.InitCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                XToast.error(errorInfo);
                setRetryRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doInit(userInfo);
                    }
                });
            }

            @Override
            public void onSuccess() {
                createRoom();
            }
        });
    }

    private void createRoom() {
        mRoomInfo = new RoomInfo();
        // Without start info the RoomInfo keeps its defaults and carries no room name or share
        // data.
        if (!Judge.isEmpty(mStartInfo)) {
            mRoomInfo.roomName = mStartInfo.getLiveinfo().getLiveRoomName();
            mRoomInfo.setLiveStartInfo(mStartInfo);
            mRoomInfo.setLiveInformationBean(new LiveInformationBean(mData.getLiveSerialName(),
                    mStartInfo.getShareDesc(), mStartInfo.getShareImgUrl(), mStartInfo.getShareTitle(), mStartInfo.getShareUrl()));
        }
        // Stores the initialized room in LiveRoom's static field so it can be reached outside this
        // fragment.
        LiveRoom.liveRoom = mLiveRoom;
        // The init callback can arrive after the fragment has left its activity; in that case the
        // live screen is not opened.
        if (getActivity() == null) {
            return;
        }
        // Opening the screen and finishing are posted to the UI thread, whichever thread delivered
        // the init callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveShowAcitvity.openLiveShow(PreheatStatusFragment.this, mRoomInfo);
                finish();
            }
        });
    }

    /**
     * 保存初始化失败后的重试任务
     *
     * @param runnable
     */
    public void setRetryRunnable(final Runnable runnable) {
        // The assignment runs on the handler under the fragment's lock, the same lock onDetach
        // holds while running and clearing the task.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PreheatStatusFragment.this) {
                    mRetryInitRoomRunnable = runnable;
                }
            }
        });
    }

    /**
     * 当前Fragment销毁时，也需要去执行 异常重连的任务；
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // A stored retry task runs once when the fragment detaches and is then cleared, so it does
        // not run again.
        if (mRetryInitRoomRunnable != null) {
            synchronized (this) {
                mRetryInitRoomRunnable.run();
                mRetryInitRoomRunnable = null;
            }
        }
    }
}
