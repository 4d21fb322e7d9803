/*
 * Sends a phone number and new password to the model and reports the outcome to
 * ChangePasswordInter, posting each result through the inherited handler so the view runs on the
 * main looper.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.ChangePasswordInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordInter>{


    public ChangePasswordPresenter(ChangePasswordInter changePasswordInter) {
        super(changePasswordInter);
    }


    /**
     * The response string is forwarded unparsed to onChangeSuccess, and failures go to
     * onChangeFail.
     */
    public void toChangePwd(String phone, String password){
        m.changePwd(phone, password, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String o) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeSuccess(o);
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
