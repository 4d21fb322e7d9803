/*
 * Drives a phone-and-password login form and the calls that follow a successful login. Two text
 * watchers keep one flag per field, and the send button is enabled only while both fields are
 * non-empty. Clicking send passes both texts to the presenter's toLogin and shows a progress
 * dialog. onLoginSuccess stores the result through LoginUtil and then asks the presenter for user
 * info. onUserInfoSuccess saves the phone and opens MainActivity. Each failure callback shows a
 * toast and hides the progress dialog.
 */
package com.torveto.dealer.ui.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.MainActivity;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.inter.NormalLoginInter;
import com.torveto.dealer.ui.presenter.NormalLoginPresenter;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;
import com.youth.xframe.widget.XToast;

public class NormalLoginFragment extends BaseFragment<NormalLoginPresenter> implements NormalLoginInter {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_clear_password)
    ImageView mIvClearPassword;
    @BindView(R.id.iv_see_password)
    ImageView mIvSeePassword;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.bt_send)
    Button mBtSend;
    /**
     * Set by the phone watcher and read by both watchers. The button's enabled state depends on
     * both fields, so a change in either field must see the other field's state.
     */
    private boolean isPhoneHas = false;
    private boolean isPasswordHas = false;

    public static NormalLoginFragment getInstance() {
        return new NormalLoginFragment();
    }

    @Override
    protected void onPre() {

    }

    @Override
    public NormalLoginPresenter getPresenter() {
        return new NormalLoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_normallogin;
    }

    @Override
    public void initView(View view) {
        mIvClearPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtPassword.setText("");
            }
        });
        mIvClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtPhone.setText("");
            }
        });

        // The tag records the toggle state: "0" means the password is masked and "1" means it is
        // shown. The click handler reads the tag to decide which way to switch, so the initial tag
        // must match the hide icon set here.
        mIvSeePassword.setTag("0");
        mIvSeePassword.setBackgroundResource(R.drawable.ic_pwd_hide);
        mIvSeePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIvSeePassword.getTag().equals("0")) {
                    mIvSeePassword.setTag("1");
                    mIvSeePassword.setBackgroundResource(R.drawable.ic_pwd_show);
                    //显示密码
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor back to the end after the transformation method changes, so
                    // typing continues after the existing text.
                    mEtPassword.setSelection(mEtPassword.getText().length());

                } else {
                    mIvSeePassword.setTag("0");
                    mIvSeePassword.setBackgroundResource(R.drawable.ic_pwd_hide);
                    //隐藏密码
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().length());

                }
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear icon and clears the flag. Any other text shows the
                // icon and sets the flag.
                if (!(s.toString().length() > 0)) {
                    isPhoneHas = false;
                    mIvClearPhone.setVisibility(View.GONE);
                } else {
                    isPhoneHas = true;
                    mIvClearPhone.setVisibility(View.VISIBLE);
                }

                // The enabled state is recomputed after every edit. For example, clearing the
                // phone while a password is present sets isPhoneHas false, so the button is
                // disabled.
                if (isPhoneHas && isPasswordHas) {
                    mBtSend.setEnabled(true);
                } else {
                    mBtSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(s.toString().length() > 0)) {
                    isPasswordHas = false;
                    mIvClearPassword.setVisibility(View.GONE);
                    // The show/hide toggle is hidden together with the clear icon while the
                    // password field is empty.
                    mIvSeePassword.setVisibility(View.GONE);
                } else {
                    isPasswordHas = true;
                    mIvClearPassword.setVisibility(View.VISIBLE);
                    mIvSeePassword.setVisibility(View.VISIBLE);
                }

                if (isPhoneHas && isPasswordHas) {
                    mBtSend.setEnabled(true);
                } else {
                    mBtSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyPhoneFragment.open(NormalLoginFragment.this, 1);
            }
        });
        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw field texts without trimming or validation. The only checks are
                // the non-empty rules that enable the button.
                presenter.toLogin(mEtPhone.getText().toString(), mEtPassword.getText().toString());
                // The dialog stays up until a failure callback or onUserInfoSuccess hides it.
                // onLoginSuccess and onInfoSuccess leave it showing.
                showProgressDialog();
            }
        });
        // When the stored "isKick" value is 1, the phone field is prefilled from the
        // "rememberphone" value saved by onUserInfoSuccess. Otherwise it starts blank.
        if (SPUtils.get("isKick", 0) == 1) {
            mEtPhone.setText(SPUtils.get("rememberphone", ""));
        } else {
            mEtPhone.setText("");
        }
        // setText fires the watchers registered above. They set both flags and the icon
        // visibility, and they start the send button disabled because the password is empty.
        mEtPassword.setText("");


    }


    @Override
    public void onLoginSuccess(String s) {
        // Stores the login response string first, then requests user info as the next step of the
        // chain.
        LoginUtil.getInstance(getContext()).loginIn(s);
        presenter.getUserInfo();
    }

    @Override
    public void onLoginFail(String s) {
        XToast.error(s);
        hideProgressDialog();
    }

    @Override
    public void onInfoSuccess(AgentBean agentBean) {
        LoginUtil.getInstance(getContext()).setAgentInfo(agentBean);
        // Each key is prefixed with getToken(), so the three agent values are stored separately
        // for each token value.
        SPUtils.save(getToken() + "mixian", agentBean.getMissionEnable());
        SPUtils.save(getToken() + "mixianPercent", agentBean.getMissionPercent());
        SPUtils.save(getToken() + "mixianIntegral", agentBean.getIntegral());
    }

    @Override
    public void onInfoFail(String s) {
        XToast.error(s);
        hideProgressDialog();
    }

    @Override
    public void onUserInfoSuccess(String s) {
        // Clears the typed password before leaving the screen. Only the phone number is saved for
        // the next login.
        mEtPassword.setText("");
        SPUtils.save("rememberphone", mEtPhone.getText().toString());
        hideProgressDialog();
        MainActivity.open(getContext());
        finish();
    }

    @Override
    public void onUserInfoFail(String s) {
        XToast.error(s);
        hideProgressDialog();
    }

}
