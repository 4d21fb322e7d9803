package com.torveto.dealer.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Chat: the broker's status, the chat partner's card and profile, common phrases, the WeChat-chat
 * templates, and the IM server the RongCloud stand-in talks to (host im.rongcloud.example).
 * <p>
 * Tables: "imStatus" (accountId, status: 1 在线, 2 下线, 3 忙碌; an account without a row is
 * online), "imUsers" (the customers who chat, see MainApi), "templates" (see MainApi; type 2 are
 * the WeChat-chat templates, which are also the broker's common phrases). A chat partner's card is
 * the dealer's card built from the chat (customerToken, see CustomerApi) or else the one with the
 * partner's mobile.
 * <p>
 * The IM server: the app connects with the token UserApi / LiveApi issue ("rong-&lt;accountId&gt;-&lt;n&gt;",
 * user id = the account id) and sends to a customer (an imUsers user_token) or a live room (a
 * liveShows barrageId). A customer's message is posted to PUBLISH; it is handed to the app's IM
 * hub in this process when the hub is connected as the addressed broker, else it waits and comes
 * with that broker's next connect. When an account logs in again (UserApi), the server kicks its
 * live IM connection in this process off (KICKED_OFFLINE_BY_OTHER_CLIENT). State made here:
 * "imMessages" [{id, fromUserId, toUserId, content, extra, sentTime, delivered}].
 */
final class ImApi {

    static final String IM = UserApi.APP + "broker_im_api/im/";
    static final String BROKER = UserApi.BROKER;

    /** TabThreePresenter.getStatus: POST brokerIds, token (the login token); [{id, status}]. */
    static final String GET_STATUS = IM + "status/get";
    /** TabThreePresenter.setStatus: POST token, status; true. */
    static final String SET_STATUS = IM + "status/set";
    /**
     * ChatListPresenter.getList: dealerid, tokens (the chat partners' ids, comma separated); one
     * {token, userName, haveCard} per token, in the same order.
     */
    static final String GET_LIST_BUILD_CARD = BROKER + "broker/customer/iscard";

    /** IMPresenter.getHeaderData: dealerid, customer_token; IMHeaderBean of the partner's card or {}. */
    static final String GET_IM_HEADER = BROKER + "broker/customer/willcar";
    /** IMPresenter.getWxUserInfo: userId; {userName, userPic} of a mini-program / H5 user. */
    static final String GET_WX_USER_INFO = UserApi.APP + "im/user/get";
    /** UsefulExpressionsPresenter.getList: token; [{id, content}], the WeChat-chat templates. */
    static final String GET_LIST_FROM_USEFUL = IM + "template/get";
    /** IMStyleEditPresenter.addWechat: broker_id, content, is_default, type; the new template. */
    static final String TEMPLATE_ADD = BROKER + "broker/template/add";
    /**
     * IMStyleEditPresenter.updateWechat (template_id, broker_id, type 2, content, is_default) and
     * the SMS template edit (type 1, content, name); the template.
     */
    static final String TEMPLATE_UPDATE = BROKER + "broker/template/update";
    /** IMStylePresenter.deleteItem: template_id, broker_id; true. */
    static final String TEMPLATE_DELETE = BROKER + "broker/template/delete";

    /** The IM server of the RongCloud stand-in (io.rong.imlib.ImServer). */
    static final String IM_SERVER = "im.rongcloud.example/";
    /** token: {userId, messages:[{id, fromUserId, content, extra, sentTime}]}, the offline ones. */
    static final String CONNECT = IM_SERVER + "user/connect";
    /** token, targetId, content, extra: {id, sentTime}. */
    static final String SEND = IM_SERVER + "message/send";
    /**
     * A customer's message: fromUserId (the customer's user_token), toUserId (the broker's account
     * id), content, and extra (the SendMessage JSON; without it one is made with client_type, 2
     * app when absent); {id, delivered}.
     */
    static final String PUBLISH = IM_SERVER + "message/publish";
    /** Envelope codes the hub tells apart (io.rong.imlib.ImServer). */
    static final int CODE_TOKEN_REFUSED = 401;
    static final int CODE_NO_TARGET = 404;

    static final int TYPE_SMS = 1;
    static final int TYPE_WECHAT = 2;
    static final int MAX_TEMPLATE = 120;

    static final int ONLINE = 1;
    static final int OFFLINE = 2;
    static final int BUSY = 3;

    static final String SESSION_GONE = UserApi.SESSION_GONE;
    static final String BAD_STATUS = "状态不正确";
    static final String NO_DEALER = "经销商不存在";
    static final String NO_BROKER = "经纪人不存在";
    static final String NO_TOKENS = "缺少参数tokens";
    static final String NO_USER = "用户不存在";
    static final String BAD_TOKEN = "IM登录凭证无效";
    static final String EMPTY_MESSAGE = "消息内容不能为空";
    static final String BAD_EXTRA = "消息格式不正确";
    static final String BROKER_OFFLINE = "该顾问已下线，暂不接受新的咨询";
    static final String BAD_TYPE = "模板类型不正确";
    static final String EMPTY_TEMPLATE = "请输入模板内容";
    static final String LONG_TEMPLATE = "模板内容不能超过120个字";
    static final String NO_TEMPLATE = "模板不存在";
    static final String LOCKED_TEMPLATE = "该模板不能删除";

    private ImApi() {
    }

    static void register() {
        BackendServer.route(GET_STATUS, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                if (store().accountByToken(r.param("token")) == null) {
                    throw new Fail(SESSION_GONE);
                }
                JSONArray list = new JSONArray();
                for (Integer brokerId : ClueApi.ints(r.param("brokerIds"))) {
                    if (store().account(brokerId) == null) {
                        throw new Fail(NO_BROKER);
                    }
                    JSONObject json = new JSONObject(true);
                    json.put("id", brokerId);
                    json.put("status", status(brokerId));
                    list.add(json);
                }
                return list;
            }
        });
        BackendServer.route(SET_STATUS, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject account = store().accountByToken(r.param("token"));
                if (account == null) {
                    throw new Fail(SESSION_GONE);
                }
                int status = r.intParam("status", 0);
                if (status != ONLINE && status != OFFLINE && status != BUSY) {
                    throw new Fail(BAD_STATUS);
                }
                int accountId = UserApi.accountId(account);
                JSONObject row = store().find("imStatus", "accountId", accountId);
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("accountId", accountId);
                    store().table("imStatus").add(row);
                }
                row.put("status", status);
                return Boolean.TRUE;
            }
        });
        BackendServer.route(GET_LIST_BUILD_CARD, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int dealerId = r.intParam("dealerid", 0);
                if (store().dealer(dealerId) == null) {
                    throw new Fail(NO_DEALER);
                }
                String tokens = r.param("tokens").trim();
                if (tokens.isEmpty()) {
                    throw new Fail(NO_TOKENS);
                }
                JSONArray list = new JSONArray();
                for (String part : tokens.split(",")) {
                    String token = part.trim();
                    JSONObject user = store().find("imUsers", "user_token", token);
                    JSONObject card = chatCard(dealerId, token);
                    JSONObject json = new JSONObject(true);
                    json.put("token", token);
                    json.put("userName", card != null ? card.getString("userName")
                            : user != null ? user.getString("nick_name") : "");
                    json.put("haveCard", card != null);
                    list.add(json);
                }
                return list;
            }
        });
        BackendServer.route(GET_IM_HEADER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int dealerId = r.intParam("dealerid", 0);
                if (store().dealer(dealerId) == null) {
                    throw new Fail(NO_DEALER);
                }
                JSONObject card = chatCard(dealerId, r.param("customer_token").trim());
                return card == null ? new JSONObject() : headerJson(card);
            }
        });
        BackendServer.route(GET_WX_USER_INFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject user = store().find("imUsers", "user_token", r.param("userId").trim());
                if (user == null) {
                    throw new Fail(NO_USER);
                }
                JSONObject json = new JSONObject(true);
                json.put("userName", user.getString("nick_name"));
                json.put("userPic", user.getString("user_avatar"));
                return json;
            }
        });
        BackendServer.route(GET_LIST_FROM_USEFUL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject account = store().accountByToken(r.param("token"));
                if (account == null) {
                    throw new Fail(SESSION_GONE);
                }
                int brokerId = UserApi.accountId(account);
                JSONArray list = new JSONArray();
                for (int pass = 1; pass >= 0; pass--) {
                    for (Object o : store().table("templates")) {
                        JSONObject t = (JSONObject) o;
                        if (t.getIntValue("brokerId") == brokerId && t.getIntValue("type") == TYPE_WECHAT
                                && (t.getIntValue("isDefault") == 1) == (pass == 1)) {
                            JSONObject json = new JSONObject(true);
                            json.put("id", t.getIntValue("brokerTemplateId"));
                            json.put("content", t.getString("content"));
                            list.add(json);
                        }
                    }
                }
                return list;
            }
        });
        BackendServer.route(TEMPLATE_ADD, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int brokerId = broker(r);
                int type = templateType(r);
                String content = templateContent(r);
                JSONObject t = new JSONObject(true);
                t.put("brokerTemplateId", store().nextId("templates", "brokerTemplateId"));
                t.put("brokerId", brokerId);
                t.put("type", type);
                t.put("name", r.param("name").trim());
                t.put("content", content);
                t.put("isDefault", 0);
                t.put("isLocked", 0);
                store().table("templates").add(t);
                setDefault(t, r);
                return MainApi.templateJson(t);
            }
        });
        BackendServer.route(TEMPLATE_UPDATE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject t = template(r);
                int type = templateType(r);
                if (t.getIntValue("type") != type) {
                    throw new Fail(NO_TEMPLATE);
                }
                t.put("content", templateContent(r));
                if (r.has("name")) {
                    t.put("name", r.param("name").trim());
                }
                setDefault(t, r);
                return MainApi.templateJson(t);
            }
        });
        BackendServer.route(TEMPLATE_DELETE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject t = template(r);
                if (t.getIntValue("isLocked") == 1) {
                    throw new Fail(LOCKED_TEMPLATE);
                }
                store().table("templates").remove(t);
                return Boolean.TRUE;
            }
        });
        BackendServer.route(CONNECT, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = rongAccount(r.param("token"));
                String userId = String.valueOf(accountId);
                JSONArray offline = new JSONArray();
                for (Object o : store().table("imMessages")) {
                    JSONObject m = (JSONObject) o;
                    if (userId.equals(m.getString("toUserId")) && !m.getBooleanValue("delivered")) {
                        m.put("delivered", true);
                        JSONObject json = new JSONObject(true);
                        json.put("id", m.getIntValue("id"));
                        json.put("fromUserId", m.getString("fromUserId"));
                        json.put("content", m.getString("content"));
                        json.put("extra", m.getString("extra"));
                        json.put("sentTime", m.getLongValue("sentTime"));
                        offline.add(json);
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("userId", userId);
                data.put("messages", offline);
                return data;
            }
        });
        BackendServer.route(SEND, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int accountId = rongAccount(r.param("token"));
                String target = r.param("targetId").trim();
                if (store().find("imUsers", "user_token", target) == null
                        && store().find("liveShows", "barrageId", target) == null) {
                    throw new Fail(CODE_NO_TARGET, NO_USER);
                }
                if (r.param("content").isEmpty() && r.param("extra").trim().isEmpty()) {
                    throw new Fail(EMPTY_MESSAGE);
                }
                JSONObject m = keep(String.valueOf(accountId), target, r.param("content"), r.param("extra"));
                // the customer's side has no client here: it counts as delivered
                m.put("delivered", true);
                JSONObject data = new JSONObject(true);
                data.put("id", m.getIntValue("id"));
                data.put("sentTime", m.getLongValue("sentTime"));
                return data;
            }
        });
        BackendServer.route(PUBLISH, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String from = r.param("fromUserId").trim();
                if (store().find("imUsers", "user_token", from) == null) {
                    throw new Fail(NO_USER);
                }
                int brokerId = r.intParam("toUserId", 0);
                if (store().account(brokerId) == null) {
                    throw new Fail(NO_BROKER);
                }
                String to = String.valueOf(brokerId);
                String content = r.param("content");
                String extra = r.param("extra").trim();
                if (content.trim().isEmpty() && extra.isEmpty()) {
                    throw new Fail(EMPTY_MESSAGE);
                }
                if (!extra.isEmpty() && !isJsonObject(extra)) {
                    throw new Fail(BAD_EXTRA);
                }
                if (status(brokerId) == OFFLINE && !talked(from, to)) {
                    throw new Fail(BROKER_OFFLINE);
                }
                long now = System.currentTimeMillis();
                if (extra.isEmpty()) {
                    JSONObject json = new JSONObject(true);
                    json.put("chatRecord", content);
                    json.put("clientType", r.intParam("client_type", 2));
                    json.put("linkType", 0);
                    json.put("sendFrom", from);
                    json.put("sendTo", to);
                    json.put("sendTime", now);
                    extra = json.toJSONString();
                }
                JSONObject m = keep(from, to, content, extra);
                m.put("delivered", handOver(m));
                JSONObject data = new JSONObject(true);
                data.put("id", m.getIntValue("id"));
                data.put("delivered", m.getBooleanValue("delivered"));
                return data;
            }
        });
    }

    private static Store store() {
        return BackendServer.store();
    }

    /** The broker's chat status (online when never set). */
    static int status(int accountId) {
        JSONObject row = store().find("imStatus", "accountId", accountId);
        return row == null ? ONLINE : row.getIntValue("status");
    }

    /** The dealer's customer card with that mobile, or null. */
    static JSONObject cardOf(int dealerId, String mobile) {
        if (mobile == null || mobile.trim().isEmpty()) {
            return null;
        }
        for (Object o : store().table("customers")) {
            JSONObject customer = (JSONObject) o;
            if (customer.getIntValue("dealerId") == dealerId && mobile.equals(customer.getString("mobile"))) {
                return customer;
            }
        }
        return null;
    }

    /** The chat partner's card at the dealer: built from the chat, else the one with its mobile. */
    static JSONObject chatCard(int dealerId, String partnerToken) {
        if (partnerToken == null || partnerToken.isEmpty()) {
            return null;
        }
        for (Object o : store().table("customers")) {
            JSONObject customer = (JSONObject) o;
            if (customer.getIntValue("dealerId") == dealerId && partnerToken.equals(customer.getString("customerToken"))) {
                return customer;
            }
        }
        JSONObject user = store().find("imUsers", "user_token", partnerToken);
        return user == null ? null : cardOf(dealerId, user.getString("mobile"));
    }

    /** The app's IMHeaderBean JSON: the card and its newest intended car. */
    private static JSONObject headerJson(JSONObject card) {
        JSONObject will = null;
        for (Object o : store().table("customerCars")) {
            JSONObject car = (JSONObject) o;
            if (car.getIntValue("brokerCustomerId") == card.getIntValue("brokerCustomerId")
                    && (will == null || car.getIntValue("brokerCustomerCarsWillId") > will.getIntValue("brokerCustomerCarsWillId"))) {
                will = car;
            }
        }
        JSONObject serial = will == null ? null : store().find("carSerials", "id", will.getIntValue("seriesId"));
        JSONObject brand = serial == null ? null : store().find("carBrands", "id", serial.getIntValue("brandId"));
        JSONObject type = will == null ? null : store().find("carTypes", "id", will.getIntValue("carId"));
        JSONObject json = new JSONObject(true);
        json.put("broker_customer_id", card.getIntValue("brokerCustomerId"));
        json.put("username", card.getString("userName"));
        json.put("mobile", card.getString("mobile"));
        json.put("city_name", card.getString("city") == null ? "" : card.getString("city"));
        json.put("brand_name", brand == null ? "" : brand.getString("name"));
        json.put("serial_name", serial == null ? "" : serial.getString("name"));
        json.put("car_name", type == null ? "" : type.getString("name"));
        return json;
    }

    private static int broker(Request r) throws Fail {
        int brokerId = r.intParam("broker_id", 0);
        if (store().account(brokerId) == null) {
            throw new Fail(NO_BROKER);
        }
        return brokerId;
    }

    private static int templateType(Request r) throws Fail {
        int type = r.intParam("type", 0);
        if (type != TYPE_SMS && type != TYPE_WECHAT) {
            throw new Fail(BAD_TYPE);
        }
        return type;
    }

    private static String templateContent(Request r) throws Fail {
        String content = r.param("content").trim();
        if (content.isEmpty()) {
            throw new Fail(EMPTY_TEMPLATE);
        }
        if (content.length() > MAX_TEMPLATE) {
            throw new Fail(LONG_TEMPLATE);
        }
        return content;
    }

    /** The broker's template named by template_id. */
    private static JSONObject template(Request r) throws Fail {
        int brokerId = broker(r);
        JSONObject t = store().find("templates", "brokerTemplateId", r.intParam("template_id", 0));
        if (t == null || t.getIntValue("brokerId") != brokerId) {
            throw new Fail(NO_TEMPLATE);
        }
        return t;
    }

    /** is_default=1 makes t the broker's only default of its type; 0 takes it back. */
    private static void setDefault(JSONObject t, Request r) {
        if (!r.has("is_default")) {
            return;
        }
        boolean isDefault = r.intParam("is_default", 0) == 1;
        if (isDefault) {
            for (Object o : store().table("templates")) {
                JSONObject other = (JSONObject) o;
                if (other.getIntValue("brokerId") == t.getIntValue("brokerId")
                        && other.getIntValue("type") == t.getIntValue("type")) {
                    other.put("isDefault", 0);
                }
            }
        }
        t.put("isDefault", isDefault ? 1 : 0);
    }

    /** The account of a token the backend issued for the IM server ("rong-<accountId>-<n>"). */
    private static int rongAccount(String token) throws Fail {
        String[] parts = token == null ? new String[0] : token.trim().split("-");
        if (parts.length == 3 && "rong".equals(parts[0]) && parts[1].matches("\\d{1,9}") && parts[2].matches("\\d{1,9}")) {
            int accountId = Integer.parseInt(parts[1]);
            if (store().account(accountId) != null) {
                return accountId;
            }
        }
        throw new Fail(CODE_TOKEN_REFUSED, BAD_TOKEN);
    }

    /** Whether the two have exchanged a message before. */
    private static boolean talked(String a, String b) {
        for (Object o : store().table("imMessages")) {
            JSONObject m = (JSONObject) o;
            String from = m.getString("fromUserId");
            String to = m.getString("toUserId");
            if ((a.equals(from) && b.equals(to)) || (b.equals(from) && a.equals(to))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isJsonObject(String text) {
        try {
            return com.alibaba.fastjson.JSON.parse(text) instanceof JSONObject;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Stores a message on the server (not delivered yet). */
    private static JSONObject keep(String from, String to, String content, String extra) {
        JSONObject m = new JSONObject(true);
        m.put("id", store().nextId("imMessages", "id"));
        m.put("fromUserId", from);
        m.put("toUserId", to);
        m.put("content", content);
        m.put("extra", extra);
        m.put("sentTime", System.currentTimeMillis());
        m.put("delivered", false);
        store().table("imMessages").add(m);
        return m;
    }

    /**
     * The account logged in again: the app's IM hub in this process, when connected as that
     * account, is kicked off. Without the app in this process nothing happens.
     */
    static void kick(int accountId) {
        try {
            RongIMClient.kickOffline(String.valueOf(accountId));
        } catch (RuntimeException | LinkageError e) {
            // no IM hub in this process
        }
    }

    /**
     * Hands a customer's message to the app's IM hub in this process; true when the hub is
     * connected as the addressed broker. Without the app in this process (the server run alone)
     * nothing is handed over and the message waits for the broker's next connect.
     */
    private static boolean handOver(JSONObject m) {
        try {
            TextMessage content = TextMessage.obtain(m.getString("content"));
            content.setExtra(m.getString("extra"));
            Message message = Message.obtain(m.getString("fromUserId"), Conversation.ConversationType.PRIVATE, content);
            message.setSenderUserId(m.getString("fromUserId"));
            message.setSentTime(m.getLongValue("sentTime"));
            return RongIMClient.deliverIncoming(m.getString("toUserId"), message);
        } catch (RuntimeException | LinkageError e) {
            return false;
        }
    }
}
