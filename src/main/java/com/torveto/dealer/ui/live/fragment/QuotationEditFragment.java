/*
 * Screen where a dealer fills in the cost breakdown of a car quotation and submits it. Each cost
 * field has a text watcher that parses the typed digits into a long, toggles that field's unit
 * label and calls setTotal. setTotal adds the parts into mTotal and turns the submit button on
 * only when every required part is non-zero and a date range has been picked. A bottom-sheet
 * dialog with two date pickers sets the validity range. On submit, the presenter's doSend or
 * doSave is called, and the onSaveSuccess or onSaveFail callback closes the progress dialog.
 */
package com.torveto.dealer.ui.live.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.LiveQuotation;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.QuotationEditInter;
import com.torveto.dealer.ui.presenter.QuotationEditPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The presenter built by getPresenter is reached through the inherited presenter field. Views are
 * bound by ButterKnife before initView runs.
 */
public class QuotationEditFragment extends BaseFragment<QuotationEditPresenter> implements QuotationEditInter {

    @BindView(R.id.xab)
    XActionBar mXab;

    @BindView(R.id.bt_send)
    Button mBtSend;
    @BindView(R.id.tv_car1)
    TextView mTvCar1;
    @BindView(R.id.tv_car2)
    TextView mTvCar2;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.et_naked_price)
    EditText mEtNakedPrice;
    @BindView(R.id.tv_naked_price)
    TextView mTvNakedPrice;
    @BindView(R.id.et_tax)
    EditText mEtTax;
    @BindView(R.id.tv_tax)
    TextView mTvTax;
    @BindView(R.id.et_shangpai)
    EditText mEtShangpai;
    @BindView(R.id.tv_shangpai)
    TextView mTvShangpai;
    @BindView(R.id.et_chuku)
    EditText mEtChuku;
    @BindView(R.id.tv_chuku)
    TextView mTvChuku;
    @BindView(R.id.et_insurance)
    EditText mEtInsurance;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.et_decorate)
    EditText mEtDecorate;
    @BindView(R.id.tv_decorate)
    TextView mTvDecorate;
    @BindView(R.id.et_time)
    EditText mEtTime;
    @BindView(R.id.et_total)
    EditText mEtTotal;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.et_note)
    EditText mEtNote;
    @BindView(R.id.rl_time)
    RelativeLayout mRlTime;

    private long mNakedPrice = 0;   //裸车价
    private long mTax = 0;          //购车税
    private long mShangpai = 0;     //上牌费
    private long mChuku = 0;        //出库费
    private long mInsurance = 0;    //保险费
    private long mDecorate = 0;     //装饰费
    private long mTotal = 0;        //总价
    /**
     * The fields from here to mOrderId are filled only in onPre, from the arguments that open
     * packs.
     */
    private int mCarId = 0;
    private String mCarName;
    private double mCarPrice = 0;
    /**
     * Sent to doSave when mOrderId is 0. mOrderId itself selects doSend whenever it is non-zero.
     */
    private int mPriceId = 0;
    private int mOrderId = 0;

    /**
     * Built lazily on the first tap of the time row and reused afterwards, so the pickers keep the
     * last chosen dates between openings.
     */
    private Dialog mPopupDialog;
    /**
     * Epoch millis at local midnight of the picked start and end days, from getTimeLong. Both stay
     * 0 until a valid range is confirmed in the dialog.
     */
    private long mStartDate;
    private long mEndDate;

    /**
     * Existing quotation used to prefill the form. It is null when a new quotation is being
     * created.
     */
    private LiveQuotation mData;

    /**
     * The bundle keys here must match the ones onPre reads. The fragment is hosted in a generic
     * container activity, referred to by its class name.
     */
    public static void open(ActivityHelper activityHelper, int carId, String carName, double carPrice, int priceId, int orderId, LiveQuotation data) {
        Bundle bundle = new Bundle();
        bundle.putInt("carId", carId);
        bundle.putString("carName", carName);
        bundle.putDouble("carPrice", carPrice);
        bundle.putInt("priceId", priceId);
        bundle.putInt("orderId", orderId);
        bundle.putSerializable("data", data);
        XFragmentContainerActivity.open(activityHelper, QuotationEditFragment.class.getName(), bundle, 0);
    }

    @Override
    public QuotationEditPresenter getPresenter() {
        return new QuotationEditPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quotation_edit;
    }

    /**
     * Missing int and double arguments fall back to 0, and a missing string falls back to null. A
     * 0 order id later means save rather than send.
     */
    @Override
    protected void onPre() {
        mCarId = getArguments().getInt("carId", 0);
        mCarName = getArguments().getString("carName");
        mCarPrice = getArguments().getDouble("carPrice", 0);
        mPriceId = getArguments().getInt("priceId", 0);
        mOrderId = getArguments().getInt("orderId", 0);
        mData = (LiveQuotation) getArguments().getSerializable("data");
    }


    /**
     * Dismisses the dialog so that a showing dialog does not outlive the fragment's window.
     * Clearing the reference lets a new one be built if the view is recreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopupDialog != null) {
            mPopupDialog.dismiss();
            mPopupDialog = null;
        }
    }

    @Override
    public void initView(View view) {

        // The button label follows the same mOrderId test that the click handler uses to choose
        // doSend or doSave.
        if (mOrderId == 0) {
            mBtSend.setText("保存");
        } else {
            mBtSend.setText("发送");
        }


        mXab.setTitle("添加/编辑报价");
        mXab.hasFinishBtn(getActivity());

        // Every cost watcher follows the same pattern, but this one also fills in the tax field
        // from the bare price.
        mEtNakedPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing a lone "0" fires this watcher again with empty text, so the else branch
                // also runs. That clears the tax field as well.
                if (s.toString().equals("0")) {
                    mEtNakedPrice.setText("");
                    mNakedPrice = 0;
                    mTvNakedPrice.setVisibility(View.GONE);
                } else if (!Judge.isEmpty(s.toString())) {
                    mNakedPrice = Long.parseLong(s.toString());
                    // Tax is the bare price times 0.117, truncated. For example, 100000 gives
                    // 11700. Setting the tax text fires the tax watcher, which stores mTax and
                    // recomputes the total. A price of 8 gives 0.936, which truncates to 0, so the
                    // tax field is left as it was.
                    if (((long) (mNakedPrice * 0.117)) > 0) {
                        mEtTax.setText("" + ((long) (mNakedPrice * 0.117)));
                    }
                    mTvNakedPrice.setVisibility(View.VISIBLE);
                } else {
                    // An emptied bare price also empties the tax field, which drives mTax back to
                    // 0 through the tax watcher.
                    mTvNakedPrice.setVisibility(View.GONE);
                    mEtTax.setText("");
                    mNakedPrice = 0;
                }
                setTotal();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtTax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typed "0" is cleared from the field, so a zero amount always shows as an empty
                // field and a 0 value.
                if (s.toString().equals("0")) {
                    mEtTax.setText("");
                    mTax = 0;
                    mTvTax.setVisibility(View.GONE);
                } else if (!Judge.isEmpty(s.toString())) {
                    mTax = Long.parseLong(s.toString());
                    mTvTax.setVisibility(View.VISIBLE);
                } else {
                    mTvTax.setVisibility(View.GONE);
                    mTax = 0;
                }
                setTotal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtShangpai.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("0")) {
                    mEtShangpai.setText("");
                    mShangpai = 0;
                    mTvShangpai.setVisibility(View.GONE);
                } else if (!Judge.isEmpty(s.toString())) {
                    mShangpai = Long.parseLong(s.toString());
                    mTvShangpai.setVisibility(View.VISIBLE);
                } else {
                    mShangpai = 0;
                    mTvShangpai.setVisibility(View.GONE);
                }
                setTotal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtChuku.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("0")) {
                    mEtChuku.setText("");
                    mChuku = 0;
                    mTvChuku.setVisibility(View.GONE);
                } else if (!Judge.isEmpty(s.toString())) {
                    mChuku = Long.parseLong(s.toString());
                    mTvChuku.setVisibility(View.VISIBLE);
                } else {
                    mChuku = 0;
                    mTvChuku.setVisibility(View.GONE);
                }
                setTotal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtInsurance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("0")) {
                    mEtInsurance.setText("");
                    mInsurance = 0;
                    mTvInsurance.setVisibility(View.GONE);
                } else if (!Judge.isEmpty(s.toString())) {
                    mInsurance = Long.parseLong(s.toString());
                    mTvInsurance.setVisibility(View.VISIBLE);
                } else {
                    mInsurance = 0;
                    mTvInsurance.setVisibility(View.GONE);
                }
                setTotal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtDecorate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("0")) {
                    mEtDecorate.setText("");
                    mDecorate = 0;
                    mTvDecorate.setVisibility(View.GONE);
                } else if (!Judge.isEmpty(s.toString())) {
                    mDecorate = Long.parseLong(s.toString());
                    mTvDecorate.setVisibility(View.VISIBLE);
                } else {
                    mDecorate = 0;
                    mTvDecorate.setVisibility(View.GONE);
                }
                setTotal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only toggles the unit label. Typed text is never parsed back into mTotal, so the value
        // submitted is always the computed sum, and the next setTotal call overwrites any manual
        // edit.
        mEtTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Judge.isEmpty(s)) {
                    mTvTotal.setVisibility(View.GONE);
                } else {
                    mTvTotal.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views and listeners below are created once. Later taps only call show.
                if (mPopupDialog == null) {
                    mPopupDialog = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_picker_double, null);
                    final DatePicker dp_start = (DatePicker) view.findViewById(R.id.datepicker_start);
                    // 86,400,000 ms is one day, and 14 days is 1,209,600,000, which still fits in
                    // int arithmetic. The start can fall from today to today plus 13 days, and the
                    // end from tomorrow to today plus 14 days.
                    dp_start.setMaxDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 13));
                    dp_start.setMinDate(System.currentTimeMillis());
                    final DatePicker dp_end = (DatePicker) view.findViewById(R.id.datepicker_end);
                    dp_end.setMaxDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 14));
                    dp_end.setMinDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24 ));
                    view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // DatePicker months are 0-based, hence the +1. Month and day are
                            // zero-padded to match the yyyy-MM-dd pattern, so March 5 gives
                            // getMonth 2 and the text "2024-03-05" style.
                            String startDate = dp_start.getYear() + "-" + ((dp_start.getMonth() + 1 < 10) ? "0" + (dp_start.getMonth() + 1) : (dp_start.getMonth() + 1)) + "-" + ((dp_start.getDayOfMonth() < 10) ? "0" + (dp_start.getDayOfMonth()) : (dp_start.getDayOfMonth()));
                            String endDate = dp_end.getYear() + "-" + ((dp_end.getMonth() + 1 < 10) ? "0" + (dp_end.getMonth() + 1) : (dp_end.getMonth() + 1)) + "-" + ((dp_end.getDayOfMonth() < 10) ? "0" + (dp_end.getDayOfMonth()) : (dp_end.getDayOfMonth()));
                            // Accepted only when the start day is strictly before the end day. The
                            // same day or a parse failure yields 1 or 0 and shows an error
                            // instead.
                            if(compareDcate(startDate, endDate) == -1) {
                                mStartDate = getTimeLong(startDate);
                                mEndDate = getTimeLong(endDate);
                                mEtTime.setText("从" + startDate + "到" + endDate);
                                mPopupDialog.dismiss();
                                // Recomputed because the dates take part in the enable test for
                                // the submit button.
                                setTotal();
                            } else {
                                XToast.error("请选择正确的起止日期");
                            }
                        }
                    });
                    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupDialog.dismiss();
                        }
                    });
                    // The content view is set before the window is configured. The sheet is pinned
                    // to the bottom and stretched to the full screen width.
                    mPopupDialog.setContentView(view);
                    Window dialogWindow = mPopupDialog.getWindow();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = XDensityUtils.getScreenWidth();
                    dialogWindow.setAttributes(lp);
                }
                mPopupDialog.show();
            }
        });

        // Only the first two "#"-separated parts are shown. Without a "#", both car text views
        // keep their layout defaults.
        if (mCarName.contains("#")) {
            mTvCar1.setText(mCarName.split("#")[0]);
            mTvCar2.setText(mCarName.split("#")[1]);
        }

        // A double is appended as is, so 20 shows as "20.0" before the suffix.
        mTvPrice.setText(mCarPrice + "万元");

        // Each setText fires that field's watcher, so the cost fields and mTotal are rebuilt from
        // the stored values. Stored zeros become empty fields through the "0" rule.
        if(mData != null) {
            // The bare price is set before the tax, so the automatic 11.7% tax is then replaced by
            // the stored purchase tax.
            mEtNakedPrice.setText("" + mData.getBarePrice());
            mEtTax.setText("" + mData.getPurchaseTax());
            mEtShangpai.setText("" + mData.getLicensePrice());
            mEtChuku.setText("" + mData.getStockOutPrice());
            mEtInsurance.setText("" + mData.getInsurancePrice());
            mEtDecorate.setText("" + mData.getDecoratePrice());
            // Set last, so the field shows the stored estimate rather than the sum that the
            // earlier watchers wrote. mTotal still holds that sum.
            mEtTotal.setText("" + mData.getEstimatePrice());
            if(!Judge.isEmpty(mData.getMemo())) {
                mEtNote.setText(mData.getMemo());
            }
            // Only the text is filled. mStartDate and mEndDate stay 0, so the submit button stays
            // disabled until a range is picked again in the dialog.
            if(mData.getPriceBeginTime() != 0 && mData.getPriceEndTime() != 0) {
                mEtTime.setText("从" + XDateUtils.millis2String(mData.getPriceBeginTime(), "yyyy-MM-dd") + "到" + XDateUtils.millis2String(mData.getPriceEndTime(), "yyyy-MM-dd"));
            }
        }

        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is closed only by onSaveSuccess or onSaveFail.
                showProgressDialog();
                // A non-zero order id sends the quotation for that order. Otherwise it is saved
                // against mPriceId. Both calls pass the same cost values, dates, note and computed
                // total.
                if(mOrderId != 0) {
                    presenter.doSend(mOrderId, mCarId, mNakedPrice, mTax, mShangpai, mChuku, mInsurance, mStartDate, mEndDate, mDecorate, mEtNote.getText().toString(), mTotal);
                } else {
                    presenter.doSave(mPriceId, mCarId, mNakedPrice, mTax, mShangpai, mChuku, mInsurance, mStartDate, mEndDate, mDecorate, mEtNote.getText().toString(), mTotal);
                }
            }
        });
    }

    /**
     * The returned price is not used. On success the screen is simply closed.
     */
    @Override
    public void onSaveSuccess(String price) {
        hideProgressDialog();
        finish();
    }

    @Override
    public void onSaveFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    /**
     * Called by every cost watcher and by date confirmation. For example, 100000 + 11700 + 500 +
     * 300 + 4000 + 0 gives 116500 in the total field. A zero sum leaves the field empty.
     */
    private void setTotal() {
        mTotal = mNakedPrice + mTax + mShangpai + mChuku + mInsurance + mDecorate;
        if(mTotal!=0) {
            mEtTotal.setText("" + mTotal);
        } else {
            mEtTotal.setText("");
        }

        // The decoration fee is the only part that may stay 0. Every other cost and both dates
        // must be non-zero to enable the button.
        if(mNakedPrice!=0 && mTax!=0 && mShangpai!=0 && mChuku!=0 && mInsurance!=0 && mStartDate!=0 && mEndDate!=0) {
            mBtSend.setEnabled(true);
        } else {
            mBtSend.setEnabled(false);
        }
    }

    /**
     * Returns 1 when the first date is later, -1 when it is earlier and 0 when they are equal. If
     * either string fails to parse, it returns 0, the same as equal.
     */
    private int compareDcate(String DATE1, String DATE2) {
        int result = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                result = 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                result = -1;
            } else {
                result = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Returns epoch millis at local midnight for a yyyy-MM-dd string, or 0 if parsing fails. The
     * range check passes only after both strings parsed, so in practice the values stored from the
     * dialog are non-zero.
     */
    private long getTimeLong(String DATE) {
        long time = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE);
            time = dt1.getTime();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return time;
    }

}
