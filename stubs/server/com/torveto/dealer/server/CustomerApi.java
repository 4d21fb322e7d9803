package com.torveto.dealer.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Customer cards, detail, follow-up, remarks, owned cars, receipts, SMS templates.
 * <p>
 * Tables: "customers" (one row per card: brokerCustomerId, dealerId, brokerId, userName, mobile,
 * step (1 待跟进, 2 到店, 5 成交, -2 战败, -1 无效), level (1 H, 2 A, 3 B, 4 C, 5 D), hoursAgo or
 * createTime, city, province) and "customerCars" (the cars a customer intends to buy:
 * brokerCustomerCarsWillId, brokerCustomerId, seriesId, carId, category (1 new, 2 used), budget,
 * payType, buyDesc); a card's carsWill is its newest customerCars row. Series and car names come
 * from the car tables (carSerials, carTypes, carBrands).
 */
final class CustomerApi {

    static final String BROKER = UserApi.BROKER;

    /**
     * TabTwoPresenter.getClienteleList (max, limit, dealer_ids, broker_ids, level, categories,
     * step) and SearchClientPresenter (the same path with mobile or username).
     */
    static final String CLIENTELE_LIST = BROKER + "broker/customer/search";
    /** TabOnePresenter.getUnderlingList: dealer_id, broker_id, limit; {list:[UnderlingBean]}. */
    static final String UNDERLING_LIST = BROKER + "broker/list";

    static final int DEFAULT_LIMIT = 20;
    static final int MAX_LIMIT = 100;
    static final int MANAGER = 4;

    static final String NO_DEALER = "经销商不存在";
    static final String NO_BROKER = "经纪人不存在";
    static final String BAD_LIMIT = "每页条数应在1到100之间";

    private CustomerApi() {
    }

    static void register() {
        BackendServer.route(CLIENTELE_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int dealerId = r.intParam("dealer_ids", 0);
                if (store().dealer(dealerId) == null) {
                    throw new Fail(NO_DEALER);
                }
                int limit = r.intParam("limit", DEFAULT_LIMIT);
                if (limit < 1 || limit > MAX_LIMIT) {
                    throw new Fail(BAD_LIMIT);
                }
                int max = ClueApi.cursor(r.param("max"));
                Set<Integer> brokers = ClueApi.ints(r.param("broker_ids"));
                int level = r.intParam("level", 0);
                int category = r.intParam("categories", 0);
                int step = r.intParam("step", 0);
                String mobile = r.param("mobile").trim();
                String username = r.param("username").trim();

                List<JSONObject> rows = new ArrayList<>();
                for (Object o : store().table("customers")) {
                    JSONObject customer = (JSONObject) o;
                    if (customer.getIntValue("dealerId") != dealerId) {
                        continue;
                    }
                    if (!brokers.isEmpty() && !brokers.contains(customer.getIntValue("brokerId"))) {
                        continue;
                    }
                    if (level != 0 && customer.getIntValue("level") != level) {
                        continue;
                    }
                    if (step != 0 && customer.getIntValue("step") != step) {
                        continue;
                    }
                    if (category != 0) {
                        JSONObject car = carWill(customer.getIntValue("brokerCustomerId"));
                        if (car == null || car.getIntValue("category") != category) {
                            continue;
                        }
                    }
                    if (!mobile.isEmpty() && !String.valueOf(customer.getString("mobile")).contains(mobile)) {
                        continue;
                    }
                    if (!username.isEmpty() && !String.valueOf(customer.getString("userName")).contains(username)) {
                        continue;
                    }
                    if (max > 0 && customer.getIntValue("brokerCustomerId") >= max) {
                        continue;
                    }
                    rows.add(customer);
                }
                Collections.sort(rows, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Integer.compare(b.getIntValue("brokerCustomerId"), a.getIntValue("brokerCustomerId"));
                    }
                });
                JSONArray list = new JSONArray();
                for (int i = 0; i < rows.size() && i < limit; i++) {
                    list.add(customerJson(rows.get(i)));
                }
                JSONObject page = new JSONObject(true);
                page.put("has_more", rows.size() > limit ? 1 : 0);
                page.put("next_max", list.isEmpty() ? String.valueOf(max)
                        : String.valueOf(((JSONObject) list.get(list.size() - 1)).getIntValue("brokerCustomerId")));
                page.put("list", list);
                return page;
            }
        });
        BackendServer.route(UNDERLING_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int dealerId = r.intParam("dealer_id", 0);
                if (store().dealer(dealerId) == null) {
                    throw new Fail(NO_DEALER);
                }
                JSONObject me = store().account(r.intParam("broker_id", 0));
                if (me == null || me.getJSONObject("user").getIntValue("dealerId") != dealerId) {
                    throw new Fail(NO_BROKER);
                }
                int limit = r.intParam("limit", MAX_LIMIT);
                JSONArray list = new JSONArray();
                // a manager is over every broker of the dealer (himself included); a broker has none
                if (me.getJSONObject("user").getIntValue("accountTypeId") == MANAGER) {
                    for (Object o : store().table("accounts")) {
                        JSONObject user = ((JSONObject) o).getJSONObject("user");
                        if (user.getIntValue("dealerId") == dealerId && list.size() < limit) {
                            JSONObject json = new JSONObject(true);
                            json.put("brokerId", user.getIntValue("accountId"));
                            json.put("name", user.getString("nickName"));
                            json.put("avatar", user.getString("photoUrl"));
                            list.add(json);
                        }
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("list", list);
                return data;
            }
        });
    }

    private static Store store() {
        return BackendServer.store();
    }

    /** The customer's newest intended car (customerCars row), or null. */
    static JSONObject carWill(int brokerCustomerId) {
        JSONObject newest = null;
        for (Object o : store().table("customerCars")) {
            JSONObject car = (JSONObject) o;
            if (car.getIntValue("brokerCustomerId") == brokerCustomerId && (newest == null
                    || car.getIntValue("brokerCustomerCarsWillId") > newest.getIntValue("brokerCustomerCarsWillId"))) {
                newest = car;
            }
        }
        return newest;
    }

    /** The app's ClienteleBean JSON for a customer row. */
    static JSONObject customerJson(JSONObject customer) {
        JSONObject json = new JSONObject(true);
        int id = customer.getIntValue("brokerCustomerId");
        json.put("brokerCustomerId", id);
        json.put("userName", customer.getString("userName"));
        json.put("mobile", customer.getString("mobile"));
        json.put("step", customer.getIntValue("step"));
        json.put("level", customer.getIntValue("level"));
        json.put("createTime", ClueApi.createTime(customer));
        JSONObject broker = store().account(customer.getIntValue("brokerId"));
        if (broker != null) {
            JSONObject b = new JSONObject(true);
            b.put("name", broker.getJSONObject("user").getString("nickName"));
            json.put("brokerInfo", b);
        }
        if (customer.getString("city") != null) {
            JSONObject city = new JSONObject(true);
            city.put("name", customer.getString("city"));
            json.put("city", city);
        }
        JSONObject car = carWill(id);
        if (car != null) {
            json.put("carsWill", carWillJson(car));
        }
        return json;
    }

    /** The app's CarWillBean JSON for a customerCars row, with the series, brand and car named. */
    static JSONObject carWillJson(JSONObject car) {
        JSONObject json = Store.copy(car);
        JSONObject serial = store().find("carSerials", "id", car.getIntValue("seriesId"));
        if (serial != null) {
            JSONObject s = new JSONObject(true);
            s.put("seriesId", serial.getIntValue("id"));
            s.put("name", serial.getString("name"));
            json.put("seriesInfo", s);
            JSONObject brand = store().find("carBrands", "id", serial.getIntValue("brandId"));
            if (brand != null) {
                json.put("brandId", brand.getIntValue("id"));
                JSONObject b = new JSONObject(true);
                b.put("brandId", brand.getIntValue("id"));
                b.put("name", brand.getString("name"));
                json.put("brandInfo", b);
            }
        }
        JSONObject type = store().find("carTypes", "id", car.getIntValue("carId"));
        if (type != null) {
            JSONObject c = new JSONObject(true);
            c.put("carId", type.getIntValue("id"));
            c.put("name", type.getString("name"));
            c.put("year", type.getIntValue("carYear"));
            json.put("carInfo", c);
        }
        return json;
    }
}
