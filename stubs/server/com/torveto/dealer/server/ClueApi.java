package com.torveto.dealer.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Clues, assignment and the public clue pool.
 * <p>
 * Tables: "clues" (one row per clue: brokerClueId, dealerId, brokerId (0 = nobody follows it yet),
 * brokerCustomerId (0 = no card yet), username, mobile, isHandled, hoursAgo or createTime, source,
 * category (2 new car, 3 used car), mobileExpired, the four scores, city, province, seriesId,
 * carId), "banners" (dealerId, image, link) and "clueSources" (the clue source config the app
 * keeps under xyh_clue_source_config: id as text, name, pcurl, appurl).
 */
final class ClueApi {

    static final String BROKER = UserApi.BROKER;

    /** TabOnePresenter.getList: dealer_ids, broker_ids, is_customer, categories, sources, max. */
    static final String CLUE_LIST = BROKER + "broker/clue/list/search";
    /** TabOnePresenter.getBannerList: dealer_id; a bare array of {image, link}. */
    static final String HOME_BANNER = BROKER + "util/bannerlist";

    /** The name of the content piece (API.UPDATE_APP) that holds the clue source config. */
    static final String CLUE_SOURCE_PIECE = "xyh_clue_source_config";

    /** Clues per page (the app sends no limit). */
    static final int PAGE = 10;

    static final String NO_DEALER = "经销商不存在";
    static final String BAD_CURSOR = "分页参数错误";

    private ClueApi() {
    }

    static void register() {
        BackendServer.route(CLUE_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int dealerId = r.intParam("dealer_ids", 0);
                if (store().dealer(dealerId) == null) {
                    throw new Fail(NO_DEALER);
                }
                Set<Integer> brokers = ints(r.param("broker_ids"));
                Set<Integer> categories = ints(r.param("categories"));
                Set<Integer> sources = ints(r.param("sources"));
                int isCustomer = r.intParam("is_customer", -1);
                int max = cursor(r.param("max"));
                int limit = r.intParam("limit", PAGE);
                if (limit <= 0) {
                    limit = PAGE;
                }

                List<JSONObject> rows = new ArrayList<>();
                for (Object o : store().table("clues")) {
                    JSONObject clue = (JSONObject) o;
                    if (clue.getIntValue("dealerId") != dealerId) {
                        continue;
                    }
                    if (!brokers.isEmpty() && !brokers.contains(clue.getIntValue("brokerId"))) {
                        continue;
                    }
                    boolean hasCard = clue.getIntValue("brokerCustomerId") != 0;
                    if ((isCustomer == 1 && !hasCard) || (isCustomer == 0 && hasCard)) {
                        continue;
                    }
                    // categories 1 (or none) = every category
                    if (!categories.isEmpty() && !categories.contains(1)
                            && !categories.contains(clue.getIntValue("category"))) {
                        continue;
                    }
                    if (!sources.isEmpty() && !sources.contains(clue.getIntValue("source"))) {
                        continue;
                    }
                    if (max > 0 && clue.getIntValue("brokerClueId") >= max) {
                        continue;
                    }
                    rows.add(clue);
                }
                Collections.sort(rows, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Integer.compare(b.getIntValue("brokerClueId"), a.getIntValue("brokerClueId"));
                    }
                });
                JSONArray list = new JSONArray();
                for (int i = 0; i < rows.size() && i < limit; i++) {
                    list.add(clueJson(rows.get(i)));
                }
                boolean more = rows.size() > limit;
                JSONObject page = new JSONObject(true);
                page.put("has_more", more ? 1 : 0);
                page.put("next_max", list.isEmpty() ? String.valueOf(max)
                        : String.valueOf(((JSONObject) list.get(list.size() - 1)).getIntValue("brokerClueId")));
                page.put("list", list);
                return page;
            }
        });
        BackendServer.route(HOME_BANNER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int dealerId = r.intParam("dealer_id", 0);
                if (store().dealer(dealerId) == null) {
                    throw new Fail(NO_DEALER);
                }
                JSONArray banners = new JSONArray();
                for (Object o : store().table("banners")) {
                    JSONObject banner = (JSONObject) o;
                    if (banner.getIntValue("dealerId") == dealerId) {
                        JSONObject json = new JSONObject(true);
                        json.put("image", banner.getString("image"));
                        json.put("link", banner.getString("link"));
                        banners.add(json);
                    }
                }
                return banners;
            }
        });
    }

    /**
     * The content piece API.UPDATE_APP answers for names=xyh_clue_source_config (WebApi asks here
     * for the pieces it does not hold): MainPresenter.getConfig looks for the element that has a
     * key of the piece's name and keeps its value (the config as JSON text). Null for other names.
     */
    static JSONObject configPiece(String name) {
        if (!CLUE_SOURCE_PIECE.equals(name)) {
            return null;
        }
        String value = Store.copy(store().table("clueSources")).toJSONString();
        JSONObject piece = new JSONObject(true);
        piece.put("names", name);
        piece.put("piece_value", value);
        piece.put(name, value);
        return piece;
    }

    private static Store store() {
        return BackendServer.store();
    }

    /** The app's ClueBean JSON for a clue row. */
    static JSONObject clueJson(JSONObject clue) {
        JSONObject json = new JSONObject(true);
        json.put("brokerClueId", clue.getIntValue("brokerClueId"));
        json.put("brokerId", clue.getIntValue("brokerId"));
        json.put("brokerCustomerId", clue.getIntValue("brokerCustomerId"));
        json.put("username", clue.getString("username"));
        json.put("mobile", clue.getString("mobile"));
        json.put("isHandled", clue.getIntValue("isHandled"));
        json.put("createTime", createTime(clue));
        json.put("source", clue.getIntValue("source"));
        json.put("category", clue.getIntValue("category"));
        json.put("mobileExpired", clue.getBooleanValue("mobileExpired"));
        json.put("carPurchasingIndex", clue.getIntValue("carPurchasingIndex"));
        json.put("satisfaction", clue.getIntValue("satisfaction"));
        json.put("freshness", clue.getIntValue("freshness"));
        json.put("urgency", clue.getIntValue("urgency"));
        JSONObject broker = store().account(clue.getIntValue("brokerId"));
        if (broker != null) {
            JSONObject user = broker.getJSONObject("user");
            JSONObject b = new JSONObject(true);
            b.put("brokerId", user.getIntValue("accountId"));
            b.put("name", user.getString("nickName"));
            b.put("mobile", user.getString("mobile"));
            b.put("avatar", user.getString("photoUrl"));
            json.put("broker", b);
        }
        if (!isEmpty(clue.getString("city"))) {
            json.put("city", named(clue.getString("city")));
        }
        if (!isEmpty(clue.getString("province"))) {
            json.put("province", named(clue.getString("province")));
        }
        JSONObject serial = store().find("carSerials", "id", clue.getIntValue("seriesId"));
        if (serial != null) {
            json.put("series", named(serial.getString("name")));
        }
        JSONObject car = store().find("carTypes", "id", clue.getIntValue("carId"));
        if (car != null) {
            JSONObject c = new JSONObject(true);
            c.put("carId", car.getIntValue("id"));
            c.put("name", car.getString("name"));
            c.put("year", car.getString("carYear"));
            json.put("car", c);
        }
        return json;
    }

    /** A row's createTime, or now less its hoursAgo. */
    static long createTime(JSONObject row) {
        if (row.containsKey("createTime")) {
            return row.getLongValue("createTime");
        }
        return System.currentTimeMillis() - row.getLongValue("hoursAgo") * 3600000L;
    }

    private static JSONObject named(String name) {
        JSONObject json = new JSONObject(true);
        json.put("name", name);
        return json;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A comma separated list of ids ("" = none); 0 means "any", so it is left out. */
    static Set<Integer> ints(String text) throws Fail {
        Set<Integer> set = new HashSet<>();
        for (String part : text.split(",")) {
            String p = part.trim();
            if (p.isEmpty()) {
                continue;
            }
            try {
                set.add(Integer.parseInt(p));
            } catch (NumberFormatException e) {
                throw new Fail("参数格式错误: " + p);
            }
        }
        set.remove(0);
        return set;
    }

    /** The paging cursor: "" or "0" = the first page. */
    static int cursor(String max) throws Fail {
        String m = max.trim();
        if (m.isEmpty() || "null".equals(m)) {
            return 0;
        }
        try {
            return Integer.parseInt(m);
        } catch (NumberFormatException e) {
            throw new Fail(BAD_CURSOR);
        }
    }
}
