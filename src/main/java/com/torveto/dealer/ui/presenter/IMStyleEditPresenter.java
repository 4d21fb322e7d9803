package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.IMStyleEditInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Adds or updates one WeChat-chat template (type 2). is_default is 1 for the default template
 * and 0 otherwise.
 */
public class IMStyleEditPresenter extends BasePresenter<IMStyleEditInter> {

    public IMStyleEditPresenter(IMStyleEditInter view) {
        super(view);
    }

    public void addWechat(int broker_id, String content, int isDefault) {
        m.addTemplateWechat(broker_id, content, isDefault, callBack());
    }

    public void updateWechat(int template_id, int broker_id, String content, int isDefault) {
        m.updateTemplateWechat(template_id, broker_id, content, isDefault, callBack());
    }

    /**
     * Both requests report the same way: the raw reply on success, the message on failure.
     */
    private HttpCallBack<String> callBack() {
        return new HttpCallBack<String>() {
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
        };
    }
}
