/*
 * Loads one page of orders for a live preview, chosen by liveId. It reports the page or the error
 * through the nested Inter after reposting through handler.post.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.live.LiveShowOrderListEntity;
import com.torveto.dealer.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class LiveShowPresenter extends BasePresenter<LiveShowPresenter.Inter> {
    public LiveShowPresenter(Inter inter) {
        super(inter);
    }

    /**
     * 直播预告订单列表
     */
    public void getLiveShowOrderList(int pageIndex,int liveId) {
        // Both pageIndex and liveId are forwarded unchanged. Paging state, such as the next index
        // to request, is kept by the caller.
        m.getLiveShowOrderList(pageIndex, liveId, new HttpCallBack<LiveShowOrderListEntity>() {
            @Override
            public void onSuccess(final LiveShowOrderListEntity liveShowOrderListEntity) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOrderSuccess(liveShowOrderListEntity);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOrderFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Declares a single success and failure pair; on success it receives the whole
     * LiveShowOrderListEntity page.
     */
    public interface Inter extends BaseInter {
        void onOrderSuccess(LiveShowOrderListEntity liveShowOrderListEntity);

        void onOrderFailure(String error);
    }
}
