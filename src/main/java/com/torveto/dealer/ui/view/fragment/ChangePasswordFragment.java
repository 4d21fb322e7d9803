/*
 * Shows a screen where the user types a new password for a phone number supplied by the caller and
 * submits it through ChangePasswordPresenter. openForResult puts the type and the phone into the
 * arguments, onPre reads them, and initView sets the title from the type and wires the clear,
 * show/hide and send controls. A text watcher shows the two icons only while the field has text
 * and enables sending from six characters up. The presenter answers through onChangeSuccess or
 * onChangeFail, and both close the progress dialog that was opened on send.
 */
package com.torveto.dealer.ui.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.ChangePasswordInter;
import com.torveto.dealer.ui.presenter.ChangePasswordPresenter;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class ChangePasswordFragment extends BaseFragment<ChangePasswordPresenter> implements ChangePasswordInter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_clear_password)
    ImageView mIvClearPassword;
    @BindView(R.id.bt_send)
    Button mBtSend;
    @BindView(R.id.iv_see_password)
    ImageView mIvSeePassword;

    /**
     * Phone number whose password is changed; it is passed unchanged to toChangePwd.
     */
    private String mPhone;
    /**
     * 1 sets the title for recovering a password and 2 the title for setting a new one; any other
     * value leaves the title unset.
     */
    private int mType;

    /**
     * Opens the fragment in a container activity for a result, and the caller receives result code
     * 10000 after a successful change.
     */
    public static void openForResult(ActivityHelper helper, int requestCode, int type, String phone) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("phone", phone);
        XFragmentContainerActivity.openForResult(helper, ChangePasswordFragment.class.getName(), bundle, requestCode, 0);
    }

    @Override
    protected void onPre() {
        mType = getArguments().getInt("type");
        mPhone = getArguments().getString("phone");
    }

    @Override
    public ChangePasswordPresenter getPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_forgetpwdtwo;
    }

    @Override
    public void initView(View view) {
        if (mType == 1) {
            mXab.setTitle("找回密码");
        } else if (mType == 2) {
            mXab.setTitle("设置新密码");
        }
        mXab.hasFinishBtn(getActivity());
        mIvClearPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtPassword.setText("");
            }
        });

        // The tag holds the visibility state, "0" for masked and "1" for shown. It starts masked
        // to match the hide icon.
        mIvSeePassword.setTag("0");
        mIvSeePassword.setBackgroundResource(R.drawable.ic_pwd_hide);
        mIvSeePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap changes the tag, the icon and the transformation together, so the three
                // always agree.
                if(mIvSeePassword.getTag().equals("0")){
                    mIvSeePassword.setTag("1");
                    mIvSeePassword.setBackgroundResource(R.drawable.ic_pwd_show);
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    mEtPassword.setSelection(mEtPassword.getText().length());//将光标移至文字末尾
                }else{
                    mIvSeePassword.setTag("0");
                    mIvSeePassword.setBackgroundResource(R.drawable.ic_pwd_hide);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                    mEtPassword.setSelection(mEtPassword.getText().length());//将光标移至文字末尾
                }
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    mIvClearPassword.setVisibility(View.VISIBLE);
                    mIvSeePassword.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPassword.setVisibility(View.GONE);
                    mIvSeePassword.setVisibility(View.GONE);
                }
                // Sending is enabled from 6 characters: with 5 typed the button stays disabled,
                // and with 6 it becomes enabled.
                if (charSequence.toString().length() > 5) {
                    mBtSend.setEnabled(true);
                } else {
                    mBtSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is closed in both presenter callbacks, so each request has
                // to end in one of them.
                showProgressDialog();
                presenter.toChangePwd(mPhone, mEtPassword.getText().toString());
            }
        });
    }

    @Override
    public void onChangeSuccess(String msg) {
        // The msg argument is not used here; a fixed text is shown instead.
        hideProgressDialog();
        XToast.success("密码修改成功");
        // Result code 10000 tells the caller that used openForResult that the change went through.
        getActivity().setResult(10000);
        getActivity().finish();
    }

    @Override
    public void onChangeFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }
}
