package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.PreheatListBean;
import com.torveto.dealer.ui.inter.PreheatInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 预热直播列表：分页获取与取消
 */
public class PreheatListPresenter extends BasePresenter<PreheatInter> {

    /** Counts list requests; only the answer to the latest one reaches the view. */
    private int mListRequest;

    public PreheatListPresenter(PreheatInter preheatInter) {
        super(preheatInter);
    }

    /**
     * The payload is {rows, total_page, current_page}. onListSuccess gets the rows and whether more
     * pages remain (current_page < total_page). An empty first page goes to onListFail with an
     * empty message, which the list shows as "no trailers". The screen asks for page 1 both when
     * it is built and when it resumes (and again after an edit), so an answer overtaken by a newer
     * request is dropped: two first pages would otherwise both be added to the list.
     */
    public void getList(final int page) {
        final int request = ++mListRequest;
        m.getPreheatList(page, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request != mListRequest) {
                            return;
                        }
                        List<PreheatListBean> list = new ArrayList<>();
                        boolean hasMore = false;
                        if (!Judge.isEmpty(response)) {
                            JSONObject object = JSON.parseObject(response);
                            if (!Judge.isEmpty(object.getString("rows"))) {
                                list = JSON.parseArray(object.getString("rows"), PreheatListBean.class);
                            }
                            hasMore = object.getIntValue("current_page") < object.getIntValue("total_page");
                        }
                        if (Judge.isEmpty(list) && page == 1) {
                            v.onListFail("");
                        } else {
                            v.onListSuccess(list, hasMore && !Judge.isEmpty(list));
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request != mListRequest) {
                            return;
                        }
                        v.onListFail(error);
                    }
                });
            }
        });
    }

    /**
     * onCancelSuccess gets the cancelled hotId as text.
     */
    public void canclePreheat(final int hotId) {
        m.cancelPreheat(hotId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelSuccess(String.valueOf(hotId));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelFail(error);
                    }
                });
            }
        });
    }
}
