/*
 * Loads a broker's SMS templates: the model returns a JSON body whose "list" field is parsed into
 * SmsBean objects for the view. Parsing happens inside the posted Runnable, together with the view
 * call, rather than in the HTTP callback.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.ui.inter.SMSStyleInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class SMSStylePresenter extends BasePresenter<SMSStyleInter> {

    public SMSStylePresenter(SMSStyleInter mView) {
        super(mView);
    }

    public void getList(int SaleMan) {
        m.getTemplateListSMS(SaleMan, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body short-circuits to null so parseObject is never called on
                        // it; otherwise the "list" field is read back as raw JSON text.
                        String list = Judge.isEmpty(s) ? null : JSONObject.parseObject(s).getString("list");
                        if (!Judge.isEmpty(list)) {
                            v.onSuccess(JSONObject.parseArray(list, SmsBean.class));
                        } else {
                            v.onFail("");
                        }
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
