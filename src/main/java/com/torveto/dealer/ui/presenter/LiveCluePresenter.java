/*
 * Fetches the clue list of one live session through m and turns the reply into LiveClueBean
 * objects before handing it to the LiveClueInter view. Parsing happens inside the Runnable given
 * to handler.post. On success the view receives the list that parse builds, and on failure it
 * receives the raw error text.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.LiveClueBean;
import com.torveto.dealer.ui.inter.LiveClueInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播线索：某场直播的订单(询价)列表
 */
public class LiveCluePresenter extends BasePresenter<LiveClueInter> {

    public LiveCluePresenter(LiveClueInter liveClueInter) {
        super(liveClueInter);
    }

    /**
     * The payload is the array of clues, or an object holding it under "list" or "rows". An empty
     * payload gives an empty list.
     */
    public void getList(int liveId) {
        m.liveGetOrderList(liveId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListSuccess(parse(response));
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

    private List<LiveClueBean> parse(String response) {
        if (Judge.isEmpty(response)) {
            return new ArrayList<>();
        }
        String text = response.trim();
        // Trimming first lets a reply with leading whitespace still be recognised as a bare array.
        if (text.startsWith("[")) {
            return JSON.parseArray(text, LiveClueBean.class);
        }
        JSONObject object = JSON.parseObject(text);
        // A list key takes priority whenever it is present, even if its value is null, and rows is
        // read only when list is absent. So {"rows":[...]} parses rows, but
        // {"list":null,"rows":[...]} gives an empty list.
        String rows = object.containsKey("list") ? object.getString("list") : object.getString("rows");
        if (Judge.isEmpty(rows)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(rows, LiveClueBean.class);
    }
}
