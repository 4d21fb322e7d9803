package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.NewsEntity;
import com.torveto.dealer.ui.inter.NewsInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class NewsPresenter extends BasePresenter<NewsInter> {

    public NewsPresenter(NewsInter newsInter) {
        super(newsInter);
    }

    /**
     * One page of headlines of a source. The payload is {has_more, next_max, list}: has_more 1 means
     * more pages follow, and next_max is the cursor the view sends back as max for the next page.
     */
    public void getNewsList(int brokerId, int source, int limit, String max) {
        m.getNewsList(brokerId, source, limit, max, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = JSON.parseObject(s);
                        if (result == null) {
                            v.onNewsListSuccess(false, null, new ArrayList<NewsEntity>());
                            return;
                        }
                        boolean hasMore = result.getIntValue("has_more") == 1;
                        List<NewsEntity> news = JSON.parseArray(result.getString("list"), NewsEntity.class);
                        v.onNewsListSuccess(hasMore, result.getString("next_max"), news);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsListFail(error);
                    }
                });
            }
        });
    }

    /**
     * Deletes the headline from the broker's material list; the reply text is not read.
     */
    public void delNews(int materielId) {
        m.delNews(materielId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsDelSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsDelFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Reports a share click as the "shareMateriel" task for the item; the result is not shown.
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
     * Logs a completed share of the material; the result is not shown.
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
