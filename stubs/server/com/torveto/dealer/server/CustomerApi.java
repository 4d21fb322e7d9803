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
 * <p>
 * State made here: cards built by BUILD_CARD_CUSTOMER (a "customers" row with createTime, and a
 * customerCars row when a car was chosen; a card built from a clue fills that clue's
 * brokerCustomerId), "customerContacts" [{id, brokerCustomerId, brokerId, type (1 phone, 2 other),
 * createTime}] and "taskApplies" [{id, uid, type, targetId, createTime}].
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
    /**
     * TabTwoPresenter.buildCard and BuildCardDialog (POST broker_id, dealer_id, username, mobile,
     * level, car_id [, broker_clue_id] [, customer_token]); {brokerCustomerId}.
     */
    static final String BUILD_CARD_CUSTOMER = BROKER + "broker/customer/create";
    /** Model.customerContact: broker_customer_id, broker_id, type (1 phone, 2 other). */
    static final String CUSTOMER_CONTACT = BROKER + "broker/customer/contact";
    /** Model.taskApply: "task/apply/" + task type; uid, target_id. */
    static final String TASK_APPLY = BROKER + "task/apply/";

    static final int DEFAULT_LIMIT = 20;
    static final int MAX_LIMIT = 100;
    static final int MANAGER = 4;

    static final String NO_DEALER = "经销商不存在";
    static final String NO_BROKER = "经纪人不存在";
    static final String BAD_LIMIT = "每页条数应在1到100之间";
    static final String EMPTY_NAME = "请输入客户姓名";
    static final String LONG_NAME = "客户姓名不能超过20个字";
    static final String BAD_MOBILE = "请输入正确的手机号";
    static final String BAD_LEVEL = "客户级别不正确";
    static final String NO_CAR = "意向车型不存在";
    static final String NO_CLUE = "线索不存在";
    static final String CLUE_CARDED = "该线索已建卡";
    /** Followed by the name of the broker who follows the existing card. */
    static final String CARD_EXISTS = "该手机号已有客户卡，跟进人：";
    static final String NO_CUSTOMER = "客户不存在";
    static final String NOT_YOURS = "不是您跟进的客户";
    static final String BAD_CONTACT_TYPE = "联系方式不正确";
    static final String NO_TASK = "任务不存在";
    static final String NO_TARGET = "任务对象不能为空";

    /** The task types the app applies for (TabOne login, card views, shares). */
    static final String[] TASK_TYPES = {"login", "viewCustomer", "shareMateriel"};
    static final int MAX_NAME = 20;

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
        BackendServer.route(BUILD_CARD_CUSTOMER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int dealerId = r.intParam("dealer_id", 0);
                if (store().dealer(dealerId) == null) {
                    throw new Fail(NO_DEALER);
                }
                JSONObject broker = store().account(r.intParam("broker_id", 0));
                if (broker == null || broker.getJSONObject("user").getIntValue("dealerId") != dealerId) {
                    throw new Fail(NO_BROKER);
                }
                String name = r.param("username").trim();
                if (name.isEmpty()) {
                    throw new Fail(EMPTY_NAME);
                }
                if (name.length() > MAX_NAME) {
                    throw new Fail(LONG_NAME);
                }
                String mobile = r.param("mobile").trim();
                if (!mobile.matches("1\\d{10}")) {
                    throw new Fail(BAD_MOBILE);
                }
                int level = r.intParam("level", 0);
                if (level < 1 || level > 5) {
                    throw new Fail(BAD_LEVEL);
                }
                int carId = r.intParam("car_id", 0);
                JSONObject car = null;
                if (carId != 0) {
                    car = store().find("carTypes", "id", carId);
                    if (car == null) {
                        throw new Fail(NO_CAR);
                    }
                }
                JSONObject clue = null;
                int clueId = r.intParam("broker_clue_id", 0);
                if (clueId != 0) {
                    clue = store().find("clues", "brokerClueId", clueId);
                    if (clue == null || clue.getIntValue("dealerId") != dealerId) {
                        throw new Fail(NO_CLUE);
                    }
                    if (clue.getIntValue("brokerCustomerId") != 0) {
                        throw new Fail(CLUE_CARDED);
                    }
                }
                JSONObject existing = ImApi.cardOf(dealerId, mobile);
                if (existing != null) {
                    JSONObject follower = store().account(existing.getIntValue("brokerId"));
                    throw new Fail(CARD_EXISTS + (follower == null ? "无"
                            : follower.getJSONObject("user").getString("nickName")));
                }

                int id = store().nextId("customers", "brokerCustomerId");
                JSONObject customer = new JSONObject(true);
                customer.put("brokerCustomerId", id);
                customer.put("dealerId", dealerId);
                customer.put("brokerId", broker.getJSONObject("user").getIntValue("accountId"));
                customer.put("userName", name);
                customer.put("mobile", mobile);
                customer.put("step", 1);
                customer.put("level", level);
                customer.put("createTime", System.currentTimeMillis());
                if (clue != null) {
                    customer.put("brokerClueId", clueId);
                    customer.put("city", clue.getString("city"));
                    customer.put("province", clue.getString("province"));
                }
                if (!r.param("customer_token").trim().isEmpty()) {
                    customer.put("customerToken", r.param("customer_token").trim());
                }
                store().table("customers").add(customer);
                if (car != null) {
                    JSONObject will = new JSONObject(true);
                    will.put("brokerCustomerCarsWillId", store().nextId("customerCars", "brokerCustomerCarsWillId"));
                    will.put("brokerCustomerId", id);
                    will.put("seriesId", car.getIntValue("serialId"));
                    will.put("carId", carId);
                    // a clue's category 3 is a used car; the card's category 2
                    will.put("category", clue != null && clue.getIntValue("category") == 3 ? 2 : 1);
                    will.put("budget", "");
                    will.put("payType", 0);
                    will.put("buyDesc", 0);
                    store().table("customerCars").add(will);
                }
                if (clue != null) {
                    clue.put("brokerCustomerId", id);
                    clue.put("isHandled", 1);
                }
                JSONObject data = new JSONObject(true);
                data.put("brokerCustomerId", id);
                return data;
            }
        });
        BackendServer.route(CUSTOMER_CONTACT, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject customer = store().find("customers", "brokerCustomerId", r.intParam("broker_customer_id", 0));
                if (customer == null) {
                    throw new Fail(NO_CUSTOMER);
                }
                JSONObject broker = store().account(r.intParam("broker_id", 0));
                if (broker == null) {
                    throw new Fail(NO_BROKER);
                }
                JSONObject user = broker.getJSONObject("user");
                boolean follows = customer.getIntValue("brokerId") == user.getIntValue("accountId");
                boolean manages = user.getIntValue("accountTypeId") == MANAGER
                        && customer.getIntValue("dealerId") == user.getIntValue("dealerId");
                if (!follows && !manages) {
                    throw new Fail(NOT_YOURS);
                }
                int type = r.intParam("type", 0);
                if (type != 1 && type != 2) {
                    throw new Fail(BAD_CONTACT_TYPE);
                }
                JSONObject contact = new JSONObject(true);
                contact.put("id", store().nextId("customerContacts", "id"));
                contact.put("brokerCustomerId", customer.getIntValue("brokerCustomerId"));
                contact.put("brokerId", user.getIntValue("accountId"));
                contact.put("type", type);
                contact.put("createTime", System.currentTimeMillis());
                store().table("customerContacts").add(contact);
                int times = 0;
                for (Object o : store().table("customerContacts")) {
                    if (((JSONObject) o).getIntValue("brokerCustomerId") == customer.getIntValue("brokerCustomerId")) {
                        times++;
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("brokerCustomerId", customer.getIntValue("brokerCustomerId"));
                data.put("contactTimes", times);
                return data;
            }
        });
        BackendServer.routePrefix(TASK_APPLY, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String type = r.getTail().trim();
                boolean known = false;
                for (String t : TASK_TYPES) {
                    known |= t.equals(type);
                }
                if (!known) {
                    throw new Fail(NO_TASK);
                }
                int uid = r.intParam("uid", 0);
                if (store().account(uid) == null) {
                    throw new Fail(NO_BROKER);
                }
                String target = r.param("target_id").trim();
                if (target.isEmpty()) {
                    throw new Fail(NO_TARGET);
                }
                JSONObject apply = new JSONObject(true);
                apply.put("id", store().nextId("taskApplies", "id"));
                apply.put("uid", uid);
                apply.put("type", type);
                apply.put("targetId", target);
                apply.put("createTime", System.currentTimeMillis());
                store().table("taskApplies").add(apply);
                int times = 0;
                for (Object o : store().table("taskApplies")) {
                    JSONObject row = (JSONObject) o;
                    if (row.getIntValue("uid") == uid && type.equals(row.getString("type"))) {
                        times++;
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("type", type);
                data.put("times", times);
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
