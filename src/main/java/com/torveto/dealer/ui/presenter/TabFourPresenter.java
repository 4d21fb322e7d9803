/*
 * Backs a tab with agent information. It loads the agent's details, the score mall login URL, the
 * live-streaming visibility flag, the live state and the live order count, and refreshes the
 * stored login from the user info. Most requests post their result through handler before calling
 * the view. getUserInfo instead hands the raw body to LoginUtil directly inside the HTTP callback.
 * The methods do not depend on each other.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.AutoApp;
import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.ui.inter.TabFourInter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.youth.xframe.utils.http.HttpCallBack;

public class TabFourPresenter extends BasePresenter<TabFourInter> {

    public TabFourPresenter(TabFourInter mView) {
        super(mView);
    }

    /**
     * The body is mapped straight onto AgentBean; an empty body produces no view call.
     */
    public void getInfo(int broker_id) {
        m.getAgentDetail(broker_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String o) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(o))
                            v.onInfoSuccess(JSONObject.parseObject(o, AgentBean.class));
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(s);
                    }
                });
            }
        });
    }

    /**
     * The null check covers a body that fastjson parses to null; that case gives
     * onScoreMallUrlSuccess a null URL instead of throwing.
     */
    public void getScoreMallUrl() {
        m.getScoreMallUrl(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        v.onScoreMallUrlSuccess(jsonObject == null ? null : jsonObject.getString("autologinUrl"));
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onScoreMallUrlFailure(errMsg);
                    }
                });
            }
        });
    }

    /**
     * Runs inside the HTTP callback without going through handler. It passes the whole response
     * body to LoginUtil's loginIn with the application context; failures are ignored.
     */
    public void getUserInfo() {
        m.getUserInfo(new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LoginUtil.getInstance(AutoApp.getContext()).loginIn(s);
            }

            @Override
            public void onFailed(String errMsg) {

            }
        });
    }


    /**
     * The raw reply string is forwarded unparsed; on failure the view gets onShowLiveFail with no
     * message.
     */
    public void showLiveOrNot(int dealerId) {
        m.showLiveOrNot(dealerId,new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onShowLiveSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onShowLiveFail();
                    }
                });
            }
        });
    }

    /**
     * The live state arrives either as a bare integer or as a JSON object; an empty body makes no
     * view call.
     */
    public void getLiveState() {
        m.liveGetLiveState(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(s)) {
                            // A numeric body is the status itself with an empty reason, so "2"
                            // gives onGetStateSuccess(2, ""). Otherwise status and opReason are
                            // read from the JSON object, and a missing status reads as 0 via
                            // getIntValue.
                            if(Judge.isIntNum(s)){
                                v.onGetStateSuccess(Integer.parseInt(s),"");
                            }else{
                                v.onGetStateSuccess(JSONObject.parseObject(s).getIntValue("status"),JSONObject.parseObject(s).getString("opReason"));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String errMSg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetStateFail(errMSg);
                    }
                });
            }
        });
    }


    /**
     * The count arrives already typed as Integer and is passed to onNum unchanged.
     */
    public void getLiveOrderCount(int broker_id) {
        m.getLiveOrderCount(broker_id,new HttpCallBack<Integer>() {
            @Override
            public void onSuccess(final Integer s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNum(s);
                    }
                });
            }

            @Override
            public void onFailed(String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }
}
