/*
 * Handles phone verification: it requests SMS codes, submits a phone and code, and changes the
 * bound phone number. Each of the four methods issues one request on m with an HttpCallBack. On
 * success or failure it queues the matching VerifyPhoneInter callback with handler.post.
 * getSMSNormal and getSMSNew report to the same onSMSSuccess and onSMSFail pair, so the view
 * cannot tell from the callback which of the two answered. No state is kept between calls, so the
 * order of requesting a code and then verifying or changing is left to the caller.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.VerifyPhoneInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class VerifyPhonePresenter extends BasePresenter<VerifyPhoneInter> {

    public VerifyPhonePresenter(VerifyPhoneInter verifyPhoneInter) {
        super(verifyPhoneInter);
    }

    /**
     * Requests a code for the phone alone, with no token, unlike getSMSNew.
     */
    public void getSMSNormal(String phone) {
        m.getSMSCodeNormal(phone, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSMSSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSMSFail(error);
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as getSMSNormal but also passes a token to m. Its results arrive on
     * the same onSMSSuccess and onSMSFail callbacks.
     */
    public void getSMSNew(String phone, String token) {
        m.getSMSCodeNew(phone, token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSMSSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSMSFail(error);
                    }
                });
            }
        });
    }

    /**
     * smsCode is an int, so a code typed as text must be parsed by the caller before this call.
     */
    public void verifyPhone(String phone, int smsCode) {
        m.verifyPhone(phone, smsCode, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVerifySuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVerifyFail(error);
                    }
                });
            }
        });
    }

    /**
     * Sends the new phone together with a token. The outcome goes to onChangeSuccess or
     * onChangeFail, which are kept apart from the verify callbacks.
     */
    public void changePhone(String phone, String token) {
        m.changePhone(phone, token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeFail(error);
                    }
                });
            }
        });
    }
}
