/*
 * Pages through system messages: the model is asked for messages after maxId. The JSON reply's
 * has_more flag, next_max cursor and list of SystemBean are passed to the view. Parsing happens
 * inside the posted Runnable, and failures are forwarded as error text.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.SystemBean;
import com.torveto.dealer.ui.inter.SystemInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class SystemPresenter extends BasePresenter<SystemInter> {

    public SystemPresenter(SystemInter mView) {
        super(mView);
    }

    public void getList(String maxId) {
        m.getSystemMessageList(maxId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body makes no view call at all, so the view receives neither a
                        // success nor a failure for that reply.
                        if (!Judge.isEmpty(s)) {
                            // A has_more of 1 means another page exists. The body is parsed
                            // separately for each field, three times in all.
                            v.onSystemSuccess(JSONObject.parseObject(s).getInteger("has_more") == 1,
                                    JSONObject.parseObject(s).getString("next_max"),
                                    JSONObject.parseArray(JSONObject.parseObject(s).getString("list"), SystemBean.class));
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSystemFail(errMsg);
                    }
                });
            }
        });

    }
}
