/*
 * Collects the settings needed before a live show starts and then starts it. The header holds a
 * cover picker, a live car series field, a title, a sale switch and a sale checkbox, and the list
 * below it offers sale series that the presenter loads once. A cover goes through permissions, the
 * image picker, CropFragment, a CropEvent over EventBus, a background save and an upload that sets
 * coverImgUrl. The start button is enabled only when a title and a cover are present. A click
 * validates the title and sends the settings. Success then chains permissions, a state check, the
 * start request, LiveRoom init and room creation, which opens LiveShowAcitvity and finishes this
 * screen.
 */
package com.torveto.dealer.ui.live.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.LiveSaleSerialBean;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.bean.live.LiveInformationBean;
import com.torveto.dealer.bean.live.LiveStartInfo;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseListFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.CropEvent;
import com.torveto.dealer.ui.inter.LiveInfoInter;
import com.torveto.dealer.ui.live.LiveRoom;
import com.torveto.dealer.ui.live.roomutil.commondef.RoomInfo;
import com.torveto.dealer.ui.live.roomutil.commondef.SelfAccountInfo;
import com.torveto.dealer.ui.presenter.LiveInfoPresenter;
import com.torveto.dealer.ui.view.fragment.CropFragment;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.utils.FileUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.photopick.MultiImageSelector;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 备注：开启直播前信息填写
 */
public class LiveInfoFragment extends BaseListFragment<LiveInfoPresenter, LiveSaleSerialBean>
        implements LiveInfoInter {
    /**
     * Used only by setRetryRunnable, which posts the retry assignment through it.
     */
    public final XHandler uiHandler = new XHandler();
    private static final String TAG = LiveInfoFragment.class.getSimpleName();
    @BindView(R.id.bt)
    Button mBtStart;
    private ImageView mIvCover;
    private EditText mEtCar;
    private EditText mEtName;
    private LinearLayout mLlSale;
    private TextView mTvSale;
    private ImageView mIvSale;
    private SwitchCompat mSc;
    /**
     * Stays 0 until a series comes back from the selector in onActivityResult, and is sent as it
     * stands.
     */
    private int serialId = 0;
    /**
     * Null until onUploadSuccess, and changeBtn keeps the start button disabled while it is empty.
     */
    private String coverImgUrl;
    private String serialName;
    /**
     * Mirrors the switch; its initial true matches the setChecked(true) in getHeader.
     */
    private boolean onSale = true;
    /**
     * Built in onPre with the application context, then published to the static LiveRoom.liveRoom
     * in createRoom for the live screen.
     */
    private LiveRoom mLiveRoom;
    private View headView;
    private RoomInfo mRoomInfo;
    private Runnable mRetryInitRoomRunnable;
    private DialogOkCancel mDialog;
    /**
     * Set in onLiveStartSuccess before doInit, so createRoom can read it once init succeeds.
     */
    private LiveStartInfo mStartInfo;

    public static void open(ActivityHelper activityHelper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(activityHelper, LiveInfoFragment.class.getName(), bundle, 0);
    }

    @Override
    public LiveInfoPresenter getPresenter() {
        return new LiveInfoPresenter(this);
    }

    @Override
    protected void onPre() {
        super.onPre();
        // Registered here and unregistered in onDestroy; this is how imageEvent receives the
        // CropEvent from the crop screen.
        EventBus.getDefault().register(this);
        mLiveRoom = new LiveRoom(getActivity().getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_info;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_live_info;
    }

    @Override
    public View getHeader() {
        // Inflated with no parent, so explicit layout params give the header the full screen
        // width.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.header_live_info, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(XDensityUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        mIvCover = (ImageView) headView.findViewById(R.id.iv_cover);
        mEtCar = (EditText) headView.findViewById(R.id.et_car);
        mEtName = (EditText) headView.findViewById(R.id.et_name);
        mLlSale = (LinearLayout) headView.findViewById(R.id.ll_sale);
        mTvSale = (TextView) headView.findViewById(R.id.tv_sale);
        mIvSale = (ImageView) headView.findViewById(R.id.iv_sale);
        mSc = (SwitchCompat) headView.findViewById(R.id.switchCompat);
        mSc.setChecked(true);
        mSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                onSale = b;
            }
        });
        mEtCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code 58081 must match the one onActivityResult checks together with
                // result code 2468.
                SelectCarAcitivity.openForSerialLive(LiveInfoFragment.this, 58081);
            }
        });
        mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101; the single-image picker opens only when both storage read and
                // camera are granted.
                XPermission.requestPermissions(getContext(), 101, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MultiImageSelector.create().single().start(LiveInfoFragment.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });


            }
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit re-evaluates the start button, so clearing the title disables it
                // again.
                changeBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mLlSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires the icon to already carry a String tag, since equals is called on it;
                // "1" means checked and "0" unchecked.
                if (mIvSale.getTag().equals("1")) {
                    mDialog = new DialogOkCancel.Builder(getContext()).setMessage("售卖车型需含直播车型，如取消售卖直播车型，已添加的售卖车型将清空")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mIvSale.setBackgroundResource(R.drawable.btn_chack_nor);
                                    mIvSale.setTag("0");
                                    // Confirming the uncheck also clears every chosen sale series
                                    // in the list.
                                    for (LiveSaleSerialBean bean : mAdapter.getDataLists()) {
                                        bean.setChoosen(false);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    mDialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mDialog.dismiss();
                                }
                            }).create();
                    mDialog.show();
                } else {
                    // Checking the icon needs no confirmation and selects no list item.
                    mIvSale.setTag("1");
                    mIvSale.setBackgroundResource(R.drawable.btn_chack_hl);
                }
            }
        });
        return headView;

    }

    @Override
    public void initOtherViews() {
        // The list is filled once by getSaleSerialList, so pull-to-refresh is stopped and
        // disabled, and onPullToRefresh is empty.
        mRefreshView.stopRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setCanRefresh(false);
        presenter.getSaleSerialList();
        mBtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation uses the trimmed title, while setLiveInfo below sends the text as
                // typed.
                if (Judge.isEmpty(mEtName.getText().toString().trim())) {
                    XToast.error("直播标题不能为空");
                } else if (Judge.containsEmoji(mEtName.getText().toString().trim())) {
                    XToast.error("直播标题不能包含表情");
                } else {
                    //上传信息
                    String ids = "";
                    String names = "";
                    List<LiveSaleSerialBean> temp = new ArrayList<LiveSaleSerialBean>();
                    for (LiveSaleSerialBean bean : mAdapter.getDataLists()) {
                        if (bean.isChoosen()) {
                            temp.add(bean);
                        }
                    }
                    // Only one or two selections fill the ids and names, and none leaves both as
                    // empty strings. onItemClickOpen never allows a third, so these cases cover
                    // every count. For example, series 12 and 34 give ids "12,34".
                    if (temp.size() == 1) {
                        ids = temp.get(0).getSerialId() + "";
                        names = temp.get(0).getSerialName();
                    } else if(temp.size() == 2){
                        ids = temp.get(0).getSerialId() + "," + temp.get(1).getSerialId();
                        names = temp.get(0).getSerialName() + "," + temp.get(1).getSerialName();
                    }
                    presenter.setLiveInfo(coverImgUrl,mEtName.getText().toString(),serialId,serialName,ids,names,onSale);
                    // The progress dialog stays up through the chained requests; each failure
                    // callback hides it.
                    showProgressDialog();
                }
            }
        });
    }

    @Override
    public void adapterBindData(XViewHolder holder, LiveSaleSerialBean data, int position) {
        ((TextView) holder.getView(R.id.tv)).setText(data.getSerialName());
        // The icon is re-derived from isChoosen on each bind, so notifyDataSetChanged shows
        // changes to the flags.
        if (data.isChoosen()) {
            holder.getView(R.id.iv).setBackgroundResource(R.drawable.btn_chack_hl);
        } else {
            holder.getView(R.id.iv).setBackgroundResource(R.drawable.btn_chack_nor);
        }
    }

    @Override
    public void onPullToRefresh() {

    }

    @Override
    public void onItemClickOpen(LiveSaleSerialBean s, int position) {
        // The item is fetched again from the adapter by position instead of using the passed bean.
        LiveSaleSerialBean data = mAdapter.getItem(position);
        if (data.isChoosen()) {
            data.setChoosen(false);
        } else {
            // Counts the current selections. With two already chosen, count is 2, so the new
            // choice is refused with a toast and at most two stay selected.
            int count = 0;
            for (LiveSaleSerialBean bean : mAdapter.getDataLists()) {
                if (bean.isChoosen()) {
                    count++;
                }
            }
            if (count > 1) {
                XToast.error("最多选择3个售卖车型");
            } else {
                // Choosing any sale series also marks the sale icon as checked.
                mIvSale.setTag("1");
                mIvSale.setBackgroundResource(R.drawable.btn_chack_hl);
                data.setChoosen(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }



    @Override
    public String getActionBarTitle() {
        return "直播设置";
    }

    @Override
    public void onUploadSuccess(String url) {
        hideProgressDialog();
        XToast.success("封面上传成功");
        coverImgUrl = url;
        // Shows the uploaded image in the cover view; changeBtn then enables start if a title is
        // already present.
        XImage.getInstance().load(mIvCover, coverImgUrl);
        changeBtn();
    }

    @Override
    public void onUploadFail(String error) {
        hideProgressDialog();
        XToast.error("封面上传失败");

    }

    @Override
    public void onGetSaleListSuccess(List<LiveSaleSerialBean> dataList) {
        hideProgressDialog();
        // The sale row is shown only once the list loads and is hidden on failure, so a failed
        // load leaves nothing to choose.
        mLlSale.setVisibility(View.VISIBLE);
        // Clearing first makes the loaded list replace the list rather than append to it.
        mAdapter.clear();
        mAdapter.addAll(dataList);
    }

    @Override
    public void onGetSaleListFail(String error) {
        hideProgressDialog();
        mLlSale.setVisibility(View.GONE);

    }

    @Override
    public void onSetInfoSuccess(String liveId) {
        // Request code 100; the state check runs only when all four permissions are granted, and
        // denial hides the progress dialog shown at the click.
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                presenter.getLiveState();
            }

            @Override
            public void onPermissionDenied() {
                hideProgressDialog();
                XPermission.showTipsDialog(getActivity());
            }
        });
    }

    @Override
    public void onSetInfoFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void onGetStateSuccess(int liveState, String message) {
        // State 2 starts the live show; any other state hides the progress dialog.
        if (liveState == 2) {
            //发起开播请求，成功后执行后续开播操作
            presenter.startLive();
        } else if(liveState == 4){
            // State 4 shows an info toast with a fixed message instead of the server's message.
            hideProgressDialog();
            XToast.info("您已被禁播，请联系相关工作人员");
        } else {
            hideProgressDialog();
            XToast.error(message);
        }
    }

    @Override
    public void onGetStateFail(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void onLiveStartSuccess(LiveStartInfo liveStartInfo) {
        mStartInfo = liveStartInfo;
        // The account is built from the logged-in user plus the chat room user's Rong token taken
        // from the start response.
        SelfAccountInfo selfAccountInfo = new SelfAccountInfo(getUser().getAccountId() + "", getUser().getNickName(), getUser().getPhotoUrl(), liveStartInfo.getChatRoom().getUser().getRongToken(), 2);
        doInit(selfAccountInfo);
        // The progress dialog is hidden as soon as init has been started, before the room is
        // created.
        hideProgressDialog();
    }

    @Override
    public void onLiveStartFailure(String error) {
        hideProgressDialog();
        XToast.error(error + ",请稍后重试！");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == MultiImageSelector.RESULT_CODE && requestCode == MultiImageSelector.REQUEST_IMAGE) {
            List<String> picList = data.getStringArrayListExtra("select_result");
            // The picker was started with single(), so the first path is the only one.
            String path = picList.get(0);
            CropFragment.open(this, path);

        } else if (requestCode == 58081 && resultCode == 2468) {
            // The selector returns a SerialEntity under "data"; its name fills both the car field
            // and the sale label, and its id and name are kept for setLiveInfo.
            SerialEntity serialEntity = (SerialEntity) data.getSerializableExtra("data");
            mEtCar.setText(serialEntity.getSerialName());
            mTvSale.setText(serialEntity.getSerialName());
            serialId = serialEntity.getSerialId();
            serialName = serialEntity.getSerialName();
            changeBtn();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageEvent(final CropEvent event) {
        // A null bitmap reopens the picker so the user can choose again.
        if (event.getBitmap() == null) {
            MultiImageSelector.create().single().start(this);
        } else {
            AsyncTask<Void, Void, File> task = new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... voids) {
                    // The bitmap is written to a file off the main thread; onPostExecute then
                    // uploads it from the main thread.
                    return FileUtils.saveFile(event.getBitmap());
                }

                @Override
                protected void onPostExecute(File file) {
                    super.onPostExecute(file);
                    presenter.uploadImg(file, LoginUtil.getInstance(getContext()).getDaQuanToken());
                    // Hidden again by onUploadSuccess or onUploadFail.
                    showProgressDialog();
                }
            };
            task.execute();
        }
    }

    private void doInit(final SelfAccountInfo selfAccountInfo) {

        // On error the retry runnable calls doInit again with the same account, and on success the
        // room is created.
        mLiveRoom.init(selfAccountInfo, new LiveRoom.InitCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                XToast.error(errInfo);
                // On init failure the retry is only stored; it is dropped in onDetach.
                setRetryRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // 重连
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

    /**
     * 创建直播间
     */
    private void createRoom() {
        mRoomInfo = new RoomInfo();
        // Without start info the room keeps only its defaults: no name, start info or share
        // details.
        if (!Judge.isEmpty(mStartInfo)) {
            mRoomInfo.roomName = mStartInfo.getLiveinfo().getLiveRoomName();
            mRoomInfo.setLiveStartInfo(mStartInfo);
            mRoomInfo.setLiveInformationBean(new LiveInformationBean(serialName,mStartInfo.getShareDesc(),mStartInfo.getShareImgUrl(),mStartInfo.getShareTitle(),mStartInfo.getShareUrl()));
        }
        LiveRoom.liveRoom = mLiveRoom;
        // runOnUiThread makes the launch and finish happen on the main thread, whatever thread the
        // init callback came from.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveShowAcitvity.openLiveShow(LiveInfoFragment.this, mRoomInfo);
                finish();
            }
        });
    }

    private void changeBtn() {
        // The raw title is checked, so a title of spaces enables the button, and the click
        // validation then rejects it.
        if (Judge.isEmpty(mEtName.getText().toString()) || Judge.isEmpty(coverImgUrl)) {
            mBtStart.setEnabled(false);
        } else {
            mBtStart.setEnabled(true);
        }
    }

    public void setRetryRunnable(Runnable runnable) {
        // The assignment runs on the handler's thread under the fragment's lock, the same monitor
        // onDetach uses to clear it.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (LiveInfoFragment.this) {
                    mRetryInitRoomRunnable = runnable;
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A stored retry is not run once detached; it is cleared.
        if (mRetryInitRoomRunnable != null) {
            synchronized (this) {
                mRetryInitRoomRunnable = null;
            }
        }
    }

}
