/*
 * Loads one quotation's details and creates a customer card from a quotation lead. Both results
 * are sent to the QuotationInfoInter view through handler. The detail callback is typed, so m
 * hands over a built QuotationInfoBean, while buildCard reads the one id it needs from the raw
 * text.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.qa.QuotationInfoBean;
import com.torveto.dealer.ui.inter.QuotationInfoInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class QuotationInfoPresenter extends BasePresenter<QuotationInfoInter> {
    public QuotationInfoPresenter(QuotationInfoInter view) {
        super(view);
    }

    /**
     * The id is passed through as a string, and the bean is forwarded with no null check.
     */
    public void getQuotationInfo(String id) {
        m.getQuotationInfo(id, new HttpCallBack<QuotationInfoBean>() {
            @Override
            public void onSuccess(final QuotationInfoBean quotationInfoBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onQuotationInfoSuccess(quotationInfoBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onQuotationInfoFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Creates a customer card for the lead broker_clue_id, owned by broker_id and dealer_id. On
     * success the view gets the new brokerCustomerId.
     */
    public void buildCard(long broker_clue_id,long broker_id,long dealer_id,
                          String username,String mobile,int level,int car_id){
        m.buildCard(broker_clue_id, broker_id, dealer_id, username, mobile, level, car_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is a plain substring test on the raw text. When it fails,
                        // onBuildFail is called with "建卡失败".
                        if (s.contains("brokerCustomerId")) {
                            // The response is parsed as a JSON object here, and getInteger yields
                            // an Integer. A non-numeric value, or a match that appeared only as
                            // text somewhere else, makes this parse fail rather than reach
                            // onBuildFail.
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
