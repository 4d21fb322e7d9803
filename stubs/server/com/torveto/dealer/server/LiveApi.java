package com.torveto.dealer.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Live shows: the anchor's verification state, the live room settings, going live, the show's
 * orders, ending a show, its replay (API.Live on LIVE_BASE, API.Common.GET_LIVE_ORDER_NUM and
 * SWITCH_VIDEO_LINE on BASE_154, online hosts).
 * <p>
 * Seed tables:
 * <ul>
 * <li>liveDealers {dealerId, showLive 1|0}: whether the dealer's brokers see the live entry.</li>
 * <li>liveAnchors {accountId, status, opReason, accountName, accountHeadUrl, accountSex,
 * cardPositiveUrl, cardNegativeUrl, room}: one row per broker who applied. status -1 never
 * applied (no row), 1 under review, 2 approved, 3 refused (opReason says why), 4 banned. room =
 * the live room settings {liveBeginTime, liveCover, liveRoomName, serialId, serialName,
 * saleSerialIds, saleSerialNames, sellSwitch, modifyTime} or absent before the first setting.
 * An approved or banned anchor may set the room; only an approved one may go live.</li>
 * <li>liveShows {liveId, accountId, dealerId, liveRoomName, liveCover, serialId, serialName,
 * saleSerialIds, saleSerialNames, pushUrl, pullUrl, huifangUrl, barrageId, liveStatus 1 live /
 * 2 ended, viewCount, online, createTime, updateTime, replayOnline}.</li>
 * <li>liveOrders {id, liveId, accountId, dealerId, buyer, logoUrl, sellCarSerialName,
 * sellCarYear, sellCarName, payAmount, orderStatus, createTime, readed}: orders placed by the
 * audience during a show; accountId is the anchor's.</li>
 * </ul>
 * Besides the app's endpoints, two sides of the service the app does not call: the operator's
 * review of an application ({@link #REVIEW}) and the audience's H5 page (a viewer enters a show
 * {@link #VIEWER_ENTER}, places an order {@link #VIEWER_ORDER}). Entering a show posts the online
 * count and a welcome line into the show's chat room through the IM hub (RongIMClient), as the live
 * service's room robot does.
 */
final class LiveApi {

    static final String APP = UserApi.APP;
    static final String LIVE = APP + "liveapi/";
    static final String LIVE_LIVE = LIVE + "live/";

    static final String GET_LIVE_STATE = LIVE_LIVE + "getAgentLiveAuthStatus";
    static final String SHOW_LIVE_OR_NOT = LIVE_LIVE + "dealerLiveShow";
    static final String GET_LIVE_ORDER_NUM = LIVE + "order/business/countunread";
    static final String TO_APPLY_LIVE = LIVE_LIVE + "liveAuth";
    static final String GET_LIVE_INFO = LIVE_LIVE + "liveInfo";
    static final String SET_LIVE_INFO = LIVE_LIVE + "liveRoomSet";
    static final String LIVE_START_LIVE = LIVE_LIVE + "liveStart";
    static final String LIVE_CLOSE_LIVE = LIVE_LIVE + "liveClose";
    static final String LIVE_SHOW_BUSINESS_ORDER_LIST = LIVE + "order/business/live/list";
    static final String LIVE_REPLY_INFO = LIVE + "clive/getLiveInfo";
    static final String SWITCH_VIDEO_LINE = LIVE + "xyh/switchVideoLine";

    /** The operator's review: accountId, status 2 approve / 3 refuse (opReason) / 4 ban. */
    static final String REVIEW = LIVE + "admin/liveAuthReview";
    /** The audience's H5 page: liveId, nickName. */
    static final String VIEWER_ENTER = LIVE + "h5/liveEnter";
    /** The audience's H5 page: liveId, buyer, carId, payAmount. */
    static final String VIEWER_ORDER = LIVE + "h5/orderCreate";

    static final int NOT_APPLIED = -1;
    static final int REVIEWING = 1;
    static final int APPROVED = 2;
    static final int REFUSED = 3;
    static final int BANNED = 4;

    static final int SHOW_LIVE = 1;
    static final int SHOW_ENDED = 2;

    static final String PUSH_HOST = "rtmp://push.live.carportal.example/live/";
    static final String PLAY_HOST = "http://play.live.carportal.example/live/";
    static final String RECORD_HOST = "http://record.live.carportal.example/replay/";
    static final String SHARE_HOST = "http://h5.carportal.example/live/room?liveId=";

    static final String NOT_VERIFIED = "您还未通过主播认证";
    static final String IS_BANNED = "您已被禁播，请联系相关工作人员";
    static final String NO_LIVE = "直播不存在";
    static final String NOT_YOURS = "无权操作该直播";

    private LiveApi() {
    }

    static void register() {
        // ------------------------------------------------ entry (home shortcut, My tab)
        BackendServer.route(SHOW_LIVE_OR_NOT, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int dealerId = r.intParam("dealerId", -1);
                if (store().dealer(dealerId) == null) {
                    throw new Fail("经销商不存在");
                }
                JSONObject row = store().find("liveDealers", "dealerId", dealerId);
                return row != null && row.getIntValue("showLive") == 1 ? "1" : "0";
            }
        });
        BackendServer.route(GET_LIVE_STATE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject anchor = anchor(accountId(r));
                JSONObject json = new JSONObject(true);
                json.put("status", anchor == null ? NOT_APPLIED : anchor.getIntValue("status"));
                json.put("opReason", anchor == null ? "" : anchor.getString("opReason"));
                return json;
            }
        });
        BackendServer.route(GET_LIVE_ORDER_NUM, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                if (r.has("id") && r.intParam("id", -1) != accountId) {
                    throw new Fail(NOT_YOURS);
                }
                int count = 0;
                for (Object row : store().table("liveOrders")) {
                    JSONObject order = (JSONObject) row;
                    if (order.getIntValue("accountId") == accountId && !order.getBooleanValue("readed")) {
                        count++;
                    }
                }
                return count;
            }
        });

        // ------------------------------------------------ verification
        BackendServer.route(TO_APPLY_LIVE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                JSONObject anchor = anchor(accountId);
                int status = anchor == null ? NOT_APPLIED : anchor.getIntValue("status");
                if (status == REVIEWING) {
                    throw new Fail("认证审核中，请勿重复提交");
                }
                if (status == APPROVED || status == BANNED) {
                    throw new Fail("您已通过主播认证");
                }
                String name = required(r, "accountName", "请填写主播昵称");
                String head = required(r, "accountHeadUrl", "请上传主播头像");
                String front = required(r, "cardPositiveUrl", "请上传身份证正面照");
                String back = required(r, "cardNegativeUrl", "请上传身份证反面照");
                int sex = r.intParam("accountSex", -1);
                if (sex != 0 && sex != 1) {
                    throw new Fail("请选择性别");
                }
                if (r.intParam("is_agree_protocol", 0) != 1) {
                    throw new Fail("请阅读并同意直播协议");
                }
                if (anchor == null) {
                    anchor = new JSONObject(true);
                    anchor.put("accountId", accountId);
                    store().table("liveAnchors").add(anchor);
                }
                anchor.put("status", REVIEWING);
                anchor.put("opReason", "");
                anchor.put("accountName", name);
                anchor.put("accountHeadUrl", head);
                anchor.put("accountSex", sex);
                anchor.put("cardPositiveUrl", front);
                anchor.put("cardNegativeUrl", back);
                anchor.put("applyTime", System.currentTimeMillis());
                return "提交成功";
            }
        });
        BackendServer.route(REVIEW, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = r.intParam("accountId", -1);
                if (store().account(accountId) == null) {
                    throw new Fail("经纪人不存在");
                }
                JSONObject anchor = anchor(accountId);
                if (anchor == null) {
                    throw new Fail("该经纪人未提交主播认证");
                }
                int status = r.intParam("status", -1);
                if (status != APPROVED && status != REFUSED && status != BANNED) {
                    throw new Fail("审核结果错误");
                }
                String reason = r.param("opReason").trim();
                if (status == REFUSED && reason.isEmpty()) {
                    throw new Fail("请填写驳回原因");
                }
                anchor.put("status", status);
                anchor.put("opReason", reason);
                return status;
            }
        });

        // ------------------------------------------------ the live room
        BackendServer.route(GET_LIVE_INFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                JSONObject anchor = verified(accountId);
                JSONObject room = anchor.getJSONObject("room");
                JSONObject json = new JSONObject(true);
                JSONObject info = new JSONObject(true);
                info.put("accountId", accountId);
                info.put("roomId", accountId);
                info.put("roomName", room == null ? "" : room.getString("liveRoomName"));
                info.put("liveCover", room == null ? "" : room.getString("liveCover"));
                info.put("liveBeginTime", room == null ? 0 : room.getLongValue("liveBeginTime"));
                info.put("modifyTime", room == null ? 0 : room.getLongValue("modifyTime"));
                JSONObject current = currentShow(accountId);
                info.put("roomStatus", current == null ? 0 : 1);
                info.put("room_url", current == null ? "" : current.getString("pushUrl"));
                json.put("liveRoomInfo", info);
                json.put("serialId", room == null ? 0 : room.getIntValue("serialId"));
                json.put("serialName", room == null ? "" : room.getString("serialName"));
                json.put("roomCarRelationList", room == null ? new JSONArray() : roomCars(room));
                putShare(json, accountId, room == null ? "" : room.getString("liveRoomName"),
                        room == null ? "" : room.getString("serialName"), room == null ? "" : room.getString("liveCover"),
                        current == null ? 0 : current.getIntValue("liveId"));
                return json;
            }
        });
        BackendServer.route(SET_LIVE_INFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                JSONObject anchor = verified(accountId);
                String title = required(r, "liveRoomName", "直播标题不能为空");
                String cover = required(r, "liveCover", "请上传直播封面");
                int serialId = r.intParam("serialId", 0);
                if (serialId <= 0) {
                    throw new Fail("请选择直播车型");
                }
                JSONObject serial = store().find("carSerials", "id", serialId);
                if (serial == null) {
                    throw new Fail("直播车型不存在");
                }
                int dealerId = dealerIdOf(accountId);
                List<Integer> onSale = onSaleSerials(dealerId);
                List<String> saleIds = new ArrayList<>();
                List<String> saleNames = new ArrayList<>();
                for (String id : r.param("saleSerialIds").split(",")) {
                    if (id.trim().isEmpty()) {
                        continue;
                    }
                    int saleId;
                    try {
                        saleId = Integer.parseInt(id.trim());
                    } catch (NumberFormatException e) {
                        throw new Fail("售卖车型错误");
                    }
                    if (!onSale.contains(saleId)) {
                        throw new Fail("售卖车型不在本店在售车型中");
                    }
                    if (!saleIds.contains(String.valueOf(saleId))) {
                        saleIds.add(String.valueOf(saleId));
                        saleNames.add(store().find("carSerials", "id", saleId).getString("name"));
                    }
                }
                if (saleIds.size() > 3) {
                    throw new Fail("最多选择3个售卖车型");
                }
                JSONObject room = new JSONObject(true);
                room.put("liveBeginTime", r.has("liveBeginTime") ? parseLong(r.param("liveBeginTime")) : System.currentTimeMillis());
                room.put("liveCover", cover);
                room.put("liveRoomName", title);
                room.put("serialId", serialId);
                room.put("serialName", serial.getString("name"));
                room.put("saleSerialIds", join(saleIds));
                room.put("saleSerialNames", join(saleNames));
                room.put("sellSwitch", "true".equals(r.param("sellSwitch")) || "1".equals(r.param("sellSwitch")));
                room.put("modifyTime", System.currentTimeMillis());
                anchor.put("room", room);
                return String.valueOf(accountId);
            }
        });
        BackendServer.route(LIVE_START_LIVE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                JSONObject anchor = approved(accountId);
                JSONObject room = anchor.getJSONObject("room");
                if (room == null || room.getIntValue("serialId") <= 0) {
                    throw new Fail("请先完成直播设置");
                }
                JSONObject show = currentShow(accountId);
                if (show == null) {
                    int liveId = store().nextId("liveShows", "liveId");
                    long now = System.currentTimeMillis();
                    show = new JSONObject(true);
                    show.put("liveId", liveId);
                    show.put("accountId", accountId);
                    show.put("dealerId", dealerIdOf(accountId));
                    show.put("liveRoomName", room.getString("liveRoomName"));
                    show.put("liveCover", room.getString("liveCover"));
                    show.put("serialId", room.getIntValue("serialId"));
                    show.put("serialName", room.getString("serialName"));
                    show.put("saleSerialIds", room.getString("saleSerialIds"));
                    show.put("saleSerialNames", room.getString("saleSerialNames"));
                    show.put("sellSwitch", room.getBooleanValue("sellSwitch"));
                    show.put("hotId", r.intParam("hotId", 0));
                    show.put("pushUrl", PUSH_HOST + "dealer_" + liveId + "?txSecret=" + Integer.toHexString(store().next() * 7919));
                    show.put("pullUrl", PLAY_HOST + "dealer_" + liveId + ".flv");
                    show.put("huifangUrl", RECORD_HOST + "dealer_" + liveId + ".m3u8");
                    show.put("barrageId", "live_room_" + liveId);
                    show.put("liveStatus", SHOW_LIVE);
                    show.put("viewCount", 0);
                    show.put("online", 0);
                    show.put("createTime", now);
                    show.put("updateTime", now);
                    show.put("replayOnline", false);
                    store().table("liveShows").add(show);
                }
                JSONObject account = store().account(accountId);
                JSONObject json = new JSONObject(true);
                json.put("liveinfo", liveInfo(show));
                json.put("liveCarRelationList", roomCars(show));
                JSONObject chatRoom = new JSONObject(true);
                JSONObject user = new JSONObject(true);
                user.put("rongToken", "rong-" + accountId + "-" + store().next());
                chatRoom.put("user", user);
                chatRoom.put("barrageId", show.getString("barrageId"));
                chatRoom.put("barrageName", show.getString("liveRoomName"));
                chatRoom.put("robotId", "live_robot_" + show.getIntValue("liveId"));
                chatRoom.put("robotName", "小助手");
                json.put("chatRoom", chatRoom);
                putShare(json, accountId, show.getString("liveRoomName"), show.getString("serialName"),
                        show.getString("liveCover"), show.getIntValue("liveId"));
                return json;
            }
        });

        // ------------------------------------------------ during the show
        BackendServer.route(LIVE_SHOW_BUSINESS_ORDER_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject show = ownShow(r, "liveId");
                int pageNum = Math.max(1, r.intParam("pageNum", 1));
                int pageSize = r.intParam("pageSize", 10);
                if (pageSize <= 0) {
                    throw new Fail("页码错误");
                }
                List<JSONObject> orders = ordersOf(show.getIntValue("liveId"));
                JSONArray list = new JSONArray();
                int from = (pageNum - 1) * pageSize;
                for (int i = from; i < orders.size() && i < from + pageSize; i++) {
                    JSONObject order = orders.get(i);
                    JSONObject o = new JSONObject(true);
                    for (String key : new String[]{"id", "buyer", "logoUrl", "sellCarSerialName", "sellCarYear",
                            "sellCarName", "payAmount", "orderStatus", "createTime"}) {
                        o.put(key, order.get(key));
                    }
                    list.add(o);
                }
                JSONObject json = new JSONObject(true);
                json.put("total", orders.size());
                json.put("pageNum", pageNum);
                json.put("pageSize", pageSize);
                json.put("list", list);
                return json;
            }
        });
        BackendServer.route(VIEWER_ENTER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject show = liveShow(r.intParam("liveId", -1));
                if (show.getIntValue("liveStatus") != SHOW_LIVE) {
                    throw new Fail("直播已结束");
                }
                String nickName = required(r, "nickName", "请填写昵称");
                show.put("viewCount", show.getIntValue("viewCount") + 1);
                show.put("online", show.getIntValue("online") + 1);
                String room = show.getString("barrageId");
                sendToRoom(room, show, 2, nickName + " 进入了直播间");
                sendToRoom(room, show, 1, String.valueOf(show.getIntValue("online")));
                return show.getIntValue("online");
            }
        });
        BackendServer.route(VIEWER_ORDER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject show = liveShow(r.intParam("liveId", -1));
                if (show.getIntValue("liveStatus") != SHOW_LIVE) {
                    throw new Fail("直播已结束");
                }
                String buyer = required(r, "buyer", "请填写购车人");
                JSONObject car = store().find("carTypes", "id", r.intParam("carId", -1));
                if (car == null) {
                    throw new Fail("车型不存在");
                }
                if (!onSaleSerials(show.getIntValue("dealerId")).contains(car.getIntValue("serialId"))) {
                    throw new Fail("该车型不在售");
                }
                double amount = parseDouble(r.param("payAmount"));
                if (amount <= 0) {
                    throw new Fail("订金金额错误");
                }
                JSONObject order = new JSONObject(true);
                order.put("id", Math.max(store().nextId("liveOrders", "id"), 7001));
                order.put("liveId", show.getIntValue("liveId"));
                order.put("accountId", show.getIntValue("accountId"));
                order.put("dealerId", show.getIntValue("dealerId"));
                order.put("buyer", buyer);
                order.put("logoUrl", "");
                order.put("sellCarSerialName", store().find("carSerials", "id", car.getIntValue("serialId")).getString("name"));
                order.put("sellCarYear", car.getIntValue("carYear") + "款");
                order.put("sellCarName", car.getString("name"));
                order.put("carId", car.getIntValue("id"));
                order.put("payAmount", amount);
                order.put("orderStatus", 1);
                order.put("createTime", System.currentTimeMillis());
                order.put("readed", false);
                store().table("liveOrders").add(order);
                return order.getIntValue("id");
            }
        });

        // ------------------------------------------------ end and replay
        BackendServer.route(LIVE_CLOSE_LIVE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject show = ownShow(r, "liveId");
                if (show.getIntValue("liveStatus") == SHOW_LIVE) {
                    show.put("liveStatus", SHOW_ENDED);
                    show.put("online", 0);
                    show.put("updateTime", System.currentTimeMillis());
                }
                JSONObject json = liveInfo(show);
                putShare(json, show.getIntValue("accountId"), show.getString("liveRoomName"), show.getString("serialName"),
                        show.getString("liveCover"), show.getIntValue("liveId"));
                return json;
            }
        });
        BackendServer.route(SWITCH_VIDEO_LINE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject show = ownShow(r, "videoId");
                if (show.getIntValue("liveStatus") == SHOW_LIVE) {
                    throw new Fail("直播尚未结束，无法发布回放");
                }
                show.put("replayOnline", !"false".equals(r.param("online")));
                return "发布成功";
            }
        });
        BackendServer.route(LIVE_REPLY_INFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                if (!"getLiveInfo".equals(r.param("method"))) {
                    throw new Fail("参数错误");
                }
                JSONObject show = liveShow(r.intParam("liveId", -1));
                int accountId = show.getIntValue("accountId");
                JSONObject account = store().account(accountId);
                JSONObject user = account.getJSONObject("user");
                JSONObject anchor = anchor(accountId);
                JSONObject dealer = store().dealer(show.getIntValue("dealerId"));
                JSONObject json = new JSONObject(true);
                json.put("liveId", show.getIntValue("liveId"));
                json.put("liveRoomName", show.getString("liveRoomName"));
                json.put("liveCover", show.getString("liveCover"));
                json.put("liveStatus", show.getIntValue("liveStatus"));
                json.put("liveBeginTime", show.getLongValue("createTime"));
                json.put("liveEndTime", show.getIntValue("liveStatus") == SHOW_ENDED ? show.getLongValue("updateTime") : 0);
                json.put("pullUrl", show.getString("pullUrl"));
                json.put("liveUrl", show.getString("pullUrl"));
                json.put("huifangUrl", show.getString("huifangUrl"));
                json.put("viewCount", show.getIntValue("viewCount"));
                json.put("serialName", show.getString("serialName"));
                json.put("accountId", accountId);
                json.put("userName", anchor != null && anchor.getString("accountName") != null
                        ? anchor.getString("accountName") : user.getString("nickName"));
                json.put("userHeadImg", anchor != null && anchor.getString("accountHeadUrl") != null
                        ? anchor.getString("accountHeadUrl") : user.getString("photoUrl"));
                json.put("accountToken", "sso_" + account.getIntValue("daquanUserId"));
                json.put("dealerId", show.getIntValue("dealerId"));
                json.put("dealerName", dealer == null ? "" : dealer.getString("name"));
                json.put("shareUrl", SHARE_HOST + show.getIntValue("liveId"));
                return json;
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private static Store store() {
        return BackendServer.store();
    }

    /** The account of the request's token; a session that is gone fails. */
    private static int accountId(Request r) throws Fail {
        JSONObject account = store().accountByToken(r.param("token"));
        if (account == null) {
            throw new Fail(UserApi.SESSION_GONE);
        }
        return UserApi.accountId(account);
    }

    private static int dealerIdOf(int accountId) {
        return store().account(accountId).getJSONObject("user").getIntValue("dealerId");
    }

    private static JSONObject anchor(int accountId) {
        return store().find("liveAnchors", "accountId", accountId);
    }

    /** The anchor row of an approved broker; not yet approved or banned fails. */
    private static JSONObject approved(int accountId) throws Fail {
        JSONObject anchor = verified(accountId);
        if (anchor.getIntValue("status") == BANNED) {
            throw new Fail(IS_BANNED);
        }
        return anchor;
    }

    /** The anchor row of a broker who passed verification, banned or not; others fail. */
    private static JSONObject verified(int accountId) throws Fail {
        JSONObject anchor = anchor(accountId);
        int status = anchor == null ? NOT_APPLIED : anchor.getIntValue("status");
        if (status != APPROVED && status != BANNED) {
            throw new Fail(NOT_VERIFIED);
        }
        return anchor;
    }

    private static String required(Request r, String name, String message) throws Fail {
        String value = r.param(name).trim();
        if (value.isEmpty() || "null".equals(value)) {
            throw new Fail(message);
        }
        return value;
    }

    private static JSONObject liveShow(int liveId) throws Fail {
        JSONObject show = store().find("liveShows", "liveId", liveId);
        if (show == null) {
            throw new Fail(NO_LIVE);
        }
        return show;
    }

    /** The show named by the id parameter, which must be the token's own. */
    private static JSONObject ownShow(Request r, String idParam) throws Fail {
        int accountId = accountId(r);
        JSONObject show = liveShow(r.intParam(idParam, -1));
        if (show.getIntValue("accountId") != accountId) {
            throw new Fail(NOT_YOURS);
        }
        return show;
    }

    /** The broker's show that is on air, or null. */
    private static JSONObject currentShow(int accountId) {
        for (Object row : store().table("liveShows")) {
            JSONObject show = (JSONObject) row;
            if (show.getIntValue("accountId") == accountId && show.getIntValue("liveStatus") == SHOW_LIVE) {
                return show;
            }
        }
        return null;
    }

    private static List<JSONObject> ordersOf(int liveId) {
        List<JSONObject> orders = new ArrayList<>();
        for (Object row : store().table("liveOrders")) {
            JSONObject order = (JSONObject) row;
            if (order.getIntValue("liveId") == liveId) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The serial ids of the cars the dealer has on sale (dealerCars onSale 1 -> carTypes). */
    private static List<Integer> onSaleSerials(int dealerId) {
        List<Integer> ids = new ArrayList<>();
        for (Object row : store().table("dealerCars")) {
            JSONObject dealerCar = (JSONObject) row;
            if (dealerCar.getIntValue("dealerId") != dealerId || dealerCar.getIntValue("onSale") != 1) {
                continue;
            }
            JSONObject car = store().find("carTypes", "id", dealerCar.getIntValue("carId"));
            if (car != null && !ids.contains(car.getIntValue("serialId"))) {
                ids.add(car.getIntValue("serialId"));
            }
        }
        return ids;
    }

    /** The app's LiveInfo of a show. */
    private static JSONObject liveInfo(JSONObject show) {
        JSONObject json = new JSONObject(true);
        json.put("liveId", show.getIntValue("liveId"));
        json.put("liveRoomName", show.getString("liveRoomName"));
        json.put("pushUrl", show.getString("pushUrl"));
        json.put("pullUrl", show.getString("pullUrl"));
        json.put("viewCount", show.getIntValue("viewCount"));
        json.put("orderTotal", ordersOf(show.getIntValue("liveId")).size());
        json.put("createTime", show.getLongValue("createTime"));
        json.put("updateTime", show.getLongValue("updateTime"));
        return json;
    }

    /** The app's LiveCarEntity list: the on-sale cars of the room's main and sale serials. */
    private static JSONArray roomCars(JSONObject room) {
        Map<Integer, String> serials = new LinkedHashMap<>();
        serials.put(room.getIntValue("serialId"), room.getString("serialName"));
        String ids = room.getString("saleSerialIds");
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    JSONObject serial = store().find("carSerials", "id", id.trim());
                    serials.put(Integer.parseInt(id.trim()), serial == null ? "" : serial.getString("name"));
                }
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> serial : serials.entrySet()) {
            for (Object row : store().table("carTypes")) {
                JSONObject car = (JSONObject) row;
                if (car.getIntValue("serialId") == serial.getKey() && car.getIntValue("saleState") == 1) {
                    JSONObject json = new JSONObject(true);
                    json.put("carId", car.getIntValue("id"));
                    json.put("carName", car.getString("name"));
                    json.put("carYear", car.getIntValue("carYear"));
                    json.put("serialName", serial.getValue());
                    json.put("stickId", serial.getKey());
                    json.put("priceId", 0);
                    list.add(json);
                }
            }
        }
        return list;
    }

    private static void putShare(JSONObject json, int accountId, String roomName, String serialName, String cover,
                                 int liveId) {
        JSONObject account = store().account(accountId);
        String nick = account.getJSONObject("user").getString("nickName");
        JSONObject dealer = store().dealer(dealerIdOf(accountId));
        json.put("shareTitle", nick + "正在直播：" + (roomName == null ? "" : roomName));
        json.put("shareDesc", (dealer == null ? "" : dealer.getString("name")) + " " + (serialName == null ? "" : serialName) + " 直播看车");
        json.put("shareImgUrl", cover == null ? "" : cover);
        json.put("shareUrl", liveId > 0 ? SHARE_HOST + liveId : SHARE_HOST.substring(0, SHARE_HOST.indexOf('?')) + "?accountId=" + accountId);
    }

    /**
     * The room robot's line to the show's chat room (msgType of the app's MsgContent: 1 online
     * count, 2 system line), pushed through the IM hub to the anchor's client while it is connected
     * (a missed line is not kept). Without the app's IM in this process (the server run alone)
     * nothing happens.
     */
    private static void sendToRoom(String roomId, JSONObject show, int msgType, String text) {
        try {
            TextMessage content = TextMessage.obtain(text);
            JSONObject extra = new JSONObject(true);
            extra.put("msgType", msgType);
            content.setExtra(JSON.toJSONString(extra));
            content.setUserInfo(new UserInfo("live_robot_" + show.getIntValue("liveId"), "小助手", null));
            Message message = Message.obtain(roomId, Conversation.ConversationType.PRIVATE, content);
            message.setSenderUserId("live_robot_" + show.getIntValue("liveId"));
            RongIMClient.deliverIncoming(String.valueOf(show.getIntValue("accountId")), message);
        } catch (RuntimeException | LinkageError e) {
            // no IM hub here
        }
    }

    private static String join(List<String> values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
        return builder.toString();
    }

    private static long parseLong(String text) throws Fail {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail("开播时间错误");
        }
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
