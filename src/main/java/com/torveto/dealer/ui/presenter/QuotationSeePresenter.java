/*
 * Loads a live quotation for the quotation screen from either of two model endpoints, one keyed by
 * order and one by live car. Each passes the parsed LiveQuotation or the error text to the view.
 * Both requests share the same view callbacks, so the view cannot tell which endpoint answered.
 * Every result is posted through handler before the view is touched.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.LiveQuotation;
import com.torveto.dealer.ui.inter.QuotationSeeInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class QuotationSeePresenter extends BasePresenter<QuotationSeeInter> {

    public QuotationSeePresenter(QuotationSeeInter mView) {
        super(mView);
    }

    /**
     * Asks the model for the quotation attached to an order; the callback receives an already
     * parsed LiveQuotation, so nothing is parsed here.
     */
    public void getOrderInfo(int order_id) {
        m.liveGetOrderInfo(order_id, new HttpCallBack<LiveQuotation>() {
            @Override
            public void onSuccess(final LiveQuotation liveQuotation) {
                // Posting through handler moves the view call out of the HTTP callback and into a
                // Runnable run by handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoSuccess(liveQuotation);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(errMsg);
                    }
                });
            }
        });
    }


    /**
     * Fetches the price template for a live car and reports it through the same
     * onInfoSuccess/onInfoFail pair as getOrderInfo, so the screen renders either source the same
     * way.
     */
    public void getPriceInfo(int liveCarId) {
        m.liveGetPriceTemplet(liveCarId, new HttpCallBack<LiveQuotation>() {
            @Override
            public void onSuccess(final LiveQuotation liveQuotation) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoSuccess(liveQuotation);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(errMsg);
                    }
                });
            }
        });
    }

}
