package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.PointsEntity;
import com.torveto.dealer.ui.inter.PointsDetailInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class PointsDetailPresenter extends BasePresenter<PointsDetailInter> {

    /**
     * Records per page.
     */
    private static final int LIMIT = 20;

    public PointsDetailPresenter(PointsDetailInter pointsDetailInter) {
        super(pointsDetailInter);
    }

    /**
     * One page of the logged-in broker's points records from cursor max ("0" for the first page).
     * The payload is {has_more, next_max, list}; the view gets has_more == 1, next_max and the rows.
     */
    public void getPointDetailList(String max) {
        m.getScoreList(max, LIMIT, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = JSON.parseObject(s);
                        List<PointsEntity> list = JSON.parseArray(result.getString("list"), PointsEntity.class);
                        v.onPointDetailListSuccess(result.getIntValue("has_more") == 1, result.getString("next_max"), list);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPointDetailListFailure(error);
                    }
                });
            }
        });
    }
}
