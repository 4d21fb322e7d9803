/*
 * Pages through live orders filtered by status and deletes single orders, reporting each result
 * through the nested Inter callbacks after handler.post. The list request returns one
 * LiveOrderEntity per page. Reloading the list after a delete is up to the caller, because
 * deleteOrder does not reload it.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.live.LiveOrderEntity;
import com.torveto.dealer.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class LiveOrderListPresenter extends BasePresenter<LiveOrderListPresenter.Inter> {

    public LiveOrderListPresenter(Inter inter) {
        super(inter);
    }

    // 获取直播订单列表
    public void getLiveOrderList(int pageIndex, int status) {
        // pageIndex and status go to the server unchanged, and no page size is sent from here.
        m.getLiveOrderList(pageIndex, status, new HttpCallBack<LiveOrderEntity>() {
            @Override
            public void onSuccess(final LiveOrderEntity liveOrderEntity) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLiveOrderListSuccess(liveOrderEntity);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLiveOrderListFailure(error);
                    }
                });
            }
        });
    }
   // 删除订单
    public void deleteOrder(int id){

        // Only the outcome matters: the reply text t is never read, so onOrderDeleteSuccess
        // carries no data.
        m.deleteOrder(id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOrderDeleteSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onOrderDeleteFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Declares four callbacks: one success and failure pair for listing and another for deleting.
     */
    public interface Inter extends BaseInter {
        void onLiveOrderListSuccess(LiveOrderEntity liveOrderEntity);

        void onLiveOrderListFailure(String error);

        void onOrderDeleteSuccess();

        void onOrderDeleteFailure(String error);
    }
}
