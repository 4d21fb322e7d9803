/*
 * Loads pages of the user's own videos and deletes single videos through m, with flag choosing the
 * kind in both calls. Each reply reaches the MyVideoInter view from a Runnable posted to handler.
 * List replies are parsed into RowsBean objects together with a hasMore flag, while a delete reply
 * is ignored and only the row position comes back.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.qa.RowsBean;
import com.torveto.dealer.ui.inter.MyVideoInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;

/**
 * 我的视频：直播回看(flag 0) / 小视频(flag 1) 列表与删除
 */
public class MyVideoPresenter extends BasePresenter<MyVideoInter> {

    public MyVideoPresenter(MyVideoInter myVideoInter) {
        super(myVideoInter);
    }

    /**
     * The payload is {rows, total_page, current_page}; hasMore is current_page < total_page. Empty
     * rows give hasMore=false and an empty list.
     */
    public void getList(int page, int flag) {
        m.liveGetMyVideoList(page, flag, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = Judge.isEmpty(response) ? null : JSON.parseObject(response);
                        if (object != null && !Judge.isEmpty(object.getString("rows"))) {
                            // fastjson's getIntValue yields 0 for a missing key. So current_page 2
                            // of total_page 3 gives hasMore true, 3 of 3 gives false, and a reply
                            // lacking both counts gives 0 < 0, which is false.
                            v.onListSuccess(object.getIntValue("current_page") < object.getIntValue("total_page"),
                                    JSON.parseArray(object.getString("rows"), RowsBean.class));
                        } else {
                            // An empty reply, or one without rows, lands here and gives the view
                            // an empty list with hasMore false instead of no call at all.
                            v.onListSuccess(false, new ArrayList<RowsBean>());
                        }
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

    /**
     * Deletes a replay (flag 0, id = liveId) or a short video (flag 1, id = videoId); success
     * reports the row position given here.
     */
    public void deleteVideo(int id, final int position, int flag) {
        m.liveDelVideo(id, flag, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // position is final so that the anonymous Runnable can capture it; the
                        // reply s is not read.
                        v.onDeleteSuccess(position);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDeleteFail(error);
                    }
                });
            }
        });
    }
}
