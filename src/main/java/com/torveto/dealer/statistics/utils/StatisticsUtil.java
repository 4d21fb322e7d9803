/*
 * Builds the JSON bodies used to upload statistics. A header builder runs first:
 * getCommonHeaderInfo gives app key, version, device id and session id, and getStartHeaderInfo
 * gives a fuller device profile. That result is passed as head to one record builder, which puts a
 * "uniq" array on the same object and returns it. Calling two builders with one head therefore
 * leaves only the last array. Each record's "tsp" is its age when the body is built: in seconds
 * for ads, pages, events and clicks, and in minutes for the init record.
 */
package com.torveto.dealer.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torveto.dealer.statistics.model.StatisticsAdv;
import com.torveto.dealer.statistics.model.StatisticsClick;
import com.torveto.dealer.statistics.model.StatisticsEvent;
import com.torveto.dealer.statistics.model.StatisticsInit;
import com.torveto.dealer.statistics.model.StatisticsPage;
import com.torveto.dealer.utils.DeviceInfoUtil;
import com.torveto.dealer.utils.LoginUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsUtil {

    /**
     * The session id comes from the "sp_sessionid" preference and is "" when that is unset, so the
     * header always has an sid key.
     */
    public static JSONObject getCommonHeaderInfo(Context context, SharedPreferences sp) throws Exception {
        JSONObject jObject = new JSONObject();
        jObject.put("ak", "YOUR_APP_KEY");
        jObject.put("av", AppInfoUtil.getVersionName(context));
        jObject.put("dvid", DeviceInfoUtil.getDeviceId());
        jObject.put("sid", sp.getString("sp_sessionid", ""));
        return jObject;
    }

    /*按广告id,广告位汇总数据的推送数据结构*/
    public static JSONObject getAdvJson(List<StatisticsAdv> advList, JSONObject head) throws Exception {

        // Output has one entry per distinct AdId among the stored rows from findAll, not one per
        // advList item. An advList record whose AdId matches no stored row is never sent.
        List<StatisticsAdv> adidList = StatisticsAdv
                .findAll(StatisticsAdv.class);
        JSONArray jsonarray = new JSONArray();
        // Set.add returns false for an AdId already seen, so only the first stored row for each
        // AdId yields an entry; a null AdId is also kept only once.
        Set<Object> seenAdIds = new HashSet<Object>();
        for (int i = 0; i < adidList.size(); i++) {
            if (!seenAdIds.add(adidList.get(i).getAdId())) {
                continue;
            }
            JSONObject jsonObj = new JSONObject();
            String position = "";
            String action = "";
            String timestamp = "";
            String resourceCode = "";

            for (int j = 0; j < advList.size(); j++) {
                StatisticsAdv adv = advList.get(j);
                // Every advList item needs a non-null AdId, because equals is called on it. An
                // item matches when its AdId equals the current stored AdId.
                if (adv.getAdId().equals(adidList.get(i).getAdId())) {
                    // Each match appends its value and a "|", building parallel lists with a
                    // trailing separator: two matches with sites 3 and 5 give "3|5|". With no
                    // match, all four strings stay empty.
                    position = position
                            + adv.getAdSite()
                            + "|";
                    action = action
                            + adv.getAdAction()
                            + "|";
                    // getResourceCode gives "0" for an empty code, so each match adds a token here
                    // as well.
                    resourceCode = resourceCode
                            + adv.getResourceCode()
                            + "|";
                    // Dividing by 1000 alone gives whole seconds: a visit 90,500 ms ago gives 90.
                    long minute = (System.currentTimeMillis() - adv
                            .getClientVisitTime()) / 1000;
                    timestamp = timestamp + minute + "|";
                }
            }
            jsonObj.put("adid", adidList.get(i).getAdId());
            jsonObj.put("rcd", resourceCode);//rcd，和推送地址adid同级
            jsonObj.put("adsi", position);
            jsonObj.put("adat", action);
            jsonObj.put("tsp", timestamp);

            jsonarray.put(jsonObj);

        }

        head.put("uniq", jsonarray);
        return head;
    }

    /**
     * Compared with the common header, adds SDK version, user id, phone number, device model and
     * maker, IMEI, SIM and device serials, Android id, OS name and version, root flag, language,
     * screen size and city. cyid falls back to "0" when the "cityid" preference is unset.
     */
    public static JSONObject getStartHeaderInfo(Context context, SharedPreferences sp) throws Exception {
        JSONObject jObject = new JSONObject();
        jObject.put("ak", "YOUR_APP_KEY");
        jObject.put("sv", "1.0");
        jObject.put("av", AppInfoUtil.getVersionName(context));
        jObject.put("dvid", DeviceInfoUtil.getDeviceId());
        jObject.put("uid", LoginUtil.getInstance().getUid());
        jObject.put("pn", DeviceInfoUtil.getTel(context));
        jObject.put("mm", DeviceInfoUtil.getDeviceModel());
        jObject.put("mf", DeviceInfoUtil.getDeviceFacture());
        jObject.put("ie", DeviceInfoUtil.getImei(context));
        jObject.put("ssn", DeviceInfoUtil.getSimSerialNumber(context));
        jObject.put("sen", DeviceInfoUtil.getSerialNumber());//设备编号
        jObject.put("aid", DeviceInfoUtil.getAndroidId(context));
        jObject.put("ot", "android");
        jObject.put("ov", DeviceInfoUtil.getAndroidSystemVersion());
        jObject.put("sh", DeviceInfoUtil.isRootSystem());//是否有root权限
        jObject.put("al", DeviceInfoUtil.getLanguage());
        jObject.put("srw", DeviceInfoUtil.getScreenWidth(context));
        jObject.put("srh", DeviceInfoUtil.getScreenHeight(context));
        jObject.put("cyid", sp.getString("cityid", "0"));

        return jObject;
    }

    public static JSONObject getInitJson(StatisticsInit init, JSONObject head) throws Exception {
        // The init record is always sent as a one-element array.
        JSONArray jsonarray = new JSONArray(); // 单条数据
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("sid", init.getSessionId());
        jsonObj.put("lou", init.getLongitude());
        jsonObj.put("lau", init.getLatitude());
        jsonObj.put("nt", init.getNetType());
        jsonObj.put("no", init.getNetOperator());
        // Dividing by 1000 and then by 60 gives whole minutes: 150,000 ms gives 150 s and then 2.
        jsonObj.put("tsp", (System.currentTimeMillis() - init.getClientVisitTime()) / 1000 / 60); // 当前时间-创建时间，单位分钟

        jsonarray.put(jsonObj);
        head.put("uniq", jsonarray);
        return head;
    }

    /**
     * 页面推送Json
     */
    public static JSONObject getPageJson(List<StatisticsPage> pageList, JSONObject head) throws Exception {
        JSONArray jsonarray = new JSONArray();
        for (int j = 0; j < pageList.size(); j++) {
            JSONObject jsonObj = new JSONObject();
            StatisticsPage page = pageList.get(j);
            // Null list entries are skipped, so the array can be shorter than pageList.
            if (page != null) {
                long timestamp = (System.currentTimeMillis() - page
                        .getClientVisitTime()) / 1000;
                jsonObj.put("pid", page.getPageID());
                jsonObj.put("dur", page.getDuration());
                jsonObj.put("exk", page.getExtendKey());
                jsonObj.put("exv", page.getExtendValue());
                jsonObj.put("tsp", timestamp);

                jsonarray.put(jsonObj);
            }
        }
        head.put("uniq", jsonarray);
        return head;
    }

    /**
     * 事件推送Json
     */
    public static JSONObject getEventJson(List<StatisticsEvent> eventList, JSONObject head) throws Exception {

        JSONArray jsonarray = new JSONArray();
        for (int j = 0; j < eventList.size(); j++) {
            JSONObject jsonObj = new JSONObject();
            StatisticsEvent event = eventList.get(j);
            if (event != null) {
                long timestamp = (System.currentTimeMillis() - event
                        .getClientVisitTime()) / 1000;
                jsonObj.put("etid", event.getEventId());
                jsonObj.put("tsp", timestamp);// 时间戳
                String exk = event.getExtendKey();
                String exv = event.getExtendValue();
                JSONArray jsonExArray = new JSONArray();
                // Extend pairs are built only when both strings are non-empty; otherwise "ex" is
                // still sent, as an empty array.
                if (!TextUtils.isEmpty(exk) && !TextUtils.isEmpty(exv)) {
                    // split drops trailing empty parts, so "a,b," gives two keys, and pairing
                    // stops at the shorter array. For example, keys "a,b,c" with values "1,,3"
                    // give a=1 and c=3, because the pair with an empty value is skipped.
                    String[] exkArr = exk.split(",");
                    String[] exvArr = exv.split(",");
                    for (int i = 0; i < exkArr.length && i < exvArr.length; i++) {
                        if (!TextUtils.isEmpty(exkArr[i]) && !TextUtils.isEmpty(exvArr[i])) {
                            JSONObject jsonExObj = new JSONObject();
                            jsonExObj.put("exk", exkArr[i]);
                            jsonExObj.put("exv", exvArr[i]);
                            jsonExArray.put(jsonExObj);
                        }
                    }
                }

                jsonObj.put("ex", jsonExArray);
                jsonarray.put(jsonObj);
            }
        }
        head.put("uniq", jsonarray);
        return head;
    }

    /**
     * 点击推送Json
     */
    public static JSONObject getClickJson(List<StatisticsClick> clickList, JSONObject head) throws Exception {

        JSONArray jsonarray = new JSONArray();
        for (int j = 0; j < clickList.size(); j++) {
            JSONObject jsonObj = new JSONObject();
            StatisticsClick event = clickList.get(j);
            // Null entries are skipped, as in getPageJson, so the array can be shorter than
            // clickList.
            if (event != null) {
                long timestamp = (System.currentTimeMillis() - event
                        .getClientVisitTime()) / 1000;
                jsonObj.put("tsp", timestamp);// 时间戳
                // clid and pid are put without any check, unlike the optional keys below.
                jsonObj.put("clid", event.getClickId());
                jsonObj.put("pid", event.getPageId());
                // The optional keys are added only when non-empty, so a missing value leaves the
                // key out of the entry rather than sending an empty string.
                if (!TextUtils.isEmpty(event.getClickSite())) {
                    jsonObj.put("clsi", event.getClickSite());
                }
                if (!TextUtils.isEmpty(event.getExtendKey())) {
                    jsonObj.put("exk", event.getExtendKey());
                }
                if (!TextUtils.isEmpty(event.getExtendValue())) {
                    jsonObj.put("exv", event.getExtendValue());
                }
                jsonarray.put(jsonObj);
            }
        }
        head.put("uniq", jsonarray);
        return head;
    }
}
