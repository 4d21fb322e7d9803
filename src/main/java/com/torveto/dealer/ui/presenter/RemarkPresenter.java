/*
 * Sends a customer's edited sex, name and remark to the model and reports success, or the error
 * text, to the view. The other model parameters are filled with fixed values, and both outcomes
 * are posted through handler before reaching the view.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.RemarkeInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class RemarkPresenter extends BasePresenter<RemarkeInter> {

    public RemarkPresenter(RemarkeInter mView) {
        super(mView);
    }

    public void commitUpdateInfo(int customer_id, int sex, String name, String remark) {
        // The response body is never read; a success only signals the view with no data.
        m.commitUpdateInfo(customer_id, 100, sex, null, 100, name, remark, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success();
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.un_success(s);
                    }
                });
            }
        });
    }
}
