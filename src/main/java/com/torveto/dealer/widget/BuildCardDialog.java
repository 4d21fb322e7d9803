package com.torveto.dealer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.User;
import com.torveto.dealer.ui.base.Model;
import com.torveto.dealer.ui.event.OpenCarSelectEvent;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.widget.XToast;

/**
 * 建卡弹窗: customer name, mobile, intention level (H/A/B/C/D = 1..5) and the intended car.
 * <p>
 * The views exist from construction, so the setters work before or after show(). The type says
 * which screen opened the dialog (0 clue, 1 IM, 3 quotation list, 4 quotation picture, 5 manual
 * card); tapping the car row posts OpenCarSelectEvent with it, that screen opens the car picker
 * and hands the result back through setCar.
 * <p>
 * Confirm checks the input (a name, an 11-digit mobile that is not the clue's virtual number, a
 * level). With an OnBuildCarClick listener the values go to the listener and the dialog closes;
 * with an OnBuildCarNetClick listener the dialog creates the card itself (Model.buildCard for the
 * logged-in broker) and reports the new brokerCustomerId or the failure message, closing only on
 * success. The car is optional (car id 0).
 */
public class BuildCardDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mTvVirtualTip;
    private RadioGroup mRgLevel;
    private TextView mTvCarSerial;
    private TextView mTvCarName;

    private int mType;
    private int mCarId;
    private String mVirtualMobile;
    private OnBuildCarClick mListener;
    private OnBuildCarNetClick mNetListener;
    private boolean mBuilding;

    public BuildCardDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_build_card);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);

        mTvTitle = findViewById(R.id.tv_title);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mTvVirtualTip = findViewById(R.id.tv_virtual_tip);
        mRgLevel = findViewById(R.id.rg_level);
        mTvCarSerial = findViewById(R.id.tv_car_serial);
        mTvCarName = findViewById(R.id.tv_car_name);

        mTvVirtualTip.setVisibility(View.GONE);
        mTvCarSerial.setText("");
        mTvCarName.setText("请选择意向车型");
        findViewById(R.id.rl_car).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Fills the name; editable false locks a non-empty name so it cannot be changed.
     */
    public void setName(String name, boolean editable) {
        mEtName.setText(name == null ? "" : name);
        lock(mEtName, editable || Judge.isEmpty(name));
    }

    /**
     * Fills the mobile; editable false locks a non-empty number so it cannot be changed.
     */
    public void setPhone(String phone, boolean editable) {
        mEtPhone.setText(phone == null ? "" : phone);
        lock(mEtPhone, editable || Judge.isEmpty(phone));
    }

    /**
     * Marks the number as the clue's virtual (relay) number: the field is emptied for the real
     * mobile, the virtual one is shown as a hint, and confirm refuses it.
     */
    public void setVirtualMobile(String virtualMobile) {
        this.mVirtualMobile = virtualMobile;
        if (Judge.isEmpty(virtualMobile)) {
            mTvVirtualTip.setVisibility(View.GONE);
            return;
        }
        if (virtualMobile.equals(mEtPhone.getText().toString())) {
            mEtPhone.setText("");
        }
        lock(mEtPhone, true);
        mEtPhone.setHint("请填写客户真实手机号");
        mTvVirtualTip.setText("该线索为虚拟号码 " + virtualMobile + "，请填写客户真实手机号");
        mTvVirtualTip.setVisibility(View.VISIBLE);
    }

    /**
     * The intended car: its id is sent with the card; the serial text and "year款 carName" are
     * shown in the car row.
     */
    public void setCar(int carId, String serialName, String carName, String year) {
        this.mCarId = carId;
        mTvCarSerial.setText(serialName == null ? "" : serialName);
        String text = (year == null ? "" : year) + " " + (carName == null ? "" : carName);
        mTvCarName.setText(text.trim());
    }

    public void setType(int type) {
        this.mType = type;
        mTvTitle.setText(type == 5 ? "新建客户卡" : "建卡");
    }

    public void setListener(OnBuildCarClick listener) {
        this.mListener = listener;
        this.mNetListener = null;
    }

    public void setListener(OnBuildCarNetClick listener) {
        this.mNetListener = listener;
        this.mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_car:
                OpenCarSelectEvent.post(mType);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        int level = getLevel();
        if (Judge.isEmpty(name)) {
            XToast.info("请输入客户姓名");
            return;
        }
        if (!Judge.isMobile(phone)) {
            XToast.info("请输入正确的手机号");
            return;
        }
        if (!Judge.isEmpty(mVirtualMobile) && mVirtualMobile.equals(phone)) {
            XToast.info("请填写客户真实手机号");
            return;
        }
        if (level == 0) {
            XToast.info("请选择客户级别");
            return;
        }
        if (mNetListener != null) {
            buildCard(name, phone, level);
        } else {
            if (mListener != null) {
                mListener.onBuildClick(name, phone, level, mCarId);
            }
            dismiss();
        }
    }

    /**
     * H=1, A=2, B=3, C=4, D=5 (the codes the customer card uses); 0 when none is checked.
     */
    private int getLevel() {
        int checked = mRgLevel.getCheckedRadioButtonId();
        if (checked == R.id.rb_h) return 1;
        if (checked == R.id.rb_a) return 2;
        if (checked == R.id.rb_b) return 3;
        if (checked == R.id.rb_c) return 4;
        if (checked == R.id.rb_d) return 5;
        return 0;
    }

    /**
     * Creates the card for the logged-in broker; a second confirm while the request runs is
     * ignored. Success needs brokerCustomerId in the reply.
     */
    private void buildCard(String name, String phone, int level) {
        if (mBuilding) return;
        User.UserInner user = LoginUtil.getInstance(getContext()).getUser();
        if (Judge.isEmpty(user)) {
            mNetListener.onBuildFailure("请先登录");
            return;
        }
        mBuilding = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Model().buildCard(0, user.getAccountId(), user.getDealerId(), name, phone, level, mCarId,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(final String s) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mBuilding = false;
                                if (s != null && s.contains("brokerCustomerId")) {
                                    dismiss();
                                    if (mNetListener != null) {
                                        mNetListener.onBuildSuccess(JSONObject.parseObject(s).getIntValue("brokerCustomerId"));
                                    }
                                } else if (mNetListener != null) {
                                    mNetListener.onBuildFailure("建卡失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mBuilding = false;
                                if (mNetListener != null) {
                                    mNetListener.onBuildFailure(error);
                                }
                            }
                        });
                    }
                });
    }

    private static void lock(EditText et, boolean editable) {
        et.setEnabled(editable);
        et.setFocusable(editable);
        et.setFocusableInTouchMode(editable);
    }

    /**
     * The screen builds the card itself with these values; level is 1..5, carid 0 when no car was
     * picked.
     */
    public interface OnBuildCarClick {
        void onBuildClick(String name, String phone, int intention, int carid);
    }

    /**
     * The dialog built the card itself.
     */
    public interface OnBuildCarNetClick {
        void onBuildSuccess(int brokerCustomerId);

        void onBuildFailure(String msg);
    }
}
