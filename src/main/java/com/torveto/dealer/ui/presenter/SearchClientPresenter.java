package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.ClienteleBean;
import com.torveto.dealer.ui.inter.ClienteleListInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class SearchClientPresenter extends BasePresenter<ClienteleListInter> {

    public SearchClientPresenter(ClienteleListInter mView) {
        super(mView);
    }

    public void searchClientele(boolean isBroker, String max, int limit, String searchContent) {
        m.searchClientele(isBroker, max, limit, searchContent, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSON.parseObject(s);
                        boolean hasMore = jsonObject.getIntValue("has_more") == 1;
                        String next_max = jsonObject.getString("next_max");
                        List<ClienteleBean> clienteleBeanList = JSON.parseArray(jsonObject.getString("list"), ClienteleBean.class);
                        if (Judge.isEmpty(next_max)) {
                            next_max = "0";
                        }
                        v.onClienteleListSuccess(hasMore,
                                next_max,
                                clienteleBeanList);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onClienteleListFail(errMsg);
                    }
                });
            }
        });
    }
}
