package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.AutoApp;
import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.ui.inter.FastLoginInter;
import com.torveto.dealer.utils.LoginUtil;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * SMS code login. sendSMS asks for a code for the phone; after the login answer is stored, getUserInfo first reads the
 * broker's agent detail, then the user info; each answer goes to the view in that order.
 */
public class FastLoginPresenter extends BasePresenter<FastLoginInter> {

    public FastLoginPresenter(FastLoginInter fastLoginInter) {
        super(fastLoginInter);
    }

    public void sendSMS(String phone) {
        m.getSMSCodeNormal(phone, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSendSMSSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSendSMSFail(error);
                    }
                });
            }
        });
    }

    public void toLogin(String phone, int code) {
        m.toFastLogin(phone, code, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginFail(error);
                    }
                });
            }
        });
    }

    public void getUserInfo() {
        m.getAgentDetail(getUser().getAccountId(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoSuccess(JSONObject.parseObject(s, AgentBean.class));
                        getUserDetail();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    private void getUserDetail() {
        m.getUserInfo(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginUtil.getInstance(AutoApp.getContext()).loginIn(s);
                        v.onUserInfoSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserInfoFail(error);
                    }
                });
            }
        });
    }
}
