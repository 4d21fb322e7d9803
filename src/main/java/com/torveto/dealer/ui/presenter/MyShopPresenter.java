package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.ui.inter.MyShopInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class MyShopPresenter extends BasePresenter<MyShopInter> {

    public MyShopPresenter(MyShopInter myShopInter) {
        super(myShopInter);
    }

    /**
     * Loads the broker's AgentBean (AGENT_DETAIL + id). An empty payload is reported as a failure,
     * so the views' progress dialog always ends.
     */
    public void getInfo(int brokerId) {
        m.getAgentDetail(brokerId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(s)) {
                            v.onInfoSuccess(JSONObject.parseObject(s, AgentBean.class));
                        } else {
                            v.onInfoFail("获取微店信息失败");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * Reports a share click as the "shareMateriel" task; the result is not shown.
     */
    public void taskApply(int target_Id) {
        m.taskApply("shareMateriel", target_Id + "", new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * Logs a completed share; the result is not shown.
     */
    public void logMaterial(int mId) {
        m.logMaterial(mId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
}
