/*
 * Pages through a client list and acts on single clients: card creation, view-task reports and
 * contact reports. getClienteleList parses the raw JSON reply into a has-more flag, a next_max
 * string and ClienteleBean items, then posts them to the view through handler. buildCard works
 * like TabOnePresenter.buildCard. taskApply and contactCustomer only notify the server and leave
 * the view untouched.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.ClienteleBean;
import com.torveto.dealer.ui.inter.ClienteleListInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class TabTwoPresenter extends BasePresenter<ClienteleListInter> {
    public TabTwoPresenter(ClienteleListInter view) {
        super(view);
    }

    public void getClienteleList(String max, int limit, int dealer_id, int broker_id, int level, int category, int step) {
        m.getClienteleList(max, limit, dealer_id, broker_id, level, category, step, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = JSON.parseObject(s);
                        // getIntValue turns a missing has_more into 0, so the flag is false unless
                        // the server sends 1.
                        boolean hasMore = json.getIntValue("has_more") == 1;
                        String maxLine = json.getString("next_max");
                        // The parsed items are copied into a new ArrayList, so the view receives a
                        // list created by this presenter.
                        List<ClienteleBean> clients = new ArrayList<>();
                        clients.addAll(JSON.parseArray(json.getString("list"), ClienteleBean.class));
                        // A non-empty page without next_max gets "0" in its place. For example,
                        // {"has_more":0,"list":[a,b]} yields (false, "0", [a,b]). An empty page
                        // keeps next_max as the server sent it, which may be null.
                        if (!Judge.isEmpty(clients) && Judge.isEmpty(maxLine)) {
                            maxLine = "0";
                        }
                        v.onClienteleListSuccess(hasMore, maxLine, clients);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onClienteleListFail(s);
                    }
                });
            }
        });
    }

    public void buildCard(long broker_clue_id, long broker_id, long dealer_id, String username, String mobile, int level, int car_id) {
        m.buildCard(broker_clue_id, broker_id, dealer_id, username, mobile, level, car_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without brokerCustomerId in the reply, onBuildFail is called with
                        // "建卡失败".
                        if (s.contains("brokerCustomerId")) {
                            v.onBuildSuccess(JSONObject.parseObject(s).getInteger("brokerCustomerId"));
                        } else {
                            v.onBuildFail("建卡失败");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBuildFail(s);
                    }
                });
            }
        });
    }

    public void taskApply(String target_Id) {
        // Reports a viewCustomer task for target_Id. The result is not passed to the view, and
        // failures are ignored.
        m.taskApply("viewCustomer", target_Id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    /**
     * 上报联系客户
     */
    public void contactCustomer(int customerId,boolean isPhone){
        // isPhone is forwarded to m.customerContact as it is, and neither outcome reaches the
        // view.
        m.customerContact(customerId, isPhone, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }
}
