/*
 * Drives a list screen that creates or edits a live-broadcast preheat entry. A header collects a
 * cover image, the broadcast car serial, a name, a start time and an on-sale switch, and the list
 * below holds sale serials the user can link. A non-zero hotId in the arguments loads an existing
 * entry through the presenter; zero loads only the sale serial list. The cover path runs from
 * permission, to the single-image selector, to crop, to a CropEvent on the EventBus, to a
 * background file save, to upload, and ends in onUploadSuccess. changeBtn gates the start button,
 * whose click sends every field to the presenter; success returns result 135 and finishes.
 */
package com.torveto.dealer.ui.live.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.torveto.dealer.bean.PreheatListBean;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseListFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.CropEvent;
import com.torveto.dealer.ui.inter.PreheatDInter;
import com.torveto.dealer.ui.presenter.PreheatPresenter;
import com.torveto.dealer.ui.view.fragment.CropFragment;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.utils.FileUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.TimePickerView;
import com.torveto.dealer.widget.photopick.MultiImageSelector;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.XDensityUtils;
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

/**
 * Lists LiveSaleSerialBean rows, where each bean's choosen flag marks it as a linked sale serial.
 */
public class PreheatFragment extends BaseListFragment<PreheatPresenter, LiveSaleSerialBean> implements PreheatDInter{

    private View headView;
    private LinearLayout mLlSale;
    private ImageView mIvCover;
    private EditText mEtCar;
    private EditText mEtName;
    private EditText mEtTime;
    @BindView(R.id.bt)
    Button mBtStart;

    /**
     * Start time in epoch milliseconds; 0 means unset, and changeBtn treats 0 as missing.
     */
    private long mCurrentStamp;
    /**
     * Set by onUploadSuccess or onGetDetailSuccess; changeBtn requires it to be non-empty.
     */
    private String coverImgUrl;
    /**
     * Broadcast car picked in the car selector or loaded in edit mode; it is sent apart from the
     * linked sale serials.
     */
    private int serialId = 0;
    private String serialName;

    private SwitchCompat mSc;
    /**
     * Starts true to match the switch, which getHeader sets checked.
     */
    private boolean onSale = true;
    private TextView mTvSale;
    /**
     * Its tag, "1" or "0", records whether sale-serial linking is on.
     */
    private ImageView mIvSale;
    private DialogOkCancel mDialog;
    private TimePickerView pvTime;

    /**
     * 0 means create mode; any other value is the id of the entry being edited.
     */
    private int hotId;

    public static void openForResult(ActivityHelper helper, int _hotId) {
        Bundle args = new Bundle();
        args.putInt("hotId", _hotId);
        // Request code 135 pairs with the setResult(135) in onSetInfoSuccess.
        XFragmentContainerActivity.openForResult(helper, PreheatFragment.class.getName(), args, 135, 0);
    }

    @Override
    public PreheatPresenter getPresenter() {
        return new PreheatPresenter(this);
    }

    @Override
    protected void onPre() {
        super.onPre();
        // Registered here and unregistered in onDestroy so that imageEvent receives CropEvent
        // posts while the fragment lives.
        EventBus.getDefault().register(this);
        // A missing key falls back to 0, which selects create mode in initOtherViews.
        hotId = getArguments().getInt("hotId", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses a dialog that is still open so it does not outlive the fragment.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preheat;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_live_info;
    }

    @Override
    public View getHeader() {
        headView = LayoutInflater.from(getContext()).inflate(R.layout.header_preheat, null);
        // The header spans the full screen width and wraps its content height.
        headView.setLayoutParams(new ViewGroup.LayoutParams(XDensityUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        mIvCover = (ImageView) headView.findViewById(R.id.iv_cover);
        mEtCar = (EditText) headView.findViewById(R.id.et_car);
        mEtName = (EditText) headView.findViewById(R.id.et_name);
        mEtTime = (EditText) headView.findViewById(R.id.et_time);
        mLlSale = (LinearLayout) headView.findViewById(R.id.ll_sale);
        mTvSale = (TextView) headView.findViewById(R.id.tv_sale);
        mIvSale = (ImageView) headView.findViewById(R.id.iv_sale);
        mSc = (SwitchCompat) headView.findViewById(R.id.switchCompat);
        mSc.setChecked(true);
        mSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSale = isChecked;
            }
        });

        mEtCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 58082 is matched in onActivityResult together with result code
                // 2468.
                SelectCarAcitivity.openForSerialLive(PreheatFragment.this, 58082);
            }
        });

        mEtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pvTime is built in initTimePicker, which initOtherViews calls, so the picker
                // exists before any tap.
                pvTime.show(v);
            }
        });

        mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XPermission.requestPermissions(getContext(), 101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The picked path comes back through onActivityResult with
                        // MultiImageSelector's request and result codes.
                        MultiImageSelector.create().single().start(PreheatFragment.this);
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit to the name re-checks whether the start button may be enabled.
                changeBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLlSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When linking is on ("1"), a confirm dialog turns it off and clears every chosen
                // serial; when it is off, a tap only turns it on and chooses nothing.
                if (mIvSale.getTag().equals("1")) {
                    mDialog = new DialogOkCancel.Builder(getContext())
                            .setMessage("是否要取消关联售卖车型")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mIvSale.setBackgroundResource(R.drawable.btn_chack_nor);
                                    mIvSale.setTag("0");
                                    for (LiveSaleSerialBean bean : mAdapter.getDataLists()) {
                                        bean.setChoosen(false);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    mDialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mDialog.dismiss();

                                }
                            }).create();
                    mDialog.show();
                } else {
                    mIvSale.setTag("1");
                    mIvSale.setBackgroundResource(R.drawable.btn_chack_hl);
                }
            }
        });

        return headView;
    }

    @Override
    public void initOtherViews() {
        initTimePicker();
        //不刷新，不显示底部加载
        mRefreshView.stopRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setCanRefresh(false);
        mBtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These stay empty unless exactly one or two serials are chosen.
                String ids = "";
                String names = "";
                List<LiveSaleSerialBean> temp = new ArrayList<>();
                for (LiveSaleSerialBean bean:mAdapter.getDataLists()) {
                    if (bean.isChoosen()) {
                        temp.add(bean);
                    }
                }

                if (temp.size() == 1) {
                    ids += temp.get(0).getSerialId();
                    names += temp.get(0).getSerialName();
                } else if (temp.size() == 2) {
                    // Example: chosen serials with ids 12 and 34 give "12,34", and their names are
                    // joined the same way.
                    ids += temp.get(0).getSerialId() + "," + temp.get(1).getSerialId();
                    names += temp.get(0).getSerialName() + "," + temp.get(1).getSerialName();
                }

                // Passes the broadcast car, the linked sale serials and the on-sale flag together;
                // the reply arrives in onSetInfoSuccess or onSetInfoFail.
                presenter.addOrEditPreheat(mCurrentStamp, coverImgUrl, mEtName.getText().toString(), serialId,
                        serialName, ids, names, hotId,
                        onSale);
                showProgressDialog();
            }
        });

        // Edit mode fetches existing data; create mode starts with empty fields and the dealer's
        // on-sale serials to choose from.
        if (hotId != 0) {
            // Only edit mode shows progress up front; onGetDetailSuccess and onGetDetailFail hide
            // it.
            showProgressDialog();
            presenter.getPreheatInfo(hotId);
        } else {
            presenter.getSaleSerialList();
        }
    }

    @Override
    public void adapterBindData(XViewHolder holder, LiveSaleSerialBean data, int position) {
        ((TextView) holder.getView(R.id.tv)).setText(data.getSerialName());
        // The tick is drawn from the bean's flag, so every toggle must call notifyDataSetChanged
        // to show.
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
    public void onItemClickOpen(LiveSaleSerialBean liveSaleSerialBean, int position) {
        // Reads the row from the adapter by position rather than using the passed bean.
        LiveSaleSerialBean data = mAdapter.getItem(position);
        if (data.isChoosen()) {
            data.setChoosen(false);
        } else {
            int count = 0;
            for (LiveSaleSerialBean bean : mAdapter.getDataLists()) {
                if (bean.isChoosen()) {
                    count++;
                }
            }
            // Example: with two rows already chosen, count is 2 and the third is refused; with one
            // chosen, count is 1, so the row is chosen and linking turns on.
            if (count > 1) {
                XToast.error("最多选择3个售卖车型");
            } else {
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
    public void onUploadSuccess(String s) {
        hideProgressDialog();
        XToast.success("封面上传成功");
        // Stored before changeBtn so the cover condition can pass.
        coverImgUrl = s;
        XImage.getInstance().load(mIvCover, coverImgUrl);
        changeBtn();
    }

    @Override
    public void onUploadFail(String s) {
        hideProgressDialog();
        XToast.error("封面上传失败");
    }

    @Override
    public void onGetSaleListSuccess(List<LiveSaleSerialBean> list) {
        hideProgressDialog();
        // The sale section appears only once a list arrives; onGetSaleListFail hides it.
        mLlSale.setVisibility(View.VISIBLE);
        // Clearing first makes the new list replace the rows rather than append to them.
        mAdapter.clear();
        mAdapter.addAll(list);
    }

    @Override
    public void onGetSaleListFail(String s) {
        hideProgressDialog();
        mLlSale.setVisibility(View.GONE);
    }

    @Override
    public void onGetDetailSuccess(PreheatListBean bean, List<LiveSaleSerialBean> list) {
        hideProgressDialog();
        coverImgUrl = bean.getLiveCover();
        XImage.getInstance().load(mIvCover, coverImgUrl);
        mEtName.setText(bean.getHotName());
        mEtTime.setText(XDateUtils.millis2String(bean.getLiveBeginTime(), "yyyy-MM-dd HH:mm"));
        // Setting the stamp lets changeBtn pass without the user picking the time again.
        mCurrentStamp = bean.getLiveBeginTime();

        // An empty or absent serial list hides the sale section instead of showing an empty list.
        if (Judge.isEmpty(list)) {
            mLlSale.setVisibility(View.GONE);
        } else {
            mLlSale.setVisibility(View.VISIBLE);
            mAdapter.clear();
            mAdapter.addAll(list);
        }
        mEtCar.setText(bean.getLiveSerialName());
        mTvSale.setText(bean.getLiveSerialName());
        serialId = bean.getLiveSerialId();
        serialName = bean.getLiveSerialName();
        changeBtn();
    }

    @Override
    public void onGetDetailFail(String s) {
        hideProgressDialog();
        XToast.error(s);
    }

    @Override
    public void onSetInfoSuccess(String s) {
        hideProgressDialog();
        XToast.success("添加成功");
        // The result code matches the request code used by openForResult.
        getActivity().setResult(135);
        finish();
    }

    @Override
    public void onSetInfoFail(String s) {
        hideProgressDialog();
        XToast.error(s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == MultiImageSelector.RESULT_CODE && requestCode == MultiImageSelector.REQUEST_IMAGE) {
            // Crops the first selected path; the cropped bitmap returns through a CropEvent to
            // imageEvent.
            CropFragment.open(this, data.getStringArrayListExtra("select_result").get(0));
        } else if (requestCode == 58082 && resultCode == 2468) {
            // The car selector returns a SerialEntity in the "data" extra; both the car field and
            // the sale label show its name.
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
        // A null bitmap reopens the image selector so the user can pick again.
        if (event.getBitmap() == null) {
            MultiImageSelector.create().single().start(this);
        } else {
            // Writes the bitmap to a file off the main thread, then uploads it from onPostExecute
            // on the main thread with the login token.
            AsyncTask<Void, Void, File> task = new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    return FileUtils.saveFile(event.getBitmap());
                }

                @Override
                protected void onPostExecute(File file) {
                    super.onPostExecute(file);
                    presenter.uploadImg(file, LoginUtil.getInstance(getContext()).getDaQuanToken());
                    showProgressDialog();
                }
            };
            task.execute();
        }
    }

    private void initTimePicker() {
        //时间选择器
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is the first month. The picker's range runs from
        // that start to one year from now.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        // The end of the range is exactly one year after the current moment.
        endDate.add(Calendar.YEAR, 1);
        //时间选择器
        pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A time earlier than now is rejected with a toast and leaves mCurrentStamp and
                // the field unchanged.
                if (date.getTime() < Calendar.getInstance().getTimeInMillis()) {
                    XToast.normal("直播时间不能早于当前时间");
                } else {
                    mCurrentStamp = date.getTime();
                    mEtTime.setText(XDateUtils.date2String(date, "yyyy-MM-dd HH:mm"));
                    changeBtn();
                }

            }
        }, new TimePickerView.OnClearListener() {
            @Override
            public void onClear() {
                mEtTime.setText("");
                // Clearing resets the stamp to 0, which changeBtn then treats as missing.
                mCurrentStamp = 0;
                changeBtn();
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    private void changeBtn() {
        // Example: name "A", a cover URL and a stamp of 0 leave the button disabled until a time
        // is picked.
        if (Judge.isEmpty(mEtName.getText().toString()) || Judge.isEmpty(coverImgUrl) || mCurrentStamp == 0) {
            mBtStart.setEnabled(false);
        } else {
            mBtStart.setEnabled(true);
        }
    }
}
