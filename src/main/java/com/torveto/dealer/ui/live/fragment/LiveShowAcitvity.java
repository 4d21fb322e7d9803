/*
 * Runs the live-broadcast screen for the signed-in user. onPre reads the RoomInfo from the intent
 * and attaches this activity as listener to the shared LiveRoom. initView then claims the one
 * local video slot, starts preview and push, and wires up chat input. Room callbacks flow through
 * addMessageItem into the chat list, the viewer count or the notice banner. The close button, the
 * back key and a room-closed event all exit the room, open LiveEndFragment, free the video slots
 * and finish. Lifecycle calls are forwarded to the room, and order lists arrive from the presenter
 * through onOrderSuccess and onOrderFailure.
 */
package com.torveto.dealer.ui.live.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.LiveShowOrderListEntity;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.ui.live.ILiveRoomListener;
import com.torveto.dealer.ui.live.LiveRoom;
import com.torveto.dealer.ui.live.RoomVideoView;
import com.torveto.dealer.ui.live.roomutil.commondef.RoomInfo;
import com.torveto.dealer.ui.live.roomutil.commondef.TextChatMsg;
import com.torveto.dealer.ui.live.roomutil.im.MsgContent;
import com.torveto.dealer.ui.live.roomutil.widget.ChatMessageAdapter;
import com.torveto.dealer.ui.live.roomutil.widget.TextMsgInputDialog;
import com.torveto.dealer.ui.presenter.LiveShowPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.AvatarListLayout;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.FansDialog;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.torveto.dealer.widget.LiveBottomDialog;
import com.torveto.dealer.widget.ShareBean;
import com.torveto.dealer.widget.ShareDialog;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveShowAcitvity extends BaseActivity<LiveShowPresenter> implements ILiveRoomListener, LiveShowPresenter.Inter {

    private static final String TAG = LiveShowAcitvity.class.getSimpleName();
    /**
     * Gives each chat line an hour:minute stamp taken from the device clock when the line is added
     * here, not the time it was sent.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    @BindView(R.id.chat_list_view)
    ListView mChatListView;

    @BindView(R.id.rtmproom_video_0)
    TXCloudVideoView mTXCV;

    @BindView(R.id.mute_btn_view)
    FrameLayout mBtMute;
    @BindView(R.id.camera_switch_view)
    FrameLayout mBtSwichCamera;
    @BindView(R.id.car_view)
    FrameLayout mBtCar;
    @BindView(R.id.share_btn_view)
    FrameLayout mBtShare;
    @BindView(R.id.close_view)
    FrameLayout mBtClose;

    @BindView(R.id.rtmproom_chat_btn)
    TextView mBtMsg;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_car)
    TextView mTvCarName;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_notify)
    TextView mTvNotify;

    @BindView(R.id.iv_dealer)
    ImageView mIvDealer;
    @BindView(R.id.tv_dealer_name)
    TextView mTvDealerName;
    @BindView(R.id.rl_dealer)
    RelativeLayout mRlDealer;
    @BindView(R.id.rl_serial)
    RelativeLayout mRlSerial;

    @BindView(R.id.fl_icons)
    AvatarListLayout mAvatarIcons;

    /**
     * Only onRoomClosed assigns this field, and its null check there keeps that dialog to one
     * instance. The local variables with the same name in onClick, onError and onBackPressed
     * shadow it and leave it untouched.
     */
    DialogOkCancel mDialog;

    private LiveRoom mLiveRoom;

    private boolean mPusherMute = false;
    /**
     * Pool of video slots. initViews fills it, applyVideoView hands slots out and recycleView
     * returns them; initViews adds exactly one.
     */
    private List<RoomVideoView> mVideoViewsVector = new ArrayList<>();

    /**
     * These beauty settings are passed once, to setBeautyFilter in initView; nothing in this class
     * changes them afterwards.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;
    private int mBeautyStyle = 0;

    private ChatMessageAdapter chatMessageAdapter;

    /**
     * Backing list shared with chatMessageAdapter. It is created in onPre only when roomInfo is
     * non-null.
     */
    private ArrayList<TextChatMsg> textChatMsgList;

    private String userName;

    private RoomInfo roomInfo;

    private TextMsgInputDialog mTextMsgInputDialog;

    private XHandler mNotifyHandler;

    private ShareBean bean;

    /**
     * Puts the RoomInfo in a Bundle under "roomInfo" and that Bundle in the intent under "data".
     * onPre reads back the same two keys, so they must change together.
     */
    public static void openLiveShow(ActivityHelper helper, RoomInfo config) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), LiveShowAcitvity.class);
        Bundle b = new Bundle();
        b.putParcelable("roomInfo", config);
        intent.putExtra("data", b);
        helper.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_chat;
    }

    @Override
    public LiveShowPresenter getPresenter() {
        return new LiveShowPresenter(this);
    }

    @Override
    protected void onPre() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // If roomInfo is null, the block below is skipped: no listener is set and textChatMsgList
        // and mNotifyHandler stay null.
        roomInfo = bundle.getParcelable("roomInfo");
        userName = getUser_2().getNickName();
        // Uses the static shared LiveRoom instance; this activity never creates one, so it must
        // already be set up before launch.
        mLiveRoom = LiveRoom.liveRoom;
        if (roomInfo != null) {

            if (!Judge.isEmpty(mLiveRoom))
                mLiveRoom.setLiveRoomListener(this);

            textChatMsgList = new ArrayList<>();

            mNotifyHandler = new XHandler();

        }
    }


    /**
     * Walks the slots in order and returns the first one that is unused, claiming it for userID. A
     * slot already held by the same userID is returned with its name updated. Returns null for a
     * null userID or when every slot belongs to other users. It is synchronized on the activity,
     * as recycleView is, so claiming and freeing slots cannot interleave.
     */
    public synchronized RoomVideoView applyVideoView(String userID, String name) {
        Log.i(TAG, "applyVideoView() called with: userID = [" + userID + "]");

        if (userID != null) {
            for (RoomVideoView view : mVideoViewsVector) {
                if (!view.isUsed()) {
                    view.setName(name);
                    view.setUsed(true);
                    view.setUserID(userID);
                    return view;
                } else {
                    if (view.getUserID() != null && view.getUserID().equals(userID)) {
                        view.setName(name);
                        view.setUsed(true);
                        return view;
                    }
                }
            }
        } else {
            Log.w(TAG, "applyVideoView: member/id is null");
        }

        return null;
    }

    @Override
    public void initView() {
        initViews();
        initBaseView();
        // Claims the local user's slot, keyed by the account id as a string and labelled with the
        // nickname.
        RoomVideoView localView = applyVideoView(getUser_2().getAccountId() + "", "我(" + userName + ")");
        // If no slot was free, nothing below runs: no preview, no push, no input dialog and no
        // chat adapter. The later chat and click handlers depend on these.
        if (localView != null) {
            mLiveRoom.startLocalPreview(localView.getView());
            mLiveRoom.setPauseImage(BitmapFactory.decodeResource(getResources(), R.drawable.img_live_holder));
            mLiveRoom.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);

            // mPusherMute starts false, so the push begins with audio on; the mute button toggles
            // from this state.
            mLiveRoom.setMute(mPusherMute);

            // Pushes to the URL in liveinfo, using the chat room's barrage id as the room id. On
            // failure, errorGoBack exits the room and shows an error dialog that ends the screen.
            mLiveRoom.startLive(roomInfo.getLiveStartInfo().getChatRoom().getBarrageId(), roomInfo.getLiveStartInfo().getLiveinfo().getLiveRoomName(), roomInfo.getLiveStartInfo().getLiveinfo().getPushUrl(), new LiveRoom.EnterRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    errorGoBack("创建直播间错误", errCode, errInfo);
                }

                @Override
                public void onSuccess() {
                    // Copies the barrage id into roomID only after the room reports success.
                    roomInfo.roomID = roomInfo.getLiveStartInfo().getChatRoom().getBarrageId();
                }
            });

            mTextMsgInputDialog = new TextMsgInputDialog(getContext(), R.style.InputDialog);
            mTextMsgInputDialog.setmOnTextSendListener(new TextMsgInputDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg, boolean tanmuOpen) {
                    // The tanmuOpen flag is ignored; every typed message goes to sendMessage.
                    sendMessage(msg);
                }
            });

            chatMessageAdapter = new ChatMessageAdapter(getContext(), textChatMsgList);
            mChatListView.setAdapter(chatMessageAdapter);
        }
    }

    @OnClick({R.id.rtmproom_share_btn, R.id.chat_btn_view, R.id.rtmproom_camera_switcher_btn, R.id.rtmproom_mute_btn, R.id.close_btn, R.id.rtmproom_car_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtmproom_camera_switcher_btn:
                mLiveRoom.switchCamera();
                break;
            case R.id.rtmproom_mute_btn:
                // Flips the stored mute flag and pushes the new value to the room, then swaps the
                // button background to match.
                mPusherMute = !mPusherMute;
                mLiveRoom.setMute(mPusherMute);
                if (mPusherMute == true)
                    v.setBackgroundResource(R.drawable.mic_normal);
                else
                    v.setBackgroundResource(R.drawable.mic_disable);
                break;
            case R.id.chat_btn_view:
                showInputMsgDialog();
                break;
            case R.id.close_btn: {
                // Confirm dialog. This local mDialog shadows the field, so it does not affect the
                // single-dialog check in onRoomClosed.
                DialogOkCancel mDialog = new DialogOkCancel.Builder(getContext())
                        .setMessage("您是要关闭直播间吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // exitRoom is asynchronous. The end screen opens and the activity
                                // finishes without waiting for it, and a failure is only logged.
                                mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(int errCode, String e) {
                                        Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + e);
                                    }
                                });
                                Log.i(TAG, "exitRoom Success");
                                // Opens the end screen with this live id before finish() removes
                                // the activity.
                                LiveEndFragment.open(LiveShowAcitvity.this, roomInfo.getLiveStartInfo().getLiveinfo().getLiveId());
                                recycleView();
                                finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create();
                mDialog.show();
                break;
            }
            case R.id.rtmproom_share_btn:
                // The title, description, link and image for sharing all come from the room's live
                // information bean.
                ShareDialog dialog = new ShareDialog(getContext(), ShareBean.getShareBean(
                        roomInfo.getLiveInformationBean().getShareTitle(),
                        roomInfo.getLiveInformationBean().getShareDesc(),
                        roomInfo.getLiveInformationBean().getShareUrl(),
                        roomInfo.getLiveInformationBean().getShareImgUrl()));
                dialog.show();
                break;
            case R.id.rtmproom_car_btn:
                // Asks the presenter for page 1 of the orders for this live id. The answer comes
                // back through onOrderSuccess or onOrderFailure.
                presenter.getLiveShowOrderList(1, roomInfo.getLiveStartInfo().getLiveinfo().getLiveId());
                break;
            default:
                break;
        }
    }

    /**
     * Marks every slot unused and clears its user id, so applyVideoView can hand it out again. The
     * views stay in the pool.
     */
    public synchronized void recycleView() {
        for (RoomVideoView view : mVideoViewsVector) {
            Log.i(TAG, "recycleView() for remove member userID " + view.getUserID());
            view.setUsed(false);
            view.setUserID(null);
        }
    }

    /**
     * Fills the header with the nickname and avatar. The serial row is hidden when there is no
     * serial name, and the dealer row is hidden when there is no dealer full name.
     */
    private void initBaseView() {
        mTvName.setText(getUser_2().getNickName());
        if (Judge.isEmpty(roomInfo.getLiveInformationBean().getSerialName())) {
            mRlSerial.setVisibility(View.GONE);
        } else {
            mRlSerial.setVisibility(View.VISIBLE);
            mTvCarName.setText("车型：" + roomInfo.getLiveInformationBean().getSerialName());
        }
        if (!Judge.isEmpty(LoginUtil.getInstance().getDealerFullName())) {
            // Picks the dealer badge from the business model id: 1, 2 and 3 each map to their own
            // drawable, and any other value gets img_qita.
            if (LoginUtil.getInstance().getFullUser().getBusinessModelId() == 1)
                mIvDealer.setBackgroundResource(R.drawable.img_4s_dl);
            else if (LoginUtil.getInstance().getFullUser().getBusinessModelId() == 2)
                mIvDealer.setBackgroundResource(R.drawable.img_texu);
            else if (LoginUtil.getInstance().getFullUser().getBusinessModelId() == 3)
                mIvDealer.setBackgroundResource(R.drawable.img_zonghe);
            else
                mIvDealer.setBackgroundResource(R.drawable.img_qita);

            mTvDealerName.setText(LoginUtil.getInstance().getDealerFullName());
            mRlDealer.setVisibility(View.VISIBLE);
        } else
            mRlDealer.setVisibility(View.GONE);

        XImage.getInstance().load(mIvAvatar, getUser_2().getPhotoUrl(), new GlideCircleTransform(getContext()));
    }

    /**
     * Stretches the input dialog to the full display width and asks for the soft keyboard to open
     * with it. mTextMsgInputDialog must already exist, and only initView creates it.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mTextMsgInputDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mTextMsgInputDialog.getWindow().setAttributes(lp);
        mTextMsgInputDialog.setCancelable(true);
        mTextMsgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mTextMsgInputDialog.show();
    }


    /**
     * The local copy is added only after the room confirms the send. It goes through
     * addMessageItem with MsgContent.getMSG() serialized to JSON as ext, so that object's msgType
     * decides how it shows.
     */
    private void sendMessage(final String message) {
        mLiveRoom.sendRoomTextMsg(message, new LiveRoom.SendTextMessageCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                XToast.error("发送消息失败");
            }

            @Override
            public void onSuccess() {
                addMessageItem(getUser_2().getAccountId() + "", userName, message, TextChatMsg.Aligment.LEFT, JSON.toJSONString(MsgContent.getMSG()));
            }
        });
    }

    /**
     * Parses ext as a MsgContent and branches on its msgType. An empty ext falls back to a fresh
     * MsgContent and its default type. A type with no case is dropped silently.
     */
    private void addMessageItem(String uid, String userName, String message, TextChatMsg.Aligment aligment, String ext) {
        MsgContent content;
        if (!Judge.isEmpty(ext)) {
            content = JSON.parseObject(ext, MsgContent.class);
        } else {
            content = new MsgContent();
        }
        int msgType = content.getMsgType();
        // 0: chat, 1: online count, 2: system line in chat, 3: notice banner
        switch (msgType) {
            case MsgContent.TYPE_CHAT:
                // A line is marked TYPE_SELF when its uid equals the user's account id as a
                // string, and TYPE_OTHER otherwise.
                TextChatMsg item = new TextChatMsg(userName, TIME_FORMAT.format(new Date()), message, aligment, uid.equals(getUser_2().getAccountId() + "") ? TextChatMsg.TYPE_SELF : TextChatMsg.TYPE_OTHER);
                textChatMsgList.add(item);
                // The adapter is notified on the UI thread because room callbacks may arrive on
                // another thread. The scroll to the last row is posted so it runs after the list
                // has taken in the new item.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatMessageAdapter.notifyDataSetChanged();
                        mChatListView.post(new Runnable() {
                            @Override
                            public void run() {
                                mChatListView.setSelection(textChatMsgList.size() - 1);
                            }
                        });
                    }
                });
                break;
            case MsgContent.TYPE_ONLINE_COUNT:
                // Strips every '-' from the count before adding the suffix; for example "-12"
                // shows as "12人".
                mTvNum.setText(message.replace("-", "") + "人");
                break;
            case MsgContent.TYPE_SYSTEM:
                // A system line has an empty sender name and TYPE_SYSTEM, so the adapter can style
                // it apart from user chat.
                TextChatMsg item2 = new TextChatMsg("", TIME_FORMAT.format(new Date()), message, aligment, TextChatMsg.TYPE_SYSTEM);
                textChatMsgList.add(item2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatMessageAdapter.notifyDataSetChanged();
                        mChatListView.post(new Runnable() {
                            @Override
                            public void run() {
                                mChatListView.setSelection(textChatMsgList.size() - 1);
                            }
                        });
                    }
                });
                break;
            case MsgContent.TYPE_NOTICE:
                mTvNotify.setText(message);
                mTvNotify.setVisibility(View.VISIBLE);
                // Cancels any pending hide so each notice gets the full 3000 ms. With notices at 0
                // s and 2 s, the banner hides at 5 s, not at 3 s.
                mNotifyHandler.removeCallbacksAndMessages(null);
                mNotifyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvNotify.setVisibility(View.INVISIBLE);
                    }
                }, 3000);
                break;
        }
    }

    private void initViews() {
        //防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Video views and name labels are paired by index, so both arrays must keep the same
        // length and order.
        TXCloudVideoView[] videoViews = new TXCloudVideoView[]{
                mTXCV
        };

        TextView[] videoNames = new TextView[]{
                (TextView) findViewById(R.id.rtmproom_video_name_0)
        };

        videoViews[0].setLogMargin(12, 12, 80, 60);

        for (int i = 0; i < videoViews.length; ++i) {
            mVideoViewsVector.add(new RoomVideoView(videoViews[i], videoNames[i], null));
        }
    }


    /**
     * Exits the room with no callback, then shows the error code and text. The dialog's only
     * button finishes the activity.
     */
    private void errorGoBack(String title, int errCode, String errInfo) {
        mLiveRoom.exitRoom(null);

        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(errInfo + "[" + errCode + "]")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }


    @Override
    public void onRecvRoomTextMsg(String roomid, String userid, String userName, String userAvatar, String message, String ext) {
        // Every incoming message is laid out left-aligned; ext alone decides which kind of item it
        // becomes.
        addMessageItem(userid, userName, message, TextChatMsg.Aligment.LEFT, ext);
    }

    @Override
    public void onRoomClosed(String roomId, String reason) {
        // Only one room-closed dialog is built. Error dialogs do not use mDialog, so an earlier
        // error does not block it.
        if (mDialog == null) {
            mDialog = new DialogOkCancel.Builder(getContext())
                    .setMessage(reason)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int errCode, String e) {
                                    Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + e);
                                }
                            });
                            Log.i(TAG, "exitRoom Success");
                            // Same exit sequence as the close button, run after the user confirms
                            // the room-closed message.
                            LiveEndFragment.open(LiveShowAcitvity.this, roomInfo.getLiveStartInfo().getLiveinfo().getLiveId());
                            recycleView();
                            finish();
                        }
                    })
                    .create();
            mDialog.show();
        }
    }

    @Override
    public void onDebugLog(String line) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Informational only: dismissing it leaves the activity and the room running.
        DialogOkCancel mDialog = new DialogOkCancel.Builder(getContext())
                .setMessage(errorMessage)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        mDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears this activity as the room's listener before calling onDestroy on the shared room.
        mLiveRoom.setLiveRoomListener(null);
        mLiveRoom.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key shows the same confirm dialog as the close button and does not call super,
        // so only "确认" leaves the screen.
        DialogOkCancel mDialog = new DialogOkCancel.Builder(getContext())
                .setMessage("您是要关闭直播间吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int errCode, String e) {
                                Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + e);
                            }
                        });
                        Log.i(TAG, "exitRoom Success");
                        LiveEndFragment.open(LiveShowAcitvity.this, roomInfo.getLiveStartInfo().getLiveinfo().getLiveId());
                        recycleView();
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        mDialog.show();
    }

    public void showOnlinePeople() {
        FansDialog dialog = new FansDialog(getContext());
        dialog.show();

        // Sizes the fans dialog after show() to 80% of the screen width and 70% of its height; on
        // 1080×1920 that gives 864×1344.
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.CENTER);
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); //设置宽度
        lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7); //设置高度
        w.setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the room, paired with onPause in onStop below.
        mLiveRoom.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLiveRoom.onPause();
    }

    @Override
    public void onOrderSuccess(LiveShowOrderListEntity liveShowOrderListEntity) {
        // The order sheet opens only when the entity and its list are both non-empty; otherwise a
        // warning toast is shown. Tapping an item only shows a warning.
        if (!Judge.isEmpty(liveShowOrderListEntity) && !Judge.isEmpty(liveShowOrderListEntity.getList())) {
            LiveBottomDialog dialog = new LiveBottomDialog(getContext(), liveShowOrderListEntity.getList(), new LiveBottomDialog.OnActionItemClickListener() {
                @Override
                public void onItemClick(LiveBottomDialog dialog, int position) {
                    XToast.warning("请在直播之后查看详情");
                }
            });
            dialog.show();
        } else
            XToast.warning("暂无订单");
    }

    @Override
    public void onOrderFailure(String error) {
        XToast.error(error);
    }
}
