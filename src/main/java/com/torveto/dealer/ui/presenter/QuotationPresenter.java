/*
 * Pages through the broker's quotations and creates a customer card from one of them. Results go
 * to the QuotationInter view through handler. buildCard here sends the same request and uses the
 * same success test as QuotationInfoPresenter.buildCard, so a change to one usually needs the same
 * change in the other.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.qa.OnlyQuotationBean;
import com.torveto.dealer.ui.inter.QuotationInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class QuotationPresenter extends BasePresenter<QuotationInter> {
    public QuotationPresenter(QuotationInter view) {
        super(view);
    }

    /**
     * Passes limit and max through to the request. The typed callback returns one
     * OnlyQuotationBean page to v.success.
     */
    public void getQuotationList(int limit, String max) {
        m.getQuotationList(limit, max, new HttpCallBack<OnlyQuotationBean>() {
            @Override
            public void onSuccess(final OnlyQuotationBean quotationPage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success(quotationPage);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.fail(error);
                    }
                });
            }
        });
    }

    /**
     * Takes the same parameters as QuotationInfoPresenter.buildCard and calls the same m.buildCard
     * request.
     */
    public void buildCard(long broker_clue_id, long broker_id, long dealer_id,
                          String username, String mobile, int level, int car_id) {
        m.buildCard(broker_clue_id, broker_id, dealer_id, username, mobile, level, car_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is a substring test on the raw text. Without a match,
                        // "建卡失败" is reported as a failure.
                        if (s.contains("brokerCustomerId")) {
                            // getInteger returns an Integer built from the brokerCustomerId field.
                            // If the substring appears but the body is not a JSON object, parsing
                            // throws inside the Runnable instead of calling onBuildFail.
                            v.onBuildSuccess(JSONObject.parseObject(s).getInteger("brokerCustomerId"));
                        } else {
                            v.onBuildFail("建卡失败");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBuildFail(error);
                    }
                });
            }
        });
    }
}
