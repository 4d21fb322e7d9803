/*
 * Loads the public clue pool for a dealer, business model and city, and lets a broker pick up one
 * clue. Both requests go through the inherited m. Results reach the PublicClueInter view only
 * through handler.post. The list response is checked for emptiness at two levels, and each level
 * is handled in its own way.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.PublicClueBean;
import com.torveto.dealer.ui.inter.PublicClueInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class PublicCluePresenter extends BasePresenter<PublicClueInter> {
    public PublicCluePresenter(PublicClueInter view) {
        super(view);
    }

    /**
     * The view gets a page flag plus the clues parsed from the list field.
     */
    public void getClueList(int dealerId,int businessModelId,int cityId){
        m.getPublicClueList(dealerId, businessModelId, cityId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A wholly empty body counts as success with an empty list and hasNextPage
                        // false. A body whose list field is empty or missing counts as failure
                        // with an empty message.
                        if(!Judge.isEmpty(s)){
                            String data = JSONObject.parseObject(s).getString("list");
                            if(!Judge.isEmpty(data)){
                                // The body is parsed a second time to read hasNextPage. That
                                // Boolean is unboxed when passed on, so the field must be present.
                                v.onClueSuccess(JSONObject.parseObject(s).getBoolean("hasNextPage"),JSONObject.parseArray(data, PublicClueBean.class));
                            }else{
                                v.onClueFail("");
                            }
                        }else{
                            List<PublicClueBean> beans = new ArrayList<>();
                            v.onClueSuccess(false,beans);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onClueFail(error);
                    }
                });
            }
        });
    }

    /**
     * Claims clue_pool_id for broker_id and passes the raw response text to onGetSuccess.
     */
    public void pickUpClue(long clue_pool_id,long broker_id){
        m.pickUpClue(clue_pool_id, broker_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetFail(error);
                    }
                });
            }
        });
    }

}
