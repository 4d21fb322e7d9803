/*
 * Loads the detail of one live order and sends a notice to its user, reporting each outcome
 * through the nested LiveOrderDetailInter callbacks. Both requests go through m, and their replies
 * are reposted through handler.post before v is called. The two calls are independent and share no
 * state.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.LiveOrderDetailBean;
import com.torveto.dealer.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.HashMap;

/**
 * The presenter is typed on its own nested interface, so a screen that uses it implements the four
 * callbacks declared below.
 */
public class LiveOrderDetailPresenter extends BasePresenter<LiveOrderDetailPresenter.LiveOrderDetailInter> {

    public LiveOrderDetailPresenter(LiveOrderDetailInter liveOrderDetailInter) {
        super(liveOrderDetailInter);
    }

//获取订单的详情
    public void getLiveOrderDetail(int leaveMessageId) {
        // The order is looked up by the id passed as leaveMessageId, and the parsed
        // LiveOrderDetailBean reaches success unchanged.
        m.getLiveOrderDetail(leaveMessageId, new HttpCallBack<LiveOrderDetailBean>() {
            @Override
            public void onSuccess(final LiveOrderDetailBean liveOrderDetailBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success(liveOrderDetailBean);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.unSuccess(error);
                    }
                });
            }
        });
    }
    
//通知给用户
    
    public void notifyToUser(HashMap hashMap) {
        // The raw map is sent as given, without checks. The reply body is ignored, so every
        // success calls success_notify with no data.
        m.notifyToUser(hashMap, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success_notify();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                      v.unSccess_notify(error);
                    }
                });
            }
        });
    }

    /**
     * Pairs each request with a success and a failure callback: success and unSuccess for the
     * detail, success_notify and unSccess_notify for the notice.
     */
    public interface LiveOrderDetailInter extends BaseInter {
        void success(LiveOrderDetailBean liveOrderDetailBean);

        void unSuccess(String error);
        
        void success_notify();
        
        void unSccess_notify(String error);
    }

}
