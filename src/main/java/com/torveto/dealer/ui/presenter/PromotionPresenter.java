/*
 * Fetches the paged promotion-material list and sends two fire-and-forget calls: one to apply a
 * share task and one to log a material. Only getPromotionList reports back to the PromotionInter
 * view, and it does so through handler. The other two methods do not call the view at all.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.PromotionEntity;
import com.torveto.dealer.ui.inter.PromotionInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class PromotionPresenter extends BasePresenter<PromotionInter> {
    public PromotionPresenter(PromotionInter view) {
        super(view);
    }

    /**
     * The response is an object whose rows field is a JSON array string and whose total_page field
     * is the page count.
     */
    public void getPromotionList(int pageIndex) {
        m.getPromotionList(pageIndex, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = JSON.parseObject(s);
                        String resultRows = result.getString("rows");
                        int totalPage = result.getIntValue("total_page");
                        // pageIndex 2 with total_page 3 gives true, and pageIndex 3 with
                        // total_page 3 gives false. If total_page is missing, getIntValue returns
                        // 0, so hasNextPage is false for any positive page.
                        boolean hasNextPage = pageIndex < totalPage;
                        List<PromotionEntity> promotionEntityList = JSON.parseArray(resultRows, PromotionEntity.class);
                        v.onPromotionListSuccess(hasNextPage, promotionEntityList);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPromotionListFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Sends target_Id as a string under the fixed task type "shareMateriel". The view never hears
     * whether it succeeded or failed.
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
     * Logs material mId. The result goes only to the base callback and failures are dropped, so
     * the view is never told either way.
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
