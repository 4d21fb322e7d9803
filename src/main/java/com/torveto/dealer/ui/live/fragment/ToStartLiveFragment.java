/*
 * Shows a prepared live-stream room and takes the user from it to going live. initView wires up
 * the list header and buttons, then asks the presenter for room info. onGetInfoSuccess either
 * fills the header and builds the share dialog, or sends the user to the editor when no room
 * exists. Tapping live first checks permissions, then runs a chain: presenter.getLiveState, then
 * startLive, then LiveRoom.init, then createRoom, which opens the live-show screen with a
 * RoomInfo. A progress dialog shown when permissions are granted stays up until a callback in that
 * chain hides it.
 */
package com.torveto.dealer.ui.live.fragment;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.LiveInformationBean;
import com.torveto.dealer.bean.live.LiveStartInfo;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.ToStartLiveInter;
import com.torveto.dealer.ui.live.LiveRoom;
import com.torveto.dealer.ui.live.adapter.StartLiveAdapter;
import com.torveto.dealer.ui.live.roomutil.commondef.RoomInfo;
import com.torveto.dealer.ui.live.roomutil.commondef.SelfAccountInfo;
import com.torveto.dealer.ui.presenter.ToStartLivePresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.ShareBean;
import com.torveto.dealer.widget.ShareDialog;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

public class ToStartLiveFragment extends BaseFragment<ToStartLivePresenter> implements ToStartLiveInter {

    private static final String TAG = ToStartLiveFragment.class.getSimpleName();

    @BindView(R.id.xab)
    XActionBar mXab;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_live)
    TextView mTvLive;
    private StartLiveAdapter mAdapter;
    private TextView mTvTime;
    private ImageView mIv;
    private TextView mTvName;
    private TextView mTvCar;
    /**
     * Opens the fragment in the container activity with an empty bundle and request code 0.
     */
    public static void open(ActivityHelper helper){
        Bundle bundle=new Bundle();
        XFragmentContainerActivity.open(helper,ToStartLiveFragment.class.getName(),bundle,0);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_to_start_live;
    }

    @Override
    protected void onPre() {
        // createRoom later hands this same instance to the next screen through the static
        // LiveRoom.liveRoom.
        mLiveRoom = new LiveRoom(getActivity().getApplicationContext());
        mRoomId=getArguments().getInt("ROOMID");
    }

    @Override
    public ToStartLivePresenter getPresenter() {
        return new ToStartLivePresenter(this);
    }

    private ShareDialog mShareDialog;
    private Dialog mPopupDialog;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopupDialog != null) {
            mPopupDialog.dismiss();
            mPopupDialog = null;
        }
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }


    }

    private LiveRoom mLiveRoom;
    private LiveStartInfo mStartInfo;
    private LiveInformationBean mInfo;
    private RoomInfo mRoomInfo;

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("直播");


        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new StartLiveAdapter(mRecyclerView);
        // Load-more is turned off because the list holds a single fixed set of items.
        mAdapter.isLoadMore(false);


        // The RecyclerView is passed as parent so the header gets matching layout params, but with
        // attachToRoot false so that only the adapter attaches it.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_start_live, mRecyclerView, false);
        mAdapter.addHeaderView(headerView);
        // These header views stay empty until initLiveInfo runs after the info request succeeds.
        mTvTime= (TextView) headerView.findViewById(R.id.tv_time);
        mIv = (ImageView) headerView.findViewById(R.id.iv);
        mTvName= (TextView) headerView.findViewById(R.id.tv_name);
        mTvCar= (TextView) headerView.findViewById(R.id.tv_car);

        mRecyclerView.setAdapter(mAdapter);



        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until initLiveInfo has built mShareDialog, tapping share does nothing.
                if (mShareDialog!=null){
                    mShareDialog.show();
                }
            }
        });
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is opened with 2 here, while onGetInfoSuccess passes 1 when no room
                // exists.
                EditLiveFragment.open(ToStartLiveFragment.this,2);
                finish();
            }
        });
        mTvLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four permissions are requested under request code 100; the live flow
                // continues only when they are granted, and a denial shows the tips dialog.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                                // The dialog stays up across getLiveState and startLive and is
                                // hidden by whichever callback ends the chain.
                                showProgressDialog();
                                presenter.getLiveState();
                            }
                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(ToStartLiveFragment.this.getActivity());
                            }
                        });

            }
        });

        // The result comes back through onGetInfoSuccess or onGetInfoFail.
        presenter.getLiveInfo();
    }


    /**
     * Requires mInfo to be set with non-empty room info, which onGetInfoSuccess checks before
     * calling this.
     */
    private void initLiveInfo(){
        showTime();
        XImage.getInstance().load(mIv,mInfo.getLiveRoomInfo().getLiveCover());
        mTvName.setText(mInfo.getLiveRoomInfo().getRoomName());
        mTvCar.setText(mInfo.getSerialName());

        // Built only here, from the share fields of the loaded info, so it replaces any dialog
        // from an earlier load.
        mShareDialog=new ShareDialog(getContext(),ShareBean.getShareBean(mInfo.getShareTitle(),mInfo.getShareWb(),mInfo.getShareUrl(),mInfo.getShareImgUrl()));
    }

    /**
     * A begin time in the future is shown as yyyy-MM-dd HH:mm, for example a start an hour ahead
     * shows that date and minute. A begin time equal to or earlier than now shows the fixed text
     * instead.
     */
    private void showTime(){
        long cTime= System.currentTimeMillis();
        if (mInfo.getLiveRoomInfo().getLiveBeginTime()>cTime){
            mTvTime.setText(XDateUtils.millis2String(mInfo.getLiveRoomInfo().getLiveBeginTime(), "yyyy-MM-dd HH:mm"));
        }else {
            mTvTime.setText("当前时间");
        }
    }


    /**
     * When mStartInfo is empty, the RoomInfo still opens the live screen, but without a name or
     * start data.
     */
    private void createRoom() {
        mRoomInfo = new RoomInfo();
        if (!Judge.isEmpty(mStartInfo)) {
            mRoomInfo.roomName = mStartInfo.getLiveinfo().getLiveRoomName();
            mRoomInfo.setLiveStartInfo(mStartInfo);
            mRoomInfo.setLiveInformationBean(mInfo);
        }
        LiveRoom.liveRoom = mLiveRoom;
        // Posted to the UI thread because this runs from the init success callback, whose thread
        // is not fixed here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveShowAcitvity.openLiveShow(ToStartLiveFragment.this, mRoomInfo);
                finish();
            }
        });
    }



    /**
     * On error the message is shown and a retry that reuses the same account info is stored; on
     * success the flow moves on to createRoom.
     */
    private void doInit(final SelfAccountInfo selfAccountInfo) {
        mLiveRoom.init(selfAccountInfo, new LiveRoom.InitCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                XToast.error(errInfo);
                setRetryRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doInit(selfAccountInfo);
                    }
                });
            }

            @Override
            public void onSuccess() {
                createRoom();
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Discards the pending retry without running it. It locks the same monitor that
        // setRetryRunnable writes under.
        if (mRetryInitRoomRunnable != null) {
            synchronized (ToStartLiveFragment.this) {
                mRetryInitRoomRunnable = null;
            }
        }
    }

    public final XHandler uiHandler = new XHandler();
    private Runnable mRetryInitRoomRunnable;

    // Stores the retry action on the UI thread; it is discarded in onDetach
    public void setRetryRunnable(Runnable runnable) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ToStartLiveFragment.this) {
                    mRetryInitRoomRunnable = runnable;
                }
            }
        });
    }









    private int mRoomId;
    private String userName;
    private String userId;
    private String avatarUrl="avatar";

    @Override
    public void onGetInfoSuccess(LiveInformationBean info) {
        // Empty room info means nothing is set up yet, so the editor opens in mode 1 and this
        // screen closes; the progress dialog is hidden in both branches.
        if (!Judge.isEmpty(info.getLiveRoomInfo())){
            mInfo=info;
            initLiveInfo();
        }else {
            EditLiveFragment.open(this,  1);
            finish();
        }

        hideProgressDialog();
    }

    @Override
    public void onGetInfoFail(String msg) {
        XToast.error(msg);
        hideProgressDialog();

    }

    @Override
    public void onLiveStartSuccess(LiveStartInfo liveStartInfo) {
        mStartInfo = liveStartInfo;
        // The account id is turned into a string, and the chat token comes from the start
        // response's chat-room user; 2 is passed unchanged.
        SelfAccountInfo selfAccountInfo = new SelfAccountInfo(getUser().getAccountId() + "", getUser().getNickName(),
                getUser().getPhotoUrl(), liveStartInfo.getChatRoom().getUser().getRongToken(), 2);
        doInit(selfAccountInfo);
        // The dialog is hidden as soon as init begins, not when it completes.
        hideProgressDialog();
    }

    @Override
    public void onLiveStartFailure(String msg) {
        hideProgressDialog();
        XToast.error(msg + ",请稍后重试！");
    }








    @Override
    public void onGetStateSuccess(int state, String why) {
        // Only state 2 continues the chain and keeps the progress dialog up. State 4 shows the ban
        // notice, and any other state shows the server's reason.
        if (state == 2) {  //可以直播

           presenter.startLive();

        } else if (state == 4) {  //禁播
            hideProgressDialog();
            XToast.info("您已被禁播，请联系相关工作人员");
        } else {
            hideProgressDialog();
            XToast.error(why);
        }
    }

    @Override
    public void onGetStateFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }
}
