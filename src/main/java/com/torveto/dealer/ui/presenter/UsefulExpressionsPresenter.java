/*
 * Fetches a list for the given token, parses the raw JSON array reply into UseFulBean items and
 * posts the result to the view v through handler.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONArray;
import com.torveto.dealer.bean.UseFulBean;
import com.torveto.dealer.ui.inter.UsefulExpressionsInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class UsefulExpressionsPresenter extends BasePresenter<UsefulExpressionsInter> {
    public UsefulExpressionsPresenter(UsefulExpressionsInter view) {
        super(view);
    }

    public void getList(String token) {
        m.getListFromUseful(token, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(s);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply must be a JSON array. An empty reply makes no view call, so
                        // neither onSuccess nor onFail reaches the view.
                        if (!Judge.isEmpty(s)) {
                            v.onSuccess(JSONArray.parseArray(s, UseFulBean.class));
                        }
                    }
                });
            }
        });
    }
}
