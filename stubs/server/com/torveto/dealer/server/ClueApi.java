/*
 * Registers handlers for the clue routes with BackendServer, and each handler reads and changes
 * the JSON rows of the Store that store() returns. The clue list filters one dealer's clues and
 * sorts them by falling brokerClueId. It pages by a max cursor and hands back the last id shown as
 * next_max, while the pool list pages by pageNum and pageSize, newest first. Handling or assigning
 * a clue appends a log row and changes the clue in place. A pickup copies a free pool row into a
 * new clue and marks the pool row as taken. Errors reach the caller as Fail with the message
 * constants.
 */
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
 * <p>
 * The public clue pool is "cluePool" (businessPoolId, businessModelId (the dealers it is offered
 * to), username, mobile, cityId, city, province, seriesId, carId, category, the four scores,
 * hoursAgo or createTime, takenBy (the broker who grabbed it, 0 = still free), brokerClueId (the
 * clue the grab made)). State made here: a clue's isHandled and brokerId, "clueHandles" [{id,
 * brokerClueId, brokerId, type (0 card, 1 call, 2 SMS), createTime}], "clueAssigns" [{id,
 * brokerClueId, fromBrokerId, toBrokerId, managerId, createTime}], and the clues grabbed from the
 * pool.
 */
final class ClueApi {

    static final String BROKER = UserApi.BROKER;

    /** TabOnePresenter.getList: dealer_ids, broker_ids, is_customer, categories, sources, max. */
    static final String CLUE_LIST = BROKER + "broker/clue/list/search";
    /** TabOnePresenter.getBannerList: dealer_id; a bare array of {image, link}. */
    static final String HOME_BANNER = BROKER + "util/bannerlist";

    /** TabOnePresenter.setRead: broker_id, broker_clue_id, type (0 card, 1 call, 2 SMS). */
    static final String CLUE_READ = BROKER + "broker/clue/handle";
    /**
     * BrokersPresenter.doAssign (POST): broker_id = the broker chosen in the list (the clue's new
     * follower), target_broker_id = the logged-in manager who assigns it (as BrokersPresenter
     * sends them), broker_clue_id.
     */
    static final String ASSIGN_BROKER_MANAGER = BROKER + "broker/clue/distribute";
    /**
     * PublicCluePresenter.getClueList: dealerId, businessModelId, pageNum, pageSize, cityId (0 or
     * absent = every city); {list:[PublicClueBean], hasNextPage}.
     */
    static final String PUBLIC_CLUE_LIST = "app.carportal.example/clue/api/bussiness/claimList";
    /** PublicCluePresenter.pickUpClue: clue_pool_id, broker_id; {brokerClueId}. */
    static final String PICK_UP_CLUE = BROKER + "broker/clue/pickup";

    static final int MANAGER = 4;
    static final int MAX_POOL_PAGE = 100;
    /** The source a clue grabbed from the pool gets (公共线索). */
    static final int SOURCE_POOL = 5;

    static final String NO_CLUE = "线索不存在";
    static final String NO_BROKER = "经纪人不存在";
    static final String NOT_YOURS = "不是您跟进的线索";
    static final String BAD_HANDLE_TYPE = "处理方式不正确";
    static final String NOT_MANAGER = "只有销售经理可以分配线索";
    static final String NO_POOL_CLUE = "该线索已不在公共线索池";
    static final String TAKEN = "手慢了，该线索已被其他经纪人抢走";
    static final String NOT_OFFERED = "该线索不对您的经销商开放";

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
        BackendServer.route(CLUE_READ, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject clue = store().find("clues", "brokerClueId", r.intParam("broker_clue_id", 0));
                if (clue == null) {
                    throw new Fail(NO_CLUE);
                }
                JSONObject user = user(r.intParam("broker_id", 0));
                boolean follows = clue.getIntValue("brokerId") == user.getIntValue("accountId");
                boolean manages = user.getIntValue("accountTypeId") == MANAGER
                        && clue.getIntValue("dealerId") == user.getIntValue("dealerId");
                if (!follows && !manages) {
                    throw new Fail(NOT_YOURS);
                }
                int type = r.intParam("type", -1);
                if (type < 0 || type > 2) {
                    throw new Fail(BAD_HANDLE_TYPE);
                }
                clue.put("isHandled", 1);
                JSONObject handle = new JSONObject(true);
                handle.put("id", store().nextId("clueHandles", "id"));
                handle.put("brokerClueId", clue.getIntValue("brokerClueId"));
                handle.put("brokerId", user.getIntValue("accountId"));
                handle.put("type", type);
                handle.put("createTime", System.currentTimeMillis());
                store().table("clueHandles").add(handle);
                return clueJson(clue);
            }
        });
        BackendServer.route(ASSIGN_BROKER_MANAGER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject manager = user(r.intParam("target_broker_id", 0));
                if (manager.getIntValue("accountTypeId") != MANAGER) {
                    throw new Fail(NOT_MANAGER);
                }
                JSONObject clue = store().find("clues", "brokerClueId", r.intParam("broker_clue_id", 0));
                if (clue == null || clue.getIntValue("dealerId") != manager.getIntValue("dealerId")) {
                    throw new Fail(NO_CLUE);
                }
                JSONObject to = user(r.intParam("broker_id", 0));
                if (to.getIntValue("dealerId") != manager.getIntValue("dealerId")) {
                    throw new Fail(NO_BROKER);
                }
                JSONObject assign = new JSONObject(true);
                assign.put("id", store().nextId("clueAssigns", "id"));
                assign.put("brokerClueId", clue.getIntValue("brokerClueId"));
                assign.put("fromBrokerId", clue.getIntValue("brokerId"));
                assign.put("toBrokerId", to.getIntValue("accountId"));
                assign.put("managerId", manager.getIntValue("accountId"));
                assign.put("createTime", System.currentTimeMillis());
                store().table("clueAssigns").add(assign);
                clue.put("brokerId", to.getIntValue("accountId"));
                return clueJson(clue);
            }
        });
        BackendServer.route(PUBLIC_CLUE_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject dealer = store().dealer(r.intParam("dealerId", 0));
                if (dealer == null) {
                    throw new Fail(NO_DEALER);
                }
                int model = r.intParam("businessModelId", dealer.getIntValue("businessModelId"));
                int pageNum = r.intParam("pageNum", 1);
                int pageSize = r.intParam("pageSize", 20);
                if (pageNum < 1 || pageSize < 1 || pageSize > MAX_POOL_PAGE) {
                    throw new Fail(BAD_CURSOR);
                }
                int cityId = r.intParam("cityId", 0);
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : store().table("cluePool")) {
                    JSONObject pool = (JSONObject) o;
                    if (pool.getIntValue("takenBy") != 0 || pool.getIntValue("businessModelId") != model) {
                        continue;
                    }
                    if (cityId != 0 && pool.getIntValue("cityId") != cityId) {
                        continue;
                    }
                    rows.add(pool);
                }
                // newest first
                Collections.sort(rows, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Long.compare(createTime(b), createTime(a));
                    }
                });
                JSONArray list = new JSONArray();
                int from = (pageNum - 1) * pageSize;
                for (int i = from; i < rows.size() && i < from + pageSize; i++) {
                    list.add(poolJson(rows.get(i)));
                }
                JSONObject page = new JSONObject(true);
                page.put("list", list);
                page.put("hasNextPage", rows.size() > from + pageSize);
                return page;
            }
        });
        BackendServer.route(PICK_UP_CLUE, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject pool = store().find("cluePool", "businessPoolId", r.intParam("clue_pool_id", 0));
                if (pool == null) {
                    throw new Fail(NO_POOL_CLUE);
                }
                JSONObject user = user(r.intParam("broker_id", 0));
                if (pool.getIntValue("takenBy") != 0) {
                    throw new Fail(TAKEN);
                }
                JSONObject dealer = store().dealer(user.getIntValue("dealerId"));
                if (dealer == null || dealer.getIntValue("businessModelId") != pool.getIntValue("businessModelId")) {
                    throw new Fail(NOT_OFFERED);
                }
                JSONObject clue = new JSONObject(true);
                int id = store().nextId("clues", "brokerClueId");
                clue.put("brokerClueId", id);
                clue.put("dealerId", dealer.getIntValue("id"));
                clue.put("brokerId", user.getIntValue("accountId"));
                clue.put("brokerCustomerId", 0);
                clue.put("username", pool.getString("username"));
                clue.put("mobile", pool.getString("mobile"));
                clue.put("isHandled", 0);
                clue.put("createTime", System.currentTimeMillis());
                clue.put("source", SOURCE_POOL);
                clue.put("category", pool.getIntValue("category") == 0 ? 2 : pool.getIntValue("category"));
                clue.put("mobileExpired", false);
                for (String score : new String[]{"carPurchasingIndex", "satisfaction", "freshness", "urgency"}) {
                    clue.put(score, pool.getIntValue(score));
                }
                clue.put("city", pool.getString("city"));
                clue.put("province", pool.getString("province"));
                clue.put("seriesId", pool.getIntValue("seriesId"));
                clue.put("carId", pool.getIntValue("carId"));
                store().table("clues").add(clue);
                pool.put("takenBy", user.getIntValue("accountId"));
                pool.put("brokerClueId", id);
                JSONObject data = new JSONObject(true);
                data.put("brokerClueId", id);
                return data;
            }
        });
    }

    /** The account's user object; fails when there is no such broker. */
    private static JSONObject user(int accountId) throws Fail {
        JSONObject account = store().account(accountId);
        if (account == null) {
            throw new Fail(NO_BROKER);
        }
        return account.getJSONObject("user");
    }

    /** The app's PublicClueBean JSON for a pool row. */
    static JSONObject poolJson(JSONObject pool) {
        JSONObject json = new JSONObject(true);
        json.put("businessPoolId", pool.getIntValue("businessPoolId"));
        json.put("customerName", pool.getString("username"));
        json.put("cityName", pool.getString("city"));
        JSONObject serial = store().find("carSerials", "id", pool.getIntValue("seriesId"));
        if (serial != null) {
            JSONObject brand = store().find("carBrands", "id", serial.getIntValue("brandId"));
            json.put("brandName", brand == null ? "" : brand.getString("name"));
            json.put("serialName", serial.getString("name"));
        }
        JSONObject car = store().find("carTypes", "id", pool.getIntValue("carId"));
        json.put("carName", car == null ? "" : car.getString("carYear") + "款 " + car.getString("name"));
        json.put("create_time", createTime(pool));
        return json;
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
