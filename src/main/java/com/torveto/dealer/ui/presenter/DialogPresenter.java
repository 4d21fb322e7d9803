/*
 * Asks the model to send an SMS code to a phone number and reports the result to DialogInter,
 * posting through the inherited handler so the view runs on the main looper.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.DialogInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class DialogPresenter extends BasePresenter<DialogInter> {


    public DialogPresenter(DialogInter dialogInter) {
        super(dialogInter);
    }

    /**
     * The phone string is passed on unchecked, and the raw response goes to onSendSMSSuccess.
     */
    public void sendSMS( String phone ){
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
}
