/*
 * Lets a dealer create or edit a live room: a cover image, a room name, a start time and a car
 * serial whose cars are listed below a header in the RecyclerView. initView wires up the header
 * and asks the presenter for the stored live info. onGetLiveInfoSuccess then either fills the form
 * and requests that serial's cars, or marks the screen as a new room. A picked image goes to
 * CropFragment, comes back as a CropEvent, is saved in the background and uploaded, and the
 * returned URL lands in mPicUrl. Each input change re-runs checkIsBtAble, and the submit button
 * sends the collected fields to the presenter, which answers through the EditLiveInter callbacks.
 */
package com.torveto.dealer.ui.live.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.bean.live.LiveCarEntity;
import com.torveto.dealer.bean.live.LiveInformationBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.CropEvent;
import com.torveto.dealer.ui.inter.EditLiveInter;
import com.torveto.dealer.ui.live.adapter.EditLiveAdapter;
import com.torveto.dealer.ui.presenter.EditLivePresenter;
import com.torveto.dealer.ui.view.fragment.CropFragment;
import com.torveto.dealer.utils.FileUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.TimePickerView;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.photopick.MultiImageSelector;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditLiveFragment extends BaseFragment<EditLivePresenter> implements EditLiveInter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.bt)
    Button mBt;
    private ImageView mIv;
    private EditText mEtName;
    private EditText mEtCar;
    private EditText mEtTime;
    private Dialog mTimeDialog;
    private TimePickerView pvTime;
    /**
     * Car id string sent with SetLiveInfo. It holds one id, taken either from the stored room
     * relations or from the first car of a newly picked serial, and is "" when neither has cars.
     */
    private String ids;

    /**
     * onPre reads "from" back; a value of 2 makes both back paths open ToStartLiveFragment before
     * leaving.
     */
    public static void open(ActivityHelper helper, int isFrom) {
        Bundle b = new Bundle();
        b.putInt("from", isFrom);
        XFragmentContainerActivity.open(helper, EditLiveFragment.class.getName(), b, 0);
    }

    @Override
    public EditLivePresenter getPresenter() {
        return new EditLivePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_live;
    }

    private List<LiveCarEntity> carEntityList;
    private LiveInformationBean mCurrentLiveInfo;
    private EditLiveAdapter mAdapter;
    private int mFrom;
    private String mPicUrl;
    private String mLiveName;
    /**
     * Chosen start time in epoch millis. 0 means no time and keeps the submit button disabled. The
     * picker sets it, the picker's clear action resets it, and showTime fills it.
     */
    private long mCurrentStamp;
    /**
     * Serial id sent on submit; it stays 0 until a stored room or a picked serial sets it.
     */
    private int mCurrentSerialId;
    /**
     * When true, the next car list reply belongs to a newly picked serial, so onCarListSuccess
     * takes the first car's id instead of marking stored cars.
     */
    private boolean isNeed2ShowNewCarList = false;
    private SerialEntity mSerial;

    @Override
    protected void onPre() {
        // Needed so imageEvent receives crop results; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        carEntityList = new ArrayList<>();
        final Bundle bundle = getArguments();
        // Arguments must be set, as open does; without the "from" key getInt yields 0.
        mFrom = bundle.getInt("from");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing the dialog and dropping the reference keeps it from outliving the fragment.
        if (mTimeDialog != null) {
            mTimeDialog.dismiss();
            mTimeDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the action bar back button: when from is 2 the flow returns to
        // ToStartLiveFragment.
        if (mFrom == 2) {
            ToStartLiveFragment.open(this);
        }
    }

    @Override
    public boolean OverrideBackPressed() {
        return true;
    }

    @Override
    public void initView(View view) {
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFrom == 2) {
                    ToStartLiveFragment.open(EditLiveFragment.this);
                }
                finish();
            }
        });
        mXab.setTitle("直播");
        // Keeps the keyboard closed on entry even though the header holds several EditTexts.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The picker must exist before the time row click handlers can call pvTime.show.
        initTimePicker();
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EditLiveAdapter(mRecyclerView, carEntityList);
        mAdapter.isLoadMore(false);
        // Toggling a car only re-runs the button check; the car choice itself is not one of its
        // conditions.
        mAdapter.setListener(new EditLiveAdapter.OnCarClickListener() {
            @Override
            public void onCarClick() {
                checkIsBtAble();
            }
        });
        final View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_live_pre, mRecyclerView, false);
        mAdapter.addHeaderView(headerView);
        headerView.findViewById(R.id.rl_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage read and camera are both requested before the single-image selector
                // opens; the picked path returns through onActivityResult.
                XPermission.requestPermissions(getContext(), 101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MultiImageSelector.create().single().start(EditLiveFragment.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
            }
        });
        mIv = (ImageView) headerView.findViewById(R.id.iv);
        mEtName = (EditText) headerView.findViewById(R.id.et_name);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A name that is exactly one space is wiped. setText fires this method again with
                // "", which stores the empty name and disables the button. Spaces inside longer
                // text are kept.
                if (s.toString().equals(" ")) {
                    mEtName.setText("");
                } else {
                    mLiveName = s.toString();
                    checkIsBtAble();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        headerView.findViewById(R.id.rl_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row and its field both open the serial picker with the same request code,
                // which onActivityResult matches together with result code 2468.
                RouteManager.openForSerial(EditLiveFragment.this, 58036);
            }
        });
        mEtCar = (EditText) headerView.findViewById(R.id.et_car);
        mEtCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.openForSerial(EditLiveFragment.this, 58036);
            }
        });
        headerView.findViewById(R.id.rl_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show(v);
            }
        });
        mEtTime = (EditText) headerView.findViewById(R.id.et_time);
        mEtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show(v);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Requests stored info for an existing room; the progress dialog is hidden by either
        // onGetLiveInfoSuccess or onGetLiveInfoFailure.
        presenter.getLiveInfo();
        showProgressDialog();
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomName = mEtName.getText().toString();
                // The check runs on the same field text that is sent; containsEmoji decides which
                // characters fail.
                if (containsEmoji(roomName)) {
                    XToast.warning("直播间名称不支持输入Emoji表情符号");
                    return;
                }
                // An existing room sends its room id so it is updated; a new room sends 0.
                if (!Judge.isEmpty(mCurrentLiveInfo)) {
                    presenter.SetLiveInfo(mCurrentStamp, mPicUrl, mEtName.getText().toString(), mCurrentSerialId, ids, mCurrentLiveInfo.getLiveRoomInfo().getRoomId());
                } else {
                    presenter.SetLiveInfo(mCurrentStamp, mPicUrl, mEtName.getText().toString(), mCurrentSerialId, ids, 0);
                }
            }
        });
        // Starts disabled, since the stamp, cover URL and name are all still unset here.
        checkIsBtAble();
    }

    private void initTimePicker() {//初始化时间日期
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from a fixed past date to one year after now; picks earlier
        // than now are still refused in onTimeSelect.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A time earlier than now is refused with a toast and leaves mCurrentStamp and the
                // field as they were.
                if (date.getTime() < Calendar.getInstance().getTimeInMillis()) {
                    XToast.normal("直播时间不能早于当前时间");
                } else {
                    mCurrentStamp = date.getTime();
                    // The field shows the time to the minute, while mCurrentStamp keeps the exact
                    // millis of the picked date.
                    mEtTime.setText(XDateUtils.date2String(date, "yyyy-MM-dd HH:mm"));
                    checkIsBtAble();
                }
            }
        }, new TimePickerView.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing resets both the text and the stamp, so the button goes back to
                // disabled.
                mEtTime.setText("");
                mCurrentStamp = 0;
                checkIsBtAble();
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否显示为对齐样式
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first path is used because the selector was opened in single mode; the cropped
        // result comes back later as a CropEvent.
        if (resultCode == MultiImageSelector.RESULT_CODE && requestCode == MultiImageSelector.REQUEST_IMAGE) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            CropFragment.open(this, list.get(0));
        } else if (requestCode == 58036 && resultCode == 2468) {
            // Setting the flag here makes the getCarList reply select the new serial's first car
            // rather than mark the stored cars.
            final SerialEntity serialEntity = (SerialEntity) data.getSerializableExtra("data");
            mSerial = serialEntity;
            mEtCar.setText(serialEntity.getSerialName());
            isNeed2ShowNewCarList = true;
            presenter.getCarList(serialEntity.getSerialId());
            mCurrentSerialId = mSerial.getSerialId();
            showProgressDialog();
        }
    }

    /**
     * Runs on the main thread. A crop with no bitmap reopens the selector so the user can pick
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageEvent(CropEvent event) {
        if (event.getBitmap() == null) {
            MultiImageSelector.create().single().start(this);
        } else {
            // The bitmap is saved off the main thread. The upload starts from onPostExecute with
            // the current login token and reports back to onUploadSuccess or onUploadFail.
            AsyncTask<Void, Void, File> task = new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    return FileUtils.saveFile(event.getBitmap());
                }

                @Override
                protected void onPostExecute(File file) {
                    super.onPostExecute(file);
                    presenter.uploadImg(file, LoginUtil.getInstance(getContext()).getToken());
                }
            };
            task.execute();
        }
    }

    @Override
    public void onUploadSuccess(String s) {
        // The uploaded URL becomes the cover sent on submit and meets one of the three button
        // conditions.
        mPicUrl = s;
        XImage.getInstance().load(mIv, mPicUrl);
        checkIsBtAble();
    }

    @Override
    public void onUploadFail(String msg) {
        XToast.error(msg);

    }

    @Override
    public void onSetLiveInfoSuccess() {
        // After a successful save the flow moves on to ToStartLiveFragment and closes this screen.
        ToStartLiveFragment.open(this);
        finish();
    }

    @Override
    public void onSetLiveInfoFail(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onCarListSuccess(List<LiveCarEntity> carEntities) {
        hideProgressDialog();
        // Cleared in place because the adapter holds this same list object.
        carEntityList.clear();
        if (!Judge.isEmpty(carEntities)) {
            carEntityList.addAll(carEntities);
        }
        // An edited room keeps its stored cars marked. For a new serial only the first car's id
        // is kept; an empty list gives "", which checkIsBtAble does not require to be non-empty.
        if (!isNeed2ShowNewCarList && mCurrentLiveInfo != null) {
            if (!Judge.isEmpty(mCurrentLiveInfo.getRoomCarRelationList())) {
                setCarSelected(carEntityList);
            }
        } else if (!Judge.isEmpty(carEntities)) {
            ids = "" + carEntities.get(0).getCarId();
        } else {
            ids = "";
        }
        mAdapter.notifyDataSetChanged();
        checkIsBtAble();
    }

    @Override
    public void onCarListFailure(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onGetLiveInfoSuccess(LiveInformationBean liveInfo) {
        hideProgressDialog();
        // Info counts as an existing room only when its room info is present.
        if (!Judge.isEmpty(liveInfo) && !Judge.isEmpty(liveInfo.getLiveRoomInfo())) {//编辑过
            mCurrentLiveInfo = liveInfo;
            isNeed2ShowNewCarList = false;
            if (!Judge.isEmpty(liveInfo.getRoomCarRelationList())) {
                // This value is kept when the car list request from updateLiveInfoView
                // succeeds.
                ids = "" + liveInfo.getRoomCarRelationList().get(0).getCarId();
            } else {
                ids = "";
            }
            updateLiveInfoView();
        } else {//新建 需要加载CarList
            isNeed2ShowNewCarList = true;
        }
    }

    /**
     * Fills the form from the stored info (time, cover URL, name and serial), so all three button
     * conditions can be met without user input.
     */
    private void updateLiveInfoView() {
        showTime();
        XImage.getInstance().load(mIv, mCurrentLiveInfo.getLiveRoomInfo().getLiveCover());
        mEtName.setText(mCurrentLiveInfo.getLiveRoomInfo().getRoomName());
        mLiveName = mCurrentLiveInfo.getLiveRoomInfo().getRoomName();
        mEtCar.setText(mCurrentLiveInfo.getSerialName());
        mCurrentSerialId = mCurrentLiveInfo.getSerialId();
        carEntityList.clear();
        mPicUrl = mCurrentLiveInfo.getLiveRoomInfo().getLiveCover();
        // The reply fills the car list and marks the stored cars.
        presenter.getCarList(mCurrentLiveInfo.getSerialId());
        checkIsBtAble();
    }

    /**
     * Marks each fetched car whose id matches any stored relation. The loops are nested, so the
     * cost grows with both list sizes, and flags that are already set are left alone.
     */
    private void setCarSelected(List<LiveCarEntity> carEntityList) {
        for (LiveCarEntity carE : carEntityList) {
            for (LiveCarEntity carEntity : mCurrentLiveInfo.getRoomCarRelationList()) {
                if (carE.getCarId() == carEntity.getCarId()) {
                    carE.setChoosen(true);
                }
            }
        }
    }

    private void showTime() {
        long cTime = System.currentTimeMillis();
        // A stored start time in the future is kept. A past one shows a fixed label and uses now
        // instead; for example, a room due an hour ago gets mCurrentStamp equal to the current
        // millis, so the button can still enable.
        if (mCurrentLiveInfo.getLiveRoomInfo().getLiveBeginTime() > cTime) {
            mEtTime.setText(XDateUtils.millis2String(mCurrentLiveInfo.getLiveRoomInfo().getLiveBeginTime(), "yyyy-MM-dd HH:mm"));
            mCurrentStamp = mCurrentLiveInfo.getLiveRoomInfo().getLiveBeginTime();
        } else {
            mEtTime.setText("当前时间");
            mCurrentStamp = cTime;
        }
    }

    @Override
    public void onGetLiveInfoFailure(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    private String getSelectCarIds() {
        String ids = "";
        for (LiveCarEntity carEntity : carEntityList) {
            if (carEntity.isChoosen()) {
                ids = ids + carEntity.getCarId() + ",";
            }
        }
        return ids;
    }


    private void checkIsBtAble() {
        // The button is enabled only when a start time, a cover URL and a name are all present;
        // the serial and the car choice are not checked.
        if (mCurrentStamp == 0 || Judge.isEmpty(mPicUrl) || Judge.isEmpty(mLiveName)) {
            mBt.setEnabled(false);
        } else {
            mBt.setEnabled(true);
        }
    }

    /**
     * Returns true as soon as any char falls outside the ranges accepted by isEmojiCharacter; an
     * empty string returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * True means the char is accepted: 0, tab, newline, carriage return and the listed ranges. A
     * UTF-16 surrogate half such as 0xD83D lies between 0xD7FF and 0xE000, so any character
     * outside the Basic Multilingual Plane, which Java stores as a surrogate pair, is rejected.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
