/*
 * Lets a user add a new car for a customer or edit an existing one, then sends the form through
 * CustomerCarPresenter. onPre reads the arguments set by start(). initView fills the form from the
 * passed car bean, and that bean also decides between add and edit. Four date rows share one
 * DatePickerDialog listener, with date_from recording which row opened it, and the car model comes
 * back through onActivityResult. The save action in the action bar runs judgeValid, which builds a
 * parameter map and calls addCar or modificationCar; the presenter answers through the save and
 * update callbacks.
 */
package com.torveto.dealer.ui.view.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.CustomerCarsBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.CustomerCarInter;
import com.torveto.dealer.ui.presenter.CustomerCarPresenter;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.CarType;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.widget.XToast;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * type 保有车辆
 */
public class CarMessageFragment extends BaseFragment<CustomerCarPresenter> implements CustomerCarInter {
    @BindView(R.id.action_bar)
    XActionBar action_bar;

    @BindView(R.id.et_platenum)
    EditText mEtPlateNum;
    @BindView(R.id.et_vin)
    EditText mEtVin;
    @BindView(R.id.et_ven)
    EditText mEtVen;
    @BindView(R.id.tv_tax)
    TextView mTvTax;
    @BindView(R.id.tv_regtime)
    TextView mTvRegTime;
    @BindView(R.id.tv_ci_end_time)
    TextView mTvCiEndTime;
    @BindView(R.id.et_insurer)
    EditText mEtInsurer;
    @BindView(R.id.nexttime)
    TextView mTvNextTime;
    @BindView(R.id.tv_tci_end_time)
    TextView mTvTciEndTime;
    @BindView(R.id.et_nextkm)
    EditText mEt_nextkm;

    /**
     * Car model id, where 0 means no model is chosen. It is set from the bean in initView or from
     * the picker result in onActivityResult, and judgeValid checks it together with seriesId
     * before saving.
     */
    private int carId;
    /**
     * Series id of the chosen model, set in the same two places as carId.
     */
    private int seriesId;
    private int mCustomerId;
    private int car_will_id;
    private int brandId;
    /**
     * Car being edited, passed in as CAR_INFO; in add mode it is empty.
     */
    private CustomerCarsBean mCustomerCarsBean;
    //是否是添加
    private boolean isAdd;

    /**
     * Opens this fragment in XFragmentContainerActivity. Passing a car bean opens it to edit that
     * car, and the customer id is sent with every save request.
     */
    public static void start(int customer_id, ActivityHelper helper, CustomerCarsBean customerCarsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CAR_INFO", customerCarsBean);
        bundle.putInt("customerId", customer_id);
        XFragmentContainerActivity.open(helper, CarMessageFragment.class.getName(), bundle, 0);
    }

    @Override
    public CustomerCarPresenter getPresenter() {
        return new CustomerCarPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_message;
    }

    @Override
    protected void onPre() {
        // Hides the soft keyboard whenever the window takes focus, so the keyboard opens only when
        // a text field is tapped.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mCustomerId = getArguments().getInt("customerId");
        mCustomerCarsBean = (CustomerCarsBean) getArguments().getSerializable("CAR_INFO");
        // isAdd follows Judge.isEmpty on the bean and later picks addCar or modificationCar in
        // judgeValid, so it has to be set here before initView runs or any save happens.
        isAdd = Judge.isEmpty(mCustomerCarsBean);
    }

    @OnClick({R.id.ll_choose_car, R.id.ll_register_date, R.id.ll_upkeep_date, R.id.ll_tci_end_time, R.id.ll_ci_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_car:
                // Opens the car model picker; the choice comes back through onActivityResult.
                RouteManager.openAllForCar(this);
                break;

            case R.id.ll_register_date:
                // date_from records which row opened the dialog, so the shared listener knows
                // which Date field and TextView to fill: 1 is register, 2 is next maintenance, 3
                // is compulsory insurance (tci) and 4 is commercial insurance (ci).
                date_from = 1;
                show();
                break;
            case R.id.ll_upkeep_date:
                date_from = 2;
                show();
                break;
            case R.id.ll_tci_end_time:
                date_from = 3;
                show();
                break;
            case R.id.ll_ci_end_time:
                date_from = 4;
                show();
                break;
        }
    }

    /**
     * Shared by all four date rows. The picked day is stored as a Date, which is later sent as
     * epoch milliseconds, and as text in the matching row, whose color then changes to the normal
     * text color. For example, year Y, monthOfYear 0 and day 5 give new Date(Y - 1900, 0, 5) and
     * the text Y-1-5.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // DatePicker months start at 0, so 1 is added for the text only; the Date constructor
            // takes the 0-based month and a year counted from 1900.
            int month = monthOfYear + 1;
            // A date_from outside 1 to 4 changes nothing.
            switch (date_from) {    //注册日期
                case 1:
                    registerTime = new Date(year - 1900, monthOfYear, dayOfMonth);
                    mTvRegTime.setText(year + "-" + month + "-" + dayOfMonth);
                    mTvRegTime.setTextColor(Color.parseColor("#333333"));
                    break;
                case 2:    //下次保养日期
                    nextMainTime = new Date(year - 1900, monthOfYear, dayOfMonth);
                    mTvNextTime.setText(year + "-" + month + "-" + dayOfMonth);
                    mTvNextTime.setTextColor(Color.parseColor("#333333"));
                    break;
                case 3:    //交强险有效期
                    tciEndTime = new Date(year - 1900, monthOfYear, dayOfMonth);
                    mTvTciEndTime.setText(year + "-" + month + "-" + dayOfMonth);
                    mTvTciEndTime.setTextColor(Color.parseColor("#333333"));
                    break;
                case 4:    //商业险有效期
                    ciEndTime = new Date(year - 1900, monthOfYear, dayOfMonth);
                    mTvCiEndTime.setText(year + "-" + month + "-" + dayOfMonth);
                    mTvCiEndTime.setTextColor(Color.parseColor("#333333"));
                    break;
            }
        }
    };

    /**
     * Opens the picker preset to today's date from the device calendar; the chosen date goes to
     * mdateListener.
     */
    private void show() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getContext(), mdateListener, year, month, day);
        dialog.show();
    }

    @Override
    public void initView(View view) {
        action_bar.setTitle("保有车辆");
        action_bar.hasFinishBtn(getActivity());
        // Save runs judgeValid, which checks the form and then submits it.
        action_bar.setRightTwo("保存",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        judgeValid();
                    }
                });

        // Edit mode copies the bean into the form. Dates are shown only as text here and the Date
        // fields stay null until they are picked again, so a date that is not re-picked is left
        // out of the save map.
        if (!Judge.isEmpty(mCustomerCarsBean)) {
            carId = mCustomerCarsBean.getCarId();
            seriesId = mCustomerCarsBean.getSeriesId();
            //车型相关
            mTvTax.setText(mCustomerCarsBean.getSeriesInfo().getName() + mCustomerCarsBean.getCarInfo().getName());

            // This is a plain string comparison against "1000". "0", "" and "100" sort below it
            // and leave the row blank, while "12345" sorts above it and is formatted as a date.
            // The same test guards the other three dates.
            if (mCustomerCarsBean.getRegisterTime().compareTo("1000") > 0) {   //注册时间转换
                mTvRegTime.setText(XDateUtils.millis2StringNoSecond(mCustomerCarsBean.getRegisterTime()));
            }
            if (mCustomerCarsBean.getCiExpireTime().compareTo("1000") > 0) {   //商业险时间转换
                mTvCiEndTime.setText(XDateUtils.millis2StringNoSecond(mCustomerCarsBean.getCiExpireTime()));
            }
            if (mCustomerCarsBean.getTciExpireTime().compareTo("1000") > 0) {   //交强险时间转换
                mTvTciEndTime.setText(XDateUtils.millis2StringNoSecond(mCustomerCarsBean.getTciExpireTime()));
            }

            if (mCustomerCarsBean.getNextMaintenanceTime().compareTo("1000") > 0) {   //下次保养时间转换
                mTvNextTime.setText(XDateUtils.millis2StringNoSecond(mCustomerCarsBean.getNextMaintenanceTime()));
            }
            mEtVin.setText(mCustomerCarsBean.getVin());
            mEtVen.setText(mCustomerCarsBean.getVen());
            mEtInsurer.setText(mCustomerCarsBean.getInsurer());
            mEtPlateNum.setText(mCustomerCarsBean.getPlateNumber());
            // Adding an empty string turns the value into text for the field.
            mEt_nextkm.setText(mCustomerCarsBean.getNextMaintenanceKm() + "");
        }

    }

    private Date registerTime;//登记时间
    private Date ciEndTime;//商业险有效期
    private Date tciEndTime;//交强险有效期
    private Date nextMainTime;//下次保养时间
    /**
     * Which date row opened the picker; it stays 0 until a row is tapped.
     */
    private int date_from = 0;

    private void judgeValid() {

        // Saving is blocked only when both ids are 0, which means no model came from the bean or
        // from the picker.
        if (carId == 0 && seriesId == 0) {
            XToast.info("请选择车型");
        } else {
            // Only non-empty fields go into the map, so blank inputs are left out of the request
            // instead of being sent empty. The next-maintenance distance is sent as raw text, and
            // dates are sent as epoch milliseconds of local midnight on the picked day.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("customer_id", mCustomerId);
            hashMap.put("series_id", seriesId);
            hashMap.put("car_id", carId);

            if (!Judge.isEmpty(mEtPlateNum.getText().toString())) {
                hashMap.put("plate_number", mEtPlateNum.getText().toString());
            }
            if (!Judge.isEmpty(mEtVin.getText().toString())) {
                hashMap.put("vin", mEtVin.getText().toString());
            }
            if (!Judge.isEmpty(mEtVen.getText().toString())) {
                hashMap.put("ven", mEtVen.getText().toString());
            }
            if (!Judge.isEmpty(mEtInsurer.getText().toString())) {
                hashMap.put("insurer", mEtInsurer.getText().toString());
            }
            if (!Judge.isEmpty(mEt_nextkm.getText().toString())) {
                hashMap.put("next_main_km", mEt_nextkm.getText().toString());
            }
            if (!Judge.isEmpty(registerTime)) {
                hashMap.put("register_time", registerTime.getTime());
            }
            if (!Judge.isEmpty(nextMainTime)) {
                hashMap.put("next_main_time", nextMainTime.getTime());
            }
            if (!Judge.isEmpty(tciEndTime)) {
                hashMap.put("tci_expire_time", tciEndTime.getTime());
            }
            if (!Judge.isEmpty(ciEndTime)) {
                hashMap.put("ciexpire_time", ciEndTime.getTime());
            }
            // Edit mode adds the bean's record id under customer_car_id before calling
            // modificationCar.
            if (isAdd) {
                presenter.addCar(hashMap);
            } else {
                hashMap.put("customer_car_id", mCustomerCarsBean.getBrokerCustomerCarsId());
                presenter.modificationCar(hashMap);
            }
        }

    }

    @Override
    public void onCustomerCarSaveSuccess() {
        XToast.success("添加成功");
        finish();
    }

    @Override
    public void onCustomerCarSaveFailure(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onCustomerCarUpdateSuccess() {
        XToast.success("修改成功");
        finish();
    }

    @Override
    public void onCustomerCarUpdateFailure(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 1357 is read. A missing intent or CarType leaves the
        // current model unchanged.
        if (requestCode == 1357) {
            if (!Judge.isEmpty(data)) {
                CarType carType = (CarType) data.getSerializableExtra("data");
                if (!Judge.isEmpty(carType)) {
                    mTvTax.setText(carType.getSerialName() + carType.getName());
                    mTvTax.setTextColor(Color.parseColor("#333333"));
                    // Both ids are replaced so that judgeValid sends the newly chosen model.
                    carId = carType.getId();
                    seriesId = carType.getSerialId();
                }
            }
        }
    }
}
