/*
 * Verifies a phone number with an SMS code and then moves to the next step for the type passed in
 * the arguments. Types 1 and 3 open the password change screen. Type 2 reopens this fragment as
 * type 4 for a new number, and type 4 saves that number. Two text watchers keep the send link and
 * the submit button enabled only while the phone has 11 characters and the code has 4. The
 * presenter answers through the onSMS*, onVerify* and onChange* callbacks, which hide the progress
 * dialog and update the flags.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.VerifyPhoneInter;
import com.torveto.dealer.ui.presenter.VerifyPhonePresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.ParseUtils;
import com.torveto.dealer.widget.VerifyCodeCountDown;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class VerifyPhoneFragment extends BaseFragment<VerifyPhonePresenter> implements VerifyPhoneInter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.iv_clear_code)
    ImageView mIvClearCode;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.bt_send)
    Button mBtSend;
    /**
     * Screen mode from the "type" argument, 1 to 4 as listed above open; it picks the title, the
     * SMS endpoint and the step after verification.
     */
    private int mType;
    /**
     * The two flags are kept by the text watchers, and the submit button is enabled only when both
     * are true.
     */
    private boolean isPhoneHas = false;
    private boolean isCodeHas = false;

    /**
     * Set to 1 while an SMS request is in flight so repeated taps send nothing, and reset to 0 in
     * both onSMSSuccess and onSMSFail.
     */
    private int isSendSMS = 0;
    private VerifyCodeCountDown countDown;

    /**
     * True from a successful send until the countdown's onFinish, so typing a valid phone during
     * the countdown does not re-enable the send link.
     */
    private boolean isSending = false;

    // 1 找回密码
    // 2 修改手机号
    // 3 修改密码
    // 4 输入新手机号
    public static void open(ActivityHelper helper, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        XFragmentContainerActivity.open(helper, VerifyPhoneFragment.class.getName(), bundle, 0);
    }

    /**
     * Same arguments as open, but started for a result; onActivityResult closes this screen when
     * request 10000 comes back with result 10000.
     */
    public static void openForResult(ActivityHelper helper, int requestCode, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        XFragmentContainerActivity.openForResult(helper, VerifyPhoneFragment.class.getName(), bundle, requestCode, 0);
    }

    @Override
    protected void onPre() {
        mType = getArguments().getInt("type");
    }

    @Override
    public VerifyPhonePresenter getPresenter() {
        return new VerifyPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgetpwdone;
    }

    @Override
    public void initView(View view) {
        if (mType == 1) {
            mXab.setTitle("找回密码");
        } else if (mType == 2) {
            mXab.setTitle("修改手机号");
            // Types 2 and 3 fill in the user's own number and lock the field. The watchers are
            // added only later, so this setText does not update isPhoneHas or the send link, and
            // both are set here by hand.
            mEtPhone.setText(getUser().getMobile());
            mEtPhone.setEnabled(false);
            mTvSend.setEnabled(true);
            mTvSend.setTextColor(Color.parseColor("#ff8a00"));
            isPhoneHas = true;
        } else if (mType == 3) {
            mXab.setTitle("修改密码");
            mEtPhone.setText(getUser().getMobile());
            mEtPhone.setEnabled(false);
            mTvSend.setEnabled(true);
            mTvSend.setTextColor(Color.parseColor("#ff8a00"));
            isPhoneHas = true;
        } else if (mType == 4) {
            mXab.setTitle("输入新手机号");
        }
        mXab.hasFinishBtn(getActivity());
        // The callback only clears isSending, so the phone watcher may enable the send link again
        // once the countdown ends.
        countDown = new VerifyCodeCountDown(mTvSend, new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSending = false;
            }
        });
        mIvClearCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtCode.setText("");
            }
        });
        mIvClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtPhone.setText("");
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                }
                // An 11-character entry counts as a phone number here. Deleting one digit during a
                // countdown still disables the link and clears isPhoneHas.
                if (s.toString().length() == 11) {
                    if (!isSending) {
                        mTvSend.setEnabled(true);
                        mTvSend.setTextColor(Color.parseColor("#ff8a00"));
                    }
                    isPhoneHas = true;
                } else {
                    mTvSend.setEnabled(false);
                    mTvSend.setTextColor(Color.parseColor("#d9d9d9"));
                    isPhoneHas = false;
                }
                if (isPhoneHas && isCodeHas) {
                    mBtSend.setEnabled(true);
                } else {
                    mBtSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                } else {
                    mIvClearCode.setVisibility(View.GONE);
                }
                // Exactly 4 characters count as a full code; for example "123" or "12345" keeps
                // the submit button disabled.
                if (s.toString().length() == 4) {
                    isCodeHas = true;
                } else {
                    isCodeHas = false;
                }

                if (isPhoneHas && isCodeHas) {
                    mBtSend.setEnabled(true);
                } else {
                    mBtSend.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // The code is sent as an int produced by ParseUtils.parseInt from the text field.
                presenter.verifyPhone(mEtPhone.getText().toString(), ParseUtils.parseInt(mEtCode.getText().toString()));
            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 4 requests the code for a new number with the login token, while the other
                // types use the unauthenticated request. Both check the format with Judge.isMobile
                // first.
                if (mType == 4) {
                    if (isSendSMS == 0) {
                        if (Judge.isMobile(mEtPhone.getText().toString())) {
                            isSendSMS = 1;
                            presenter.getSMSNew(mEtPhone.getText().toString(), LoginUtil.getInstance(getContext()).getToken());
                            showProgressDialog();
                        } else {
                            XToast.error("请输入正确的手机号");
                        }
                    }
                } else {
                    if (isSendSMS == 0) {
                        if (Judge.isMobile(mEtPhone.getText().toString())) {
                            isSendSMS = 1;
                            presenter.getSMSNormal(mEtPhone.getText().toString());
                            showProgressDialog();
                        } else {
                            XToast.error("请输入正确的手机号");
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code used by every openForResult call in onVerifySuccess. This lets
        // a later screen that finishes with 10000, such as a type 4 instance after
        // onChangeSuccess, close this one too.
        if (requestCode == 10000 && resultCode == 10000) {
            finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the views are released, since it was built around mTvSend.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onSMSSuccess(String msg) {
        // The link stays disabled even though the guard is reset, because isSending is now true
        // and the countdown controls it.
        isSendSMS = 0;
        mTvSend.setTextColor(Color.parseColor("#d9d9d9"));
        mTvSend.setEnabled(false);
        countDown.start();
        hideProgressDialog();
        XToast.success("验证码发送成功");
        isSending = true;
    }

    @Override
    public void onSMSFail(String msg) {
        XToast.error(msg);
        isSendSMS = 0;
        hideProgressDialog();
    }

    @Override
    public void onVerifySuccess(String msg) {
        if (mType == 1) {
            hideProgressDialog();
            // For types 1 to 3 the dialog is hidden here. For type 4 it stays up through the
            // changePhone call and is hidden in onChangeSuccess or onChangeFail.
            ChangePasswordFragment.openForResult(this, 10000, 1, mEtPhone.getText().toString());
        } else if (mType == 2) {
            hideProgressDialog();
            // Type 2 opens another instance of this fragment in type 4 mode to enter and verify
            // the new number.
            openForResult(this, 10000, 4);
        } else if (mType == 3) {
            hideProgressDialog();
            ChangePasswordFragment.openForResult(this, 10000, 2, mEtPhone.getText().toString());
        } else if (mType == 4) {
            presenter.changePhone(mEtPhone.getText().toString(), LoginUtil.getInstance(getContext()).getToken());
        }
    }

    @Override
    public void onVerifyFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onChangeSuccess(String msg) {
        // Saves the new number locally before reporting success, so later getUser/LoginUtil reads
        // see it.
        LoginUtil.getInstance(getContext()).setPhone(mEtPhone.getText().toString());
        hideProgressDialog();
        XToast.success("修改成功");
        // Result 10000 tells the type 2 instance that opened this one, through its
        // onActivityResult, to finish as well.
        getActivity().setResult(10000);
        getActivity().finish();
    }

    @Override
    public void onChangeFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }
}
