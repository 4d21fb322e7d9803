/*
 * Uploads locally stored statistics rows to the log server, with one static method for each record
 * kind. Each method loads rows from the local store, has StatisticsUtil turn them and the supplied
 * header into one JSON object, and posts that object as the form fields cmd and data. Rows are
 * deleted only after a success response, so anything not acknowledged stays stored and is sent
 * again on the next call. Init data differs from the rest: only the first stored row is sent, not
 * all of them.
 */
package com.torveto.dealer.statistics;

import android.text.TextUtils;
import android.util.Log;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.torveto.dealer.statistics.model.StatisticsAdv;
import com.torveto.dealer.statistics.model.StatisticsClick;
import com.torveto.dealer.statistics.model.StatisticsEvent;
import com.torveto.dealer.statistics.model.StatisticsInit;
import com.torveto.dealer.statistics.model.StatisticsPage;
import com.torveto.dealer.statistics.utils.StatisticsUtil;
import com.torveto.dealer.utils.Judge;

import java.util.List;

import org.json.JSONObject;

public class EventReq {
    /**
     * 发送初始化数据
     */
    public static void sendInitData(JSONObject jsonHead) {
        // Only the first stored init row is read, so each successful call uploads and removes one
        // row while the others wait for later calls.
        final StatisticsInit init = StatisticsInit
                .findFirst(StatisticsInit.class);
        if (!Judge.isEmpty(init)) {
            JSONObject jsonObject = null;
            try {
                // jsonHead may be null when XEvent could not build the header, and it is passed on
                // unchanged. If building the JSON throws, jsonObject stays null and nothing is
                // posted.
                jsonObject = StatisticsUtil.getInitJson(init, jsonHead);
            } catch (Exception e) {
                Log.i("XEvent", "sendInitData error");
            }
            if (!Judge.isEmpty(jsonObject) && !Judge.isEmpty(init)) {
                String jsonData = jsonObject.toString();
                HttpParams params = new HttpParams();
                // cmd tells the server which record kind data carries: start here, and ad, pv,
                // event and click in the other methods.
                params.put("cmd", "start");
                params.put("data", jsonData);
                Log.i("XEvent", "即将发送初始化数据");
                Log.i("XEvent初始化数据", jsonData);
                RxVolley.post("https://log.statistics.example/index.php", params,
                        new HttpCallback() {

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                // Success means a non-empty body whose trimmed text contains the
                                // character 1 anywhere, so a body of " 1 " passes. Any other body,
                                // and any request that fails, leaves the row stored for the next
                                // attempt.
                                if (!TextUtils.isEmpty(t) && t.trim().contains("1")) {
                                    // init is final so that the callback deletes the same row that
                                    // was sent.
                                    init.delete();
                                    Log.i("XEvent", "发送初始化数据成功");
                                }
                            }
                        });
            }
        }
    }

    /**
     * 发送广告数据
     */
    public static void sendAdvData(JSONObject jsonHead) {

        // Every stored ad row goes into one request. When XEvent adds ad rows, it keeps their
        // count below APPConstants.STATISTICS_ADV_TOTAL.
        final List<StatisticsAdv> advList = StatisticsAdv
                .findAll(StatisticsAdv.class);
        if (!Judge.isEmpty(advList)) {

            JSONObject jsonObject = null;
            try {
                // Exceptions are swallowed here without logging. A null jsonObject then skips the
                // post, and the rows stay stored.
                jsonObject = StatisticsUtil.getAdvJson(advList, jsonHead);
            } catch (Exception e) {
            }
            if (!Judge.isEmpty(jsonObject) && !Judge.isEmpty(advList)) {
                String jsonData = jsonObject.toString();
                HttpParams params = new HttpParams();
                params.put("cmd", "ad");
                params.put("data", jsonData);
                Log.i("XEvent", "即将发送广告");
                Log.i("XEvent广告数据", jsonData);
                RxVolley.post("https://log.statistics.example/index.php", params,
                        new HttpCallback() {

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                // Same acceptance rule as for init data: a non-empty trimmed body
                                // that contains a 1.
                                if (!TextUtils.isEmpty(t) && t.trim().contains("1")) {
                                    // Only the rows held in advList are deleted.
                                    for (StatisticsAdv adv : advList) { adv.delete(); }
                                    Log.i("XEvent", "发送广告成功");
                                }
                            }
                        });
            }
        }

    }

    /**
     * 发送页面统计数据
     */
    public static void sendPageData(JSONObject jsonHead) {
        // XEvent.onPause saves page rows without a count cap, so this list holds every page view
        // since the last accepted upload.
        final List<StatisticsPage> pageList = StatisticsPage
                .findAll(StatisticsPage.class);
        if (!Judge.isEmpty(pageList)) {

            JSONObject jsonObject = null;
            try {
                // A failure is swallowed silently, and the null result skips the post.
                jsonObject = StatisticsUtil.getPageJson(pageList, jsonHead);
            } catch (Exception e) {
            }
            if (!Judge.isEmpty(jsonObject) && !Judge.isEmpty(pageList)) {
                String jsonData = jsonObject.toString();
                HttpParams params = new HttpParams();
                params.put("cmd", "pv");
                params.put("data", jsonData);
                Log.i("XEvent", "即将发送页面数据");
                Log.i("XEvent页面数据", jsonData);
                RxVolley.post("https://log.statistics.example/index.php", params,
                        new HttpCallback() {

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                if (!TextUtils.isEmpty(t) && t.trim().contains("1")) {
                                    // Only the rows held in pageList are deleted.
                                    for (StatisticsPage page : pageList) { page.delete(); }
                                    Log.i("XEvent", "发送页面数据成功");
                                }
                            }
                        });
            }
        }
    }

    /**
     * 发送自定义事件
     */
    public static void sendEventData(JSONObject jsonHead) {

        // Every stored event row is sent at once. XEvent keeps the count below
        // APPConstants.STATISTICS_EVENT_TOTAL when adding rows.
        final List<StatisticsEvent> eventList = StatisticsEvent
                .findAll(StatisticsEvent.class);
        if (!Judge.isEmpty(eventList)) {
            JSONObject jsonObject = null;
            try {
                // A failure is swallowed silently, and the null result skips the post.
                jsonObject = StatisticsUtil.getEventJson(eventList, jsonHead);
            } catch (Exception e) {
            }
            if (!Judge.isEmpty(jsonObject) && !Judge.isEmpty(eventList)) {
                String jsonData = jsonObject.toString();
                HttpParams params = new HttpParams();
                params.put("cmd", "event");
                params.put("data", jsonData);
                Log.i("XEvent", "即将发送事件数据");
                Log.i("XEvent事件数据", jsonData);
                RxVolley.post("https://log.statistics.example/index.php", params,
                        new HttpCallback() {

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                // Same acceptance rule as the other uploads; without it the events
                                // stay stored for the next try.
                                if (!TextUtils.isEmpty(t) && t.trim().contains("1")) {
                                    // Only the rows held in eventList are deleted.
                                    for (StatisticsEvent event : eventList) { event.delete(); }
                                    Log.i("XEvent", "发送事件数据成功");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Uploads all stored click rows with cmd click. Like page rows, XEvent saves click rows
     * without a count cap.
     */
    public static void sendClickData(JSONObject jsonHead) {
        final List<StatisticsClick> clickList = StatisticsClick.findAll(StatisticsClick.class);
        if (!Judge.isEmpty(clickList)) {
            JSONObject jsonObject = null;
            try {
                // A failure is swallowed silently, and the null result skips the post.
                jsonObject = StatisticsUtil.getClickJson(clickList, jsonHead);
            } catch (Exception e) {
            }
            if (!Judge.isEmpty(jsonObject) && !Judge.isEmpty(clickList)) {
                String jsonData = jsonObject.toString();
                HttpParams params = new HttpParams();
                params.put("cmd", "click");
                params.put("data", jsonData);
                Log.i("XEvent", "即将发送点击数据");
                Log.i("XEvent点击数据", jsonData);
                RxVolley.post("https://log.statistics.example/index.php", params, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // Same acceptance rule as the other uploads: a non-empty trimmed body that
                        // contains a 1.
                        if (!TextUtils.isEmpty(t) && t.trim().contains("1")) {
                            // Only the rows held in clickList are deleted.
                            for (StatisticsClick click : clickList) { click.delete(); }
                            Log.i("XEvent", "发送点击数据成功");
                        }
                    }
                });
            }
        }
    }
}
