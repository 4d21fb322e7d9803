/*
 * Reads and writes a status value through two requests on m. getStatus receives a typed UseFulBean
 * list and hands its first element to the view, while setStatus passes on the server's raw reply
 * string. Both post their view calls through handler, and failures forward the error text
 * unchanged.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.UseFulBean;
import com.torveto.dealer.ui.inter.TabThreeInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class TabThreePresenter extends BasePresenter<TabThreeInter> {
    public TabThreePresenter(TabThreeInter view) {
        super(view);
    }

    public void getStatus(int brokerId, String token) {
        // The callback is typed, so the reply arrives already converted into a List of UseFulBean.
        // Only element 0 is passed on, and any further elements are ignored.
        m.getStatus(brokerId, token, new HttpCallBack<UseFulBean>() {
            @Override
            public void onSuccess(final List<UseFulBean> data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.getStatusSuccess(data.get(0));
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.getStatusFail(s);
                    }
                });
            }
        });
    }

    public void setStatus(String daQuanToken, int status) {
        // daQuanToken and status go straight to m.setStatus, and the view receives the raw reply
        // with no parsing.
        m.setStatus(daQuanToken, status, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.setStatusSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.setStatusFail(s);
                    }
                });
            }
        });
    }
}
