/*
 * Backs a screen that prepares a live stream: it fetches live information, opens a live session
 * and reads the live state, forwarding each result to the view v. getLiveInfo and getLiveState
 * post their view calls through handler, while startLive calls the view directly from its
 * HttpCallBack. getLiveState reads the same two reply shapes as TabOnePresenter.getLiveState.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.live.LiveInformationBean;
import com.torveto.dealer.bean.live.LiveStartInfo;
import com.torveto.dealer.ui.inter.ToStartLiveInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class ToStartLivePresenter extends BasePresenter<ToStartLiveInter> {
    public ToStartLivePresenter(ToStartLiveInter view) {
        super(view);
    }

    public void getLiveInfo() {
        // The callback is typed, so the LiveInformationBean arrives already parsed and is handed
        // over unchanged.
        m.liveGetLiveInfo(new HttpCallBack<LiveInformationBean>() {
            @Override
            public void onSuccess(final LiveInformationBean liveInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetInfoSuccess(liveInfo);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetInfoFail(s);
                    }
                });
            }
        });
    }

    public void startLive() {
        // The 0 argument is fixed for every call. The view methods run directly inside the
        // callback rather than through handler, so they execute on whatever thread delivers the
        // result.
        m.liveOpen(0, new HttpCallBack<LiveStartInfo>() {
            @Override
            public void onSuccess(LiveStartInfo liveStartInfo) {
                v.onLiveStartSuccess(liveStartInfo);
            }

            @Override
            public void onFailed(String e) {
                v.onLiveStartFailure(e);
            }
        });
    }

    public void getLiveState() {
        m.liveGetLiveState(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A bare integer reply such as "1" becomes (1, ""). Any other reply is
                        // read as JSON for status and opReason, and an empty reply makes no view
                        // call.
                        if (!Judge.isEmpty(s)) {
                            if (Judge.isIntNum(s)) {
                                v.onGetStateSuccess(Integer.parseInt(s), "");
                            } else {
                                v.onGetStateSuccess(JSONObject.parseObject(s).getIntValue("status"),
                                        JSONObject.parseObject(s).getString("opReason"));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetStateFail(s);
                    }
                });
            }
        });
    }
}
