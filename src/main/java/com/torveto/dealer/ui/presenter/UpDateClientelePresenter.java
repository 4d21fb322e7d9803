/*
 * Submits an edit of a client's sex, name and remark through one request and reports success or
 * failure to the view v through handler.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.UpDateClienteleInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class UpDateClientelePresenter extends BasePresenter<UpDateClienteleInter> {
    public UpDateClientelePresenter(UpDateClienteleInter view) {
        super(view);
    }

    public void commitUpdateInfo(int customer, int sex, String name, String remark) {
        // The second and fifth arguments are always 100 and the fourth is null, so only customer,
        // sex, name and remark vary between calls. The success reply text is discarded, and the
        // view only learns that the request succeeded.
        m.commitUpdateInfo(customer, 100, sex, null, 100, name, remark, new HttpCallBack<String>() {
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
