package com.torveto.dealer.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Chat status, phrases and incoming customer messages.
 * <p>
 * Tables: "imStatus" (accountId, status: 1 在线, 2 下线, 3 忙碌; an account without a row is
 * online) and "imUsers" (the customers who chat, see MainApi). A chat partner "has a card" when
 * one of the dealer's customer cards has the partner's mobile.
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

    static final int ONLINE = 1;
    static final int OFFLINE = 2;
    static final int BUSY = 3;

    static final String SESSION_GONE = UserApi.SESSION_GONE;
    static final String BAD_STATUS = "状态不正确";
    static final String NO_DEALER = "经销商不存在";
    static final String NO_BROKER = "经纪人不存在";
    static final String NO_TOKENS = "缺少参数tokens";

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
                    JSONObject card = user == null ? null : cardOf(dealerId, user.getString("mobile"));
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
}
