package com.torveto.dealer.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Live shows: the anchor's verification state, the live room settings, going live, the show's
 * orders, ending a show, its replay; trailers, my videos and the short-video upload (with the
 * Qiniu upload host the uploader stand-in sends to, {@link #QINIU_UPLOAD}), the anchor's live
 * orders, car quotations, live clues and fans (API.Live on LIVE_BASE, API.Common.GET_LIVE_ORDER_NUM
 * and SWITCH_VIDEO_LINE on BASE_154, online hosts).
 * <p>
 * Seed tables:
 * <ul>
 * <li>liveDealers {dealerId, showLive 1|0}: whether the dealer's brokers see the live entry.</li>
 * <li>liveAnchors {accountId, status, opReason, accountName, accountHeadUrl, accountSex,
 * cardPositiveUrl, cardNegativeUrl, room}: one row per broker who applied. status -1 never
 * applied (no row), 1 under review, 2 approved, 3 refused (opReason says why), 4 banned. room =
 * the live room settings {liveBeginTime, liveCover, liveRoomName, serialId, serialName,
 * saleSerialIds, saleSerialNames, sellSwitch, carIds (the cars picked on the legacy edit screen),
 * modifyTime} or absent before the first setting.
 * An approved or banned anchor may set the room; only an approved one may go live.</li>
 * <li>liveShows {liveId, accountId, dealerId, liveRoomName, liveCover, serialId, serialName,
 * saleSerialIds, saleSerialNames, pushUrl, pullUrl, huifangUrl, barrageId, liveStatus 1 live /
 * 2 ended, viewCount, online, createTime, updateTime, replayOnline}.</li>
 * <li>liveOrders {id, liveId, accountId, dealerId, buyer, buyerToken (the buyer's chat token),
 * mobile, logoUrl, sellCarSerialName, sellCarYear ("2019"), sellCarName, carId, payAmount,
 * intentPrice, nudePrice (万), carColor, remark, buyerMessage, goodNum, isHasCar, reserveTime,
 * orderNum, transactionNo, orderStatus, createTime, payTime, couponTime, refundTime, readed}:
 * orders placed by the audience during a show; accountId is the anchor's. orderStatus 0 waiting
 * for payment (the only one the dealer may change), 1 paid, 3 expired, 4 used, 5 refunding, 6
 * refunded, 7 refund failed, 8 cancelled; 3, 4, 6 and 8 may be deleted.</li>
 * <li>liveTrailers {hotId, accountId, dealerId, liveRoomName, liveCover, liveBeginTime (or
 * beginInHours from now in the seed), serialId, serialName, saleSerialIds, saleSerialNames,
 * sellSwitch, status 0 announced / 1 cancelled / 2 started}: a trailer started goes live with its
 * own settings.</li>
 * <li>liveVideos {videoId, accountId, dealerId, videoTitle, videoUrl (the upload key), videoCoverpic,
 * serialId, serialName, videoStatus 1 under review / 2 passed / 3 refused, videoDuration,
 * uploadTime}: short videos; an ended show is a replay (liveShows replayDeleted once deleted).</li>
 * <li>liveClues {orderId, liveId, accountId, carId, userName, mobile, status 1 new / 2 quoted,
 * createTime, quote}: price enquiries of viewers; quote = {barePrice, purchaseTax, licensePrice,
 * stockOutPrice, insurancePrice, decoratePrice (元), priceBeginTime, priceEndTime, memo,
 * estimatePrice}.</li>
 * <li>livePrices {priceId, accountId, liveCarId (a carTypes id), and the quote's fields}: the
 * anchor's price template of a car on show (the cars of the room, else of the latest show).</li>
 * <li>liveFans {accountId, userToken (an imUsers token), followTime}.</li>
 * </ul>
 * State made here: qiniuUploads {upToken, upKey, accountId, uploaded, size, fileName}.
 * Besides the app's endpoints, two sides of the service the app does not call: the operator's
 * review of an application ({@link #REVIEW}) and the audience's H5 page (a viewer enters a show
 * {@link #VIEWER_ENTER}, places an order {@link #VIEWER_ORDER}, says something in the show's chat
 * {@link #VIEWER_CHAT}). Entering a show posts the online count and a welcome line into the show's
 * chat room through the IM hub (RongIMClient), as the live service's room robot does.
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

    static final String LIVE_THIRD = LIVE + "third/";
    static final String GET_PREHEAT_LIST = LIVE_LIVE + "hotList";
    static final String GET_PREHEAT_DETAIL = LIVE_LIVE + "hotView";
    static final String ADD_PREHEAT = LIVE_LIVE + "saveOrUpdateHotInfo";
    static final String CANCLE_PREHEAT = LIVE_LIVE + "hotDel";
    static final String LIVE_MY_VIDEO_LIST = LIVE_LIVE + "myVideoList";
    static final String LIVE_VIDEO_DEL = LIVE_LIVE + "videoDel";
    static final String LIVE_VIDEO_INFO = LIVE + "clive/getVideoInfo";
    static final String GET_QI_NIU = LIVE_THIRD + "getQiniuUploadToken";
    /** The short-video uploader's host (PLShortVideoUploader.UPLOAD_URL): token, file. */
    static final String QINIU_UPLOAD = "upload.qiniup.example/";
    static final String UPLOAD_VIDEO = LIVE_LIVE + "saveOrUpdateVideo";
    static final String LIVE_BUSINESS_ORDER_LIST = LIVE + "order/business/account/list";
    static final String LIVE_ORDER_DETAIL = LIVE + "order/business/get";
    static final String LIVE_NOTIFY_TO_USER = LIVE + "order/business/update";
    static final String LIVE_ORDER_DELETE = LIVE + "order/business/delete";
    static final String LIVE_GET_LIVE_CAR_LIST = LIVE_LIVE + "liveCarList";
    static final String LIVE_SET_PRICE_TEMPLET = LIVE_LIVE + "setPriceTemplet";
    static final String LIVE_ORDER_LIST = LIVE_LIVE + "orderList";
    static final String LIVE_GET_ORDERINFO = LIVE_LIVE + "orderInfo";
    static final String LIVE_ORDER_PRICE_SAVE = LIVE_LIVE + "orderCarPriceSave";
    static final String LIVE_MY_FUNS_LIST = LIVE_LIVE + "myFunsList";

    /** The operator's review: accountId, status 2 approve / 3 refuse (opReason) / 4 ban. */
    static final String REVIEW = LIVE + "admin/liveAuthReview";
    /** The audience's H5 page: liveId, nickName. */
    static final String VIEWER_ENTER = LIVE + "h5/liveEnter";
    /** The audience's H5 page: liveId, buyer, carId, payAmount. */
    static final String VIEWER_ORDER = LIVE + "h5/orderCreate";
    /** The audience's H5 page: liveId, nickName, content (a line to the show's chat room). */
    static final String VIEWER_CHAT = LIVE + "h5/liveChat";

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
    static final String PREHEAT_SHARE_HOST = "http://h5.carportal.example/live/preheat?hotId=";
    static final String VIDEO_SHARE_HOST = "http://h5.carportal.example/live/video?videoId=";
    /** The room robot of a show: this + liveId, and its name in the chat. */
    static final String ROBOT = "live_robot_";
    static final String ROBOT_NAME = "小助手";
    /** Where an uploaded short video plays from: this host + its upload key. */
    static final String VIDEO_HOST = "http://video.qiniu.carportal.example/";

    static final int TRAILER_ACTIVE = 0;
    static final int TRAILER_CANCELLED = 1;
    static final int TRAILER_STARTED = 2;

    static final int VIDEO_REVIEWING = 1;
    static final int VIDEO_PASSED = 2;

    static final int CLUE_QUOTED = 2;

    static final String[] QUOTE_KEYS = {"barePrice", "purchaseTax", "licensePrice", "stockOutPrice", "insurancePrice",
            "decoratePrice", "priceBeginTime", "priceEndTime", "memo", "estimatePrice"};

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
                // a room never set has no room info: the app then opens it as a new room
                json.put("liveRoomInfo", room == null ? null : info);
                json.put("serialId", room == null ? 0 : room.getIntValue("serialId"));
                json.put("serialName", room == null ? "" : room.getString("serialName"));
                json.put("roomCarRelationList", room == null ? new JSONArray()
                        : room.getJSONArray("carIds") != null ? pickedCars(room) : roomCars(room));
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
                List<String> saleIds = new ArrayList<>();
                List<String> saleNames = new ArrayList<>();
                saleSerials(r.param("saleSerialIds"), dealerIdOf(accountId), saleIds, saleNames);
                JSONObject room = new JSONObject(true);
                room.put("liveBeginTime", r.has("liveBeginTime") ? parseLong(r.param("liveBeginTime")) : System.currentTimeMillis());
                room.put("liveCover", cover);
                room.put("liveRoomName", title);
                room.put("serialId", serialId);
                room.put("serialName", serial.getString("name"));
                room.put("saleSerialIds", join(saleIds));
                room.put("saleSerialNames", join(saleNames));
                room.put("sellSwitch", "true".equals(r.param("sellSwitch")) || "1".equals(r.param("sellSwitch")));
                if (r.has("carIds")) {
                    JSONArray carIds = new JSONArray();
                    for (String id : r.param("carIds").split(",")) {
                        if (!id.trim().isEmpty()) {
                            if (store().find("carTypes", "id", id.trim()) == null) {
                                throw new Fail("车型不存在");
                            }
                            carIds.add(Integer.parseInt(id.trim()));
                        }
                    }
                    room.put("carIds", carIds);
                }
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
                // started from a trailer: the trailer's settings are the room's
                int hotId = r.intParam("hotId", 0);
                JSONObject room = hotId > 0 ? ownTrailer(accountId, hotId) : anchor.getJSONObject("room");
                if (room == null || (hotId <= 0 && room.getIntValue("serialId") <= 0)) {
                    throw new Fail("请先完成直播设置");
                }
                JSONObject show = currentShow(accountId);
                if (show == null) {
                    if (hotId > 0) {
                        room.put("status", TRAILER_STARTED);
                    }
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
                chatRoom.put("robotId", ROBOT + show.getIntValue("liveId"));
                chatRoom.put("robotName", ROBOT_NAME);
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
                JSONObject show = onAirShow(r);
                String nickName = required(r, "nickName", "请填写昵称");
                show.put("viewCount", show.getIntValue("viewCount") + 1);
                show.put("online", show.getIntValue("online") + 1);
                String room = show.getString("barrageId");
                sendToRoom(room, show, ROBOT + show.getIntValue("liveId"), ROBOT_NAME, 2, nickName + " 进入了直播间");
                sendToRoom(room, show, ROBOT + show.getIntValue("liveId"), ROBOT_NAME, 1, String.valueOf(show.getIntValue("online")));
                return show.getIntValue("online");
            }
        });
        BackendServer.route(VIEWER_CHAT, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject show = onAirShow(r);
                String nickName = required(r, "nickName", "请填写昵称");
                String content = required(r, "content", "消息内容不能为空");
                sendToRoom(show.getString("barrageId"), show, "h5_" + nickName, nickName, 0, content);
                return "发送成功";
            }
        });
        BackendServer.route(VIEWER_ORDER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject show = onAirShow(r);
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
                order.put("orderNum", "LV" + System.currentTimeMillis() / 1000 + order.getIntValue("id"));
                order.put("sellCarYear", String.valueOf(car.getIntValue("carYear")));
                order.put("sellCarName", car.getString("name"));
                order.put("carId", car.getIntValue("id"));
                order.put("payAmount", amount);
                order.put("intentPrice", amount);
                order.put("orderStatus", 1);
                order.put("createTime", System.currentTimeMillis());
                order.put("payTime", System.currentTimeMillis());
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
        registerTrailers();
        registerVideos();
        registerOrders();
        registerQuotations();
    }

    // ---------------------------------------------------------------- trailers (预热)

    private static void registerTrailers() {
        BackendServer.route(GET_PREHEAT_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                List<JSONObject> rows = new ArrayList<>();
                for (Object row : trailers()) {
                    JSONObject trailer = (JSONObject) row;
                    if (trailer.getIntValue("accountId") == accountId && trailer.getIntValue("status") == TRAILER_ACTIVE) {
                        rows.add(trailer);
                    }
                }
                sortDesc(rows, "liveBeginTime");
                JSONArray list = new JSONArray();
                for (JSONObject trailer : rows) {
                    list.add(hotInfo(trailer));
                }
                return page(list, r.intParam("current_page", 1), r.intParam("page_size", 10));
            }
        });
        BackendServer.route(GET_PREHEAT_DETAIL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                JSONObject trailer = ownTrailer(accountId, r.intParam("hotId", -1));
                List<String> chosen = new ArrayList<>();
                for (String id : String.valueOf(trailer.getString("saleSerialIds")).split(",")) {
                    chosen.add(id.trim());
                }
                JSONArray sale = new JSONArray();
                for (int serialId : onSaleSerials(dealerIdOf(accountId))) {
                    JSONObject serial = store().find("carSerials", "id", serialId);
                    JSONObject json = new JSONObject(true);
                    json.put("serialId", serialId);
                    json.put("serialName", serial == null ? "" : serial.getString("name"));
                    json.put("isCheck", chosen.contains(String.valueOf(serialId)) ? 1 : 0);
                    sale.add(json);
                }
                JSONObject json = new JSONObject(true);
                json.put("hotInfo", hotInfo(trailer));
                json.put("hotSaleSerialList", sale);
                return json;
            }
        });
        BackendServer.route(ADD_PREHEAT, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                approved(accountId);
                long begin = r.param("liveBeginTime").trim().isEmpty() ? 0 : parseLong(r.param("liveBeginTime"));
                if (begin <= 0) {
                    throw new Fail("请选择开播时间");
                }
                if (begin < System.currentTimeMillis() - 60000) {
                    throw new Fail("直播时间不能早于当前时间");
                }
                String title = required(r, "liveRoomName", "直播标题不能为空");
                String cover = required(r, "liveCover", "请上传直播封面");
                int serialId = r.intParam("serialId", 0);
                JSONObject serial = serialId > 0 ? store().find("carSerials", "id", serialId) : null;
                if (serialId > 0 && serial == null) {
                    throw new Fail("直播车型不存在");
                }
                List<String> saleIds = new ArrayList<>();
                List<String> saleNames = new ArrayList<>();
                saleSerials(r.param("saleSerialIds"), dealerIdOf(accountId), saleIds, saleNames);
                int hotId = r.intParam("hotId", 0);
                JSONObject trailer;
                if (hotId > 0) {
                    trailer = ownTrailer(accountId, hotId);
                } else {
                    hotId = Math.max(store().nextId("liveTrailers", "hotId"), 8001);
                    trailer = new JSONObject(true);
                    trailer.put("hotId", hotId);
                    trailer.put("accountId", accountId);
                    trailer.put("dealerId", dealerIdOf(accountId));
                    trailer.put("status", TRAILER_ACTIVE);
                    trailer.put("createTime", System.currentTimeMillis());
                    store().table("liveTrailers").add(trailer);
                }
                trailer.put("liveRoomName", title);
                trailer.put("liveCover", cover);
                trailer.put("liveBeginTime", begin);
                trailer.put("serialId", serial == null ? 0 : serialId);
                trailer.put("serialName", serial == null ? "" : serial.getString("name"));
                trailer.put("saleSerialIds", join(saleIds));
                trailer.put("saleSerialNames", join(saleNames));
                trailer.put("sellSwitch", "true".equals(r.param("sellSwitch")) || "1".equals(r.param("sellSwitch")));
                trailer.put("modifyTime", System.currentTimeMillis());
                return String.valueOf(hotId);
            }
        });
        BackendServer.route(CANCLE_PREHEAT, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject trailer = ownTrailer(accountId(r), r.intParam("hotId", -1));
                trailer.put("status", TRAILER_CANCELLED);
                trailer.put("modifyTime", System.currentTimeMillis());
                return String.valueOf(trailer.getIntValue("hotId"));
            }
        });
    }

    // ---------------------------------------------------------------- my videos, short-video upload

    private static void registerVideos() {
        BackendServer.route(LIVE_MY_VIDEO_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                int flag = r.intParam("flag", -1);
                JSONArray list = new JSONArray();
                if (flag == 0) {
                    List<JSONObject> shows = new ArrayList<>();
                    for (Object row : store().table("liveShows")) {
                        JSONObject show = (JSONObject) row;
                        if (show.getIntValue("accountId") == accountId && show.getIntValue("liveStatus") == SHOW_ENDED
                                && !show.getBooleanValue("replayDeleted")) {
                            shows.add(show);
                        }
                    }
                    sortDesc(shows, "createTime");
                    for (JSONObject show : shows) {
                        JSONObject json = new JSONObject(true);
                        json.put("liveId", show.getIntValue("liveId"));
                        json.put("accountId", accountId);
                        json.put("dealerId", show.getIntValue("dealerId"));
                        json.put("videoTitle", show.getString("liveRoomName"));
                        json.put("liveCover", show.getString("liveCover"));
                        json.put("huifangUrl", show.getString("huifangUrl"));
                        json.put("serialName", show.getString("serialName"));
                        json.put("uploadTime", date(show.getLongValue("updateTime")));
                        json.put("videoStatus", VIDEO_PASSED);
                        putVideoShare(json, show.getString("liveRoomName") + "（直播回看）", show.getIntValue("dealerId"),
                                show.getString("serialName"), show.getString("liveCover"), SHARE_HOST + show.getIntValue("liveId"));
                        list.add(json);
                    }
                } else if (flag == 1) {
                    List<JSONObject> videos = new ArrayList<>();
                    for (Object row : store().table("liveVideos")) {
                        if (((JSONObject) row).getIntValue("accountId") == accountId) {
                            videos.add((JSONObject) row);
                        }
                    }
                    sortDesc(videos, "uploadTime");
                    for (JSONObject video : videos) {
                        JSONObject json = new JSONObject(true);
                        for (String key : new String[]{"videoId", "accountId", "dealerId", "videoTitle", "videoCoverpic",
                                "videoStatus", "serialName", "videoDuration"}) {
                            json.put(key, video.get(key));
                        }
                        json.put("videoUrl", VIDEO_HOST + video.getString("videoUrl"));
                        json.put("uploadTime", date(video.getLongValue("uploadTime")));
                        putVideoShare(json, video.getString("videoTitle"), video.getIntValue("dealerId"),
                                video.getString("serialName"), video.getString("videoCoverpic"),
                                VIDEO_SHARE_HOST + video.getIntValue("videoId"));
                        list.add(json);
                    }
                } else {
                    throw new Fail("参数错误");
                }
                return page(list, r.intParam("current_page", 1), r.intParam("page_size", 10));
            }
        });
        BackendServer.route(LIVE_VIDEO_DEL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int flag = r.intParam("flag", -1);
                if (flag == 0) {
                    JSONObject show = ownShow(r, "videoId");
                    if (show.getIntValue("liveStatus") == SHOW_LIVE) {
                        throw new Fail("直播进行中，无法删除");
                    }
                    show.put("replayDeleted", true);
                } else if (flag == 1) {
                    JSONObject video = store().find("liveVideos", "videoId", r.intParam("videoId", -1));
                    if (video == null) {
                        throw new Fail("视频不存在");
                    }
                    if (video.getIntValue("accountId") != accountId(r)) {
                        throw new Fail(NOT_YOURS);
                    }
                    store().table("liveVideos").remove(video);
                } else {
                    throw new Fail("参数错误");
                }
                return "删除成功";
            }
        });
        BackendServer.route(LIVE_VIDEO_INFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                if (!"getVideoInfo".equals(r.param("method"))) {
                    throw new Fail("参数错误");
                }
                JSONObject video = store().find("liveVideos", "videoId", r.intParam("videoId", -1));
                if (video == null || video.getIntValue("videoStatus") != VIDEO_PASSED) {
                    throw new Fail("视频不存在或未通过审核");
                }
                String url = VIDEO_HOST + video.getString("videoUrl");
                JSONObject info = new JSONObject(true);
                info.put("videoid", video.getIntValue("videoId"));
                info.put("title", video.getString("videoTitle"));
                info.put("shorttitle", video.getString("videoTitle"));
                info.put("coverpic", video.getString("videoCoverpic"));
                info.put("duration", video.getString("videoDuration"));
                info.put("publishtime", video.getLongValue("uploadTime"));
                info.put("categoryname", "小视频");
                info.put("qiniuBqUrl", url);
                info.put("qiniuGqUrl", url);
                info.put("qiniuCqUrl", url);
                JSONArray serials = new JSONArray();
                JSONObject serial = store().find("carSerials", "id", video.getIntValue("serialId"));
                if (serial != null) {
                    JSONObject json = new JSONObject(true);
                    json.put("serialId", serial.getIntValue("id"));
                    json.put("serialName", serial.getString("name"));
                    json.put("urlspell", serial.getString("urlspell"));
                    json.put("bottompicImgUrl", CustomerApi.IMAGE_HOST + serial.getString("logo"));
                    json.put("dealerpricedesc", serial.getString("minprice") + "-" + serial.getString("maxprice") + "万");
                    json.put("saleState", serial.getIntValue("salestate"));
                    serials.add(json);
                }
                JSONObject json = new JSONObject(true);
                json.put("video", info);
                json.put("serial", serials);
                return json;
            }
        });
        BackendServer.route(GET_QI_NIU, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                int n = store().next();
                JSONObject upload = new JSONObject(true);
                upload.put("upToken", "qn-" + accountId + "-" + n + "-" + Integer.toHexString(n * 40503 + accountId));
                upload.put("upKey", "video/" + accountId + "/" + System.currentTimeMillis() + "_" + n + ".mp4");
                upload.put("accountId", accountId);
                upload.put("uploaded", false);
                store().table("qiniuUploads").add(upload);
                JSONObject json = new JSONObject(true);
                json.put("upToken", upload.getString("upToken"));
                json.put("upKey", upload.getString("upKey"));
                return json;
            }
        });
        // the upload host answers as Qiniu does: {key, hash}, no envelope
        BackendServer.route(QINIU_UPLOAD, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                // Qiniu's form upload takes the object key from the request's key field. This stub
                // ignores any key sent and always answers with the upKey stored when GET_QI_NIU
                // issued the token.
                JSONObject upload = store().find("qiniuUploads", "upToken", r.param("token"));
                if (upload == null) {
                    throw new Fail(401, "invalid upload token");
                }
                byte[] file = r.file("file");
                if (file == null || file.length == 0) {
                    throw new Fail(400, "file is empty");
                }
                upload.put("uploaded", true);
                upload.put("size", file.length);
                upload.put("fileName", r.getFileNames().get("file"));
                JSONObject json = new JSONObject(true);
                json.put("key", upload.getString("upKey"));
                // Qiniu's own hash is the file's etag, a URL-safe Base64 of SHA-1 digests taken
                // over 4 MB blocks. This stub instead answers "Fq" plus the hex of Arrays.hashCode
                // of the bytes, so a client that compares it with an etag it computes itself will
                // not find a match.
                json.put("hash", "Fq" + Integer.toHexString(java.util.Arrays.hashCode(file)));
                return JSON.toJSONString(json).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
        });
        BackendServer.route(UPLOAD_VIDEO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                JSONObject upload = store().find("qiniuUploads", "upKey", r.param("videoUrl").trim());
                if (upload == null || upload.getIntValue("accountId") != accountId || !upload.getBooleanValue("uploaded")) {
                    throw new Fail("请先上传视频");
                }
                String title = required(r, "videoTitle", "请填写视频标题");
                JSONObject serial = store().find("carSerials", "id", r.intParam("serialId", -1));
                if (serial == null) {
                    throw new Fail("请选择车型");
                }
                String cover = required(r, "videoCoverpic", "请上传视频封面");
                JSONObject video = new JSONObject(true);
                video.put("videoId", Math.max(store().nextId("liveVideos", "videoId"), 4001));
                video.put("accountId", accountId);
                video.put("dealerId", dealerIdOf(accountId));
                video.put("videoTitle", title);
                video.put("videoUrl", upload.getString("upKey"));
                video.put("videoCoverpic", cover);
                video.put("serialId", serial.getIntValue("id"));
                video.put("serialName", serial.getString("name"));
                video.put("videoStatus", VIDEO_REVIEWING);
                video.put("videoDuration", "");
                video.put("uploadTime", System.currentTimeMillis());
                store().table("liveVideos").add(video);
                return String.valueOf(video.getIntValue("videoId"));
            }
        });
    }

    // ---------------------------------------------------------------- live orders

    private static void registerOrders() {
        BackendServer.route(LIVE_BUSINESS_ORDER_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                if (r.has("accountId") && r.intParam("accountId", -1) != accountId) {
                    throw new Fail(NOT_YOURS);
                }
                int pageNum = Math.max(1, r.intParam("pageNum", 1));
                int pageSize = r.intParam("pageSize", 20);
                if (pageSize <= 0) {
                    throw new Fail("页码错误");
                }
                List<JSONObject> orders = new ArrayList<>();
                for (Object row : store().table("liveOrders")) {
                    JSONObject order = (JSONObject) row;
                    if (order.getIntValue("accountId") == accountId
                            && (!r.has("orderStatus") || order.getIntValue("orderStatus") == r.intParam("orderStatus", -1))) {
                        orders.add(order);
                    }
                }
                sortDesc(orders, "createTime");
                JSONArray list = new JSONArray();
                for (int i = (pageNum - 1) * pageSize; i < orders.size() && i < pageNum * pageSize; i++) {
                    JSONObject order = orders.get(i);
                    JSONObject json = new JSONObject(true);
                    json.put("id", order.getIntValue("id"));
                    json.put("orderNum", orderNum(order));
                    json.put("orderStatus", order.getIntValue("orderStatus"));
                    json.put("isRead", order.getBooleanValue("readed"));
                    for (String key : new String[]{"logoUrl", "buyer", "sellCarSerialName", "sellCarYear", "sellCarName",
                            "createTime"}) {
                        json.put(key, order.get(key));
                    }
                    json.put("intentPrice", intentPrice(order));
                    list.add(json);
                }
                JSONObject pageInfo = new JSONObject(true);
                pageInfo.put("pageNum", pageNum);
                pageInfo.put("pageSize", pageSize);
                pageInfo.put("pages", (orders.size() + pageSize - 1) / pageSize);
                pageInfo.put("total", orders.size());
                JSONObject json = new JSONObject(true);
                json.put("list", list);
                json.put("page", pageInfo);
                return json;
            }
        });
        BackendServer.route(LIVE_ORDER_DETAIL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject order = ownOrder(r);
                order.put("readed", true);
                JSONObject car = store().find("carTypes", "id", order.getIntValue("carId"));
                JSONObject dealer = store().dealer(order.getIntValue("dealerId"));
                JSONObject json = new JSONObject(true);
                for (String key : new String[]{"id", "liveId", "accountId", "dealerId", "buyer", "mobile", "logoUrl",
                        "sellCarSerialName", "sellCarYear", "sellCarName", "payAmount", "nudePrice", "carColor", "remark",
                        "buyerMessage", "goodNum", "isHasCar", "reserveTime", "transactionNo", "orderStatus", "createTime",
                        "payTime", "couponTime", "refundTime"}) {
                    json.put(key, order.get(key));
                }
                json.put("sellCarId", order.getIntValue("carId"));
                json.put("carSerialId", car == null ? 0 : car.getIntValue("serialId"));
                json.put("referPrice", car == null ? 0 : car.getDoubleValue("referPrice"));
                json.put("intentPrice", intentPrice(order));
                json.put("orderNum", orderNum(order));
                json.put("dealerName", dealer == null ? "" : dealer.getString("name"));
                json.put("accountToken", order.getString("buyerToken"));
                json.put("isRead", true);
                return json;
            }
        });
        BackendServer.route(LIVE_NOTIFY_TO_USER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject order = ownOrder(r);
                if (order.getIntValue("orderStatus") != 0) {
                    throw new Fail("只有待支付的订单可以修改");
                }
                double nude = r.has("nudePrice") ? parseDouble(r.param("nudePrice")) : order.getDoubleValue("nudePrice");
                if (nude <= 0) {
                    throw new Fail("裸车价格式错误");
                }
                double intent = r.has("intentPrice") ? parseDouble(r.param("intentPrice")) : intentPrice(order);
                if (intent <= 0) {
                    throw new Fail("意向金格式错误");
                }
                if (r.has("carColor")) {
                    order.put("carColor", r.param("carColor").trim());
                }
                if (r.has("remark")) {
                    order.put("remark", r.param("remark").trim());
                }
                order.put("nudePrice", nude);
                order.put("intentPrice", intent);
                order.put("payAmount", intent);
                order.put("notifyCount", order.getIntValue("notifyCount") + 1);
                order.put("notifyTime", System.currentTimeMillis());
                return "已通知买家";
            }
        });
        BackendServer.route(LIVE_ORDER_DELETE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject order = ownOrder(r);
                int status = order.getIntValue("orderStatus");
                if (status != 3 && status != 4 && status != 6 && status != 8) {
                    throw new Fail("该订单不可删除");
                }
                store().table("liveOrders").remove(order);
                return "删除成功";
            }
        });
    }

    // ---------------------------------------------------------------- quotations, live clues, fans

    private static void registerQuotations() {
        BackendServer.route(LIVE_GET_LIVE_CAR_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                int flag = r.intParam("flag", -1);
                if (flag != 0 && flag != 1) {
                    throw new Fail("参数错误");
                }
                Map<Integer, JSONObject> groups = new LinkedHashMap<>();
                for (JSONObject car : liveCars(accountId)) {
                    JSONObject price = template(accountId, car.getIntValue("carId"));
                    if ((price != null) != (flag == 1)) {
                        continue;
                    }
                    int serialId = car.getIntValue("stickId");
                    JSONObject group = groups.get(serialId);
                    if (group == null) {
                        JSONObject serial = store().find("carSerials", "id", serialId);
                        JSONObject brand = serial == null ? null : store().find("carBrands", "id", serial.getIntValue("brandId"));
                        group = new JSONObject(true);
                        group.put("serialId", serialId);
                        group.put("serialName", car.getString("serialName"));
                        group.put("brandName", brand == null ? "" : brand.getString("name"));
                        group.put("liveCarList", new JSONArray());
                        groups.put(serialId, group);
                    }
                    JSONObject json = new JSONObject(true);
                    json.put("carId", car.getIntValue("carId"));
                    json.put("carName", car.getString("carName"));
                    json.put("carYear", car.getIntValue("carYear"));
                    json.put("priceId", price == null ? 0 : price.getIntValue("priceId"));
                    group.getJSONArray("liveCarList").add(json);
                }
                return new JSONArray(new ArrayList<Object>(groups.values()));
            }
        });
        BackendServer.route(LIVE_SET_PRICE_TEMPLET, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                int carId = r.intParam("liveCarId", -1);
                boolean live = false;
                for (JSONObject car : liveCars(accountId)) {
                    live |= car.getIntValue("carId") == carId;
                }
                if (!live) {
                    throw new Fail("该车款不在直播车款中");
                }
                JSONObject quote = quote(r);
                int priceId = r.intParam("priceId", 0);
                JSONObject price = priceId > 0 ? store().find("livePrices", "priceId", priceId) : template(accountId, carId);
                if (priceId > 0 && (price == null || price.getIntValue("accountId") != accountId)) {
                    throw new Fail("报价不存在");
                }
                if (price == null) {
                    price = new JSONObject(true);
                    price.put("priceId", Math.max(store().nextId("livePrices", "priceId"), 5001));
                    price.put("accountId", accountId);
                    store().table("livePrices").add(price);
                }
                price.put("liveCarId", carId);
                price.putAll(quote);
                return String.valueOf(price.getIntValue("priceId"));
            }
        });
        BackendServer.route(LIVE_ORDER_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                int liveId = r.intParam("liveId", 0);
                if (liveId > 0) {
                    ownShow(r, "liveId");
                }
                List<JSONObject> clues = new ArrayList<>();
                for (Object row : store().table("liveClues")) {
                    JSONObject clue = (JSONObject) row;
                    if (clue.getIntValue("accountId") == accountId && (liveId <= 0 || clue.getIntValue("liveId") == liveId)) {
                        clues.add(clue);
                    }
                }
                sortDesc(clues, "createTime");
                JSONArray list = new JSONArray();
                for (JSONObject clue : clues) {
                    JSONObject car = store().find("carTypes", "id", clue.getIntValue("carId"));
                    JSONObject serial = car == null ? null : store().find("carSerials", "id", car.getIntValue("serialId"));
                    JSONObject json = new JSONObject(true);
                    json.put("orderId", clue.getIntValue("orderId"));
                    json.put("liveId", clue.getIntValue("liveId"));
                    json.put("liveCarId", clue.getIntValue("carId"));
                    json.put("carId", clue.getIntValue("carId"));
                    json.put("carName", car == null ? "" : car.getString("name"));
                    json.put("carYear", car == null ? "" : car.getIntValue("carYear") + "款");
                    json.put("serialName", serial == null ? "" : serial.getString("name"));
                    for (String key : new String[]{"userName", "mobile", "status", "createTime"}) {
                        json.put(key, clue.get(key));
                    }
                    list.add(json);
                }
                return list;
            }
        });
        BackendServer.route(LIVE_GET_ORDERINFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                JSONObject clue = ownClue(accountId, r.intParam("orderId", -1));
                JSONObject car = store().find("carTypes", "id", clue.getIntValue("carId"));
                JSONObject serial = car == null ? null : store().find("carSerials", "id", car.getIntValue("serialId"));
                JSONObject brand = serial == null ? null : store().find("carBrands", "id", serial.getIntValue("brandId"));
                JSONObject price = template(accountId, clue.getIntValue("carId"));
                JSONObject json = new JSONObject(true);
                json.put("orderId", clue.getIntValue("orderId"));
                json.put("liveCarId", clue.getIntValue("carId"));
                json.put("carYear", car == null ? 0 : car.getIntValue("carYear"));
                json.put("carName", car == null ? "" : car.getString("name"));
                json.put("serialName", serial == null ? "" : serial.getString("name"));
                json.put("brandName", brand == null ? "" : brand.getString("name"));
                json.put("referPrice", car == null ? 0 : car.getDoubleValue("referPrice"));
                json.put("userName", clue.getString("userName"));
                json.put("mobile", clue.getString("mobile"));
                json.put("priceId", price == null ? 0 : price.getIntValue("priceId"));
                // the quotation sent for this enquiry, else the car's price template
                JSONObject quote = clue.getJSONObject("quote") != null ? clue.getJSONObject("quote") : price;
                for (String key : QUOTE_KEYS) {
                    json.put(key, quote == null ? (key.equals("memo") ? "" : 0) : quote.get(key));
                }
                return json;
            }
        });
        BackendServer.route(LIVE_ORDER_PRICE_SAVE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject clue = ownClue(accountId(r), r.intParam("orderId", -1));
                if (r.intParam("liveCarId", -1) != clue.getIntValue("carId")) {
                    throw new Fail("车款与询价单不符");
                }
                clue.put("quote", quote(r));
                clue.put("status", CLUE_QUOTED);
                clue.put("quoteTime", System.currentTimeMillis());
                return String.valueOf(clue.getIntValue("orderId"));
            }
        });
        BackendServer.route(LIVE_MY_FUNS_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = accountId(r);
                List<JSONObject> fans = new ArrayList<>();
                for (Object row : store().table("liveFans")) {
                    if (((JSONObject) row).getIntValue("accountId") == accountId) {
                        fans.add((JSONObject) row);
                    }
                }
                sortDesc(fans, "followTime");
                JSONArray list = new JSONArray();
                for (JSONObject fan : fans) {
                    JSONObject user = store().find("imUsers", "user_token", fan.getString("userToken"));
                    JSONObject json = new JSONObject(true);
                    json.put("userName", user == null ? "粉丝" : user.getString("nick_name"));
                    json.put("userHeadUrl", user == null ? "" : user.getString("user_avatar"));
                    json.put("userToken", fan.getString("userToken"));
                    list.add(json);
                }
                return page(list, r.intParam("current_page", 1), r.intParam("page_size", 10));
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

    /** The show a viewer names by liveId, which must be on air. */
    private static JSONObject onAirShow(Request r) throws Fail {
        JSONObject show = liveShow(r.intParam("liveId", -1));
        if (show.getIntValue("liveStatus") != SHOW_LIVE) {
            throw new Fail("直播已结束");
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
                    list.add(liveCar(car, serial.getValue()));
                }
            }
        }
        return list;
    }

    /** The cars picked for the room (its carIds), as the app's LiveCarEntity list. */
    private static JSONArray pickedCars(JSONObject room) {
        JSONArray list = new JSONArray();
        for (Object id : room.getJSONArray("carIds")) {
            JSONObject car = store().find("carTypes", "id", id);
            list.add(liveCar(car, store().find("carSerials", "id", car.getIntValue("serialId")).getString("name")));
        }
        return list;
    }

    /** The app's LiveCarEntity of a carTypes row: carId, carName, carYear, serialName, stickId = serialId. */
    private static JSONObject liveCar(JSONObject car, String serialName) {
        JSONObject json = new JSONObject(true);
        json.put("carId", car.getIntValue("id"));
        json.put("carName", car.getString("name"));
        json.put("carYear", car.getIntValue("carYear"));
        json.put("serialName", serialName);
        json.put("stickId", car.getIntValue("serialId"));
        json.put("priceId", 0);
        return json;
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
     * A line to the show's chat room from the room robot or a viewer (msgType of the app's
     * MsgContent: 0 chat line, 1 online count, 2 system line), pushed through the IM hub to the
     * anchor's client while it is connected (a missed line is not kept). Without the app's IM in
     * this process (the server run alone) nothing happens.
     */
    private static void sendToRoom(String roomId, JSONObject show, String fromId, String fromName, int msgType,
                                   String text) {
        try {
            TextMessage content = TextMessage.obtain(text);
            JSONObject extra = new JSONObject(true);
            extra.put("msgType", msgType);
            content.setExtra(JSON.toJSONString(extra));
            content.setUserInfo(new UserInfo(fromId, fromName, null));
            Message message = Message.obtain(roomId, Conversation.ConversationType.PRIVATE, content);
            message.setSenderUserId(fromId);
            RongIMClient.deliverIncoming(String.valueOf(show.getIntValue("accountId")), message);
        } catch (RuntimeException | LinkageError e) {
            // no IM hub here
        }
    }

    /** The trailers table, with a seed row's beginInHours turned into its begin time (from now). */
    private static JSONArray trailers() {
        JSONArray table = store().table("liveTrailers");
        for (Object row : table) {
            JSONObject trailer = (JSONObject) row;
            if (trailer.containsKey("beginInHours")) {
                long now = System.currentTimeMillis() / 60000 * 60000;
                trailer.put("liveBeginTime", now + trailer.getLongValue("beginInHours") * 3600000L);
                trailer.remove("beginInHours");
            }
        }
        return table;
    }

    /** The broker's trailer that is still announced; cancelled, started or another's fails. */
    private static JSONObject ownTrailer(int accountId, int hotId) throws Fail {
        JSONObject trailer = null;
        for (Object row : trailers()) {
            if (((JSONObject) row).getIntValue("hotId") == hotId) {
                trailer = (JSONObject) row;
            }
        }
        if (trailer == null || trailer.getIntValue("status") != TRAILER_ACTIVE) {
            throw new Fail("预告不存在或已取消");
        }
        if (trailer.getIntValue("accountId") != accountId) {
            throw new Fail(NOT_YOURS);
        }
        return trailer;
    }

    /** The app's PreheatListBean of a trailer. */
    private static JSONObject hotInfo(JSONObject trailer) {
        JSONObject json = new JSONObject(true);
        json.put("hotId", trailer.getIntValue("hotId"));
        json.put("hotName", trailer.getString("liveRoomName"));
        json.put("hotUrl", PREHEAT_SHARE_HOST + trailer.getIntValue("hotId"));
        json.put("liveCover", trailer.getString("liveCover"));
        json.put("liveBeginTime", trailer.getLongValue("liveBeginTime"));
        json.put("liveSerialId", trailer.getIntValue("serialId"));
        json.put("liveSerialName", trailer.getString("serialName"));
        return json;
    }

    /**
     * Checks the comma-separated sale serial ids against the dealer's on-sale serials (at most 3,
     * duplicates dropped) and fills their ids and names.
     */
    private static void saleSerials(String text, int dealerId, List<String> ids, List<String> names) throws Fail {
        List<Integer> onSale = onSaleSerials(dealerId);
        for (String id : text.split(",")) {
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
            if (!ids.contains(String.valueOf(saleId))) {
                ids.add(String.valueOf(saleId));
                names.add(store().find("carSerials", "id", saleId).getString("name"));
            }
        }
        if (ids.size() > 3) {
            throw new Fail("最多选择3个售卖车型");
        }
    }

    /** One page of rows as the live lists answer: {rows, total_page, current_page}. */
    private static JSONObject page(JSONArray all, int page, int size) throws Fail {
        if (page < 1 || size <= 0) {
            throw new Fail("页码错误");
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            rows.add(all.get(i));
        }
        JSONObject json = new JSONObject(true);
        json.put("rows", rows);
        json.put("total_page", (all.size() + size - 1) / size);
        json.put("current_page", page);
        return json;
    }

    /** Newest (largest value of the field) first. */
    private static void sortDesc(List<JSONObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(field), a.getLongValue(field));
            }
        });
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static void putVideoShare(JSONObject json, String title, int dealerId, String serialName, String cover,
                                      String url) {
        JSONObject dealer = store().dealer(dealerId);
        json.put("shareTitle", title);
        json.put("shareDesc", (dealer == null ? "" : dealer.getString("name")) + " " + (serialName == null ? "" : serialName));
        json.put("shareImgUrl", cover == null ? "" : cover);
        json.put("shareUrl", url);
    }

    /** The order named by the id parameter, which must be one of the token's broker's. */
    private static JSONObject ownOrder(Request r) throws Fail {
        int accountId = accountId(r);
        JSONObject order = store().find("liveOrders", "id", r.intParam("id", -1));
        if (order == null) {
            throw new Fail("订单不存在");
        }
        if (order.getIntValue("accountId") != accountId) {
            throw new Fail(NOT_YOURS);
        }
        return order;
    }

    private static String orderNum(JSONObject order) {
        String num = order.getString("orderNum");
        return num == null || num.isEmpty() ? "LV" + order.getIntValue("id") : num;
    }

    /** The deposit the buyer is asked for: the dealer's intent price, else what was paid. */
    private static double intentPrice(JSONObject order) {
        return order.containsKey("intentPrice") ? order.getDoubleValue("intentPrice") : order.getDoubleValue("payAmount");
    }

    /**
     * The cars on show: the on-sale cars of the room's serials, or of the broker's latest show
     * while no room is set (the app's LiveCarEntity rows: carId, carName, carYear, serialName,
     * stickId = serialId).
     */
    private static List<JSONObject> liveCars(int accountId) {
        JSONObject anchor = anchor(accountId);
        JSONObject room = anchor == null ? null : anchor.getJSONObject("room");
        if (room == null) {
            for (Object row : store().table("liveShows")) {
                JSONObject show = (JSONObject) row;
                if (show.getIntValue("accountId") == accountId
                        && (room == null || show.getLongValue("createTime") > room.getLongValue("createTime"))) {
                    room = show;
                }
            }
        }
        List<JSONObject> cars = new ArrayList<>();
        if (room != null) {
            for (Object car : roomCars(room)) {
                cars.add((JSONObject) car);
            }
        }
        return cars;
    }

    /** The broker's price template of a car, or null. */
    private static JSONObject template(int accountId, int carId) {
        for (Object row : store().table("livePrices")) {
            JSONObject price = (JSONObject) row;
            if (price.getIntValue("accountId") == accountId && price.getIntValue("liveCarId") == carId) {
                return price;
            }
        }
        return null;
    }

    /** The broker's enquiry (live clue), or a failure. */
    private static JSONObject ownClue(int accountId, int orderId) throws Fail {
        JSONObject clue = store().find("liveClues", "orderId", orderId);
        if (clue == null) {
            throw new Fail("询价单不存在");
        }
        if (clue.getIntValue("accountId") != accountId) {
            throw new Fail(NOT_YOURS);
        }
        return clue;
    }

    /** A quotation from the request's fee fields (yuan), checked. */
    private static JSONObject quote(Request r) throws Fail {
        long bare = longParam(r, "barePrice");
        if (bare <= 0) {
            throw new Fail("请填写裸车价");
        }
        long begin = longParam(r, "priceBeginTimeLong");
        long end = longParam(r, "priceEndTimeLong");
        if (begin <= 0 || end <= begin) {
            throw new Fail("请选择正确的起止日期");
        }
        JSONObject quote = new JSONObject(true);
        quote.put("barePrice", bare);
        for (String key : new String[]{"purchaseTax", "licensePrice", "stockOutPrice", "insurancePrice", "decoratePrice"}) {
            long fee = longParam(r, key);
            if (fee < 0) {
                throw new Fail("费用不能为负数");
            }
            quote.put(key, fee);
        }
        quote.put("priceBeginTime", begin);
        quote.put("priceEndTime", end);
        quote.put("memo", r.param("memo").trim());
        quote.put("estimatePrice", longParam(r, "estimatePrice"));
        return quote;
    }

    private static long longParam(Request r, String name) throws Fail {
        String text = r.param(name).trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new Fail("价格格式错误");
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
