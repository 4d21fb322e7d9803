/*
 * Carries out the password login and then loads the logged-in broker's profile. toLogin hands the
 * raw login answer to the view. getUserInfo then reads the agent detail by account id and, only if
 * that succeeds, fetches the user info and stores it through LoginUtil. Every network answer is
 * posted through the shared handler before any view method is called, so no view callback runs on
 * the HTTP callback itself.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.AutoApp;
import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.ui.inter.NormalLoginInter;
import com.torveto.dealer.utils.LoginUtil;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Account and password login. After the login answer is stored, getUserInfo first reads the
 * broker's agent detail, then the user info; each answer goes to the view in that order.
 */
public class NormalLoginPresenter extends BasePresenter<NormalLoginInter> {

    public NormalLoginPresenter(NormalLoginInter normalLoginInter) {
        super(normalLoginInter);
    }

    /**
     * The answer string goes to the view untouched; this presenter does not parse or store it.
     */
    public void toLogin(String phone, String password) {
        m.toNormalLogin(phone, password, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                // Posting through the handler moves the view call off the HTTP callback's thread,
                // as every other callback here does.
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
        // Needs getUser() to already hold the stored login answer, because its account id is the
        // key of the agent request.
        m.getAgentDetail(getUser().getAccountId(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoSuccess(JSONObject.parseObject(s, AgentBean.class));
                        // The user-info request is only made once the agent detail has succeeded.
                        // If the agent detail fails, the view gets onInfoFail and never hears
                        // about user info.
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
                        // The user info is stored before the view is told, so the view callback
                        // finds the login already saved.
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
