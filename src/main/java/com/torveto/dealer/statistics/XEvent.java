/*
 * Collects app statistics into a local store and drives their upload through EventReq, alongside
 * static pass-throughs to MobclickAgent. The single shared instance needs init(Context) first,
 * because the send, schedule and save methods read mSp or mContext without a null check. The add
 * methods save page, ad, event, click and init rows. Ad, event and init rows stop at a cap from
 * APPConstants, and reaching it starts an upload instead of saving. startStatistics reads SendType
 * and SendInterval from the preferences to upload once or on a fixed schedule, and onDestory stops
 * that schedule.
 */
package com.torveto.dealer.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.torveto.dealer.AutoApp;
import com.torveto.dealer.common.APPConstants;
import com.torveto.dealer.statistics.model.AdvMediaTotal;
import com.torveto.dealer.statistics.model.AdvTotal;
import com.torveto.dealer.statistics.model.StatisticsAdv;
import com.torveto.dealer.statistics.model.StatisticsClick;
import com.torveto.dealer.statistics.model.StatisticsEvent;
import com.torveto.dealer.statistics.model.StatisticsInit;
import com.torveto.dealer.statistics.model.StatisticsPage;
import com.torveto.dealer.statistics.utils.NetUtil;
import com.torveto.dealer.statistics.utils.StatisticsUtil;
import com.torveto.dealer.utils.DeviceInfoUtil;
import com.torveto.dealer.utils.LoginUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class XEvent {

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls share
     * one instance.
     */
    private static XEvent mEvent;
    /**
     * A compile-time switch checked at the start of every public method except getInstance. Set to
     * false, each of those methods does nothing.
     */
    public static final boolean STATISTICS_OPEN = true;
    private static final String TAG = "Statistics";
    private Context mContext;
    private SharedPreferences mSp;
    /**
     * Set only by startStatistics when SendType is 2. It is null otherwise, which onDestory checks
     * for.
     */
    private ScheduledExecutorService scheduledExecutorService;

    public static synchronized XEvent getInstance() {
        if (mEvent == null) {
            mEvent = new XEvent();
        }
        return mEvent;
    }

    private XEvent() {

    }

    /**
     * Used both by the one-off thread and by the fixed-rate schedule. Each run calls sendAll, so
     * init data is never part of these runs.
     */
    private class StatisticsTask implements Runnable {
        @Override
        public void run() {
            sendAll();
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (STATISTICS_OPEN)
            MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (STATISTICS_OPEN)
            MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId,
                               Map<String, String> map) {
        if (STATISTICS_OPEN)
            MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onPause(Context context) {
        if (STATISTICS_OPEN)
            MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        if (STATISTICS_OPEN)
            MobclickAgent.onResume(context);

    }

    /**
     * Must run before the send methods, startStatistics, addStatisticsInit and the save methods,
     * since they dereference mSp. The preferences file is opened in private mode.
     */
    public void init(Context context) {
        if (STATISTICS_OPEN) {
            this.mContext = context;
            mSp = context.getSharedPreferences("autobusiness", Context.MODE_PRIVATE);
        }
    }

    /**
     * Start time of the current page visit. onResume() sets it and onPause(String, ...) reads it;
     * it stays 0 until onResume first runs.
     */
    private long clientVisitTime;

    public void onResume() {
        if (STATISTICS_OPEN) {
            clientVisitTime = System.currentTimeMillis();
        }
    }

    public void onPause(String pageId, String extendKey, String extendValue) {
        if (STATISTICS_OPEN) {
            // Page rows are saved without a count cap, unlike ad, event and init rows.
            if (!TextUtils.isEmpty(pageId)) {
                StatisticsPage bean = new StatisticsPage();
                bean.setClientVisitTime(clientVisitTime);
                long duration = System.currentTimeMillis() - clientVisitTime;
                // Duration is kept in whole seconds, truncated, with a minimum of 1: 400 ms gives
                // 1, 1999 ms gives 1, and 2500 ms gives 2.
                duration = duration < 1000 ? 1 : duration / 1000;
                bean.setDuration(duration);
                bean.setExtendKey(extendKey);
                bean.setExtendValue(extendValue);
                bean.setPageID(pageId);
                bean.save();
            }
        }
    }

    public void onPause(int pageId) {
        if (STATISTICS_OPEN) {
            // The int page id becomes its decimal string, and the extend pair is fixed to agentid
            // with the broker id from LoginUtil.
            onPause(pageId + "", "agentid", LoginUtil.getInstance()
                    .getBrokerId() + "");
        }
    }

    public void onDestory() {
        if (STATISTICS_OPEN) {
            // shutdown stops further periodic sendAll runs. A run that is already in progress is
            // not interrupted.
            if (scheduledExecutorService != null) {
                scheduledExecutorService.shutdown();
            }
        }
    }

    public void sendInit() {
        if (STATISTICS_OPEN) {
            // SendNetCondition defaults to "2" when unset, and NetUtil.isSendData decides from it
            // whether the current network allows uploads. Both checks must pass, or nothing is
            // sent.
            String sendnetcondition = mSp.getString(
                    "SendNetCondition", "2");
            if (NetUtil.checkNet() && NetUtil.isSendData(sendnetcondition)) {
                JSONObject headerJson = null;
                try {
                    // Init uploads use the start header, while the other send methods use the
                    // common header. If building the header throws, the trace is printed and null
                    // is still passed on to EventReq.
                    headerJson = StatisticsUtil.getStartHeaderInfo(mContext, mSp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventReq.sendInitData(headerJson);
            }
        }
    }

    public void sendAdv() {
        if (STATISTICS_OPEN) {
            String sendnetcondition = mSp.getString(
                    "SendNetCondition", "2");
            if (NetUtil.checkNet() && NetUtil.isSendData(sendnetcondition)) {
                JSONObject headerJson = null;
                try {
                    headerJson = StatisticsUtil.getCommonHeaderInfo(mContext, mSp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventReq.sendAdvData(headerJson);
            }
        }
    }

    public void sendEvent() {
        if (STATISTICS_OPEN) {
            String sendnetcondition = mSp.getString(
                    "SendNetCondition", "2");
            if (NetUtil.checkNet() && NetUtil.isSendData(sendnetcondition)) {
                JSONObject headerJson = null;
                try {
                    headerJson = StatisticsUtil.getCommonHeaderInfo(mContext, mSp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventReq.sendEventData(headerJson);
            }
        }
    }

    public void sendPage() {
        if (STATISTICS_OPEN) {
            String sendnetcondition = mSp.getString(
                    "SendNetCondition", "2");
            if (NetUtil.checkNet() && NetUtil.isSendData(sendnetcondition)) {
                JSONObject headerJson = null;
                try {
                    headerJson = StatisticsUtil.getCommonHeaderInfo(mContext, mSp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventReq.sendPageData(headerJson);
            }
        }
    }

    public void sendClick() {
        if (STATISTICS_OPEN) {
            String sendnetcondition = mSp.getString(
                    "SendNetCondition", "2");
            if (NetUtil.checkNet() && NetUtil.isSendData(sendnetcondition)) {
                JSONObject headerJson = null;
                try {
                    headerJson = StatisticsUtil.getCommonHeaderInfo(mContext, mSp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventReq.sendClickData(headerJson);
            }
        }
    }

    public void sendAll() {
        if (STATISTICS_OPEN) {
            // Init data is left out here and goes through sendInit instead. Each of these four
            // calls rechecks the network condition on its own.
            sendAdv();
            sendPage();
            sendEvent();
            sendClick();
        }
    }

    public void startStatistics() {
        if (STATISTICS_OPEN) {
            // SendType 1 uploads once on a new thread. SendType 2, the default, uploads every
            // SendInterval seconds. Any other value sends nothing.
            int sendtype = mSp.getInt("SendType", 2);// 发送方式
            if (sendtype == 1) {
                // 立即发送
                new Thread(new StatisticsTask()).start();

            } else if (sendtype == 2) {
                // 按时间发送
                int sendinterval = mSp
                        .getInt("SendInterval", 30);
                // The first run comes after one full interval and then repeats every interval:
                // with the default of 30, uploads happen at 30 s, 60 s, 90 s and so on. Each call
                // with type 2 creates a new executor and overwrites this field, and onDestory
                // shuts down only the one stored last.
                scheduledExecutorService = Executors
                        .newSingleThreadScheduledExecutor();
                scheduledExecutorService.scheduleAtFixedRate(
                        new StatisticsTask(), sendinterval, sendinterval,
                        TimeUnit.SECONDS);
            }
        }
    }

    /**
     * @param advTotal   广告
     * @param position   广告位置
     * @param adAction   1,展示 2,点击
     */
    public void addStatisticsAdv(AdvTotal advTotal, int position,
                                 String adAction) {
        if (STATISTICS_OPEN) {
            // Once stored ad rows reach APPConstants.STATISTICS_ADV_TOTAL, this record is not
            // saved and an upload starts instead. Room frees up only after the server accepts that
            // upload.
            if (StatisticsAdv.count(StatisticsAdv.class) < APPConstants.STATISTICS_ADV_TOTAL) {
                StatisticsAdv bean = new StatisticsAdv();
                bean.setAdAction(adAction);
                bean.setAdId(advTotal.get_id());
                bean.setAdSite(position);
                bean.setResourceCode(advTotal.getResourceCode());
                bean.setClientVisitTime(System.currentTimeMillis());
                bean.save();
            } else {
                sendAdv();
            }
        }
    }

    /**
     * Works like the AdvTotal overload, but takes the ad id and resource code from the
     * AdvMediaTotal getters.
     */
    public void addStatisticsAdv(AdvMediaTotal advMediaTotal, int position, String adAction) {
        if (STATISTICS_OPEN) {
            if (StatisticsAdv.count(StatisticsAdv.class) < APPConstants.STATISTICS_ADV_TOTAL) {
                StatisticsAdv bean = new StatisticsAdv();
                bean.setAdAction(adAction);
                bean.setAdId(advMediaTotal.getAppadId());
                bean.setAdSite(position);
                bean.setResourceCode(advMediaTotal.getResourcecode());
                bean.setClientVisitTime(System.currentTimeMillis());
                bean.save();
            } else {
                sendAdv();
            }
        }
    }

    /**
     * @param adid       广告id
     * @param position   广告位置
     * @param adAction   广告行为  1、展示 2、点击
     */
    public void addStatisticsAdv(String adid, int position, String adAction) {
        if (STATISTICS_OPEN) {
            // Unlike the object overloads, this one sets no resource code on the row. The same
            // cap-then-upload rule applies.
            if (StatisticsAdv.count(StatisticsAdv.class) < APPConstants.STATISTICS_ADV_TOTAL) {
                StatisticsAdv bean = new StatisticsAdv();
                bean.setAdAction(adAction);
                bean.setAdId(adid);
                bean.setAdSite(position);
                bean.setClientVisitTime(System.currentTimeMillis());
                bean.save();
            } else {
                sendAdv();
            }
        }
    }

    public void addStatisticsEvent(String eventId, HashMap<String, String> params) {
        if (STATISTICS_OPEN) {
            // Rows are capped at APPConstants.STATISTICS_EVENT_TOTAL. At the cap, this event is
            // dropped and sendEvent runs.
            if (StatisticsEvent.count(StatisticsEvent.class) < APPConstants.STATISTICS_EVENT_TOTAL) {
                StatisticsEvent bean = new StatisticsEvent();
                bean.setEventId(eventId);
                String extendKey = "";
                String extendValue = "";
                // params must not be null. Entries with an empty or null value are skipped, and
                // keys and values are each joined with a trailing comma so their positions line
                // up. For example, a=1, an empty b and c=3 give "a,c," and "1,3," when a is
                // iterated first.
                Iterator<Map.Entry<String, String>> iter = params.entrySet()
                        .iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String key = entry.getKey();
                    String val = entry.getValue();
                    if (!TextUtils.isEmpty(val)) {
                        extendKey += key + ",";
                        extendValue += val + ",";
                    }
                }
                bean.setExtendKey(extendKey);
                bean.setExtendValue(extendValue);
                bean.setClientVisitTime(System.currentTimeMillis());
                bean.save();
            } else {
                sendEvent();
            }
        }
    }

    /**
     * 保存点击事件.
     *
     * @param clickId      点击位置标识
     * @param pageId       页面标识
     * @param clickSite    位置描述
     * @param extendKey    附加key
     * @param extendValue  附加value
     */
    public void addClickEvent(final String clickId, final String pageId, final String clickSite, final String extendKey, final String extendValue) {
        if (STATISTICS_OPEN) {
            // Only clickId is required here, and no count cap applies. pageId, clickSite and the
            // extend fields are stored as given.
            if (!TextUtils.isEmpty(clickId)) {
                StatisticsClick click = new StatisticsClick();
                click.setClientVisitTime(System.currentTimeMillis());
                click.setClickId(clickId);
                click.setPageId(pageId);
                click.setClickSite(clickSite);
                click.setExtendKey(extendKey);
                click.setExtendValue(extendValue);
                click.save();
            }
        }
    }

    public void addClickEvent(int clickId) {
        if (STATISTICS_OPEN) {
            // Page id and click site are left empty, and the extend pair is agentid with the
            // broker id from LoginUtil.
            addClickEvent(clickId + "", "", "", "agentid", LoginUtil.getInstance(AutoApp.getContext()).getBrokerId() + "");
        }
    }

    public void addClickEvent(StatisticsClick click) {
        if (STATISTICS_OPEN) {
            // This overload also requires a page id. Before saving, it overwrites any time already
            // set on the passed click.
            if (click == null || TextUtils.isEmpty(click.getClickId()) || TextUtils.isEmpty(click.getPageId()))
                return;
            click.setClientVisitTime(System.currentTimeMillis());
            click.save();
        }
    }

    /**
     * 添加广告展现事件
     */
    public void addStatisticsAdvShow(String adid, int position) {
        if (STATISTICS_OPEN)
            addStatisticsAdv(adid, position, "1");
    }

    /**
     * 添加广告点击事件
     */
    public void addStatisticsAdvClick(String adid, int position) {
        if (STATISTICS_OPEN)
            addStatisticsAdv(adid, position, "2");
    }

    public void addStatisticsInit() {
        if (STATISTICS_OPEN) {
            // Capped at APPConstants.STATISTICS_INIT_TOTAL. At the cap, no row is added and
            // sendInit uploads the first stored row.
            if (StatisticsInit.count(StatisticsInit.class) < APPConstants.STATISTICS_INIT_TOTAL) {
                StatisticsInit bean = new StatisticsInit();
                bean.setNetOperator("");
                bean.setNetType(NetUtil.getCurrentNetStatus());
                // Location and session come from saveLoc and generateSessionId. If they have not
                // run, latitude and longitude fall back to "0" and the session id to an empty
                // string.
                bean.setLatitude(mSp.getString("loc_latitude", "0"));
                bean.setLongitude(mSp.getString("loc_longitude", "0"));
                bean.setSessionId(mSp.getString("sp_sessionid", ""));
                bean.setClientVisitTime(System.currentTimeMillis());
                bean.save();
            } else {
                sendInit();
            }
        }
    }

    public void saveCityId(String cityId) {
        if (STATISTICS_OPEN)
            mSp.edit().putString("cityid", cityId).commit();
    }

    public void saveLoc(String lat, String lon) {
        if (STATISTICS_OPEN) {
            // These are two separate commits, so a read in between can see the new latitude with
            // the old longitude.
            mSp.edit().putString("loc_latitude", lat).commit();
            mSp.edit().putString("loc_longitude", lon).commit();
        }
    }

    public void generateSessionId() {
        if (STATISTICS_OPEN) {
            // The device id is followed directly by the current millisecond time, with no
            // separator. The new value replaces the stored one for init rows added later.
            String sessionid = DeviceInfoUtil.getDeviceId()
                    + System.currentTimeMillis();
            mSp.edit().putString("sp_sessionid", sessionid)
                    .commit();
        }
    }
}
