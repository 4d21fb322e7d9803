/*
 * Saves an edited SMS template (id, broker, content and name) through the model. It passes the raw
 * response string or the error text to the view, each posted through handler first.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.SMSStyleEditInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class SMSStyleEditPresenter extends BasePresenter<SMSStyleEditInter> {

    public SMSStyleEditPresenter(SMSStyleEditInter view) {
        super(view);
    }

    /**
     * Both outcomes forward the server's text unchanged, so the view decides how to present it.
     */
    public void updateTemplate(int template_id, int broker_id, String content, String templateName) {
        m.updateTemplateSMS(template_id, broker_id, content, templateName, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(errMsg);
                    }
                });
            }
        });
    }
}
