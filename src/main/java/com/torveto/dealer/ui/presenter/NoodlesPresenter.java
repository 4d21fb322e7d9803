package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.NoodlesOutterBean;
import com.torveto.dealer.ui.inter.NoodlesInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class NoodlesPresenter extends BasePresenter<NoodlesInter> {

    public NoodlesPresenter(NoodlesInter noodlesInter) {
        super(noodlesInter);
    }

    /**
     * The "吃米线" tasks of a day: date "" means today, otherwise it is sent as time. The payload is
     * {total, list}: total is the completion rate (0.5 = 50%), list the titled task groups. A missing
     * list is passed on as an empty one.
     */
    public void getList(int uid, String date) {
        m.getTaskList(uid, date, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = JSON.parseObject(s);
                        List<NoodlesOutterBean> list = JSON.parseArray(result.getString("list"), NoodlesOutterBean.class);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        for (NoodlesOutterBean group : list) {
                            if (group.getList() == null) {
                                group.setList(new ArrayList<>());
                            }
                        }
                        v.onListSuccess(result.getFloatValue("total"), list);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });
    }
}
