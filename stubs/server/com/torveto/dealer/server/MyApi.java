/*
 * Registers the My tab routes on BackendServer, each an anonymous Handler that reads request
 * parameters, throws Fail with one of the message constants on bad input, and reads or edits rows
 * of the shared store. Routes tied to a login find the account through the token, and broker
 * routes find it through a numeric id that must exist. The phone change needs checkMobileCode to
 * have succeeded for both the current number and the new one beforehand, and it removes both rows.
 * Uploads keep only the path, name and size of an image, not its bytes.
 */
package com.torveto.dealer.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The My tab: profile, phone, password, push switches, feedback, points and missions
 * (API.Common / API.CarCenter, online hosts).
 * <p>
 * Tables of the seed: "pushSwitchTypes" [{swichId, swichDescription}] in the order the app reads
 * them; "pushSwitches" [{broker_id, swichId, isOpen}] (a type without a row is on); "feedbacks"
 * [{id, deviceId, platform, askTypeId, content, time}]; "pointTasks" [DailyRewardEntity rows];
 * "pointRecords" [{id, broker_id, desc, type (1 gain, 2 spent), integral, daysAgo}];
 * "missionGroups" [{title, tasks:[{taskId, name, instructions, icon, linkDes, link, limitTimes}]}];
 * "missionProgress" [{uid, daysAgo, taskId, finishedTimes}]. Days are kept relative to today
 * (daysAgo) and turned into dates when answering. State made here: "uploads" [{path, name, size}]
 * (images sent to attach/upload) and "verifiedMobiles" [{mobile}] (numbers whose SMS code was
 * checked, used up by the phone change, which needs the current and the new number checked, or by
 * the password change that follows).
 */
final class MyApi {

    static final String APP = UserApi.APP;
    static final String BROKER = UserApi.BROKER;
    static final String ASK = "ask.carportal.example/";

    static final String UPDATE_ACCOUNT = APP + "xyh/user/updateAccount";
    static final String UPLOAD_AVATAR = ASK + "attach/upload";
    static final String SEND_SMS_NEW = APP + "xyh/user/needLogin/sendSmsCode";
    static final String VERIFY_PHONE = APP + "xyh/user/checkMobileCode";
    static final String CHANGE_PHONE = APP + "xyh/user/changeNewMobile";
    static final String CHANGE_PWD = APP + "xyh/user/changeNewPwd";
    static final String PUSH_SWITCH_LIST = BROKER + "broker/setting/get";
    static final String PUSH_SWITCH_UPDATE = BROKER + "broker/setting/update";
    static final String FEEDBACK = APP + "comment/feedback/addFeedback";
    static final String TASK_LIST_POINT = BROKER + "task/list/point";
    static final String SCORE_LIST = BROKER + "broker/integral/list";
    static final String TASK_LIST = BROKER + "task/ext/list";
    static final String SCOREMALL = BROKER + "duiba/auto_login";

    static final String MALL_URL = "https://mall.duiba.example/autoLogin/autologin";
    static final String IMAGE_PATH = "/group1/M00/";

    static final String NO_BROKER = "经纪人不存在";
    static final String NOTHING_TO_CHANGE = "没有要修改的内容";
    static final String BAD_GENDER = "性别不正确";
    static final String BAD_YEAR = "从业年限应在1到60年之间";
    static final String BAD_ALIPAY = "请输入正确的支付宝账号";
    static final String BAD_CARD = "请输入正确的身份证号";
    static final String BAD_TAGS = "职业标签为1到5个";
    static final String BAD_PHOTO = "头像地址不能为空";
    static final String NO_FILE = "请选择要上传的图片";
    static final String BAD_MOBILE = "请输入正确的手机号";
    static final String MOBILE_TAKEN = "该手机号已被注册";
    static final String SAME_MOBILE = "新手机号不能与原手机号相同";
    static final String NOT_VERIFIED = "请先验证手机号";
    static final String SHORT_PASSWORD = "密码不能少于6位";
    static final String NO_SWITCH = "推送类型不存在";
    static final String BAD_SWITCH_VALUE = "开关状态不正确";
    static final String EMPTY_FEEDBACK = "反馈内容不能为空";
    static final String LONG_FEEDBACK = "反馈内容不能超过200字";
    static final String BAD_DATE = "日期不正确";
    static final String FUTURE_DATE = "只能查看今天及以前的任务";
    static final String NO_MISSION = "未开通吃米线任务";

    /** Points records older than this are no longer listed ("最近三个月记录"). */
    static final int RECORD_DAYS = 90;
    static final long DAY = 24L * 60 * 60 * 1000;

    private MyApi() {
    }

    static void register() {
        BackendServer.route(UPDATE_ACCOUNT, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject user = sessionUser(r);
                return updateAccount(user, r);
            }
        });
        BackendServer.route(UPLOAD_AVATAR, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                byte[] file = r.file("attach");
                if (file == null || file.length == 0) {
                    throw new Fail(NO_FILE);
                }
                String name = r.getFileNames().get("attach");
                String extension = name != null && name.lastIndexOf('.') > 0
                        ? name.substring(name.lastIndexOf('.')) : ".jpg";
                String path = IMAGE_PATH + store().next() + extension;
                JSONObject row = new JSONObject(true);
                row.put("path", path);
                row.put("name", name);
                row.put("size", file.length);
                store().table("uploads").add(row);
                return path;
            }
        });
        BackendServer.route(SEND_SMS_NEW, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject user = sessionUser(r);
                String mobile = r.param("mobile").trim();
                if (!mobile.matches("1\\d{10}")) {
                    throw new Fail(BAD_MOBILE);
                }
                if (mobile.equals(user.getString("mobile"))) {
                    throw new Fail(SAME_MOBILE);
                }
                if (store().accountByMobile(mobile) != null) {
                    throw new Fail(MOBILE_TAKEN);
                }
                store().issueCode(mobile);
                return "验证码已发送";
            }
        });
        BackendServer.route(VERIFY_PHONE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String mobile = r.param("mobile").trim();
                if (!store().useCode(mobile, r.param("smsCode"))) {
                    throw new Fail(UserApi.WRONG_CODE);
                }
                if (store().find("verifiedMobiles", "mobile", mobile) == null) {
                    JSONObject row = new JSONObject(true);
                    row.put("mobile", mobile);
                    store().table("verifiedMobiles").add(row);
                }
                return "验证成功";
            }
        });
        BackendServer.route(CHANGE_PHONE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject user = sessionUser(r);
                String mobile = r.param("mobile").trim();
                if (!mobile.matches("1\\d{10}")) {
                    throw new Fail(BAD_MOBILE);
                }
                if (store().accountByMobile(mobile) != null) {
                    throw new Fail(MOBILE_TAKEN);
                }
                // both numbers were checked by SMS: the current one first, then the new one
                String current = user.getString("mobile");
                if (store().find("verifiedMobiles", "mobile", current) == null) {
                    throw new Fail(NOT_VERIFIED);
                }
                useVerified(mobile);
                useVerified(current);
                user.put("mobile", mobile);
                return "修改成功";
            }
        });
        BackendServer.route(CHANGE_PWD, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String mobile = r.param("mobile").trim();
                JSONObject account = store().accountByMobile(mobile);
                if (account == null) {
                    throw new Fail(UserApi.NOT_REGISTERED);
                }
                String password = r.param("pwd");
                if (password.length() < 6) {
                    throw new Fail(SHORT_PASSWORD);
                }
                useVerified(mobile);
                account.put("password", password);
                return "修改成功";
            }
        });
        BackendServer.route(PUSH_SWITCH_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int brokerId = broker(r.param("broker_id"));
                JSONArray list = new JSONArray();
                for (Object o : store().table("pushSwitchTypes")) {
                    JSONObject type = (JSONObject) o;
                    JSONObject row = new JSONObject(true);
                    row.put("swichId", type.getIntValue("swichId"));
                    row.put("swichDescription", type.getString("swichDescription"));
                    JSONObject set = pushSwitch(brokerId, type.getIntValue("swichId"));
                    row.put("isOpen", set == null ? 1 : set.getIntValue("isOpen"));
                    list.add(row);
                }
                return list;
            }
        });
        BackendServer.route(PUSH_SWITCH_UPDATE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int brokerId = broker(r.param("broker_id"));
                int swichId = r.intParam("swich_id", -1);
                if (store().find("pushSwitchTypes", "swichId", swichId) == null) {
                    throw new Fail(NO_SWITCH);
                }
                int setType = r.intParam("set_type", -1);
                if (setType != 0 && setType != 1) {
                    throw new Fail(BAD_SWITCH_VALUE);
                }
                JSONObject set = pushSwitch(brokerId, swichId);
                if (set == null) {
                    set = new JSONObject(true);
                    set.put("broker_id", brokerId);
                    set.put("swichId", swichId);
                    store().table("pushSwitches").add(set);
                }
                set.put("isOpen", setType);
                return "修改成功";
            }
        });
        BackendServer.route(FEEDBACK, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String content = r.param("content");
                if (content.trim().isEmpty()) {
                    throw new Fail(EMPTY_FEEDBACK);
                }
                if (content.length() > 200) {
                    throw new Fail(LONG_FEEDBACK);
                }
                JSONObject row = new JSONObject(true);
                row.put("id", store().nextId("feedbacks", "id"));
                row.put("deviceId", r.param("deviceId"));
                row.put("platform", r.intParam("platform", 0));
                row.put("askTypeId", r.intParam("askTypeId", 0));
                row.put("content", content);
                row.put("time", System.currentTimeMillis());
                store().table("feedbacks").add(row);
                return "提交成功";
            }
        });
        BackendServer.route(TASK_LIST_POINT, new Handler() {
            @Override
            public Object handle(Request r) {
                return Store.copy(store().table("pointTasks"));
            }
        });
        BackendServer.route(SCORE_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                return scoreList(broker(r.param("broker_id")), r);
            }
        });
        BackendServer.route(TASK_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int uid = broker(r.param("uid"));
                JSONObject agent = store().account(uid).getJSONObject("agent");
                if (agent == null || agent.getIntValue("missionEnable") != 1) {
                    throw new Fail(NO_MISSION);
                }
                return missions(uid, daysAgo(r.param("time")));
            }
        });
        BackendServer.route(SCOREMALL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int brokerId = broker(r.param("broker_id"));
                JSONObject agent = store().account(brokerId).getJSONObject("agent");
                int credits = agent == null ? 0 : agent.getIntValue("integral");
                JSONObject data = new JSONObject(true);
                data.put("autologinUrl", MALL_URL + "?uid=" + brokerId + "&credits=" + credits
                        + "&timestamp=" + System.currentTimeMillis());
                return data;
            }
        });
    }

    private static Store store() {
        return BackendServer.store();
    }

    /** The "user" part of the account of the request's login token. */
    private static JSONObject sessionUser(Request r) throws Fail {
        JSONObject account = store().accountByToken(r.param("token"));
        if (account == null) {
            throw new Fail(UserApi.SESSION_GONE);
        }
        return account.getJSONObject("user");
    }

    private static int broker(String id) throws Fail {
        int brokerId;
        try {
            brokerId = Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            throw new Fail(NO_BROKER);
        }
        if (store().account(brokerId) == null) {
            throw new Fail(NO_BROKER);
        }
        return brokerId;
    }

    /** Changes the one field the request carries (UPDATE_ACCOUNT sends one field and the token). */
    private static String updateAccount(JSONObject user, Request r) throws Fail {
        if (r.has("sex")) {
            int sex = r.intParam("sex", -1);
            if (sex != 0 && sex != 1) {
                throw new Fail(BAD_GENDER);
            }
            user.put("sex", sex);
        } else if (r.has("workYear")) {
            int year = r.intParam("workYear", -1);
            if (year < 1 || year > 60) {
                throw new Fail(BAD_YEAR);
            }
            user.put("workYear", year);
        } else if (r.has("aliPay")) {
            String aliPay = r.param("aliPay").trim();
            if (aliPay.length() < 9) {
                throw new Fail(BAD_ALIPAY);
            }
            user.put("aliPay", aliPay);
        } else if (r.has("cardCode")) {
            String card = r.param("cardCode").trim();
            if (!card.matches("\\d{15}|\\d{17}[\\dxX]")) {
                throw new Fail(BAD_CARD);
            }
            user.put("cardCode", card);
        } else if (r.has("professionTag")) {
            String tags = r.param("professionTag").trim();
            int count = 0;
            for (String tag : tags.split(",")) {
                if (!tag.trim().isEmpty()) {
                    count++;
                }
            }
            if (count < 1 || count > 5) {
                throw new Fail(BAD_TAGS);
            }
            user.put("professionTag", tags);
        } else if (r.has("photoUrl")) {
            String photo = r.param("photoUrl").trim();
            if (photo.isEmpty()) {
                throw new Fail(BAD_PHOTO);
            }
            user.put("photoUrl", photo);
        } else {
            throw new Fail(NOTHING_TO_CHANGE);
        }
        return "修改成功";
    }

    /** Uses up the SMS check of the number, or fails when there was none. */
    private static void useVerified(String mobile) throws Fail {
        JSONObject row = store().find("verifiedMobiles", "mobile", mobile);
        if (row == null) {
            throw new Fail(NOT_VERIFIED);
        }
        store().table("verifiedMobiles").remove(row);
    }

    private static JSONObject pushSwitch(int brokerId, int swichId) {
        for (Object o : store().table("pushSwitches")) {
            JSONObject row = (JSONObject) o;
            if (row.getIntValue("broker_id") == brokerId && row.getIntValue("swichId") == swichId) {
                return row;
            }
        }
        return null;
    }

    /**
     * The broker's points records of the last RECORD_DAYS days, newest first:
     * {has_more, next_max, list:[PointsEntity]}. The cursor max is the id of the last row the
     * app holds ("0" or none: from the top); limit is the page size.
     */
    private static JSONObject scoreList(int brokerId, Request r) {
        int max = r.intParam("max", 0);
        int limit = r.intParam("limit", 20);
        if (limit <= 0) {
            limit = 20;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store().table("pointRecords")) {
            JSONObject row = (JSONObject) o;
            if (row.getIntValue("broker_id") != brokerId || row.getIntValue("daysAgo") > RECORD_DAYS) {
                continue;
            }
            if (max > 0 && row.getIntValue("id") >= max) {
                continue;
            }
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("id") - a.getIntValue("id");
            }
        });
        long now = System.currentTimeMillis();
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.size() && i < limit; i++) {
            JSONObject row = rows.get(i);
            JSONObject item = new JSONObject(true);
            item.put("id", row.getIntValue("id"));
            item.put("desc", row.getString("desc"));
            item.put("createTime", now - row.getIntValue("daysAgo") * DAY);
            item.put("type", row.getIntValue("type"));
            item.put("integral", row.getIntValue("integral"));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("has_more", rows.size() > limit ? 1 : 0);
        data.put("next_max", list.isEmpty() ? "0" : String.valueOf(list.getJSONObject(list.size() - 1).getIntValue("id")));
        data.put("list", list);
        return data;
    }

    /** How many days before today the "yyyyMMdd" date is (0 for none). */
    private static int daysAgo(String time) throws Fail {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(time.trim());
        } catch (ParseException e) {
            throw new Fail(BAD_DATE);
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long days = Math.round((today.getTimeInMillis() - date.getTime()) / (double) DAY);
        if (days < 0) {
            throw new Fail(FUTURE_DATE);
        }
        return (int) days;
    }

    /**
     * The mission groups with the broker's progress on that day: {total: done share (0..1),
     * list:[{title, list:[NoodlesBean]}]}.
     */
    static JSONObject missions(int uid, int daysAgo) {
        int done = 0;
        int limit = 0;
        JSONArray groups = new JSONArray();
        for (Object g : store().table("missionGroups")) {
            JSONObject group = (JSONObject) g;
            JSONArray tasks = new JSONArray();
            for (Object t : group.getJSONArray("tasks")) {
                JSONObject task = (JSONObject) t;
                int finished = 0;
                for (Object p : store().table("missionProgress")) {
                    JSONObject progress = (JSONObject) p;
                    if (progress.getIntValue("uid") == uid && progress.getIntValue("daysAgo") == daysAgo
                            && progress.getIntValue("taskId") == task.getIntValue("taskId")) {
                        finished = progress.getIntValue("finishedTimes");
                    }
                }
                int times = task.getIntValue("limitTimes");
                done += Math.min(finished, times);
                limit += times;
                JSONObject item = new JSONObject(true);
                item.put("name", task.getString("name"));
                item.put("instructions", task.getString("instructions"));
                item.put("icon", task.getString("icon"));
                item.put("linkDes", task.getString("linkDes"));
                item.put("link", task.getString("link"));
                item.put("finishedTimes", finished);
                item.put("limitTimes", times);
                tasks.add(item);
            }
            JSONObject out = new JSONObject(true);
            out.put("title", group.getString("title"));
            out.put("list", tasks);
            groups.add(out);
        }
        JSONObject data = new JSONObject(true);
        data.put("total", limit == 0 ? 0 : done / (float) limit);
        data.put("list", groups);
        return data;
    }
}
