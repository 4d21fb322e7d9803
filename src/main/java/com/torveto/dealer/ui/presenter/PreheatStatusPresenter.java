/*
 * Drives the status screen for a single preheat: it loads its details, cancels it, reads the
 * broker's live state and opens the live session. Each request goes through the inherited m. Every
 * callback except the live-start one is re-posted through handler before the PreheatStatusInter
 * view v is called. getLiveState accepts two response shapes: a bare integer, or an object with
 * status and opReason.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.PreheatListBean;
import com.torveto.dealer.bean.live.LiveStartInfo;
import com.torveto.dealer.ui.inter.PreheatStatusInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class PreheatStatusPresenter extends BasePresenter<PreheatStatusInter> {
    public PreheatStatusPresenter(PreheatStatusInter view) {
        super(view);
    }

    /**
     * Same detail endpoint as PreheatPresenter.getPreheatInfo, but only the hotInfo part is parsed
     * here and the serial list is ignored.
     */
    public void getPreheatDetail(int hotId){
        m.getPreheatDetail(hotId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetDetailSuccess(JSONObject.parseObject(JSONObject.parseObject(s).getString("hotInfo"),PreheatListBean.class));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetDetailFail(error);
                    }
                });
            }
        });
    }

    /**
     * Cancels the preheat identified by hotId and passes the raw response text on to the view.
     */
    public void canclePreheat(int hotId){
        m.cancelPreheat(hotId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelFail(error);
                    }
                });
            }
        });
    }

    public void getLiveState(){
        m.liveGetLiveState(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body sends nothing to the view, so neither onGetStateSuccess
                        // nor onGetStateFail fires.
                        if(!Judge.isEmpty(s)){
                            // A body of "2" becomes onGetStateSuccess(2, ""). A body of
                            // {"status":3,"opReason":"x"} becomes (3, "x"). fastjson's getIntValue
                            // gives 0 when status is missing.
                            if (Judge.isIntNum(s)) {
                                v.onGetStateSuccess(Integer.parseInt(s),"");
                            } else {
                                v.onGetStateSuccess(JSONObject.parseObject(s).getIntValue("status"), JSONObject.parseObject(s).getString("opReason"));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetStateFail(error);
                    }
                });
            }
        });
    }

    /**
     * The callback is typed, so m hands over an already-built LiveStartInfo. Unlike the other
     * methods here, the view is called directly in the callback and not through handler.post.
     */
    public void startLive(int hotId){
        m.liveOpen(hotId, new HttpCallBack<LiveStartInfo>() {

            @Override
            public void onSuccess(LiveStartInfo liveStartInfo) {
                v.onLiveStartSuccess(liveStartInfo);
            }

            @Override
            public void onFailed(String error) {
                v.onLiveStartFailure(error);
            }
        });
    }
}
