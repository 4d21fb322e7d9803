/*
 * Edits one personal field, chosen by the "type" argument. Type 1 edits the account stored as
 * getAliPay and type 2 edits the ID number from getCardCode. initView sets the title, hint,
 * allowed characters and maximum length for the chosen type, and prefills the field from the
 * current user when a value exists. The save button checks the length. A valid value is returned
 * to the caller as a "data" extra, with a result code equal to the type, and the screen closes.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class PersonalInfoFragment extends BaseFragment {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et)
    EditText mEt;

    private int mType;

    public static void openForResult(ActivityHelper helper, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        // Opens the container for a result with request code 10000. The caller tells the two
        // fields apart by the result code 1 or 2 set on save.
        XFragmentContainerActivity.openForResult(helper, PersonalInfoFragment.class.getName(), args, 10000,0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_personalinfo;
    }

    @Override
    protected void onPre() {
        // Read in onPre, which comes before initView configures the field for that type.
        mType = getArguments().getInt("type");

    }

    @Override
    public void initView(View view) {
        if (mType == 1) {
            mXab.setTitle("支付宝账号");
            mEt.setHint("请输入您的支付宝账号");
            // DigitsKeyListener accepts only these characters, and the length filter stops input
            // at 100 characters.
            String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@.!#$%^&*()-+";
            mEt.setKeyListener(DigitsKeyListener.getInstance(digits));
            mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            if (!Judge.isEmpty(getUser().getAliPay())) {
                mEt.setText(getUser().getAliPay());
            }


        } else if (mType == 2) {
            mXab.setTitle("身份证号");
            mEt.setHint("请输入您的身份证号");
            String digits = "0123456789xX";
            mEt.setKeyListener(DigitsKeyListener.getInstance(digits));
            // Allows only digits and x or X, up to 18 characters.
            mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            if (!Judge.isEmpty(getUser().getCardCode())) {
                mEt.setText(getUser().getCardCode());
            }


        }

        mXab.hasFinishBtn(getActivity());
        mXab.setRightOne("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 1) {
                    // Type 1 requires at least 9 characters. For example, 8 characters shows the
                    // error toast and the screen stays open.
                    if (!(mEt.getText().toString().length() >= 9)) {
                        XToast.error("请输入正确的支付宝账号");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("data", mEt.getText().toString());
                        getActivity().setResult(1, intent);
                        finish();
                    }
                } else if (mType == 2) {
                    // Type 2 accepts exactly 15 or 18 characters. Any other length, such as 17,
                    // shows the error toast.
                    if (mEt.getText().toString().length() == 18 || mEt.getText().toString().length() == 15) {
                        Intent intent = new Intent();
                        intent.putExtra("data", mEt.getText().toString());
                        getActivity().setResult(2, intent);
                        finish();
                    } else {
                        XToast.error("请输入正确的身份证号");
                    }
                }
            }
        });
    }




}
