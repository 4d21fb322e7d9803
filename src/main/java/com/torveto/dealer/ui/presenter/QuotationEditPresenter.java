/*
 * Saves a car price quotation in two ways. doSave stores it as a price template under priceId, and
 * doSend attaches it to an order under orderId. Both take the same eleven price and time fields in
 * the same order and send them to different m endpoints. Both also report to the same
 * onSaveSuccess and onSaveFail view callbacks through handler.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.QuotationEditInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class QuotationEditPresenter extends BasePresenter<QuotationEditInter> {
    public QuotationEditPresenter(QuotationEditInter view) {
        super(view);
    }

    /**
     * Prices and the begin/end times are longs and are passed through without any range or order
     * check. A begin time later than the end time, or a negative price, reaches the server
     * unchanged.
     */
    public void doSave(int priceId,int liveCarId,
                       long barePrice,long purchaseTax,long licensePrice,
                       long stockOutPrice,long insurancePrice,long priceBeginTimeLong,
                       long priceEndTimeLong,long decoratePrice,String memo,
                       long estimatePrice){
        // The argument order must match liveSetPriceTemplet exactly. Several neighbouring
        // parameters are plain longs, so swapping two of them still compiles but sends wrong
        // values.
        m.liveSetPriceTemplet(priceId, liveCarId, barePrice, purchaseTax, licensePrice, stockOutPrice,
                insurancePrice, priceBeginTimeLong, priceEndTimeLong, decoratePrice, memo, estimatePrice,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(final String result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onSaveSuccess(result);
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onSaveFail(error);
                            }
                        });
                    }
                });
    }

    /**
     * Takes the same fields as doSave, but the first id is an order id and the request goes to the
     * order-price endpoint.
     */
    public void doSend(int orderId,int liveCarId,
                       long barePrice,long purchaseTax,long licensePrice,
                       long stockOutPrice,long insurancePrice,long priceBeginTimeLong,
                       long priceEndTimeLong,long decoratePrice,String memo,
                       long estimatePrice){
        m.liveOrderCarPriceSave(orderId, liveCarId, barePrice, purchaseTax, licensePrice, stockOutPrice,
                insurancePrice, priceBeginTimeLong, priceEndTimeLong, decoratePrice, memo, estimatePrice,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(final String result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This uses the same success callback as doSave. A view that calls
                                // both methods has to track which one is pending to know which
                                // result this is.
                                v.onSaveSuccess(result);
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onSaveFail(error);
                            }
                        });
                    }
                });
    }
}
