/*
 * Logs the user in with a phone number and an SMS code. Text watchers enable the send-code link
 * only for an 11-character number while no countdown is running, and enable the login button only
 * when the number has 11 characters and the code has 4. Login is chained through the presenter:
 * toLogin returns a token that is saved before getUserInfo is requested, then onInfoSuccess stores
 * agent data and onUserInfoSuccess opens the main screen and finishes this one. The progress
 * dialog shown for each request is hidden by every failure callback, by SMS success and by the
 * final user-info success.
 */
package com.torveto.dealer.ui.view.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.torveto.dealer.ui.inter.FastLoginInter;
import com.torveto.dealer.ui.presenter.FastLoginPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.ParseUtils;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.VerifyCodeCountDown;
import com.youth.xframe.widget.XToast;

/**
 * 快速登录
 */
public class FastLoginFragment extends BaseFragment<FastLoginPresenter> implements FastLoginInter {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.bt_send)
    Button mBtSend;
    /**
     * Created in initView and cancelled in onDestroyView.
     */
    private VerifyCodeCountDown countDown;
    /**
     * isPhoneHas and isCodeHas are both kept by the watchers, and both must be true for the login
     * button to be enabled.
     */
    private boolean isPhoneHas = false;
    private boolean isCodeHas = false;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    /**
     * 是否正在倒计时
     */
    private boolean isSending = false;
    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.iv_clear_code)
    ImageView mIvClearCode;
    /**
     * 是否可以发送短信
     */
    private int isSendSMS = 0;

    public static FastLoginFragment getInstance() {
        return new FastLoginFragment();
    }

    @Override
    public FastLoginPresenter getPresenter() {
        return new FastLoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fastlogin;
    }

    @Override
    protected void onPre() {

    }


    @Override
    public void initView(View view) {
        // When the countdown ends this only clears isSending; the phone watcher re-enables the
        // link the next time the number is edited.
        countDown = new VerifyCodeCountDown(mTvSend, new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSending = false;
            }
        });

        mIvClearCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtCode.setText("");
            }
        });

        mIvClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtPhone.setText("");
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                }

                // Length alone is checked here, so "13800000000" enables the link; the format
                // check with Judge.isMobile happens on click.
                if (charSequence.toString().length() == 11) {
                    if (!isSending) {
                        mTvSend.setEnabled(true);
                        mTvSend.setTextColor(Color.parseColor("#ff8a00"));
                    }
                    isPhoneHas = true;
                } else {
                    // Any other length disables the link and clears isPhoneHas, even while a
                    // countdown is running.
                    mTvSend.setEnabled(false);
                    mTvSend.setTextColor(Color.parseColor("#d9d9d9"));

                    isPhoneHas = false;
                }

                // Each watcher recomputes the button state from both flags, because either field
                // can change last.
                if (isPhoneHas && isCodeHas) {
                    mBtSend.setEnabled(true);
                } else {
                    mBtSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                } else {
                    mIvClearCode.setVisibility(View.GONE);
                }

                // Only a code of exactly 4 characters counts as entered.
                if (charSequence.toString().length() == 4) {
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
            public void afterTextChanged(Editable editable) {

            }
        });

        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Judge.isMobile(mEtPhone.getText().toString())) {
                    // The code text is parsed to an int before it is handed to the presenter.
                    presenter.toLogin(mEtPhone.getText().toString(), ParseUtils.parseInt(mEtCode.getText().toString()
                            ));
                    showProgressDialog();
                } else {
                    XToast.error("请输入正确的手机号");
                }
            }
        });

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Judge.isMobile(mEtPhone.getText().toString())) {
                    // isSendSMS is set to 1 until the presenter answers, so repeated taps do not
                    // send a second request; both SMS callbacks set it back to 0.
                    if (isSendSMS == 0) {
                        isSendSMS = 1;
                        presenter.sendSMS(mEtPhone.getText().toString());
                        showProgressDialog();
                    }
                } else {
                    XToast.error("请输入正确的手机号");
                }
            }
        });

        // When the stored isKick flag is 1, the number saved under "rememberfast" by
        // onUserInfoSuccess is filled in.
        if (SPUtils.get("isKick", 0) == 1) {
            mEtPhone.setText(SPUtils.get("rememberfast", ""));
        } else {
            mEtPhone.setText("");
        }
        // These setText calls also run the watchers, so the buttons and clear icons start in the
        // matching state.
        mEtCode.setText("");
    }

    @Override
    public void onLoginSuccess(String token) {
        //登录成功后写入token
        LoginUtil.getInstance(getContext()).loginIn(token);
        presenter.getUserInfo();
    }

    @Override
    public void onLoginFail(String msg) {
        XToast.error(msg);
        hideProgressDialog();
    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown before the view goes away, because the countdown updates mTvSend.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onSendSMSSuccess(String msg) {
        isSendSMS = 0;
        // The link is disabled and the countdown started; setting isSending keeps the phone
        // watcher from re-enabling it until the countdown finishes.
        mTvSend.setTextColor(Color.parseColor("#d9d9d9"));
        mTvSend.setEnabled(false);
        countDown.start();
        XToast.success("验证码发送成功");
        hideProgressDialog();
        isSending = true;
    }

    @Override
    public void onSendSMSFail(String msg) {
        XToast.error(msg);
        isSendSMS = 0;
        hideProgressDialog();
    }

    @Override
    public void onInfoSuccess(AgentBean agentBean) {
        LoginUtil.getInstance(getContext()).setAgentInfo(agentBean);
        // Each key is prefixed with getToken(), so these values are stored per token.
        SPUtils.save(getToken() +"mixian", agentBean.getMissionEnable());
        SPUtils.save(getToken()+"mixianPercent", agentBean.getMissionPercent());
        SPUtils.save(getToken()+"mixianIntegral", agentBean.getIntegral());
    }

    @Override
    public void onInfoFail(String msg) {
        XToast.error(msg);
        hideProgressDialog();

    }

    @Override
    public void onUserInfoSuccess(String msg) {
        MainActivity.open(getContext());
        mEtCode.setText("");
        hideProgressDialog();
        // Saves the number for the prefill done in initView when isKick is 1.
        SPUtils.save("rememberfast", mEtPhone.getText().toString());
        finish();
    }

    @Override
    public void onUserInfoFail(String msg) {
        XToast.error(msg);
        hideProgressDialog();
    }
}
