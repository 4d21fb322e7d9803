/*
 * Registers handlers for headline tabs, headlines, headline deletion, the share log and dealer
 * promotions, all working on tables of the Store from BackendServer. Headlines page by a max id
 * cursor, highest id first, and skip rows the broker has marked deleted, which NEWS_DEL records in
 * newsDeleted. Promotions page by pageNo and pageSize, and total_page is rounded up, so 21 rows at
 * size 20 give 2.
 */
package com.torveto.dealer.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Headlines, promotions, serial cards and the micro-shop (API.Common, online hosts).
 * <p>
 * Tables of the seed: "newsTabs" [{source, title}]; "news" [NewsEntity rows, each with its
 * materiel_id and source]; "newsDeleted" [{broker_id, materiel_id}] (headlines a broker removed from
 * his list); "promotions" [PromotionEntity rows with dealerId and newsTypeId];
 * "materielShares" [{broker_id, dealer_id, materiel_id}] (the share log). The serial cards read the
 * dealer catalogue of CarApi (DEALER_MASTER), the micro-shop the broker detail of UserApi
 * (AGENT_DETAIL).
 */
final class ContentApi {

    static final String APP = UserApi.APP;
    static final String BROKER = UserApi.BROKER;

    static final String NEWS_TAB = BROKER + "materiel/head";
    static final String NEWS_LIST = BROKER + "materiel/list";
    static final String NEWS_DEL = BROKER + "materiel/del";
    static final String LOG_MATIERIAL = BROKER + "log/materiel/share";
    static final String DEALER_PROMOTION = APP + "information/foucs/selectPromotionalInfoByParams";

    static final String NO_BROKER = "经纪人不存在";
    static final String NO_NEWS = "该头条不存在或已删除";
    static final String NO_DEALER = "经销商不存在";
    static final String BAD_PAGE = "页码错误";
    static final String BAD_MATERIEL = "素材不存在";

    private ContentApi() {
    }

    static void register() {
        BackendServer.route(NEWS_TAB, new Handler() {
            @Override
            public Object handle(Request r) {
                return Store.copy(store().table("newsTabs"));
            }
        });
        BackendServer.route(NEWS_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int brokerId = broker(r.param("broker_id"));
                int source = r.intParam("source", 0);
                int limit = r.intParam("limit", 20);
                if (limit <= 0) {
                    limit = 20;
                }
                // the cursor is the id of the last row the app holds; "0" (or none) is the top
                int max = r.intParam("max", 0);
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : store().table("news")) {
                    JSONObject row = (JSONObject) o;
                    if (source > 0 && row.getIntValue("source") != source) {
                        continue;
                    }
                    if (max > 0 && row.getIntValue("id") >= max) {
                        continue;
                    }
                    if (deleted(brokerId, row.getIntValue("materiel_id"))) {
                        continue;
                    }
                    rows.add(row);
                }
                // newest first: the id grows with publication
                Collections.sort(rows, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getIntValue("id") - a.getIntValue("id");
                    }
                });
                JSONArray list = new JSONArray();
                for (int i = 0; i < rows.size() && i < limit; i++) {
                    list.add(Store.copy(rows.get(i)));
                }
                JSONObject data = new JSONObject(true);
                data.put("has_more", rows.size() > limit ? 1 : 0);
                data.put("next_max", list.isEmpty() ? String.valueOf(max)
                        : String.valueOf(((JSONObject) list.get(list.size() - 1)).getIntValue("id")));
                data.put("list", list);
                return data;
            }
        });
        BackendServer.route(NEWS_DEL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int brokerId = broker(r.param("broker_id"));
                int materielId = r.intParam("materiel_id", 0);
                if (store().find("news", "materiel_id", materielId) == null || deleted(brokerId, materielId)) {
                    throw new Fail(NO_NEWS);
                }
                JSONObject row = new JSONObject(true);
                row.put("broker_id", brokerId);
                row.put("materiel_id", materielId);
                store().table("newsDeleted").add(row);
                return true;
            }
        });
        BackendServer.route(LOG_MATIERIAL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int brokerId = broker(r.param("broker_id"));
                int materielId = r.intParam("materiel_id", 0);
                if (materielId <= 0) {
                    throw new Fail(BAD_MATERIEL);
                }
                JSONObject row = new JSONObject(true);
                row.put("broker_id", brokerId);
                row.put("dealer_id", r.intParam("dealer_id", 0));
                row.put("materiel_id", materielId);
                store().table("materielShares").add(row);
                return true;
            }
        });
        BackendServer.route(DEALER_PROMOTION, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int dealerId = r.intParam("dealerId", 0);
                if (store().dealer(dealerId) == null) {
                    throw new Fail(NO_DEALER);
                }
                int type = r.intParam("type", 0);
                int pageNo = r.intParam("pageNo", 1);
                int pageSize = r.intParam("pageSize", 20);
                if (pageNo < 1 || pageSize < 1) {
                    throw new Fail(BAD_PAGE);
                }
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : store().table("promotions")) {
                    JSONObject row = (JSONObject) o;
                    if (row.getIntValue("dealerId") == dealerId && (type == 0 || row.getIntValue("newsTypeId") == type)) {
                        rows.add(row);
                    }
                }
                JSONArray page = new JSONArray();
                for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) {
                    page.add(Store.copy(rows.get(i)));
                }
                JSONObject data = new JSONObject(true);
                data.put("rows", page);
                data.put("total_page", (rows.size() + pageSize - 1) / pageSize);
                data.put("current_page", pageNo);
                return data;
            }
        });
    }

    private static Store store() {
        return BackendServer.store();
    }

    /** The broker id of a request, which must name an account. */
    private static int broker(String value) throws Fail {
        int id;
        try {
            id = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(NO_BROKER);
        }
        if (store().account(id) == null) {
            throw new Fail(NO_BROKER);
        }
        return id;
    }

    private static boolean deleted(int brokerId, int materielId) {
        for (Object o : store().table("newsDeleted")) {
            JSONObject row = (JSONObject) o;
            if (row.getIntValue("broker_id") == brokerId && row.getIntValue("materiel_id") == materielId) {
                return true;
            }
        }
        return false;
    }
}
