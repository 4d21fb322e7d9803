package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.bean.qa.QuotationResult;
import com.torveto.dealer.ui.inter.MyQuotationInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Loads one inquiry and posts the broker's quotation for it.
 */
public class MyQuotationPresenter extends BasePresenter<MyQuotationInter> {

    public MyQuotationPresenter(MyQuotationInter myQuotationInter) {
        super(myQuotationInter);
    }

    /**
     * The inquiry arrives as one question entry (AnswerBean.ListBean) with its user, car, city and
     * the answer_id the quotation is posted under.
     */
    public void getInquiryInfo(final String inquiry_id) {
        m.getInquiryInfo(inquiry_id, new HttpCallBack<AnswerBean.ListBean>() {
            @Override
            public void onSuccess(final AnswerBean.ListBean listBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success_get_inquiry_info(listBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view has no failure callback for the inquiry; its post failure
                        // callback only shows the message, so the error is shown through it.
                        v.fail_post_comment(error);
                    }
                });
            }
        });
    }

    /**
     * quotation is the JSON text of a QuotationReq; the created quotation comes back as
     * QuotationResult (id, agree).
     */
    public void commitQuotation(final String quotation, final int answer_id, final String content) {
        m.commitQuotation(quotation, answer_id, content, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Subscribers of QuotationEvent read the id and agree of the result, so a
                        // body that is not an object still gives an (empty) result.
                        QuotationResult result = null;
                        if (!Judge.isEmpty(s) && s.trim().startsWith("{")) {
                            result = JSONObject.parseObject(s, QuotationResult.class);
                        }
                        v.success_post_comment(result == null ? new QuotationResult() : result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.fail_post_comment(error);
                    }
                });
            }
        });
    }
}
