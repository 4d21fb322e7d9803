package com.torveto.dealer.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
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
 * <p>
 * The card's detail adds: "customerProfiles" [{brokerCustomerId, gender, remark,
 * nextContactTime}], "customerLogs" (the operation history: brokerCustomerId, content, createTime
 * or hoursAgo; every change made here adds a line), "ownedCars" (保有车辆: brokerCustomerCarsId,
 * brokerCustomerId, seriesId, carId, plateNumber, vin, ven, insurer, nextMaintenanceKm and the
 * dates registerTime, nextMaintenanceTime, tciExpireTime, ciExpireTime in millis) and "receipts"
 * (购车发票: brokerReceiptId, brokerCustomerId, brokerCustomerCarsWillId, brokerId, images,
 * status -1 rejected / 0 under review / 1 passed, reason). The intended car (customerCars) also
 * keeps exchangeType (1 置换, 2 新购) and isAllopatryRegister (1 异地上牌). A card's clue scores are
 * those of the clue it was built from.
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
    /** ClienteleDetailPresenter.getClienteleDetail: + brokerCustomerId; ClienteleDetailBean. */
    static final String CLIENTELE_DETAIL = BROKER + "broker/customer/";
    /**
     * Model.commitUpdateInfo / commitCarwillUpdateInfo (POST broker_customer_id, broker_id and any
     * of step, level, gender, next_contact_time, username, remark, car_id, pay_type, exchange_type,
     * is_allopatry_register); the intended car (CarWillBean) when one of its fields was sent,
     * else the detail.
     */
    static final String CLIENTELE_UPDATEINFO = BROKER + "broker/customer/update";
    /** Model.getOperationHistory: dealer_id, target_id (the card), type 2; [OptRecordEntity]. */
    static final String CLIENTELE_OPERATION_HISTORY = BROKER + "log/analytics";
    /**
     * CarMessageFragment (POST customer_id, series_id, car_id [, plate_number, vin, ven, insurer,
     * next_main_km, register_time, next_main_time, tci_expire_time, ciexpire_time]); update adds
     * customer_car_id. The owned car (CustomerCarsBean).
     */
    static final String CLIENTELE_ADD_CAR = BROKER + "customer/car/add";
    static final String CLIENTELE_MODIFICATION_CAR = BROKER + "customer/car/update";
    /** Model.delCarMessage: POST broker_customer_car_id, broker_id; true. */
    static final String CLIENTELE_DEL = BROKER + "customer/car/delete";
    /** UploadReceiptPresenter.getReceiptStatus: customer_id, broker_id, customer_cars_will_id; ReceiptBean. */
    static final String GET_RECEIPT_STATUS = BROKER + "broker/receipt/get";
    /**
     * UploadReceiptPresenter.uploadReceipt: POST customer_id, broker_id, cars_will_id, receipt_id,
     * file_path (the image URL of an upload to attach/upload, see MyApi); ReceiptBean.
     */
    static final String UPLOAD_RECEIPT = BROKER + "broker/receipt/upload";
    static final String IMAGE_HOST = "http://img1.cdn.example";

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
    static final String NOTHING_TO_CHANGE = "没有要修改的内容";
    static final String BAD_STEP = "跟进状态不正确";
    static final String BAD_GENDER = "性别不正确";
    static final String PAST_CONTACT = "下次联系时间不能早于当前时间";
    static final String EMPTY_REMARK = "请输入备注内容";
    static final String LONG_REMARK = "备注不能超过200字";
    static final String NO_CAR_WILL = "请先选择意向车型";
    static final String BAD_OPTION = "选项不正确";
    static final String RECEIPT_LOCKS_CAR = "提交发票后不能修改意向车型";
    static final String BAD_LOG_TYPE = "日志类型不正确";
    static final String PICK_CAR = "请选择车型";
    static final String BAD_VIN = "车架号应为17位字母或数字";
    static final String BAD_KM = "保养里程应为数字";
    static final String BAD_TIME = "日期不正确";
    static final String NO_OWNED_CAR = "保有车辆不存在";
    static final String NOT_DEALT = "客户未成交，不能上传发票";
    static final String NEED_CAR_WILL = "请先添加意向车型";
    static final String NO_IMAGE = "请先上传发票图片";
    static final String NO_RECEIPT = "暂无发票";
    static final String RECEIPT_SENT = "发票已提交，请勿重复提交";

    /** The task types the app applies for (TabOne login, card views, shares). */
    static final String[] TASK_TYPES = {"login", "viewCustomer", "shareMateriel"};
    static final int MAX_NAME = 20;
    static final int MAX_REMARK = 200;
    static final String[] LEVELS = {"H", "A", "B", "C", "D"};
    /** An owned car's text fields: request name, row name. */
    static final String[][] TEXTS = {{"plate_number", "plateNumber"}, {"vin", "vin"}, {"ven", "ven"},
            {"insurer", "insurer"}};
    /** An owned car's dates (millis): request name, row name. */
    static final String[][] TIMES = {{"register_time", "registerTime"}, {"next_main_time", "nextMaintenanceTime"},
            {"tci_expire_time", "tciExpireTime"}, {"ciexpire_time", "ciExpireTime"}};

    private CustomerApi() {
    }

    static void register() {
        registerDetail();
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
                log(customer.getIntValue("brokerCustomerId"),
                        user.getString("nickName") + (type == 1 ? " 电话联系了客户" : " 短信联系了客户"));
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

    /** Detail, follow-up updates, history, owned cars and the purchase invoice. */
    private static void registerDetail() {
        BackendServer.routePrefix(CLIENTELE_DETAIL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                if (!r.getTail().matches("\\d+")) {
                    // another broker/customer/... path that nobody registered
                    throw new Fail(404, "接口不存在: " + r.getRoute());
                }
                return detailJson(customer(r.tailInt(0)));
            }
        });
        BackendServer.route(CLIENTELE_UPDATEINFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject customer = customer(r.intParam("broker_customer_id", 0));
                String actor = actor(customer, r.intParam("broker_id", 0));
                int id = customer.getIntValue("brokerCustomerId");
                JSONObject profile = profile(id);
                List<String> logs = new ArrayList<>();
                // everything is checked before anything changes
                int step = r.intParam("step", 0);
                if (r.has("step") && stepName(step) == null) {
                    throw new Fail(BAD_STEP);
                }
                int level = r.intParam("level", 0);
                if (r.has("level") && (level < 1 || level > 5)) {
                    throw new Fail(BAD_LEVEL);
                }
                int gender = r.intParam("gender", -1);
                if (r.has("gender") && (gender < 0 || gender > 2)) {
                    throw new Fail(BAD_GENDER);
                }
                long next = 0;
                if (r.has("next_contact_time")) {
                    try {
                        next = Long.parseLong(r.param("next_contact_time").trim());
                    } catch (NumberFormatException e) {
                        throw new Fail(BAD_TIME);
                    }
                    if (next < System.currentTimeMillis() - 60000L) {
                        throw new Fail(PAST_CONTACT);
                    }
                }
                String name = r.param("username").trim();
                if (r.has("username") && name.isEmpty()) {
                    throw new Fail(EMPTY_NAME);
                }
                if (name.length() > MAX_NAME) {
                    throw new Fail(LONG_NAME);
                }
                String remark = r.param("remark").trim();
                if (r.has("remark") && remark.isEmpty()) {
                    throw new Fail(EMPTY_REMARK);
                }
                if (remark.length() > MAX_REMARK) {
                    throw new Fail(LONG_REMARK);
                }
                boolean carWill = r.has("car_id") || r.has("pay_type") || r.has("exchange_type")
                        || r.has("is_allopatry_register");
                JSONObject will = carWill(id);
                JSONObject car = null;
                if (r.has("car_id")) {
                    car = store().find("carTypes", "id", r.intParam("car_id", 0));
                    if (car == null) {
                        throw new Fail(NO_CAR);
                    }
                    JSONObject receipt = will == null ? null : receipt(will.getIntValue("brokerCustomerCarsWillId"));
                    if (receipt != null && receipt.getIntValue("status") == 0) {
                        throw new Fail(RECEIPT_LOCKS_CAR);
                    }
                } else if (carWill && (will == null || will.getIntValue("carId") == 0)) {
                    throw new Fail(NO_CAR_WILL);
                }
                int pay = option(r, "pay_type", 1, 2);
                int exchange = option(r, "exchange_type", 1, 2);
                int allopatry = option(r, "is_allopatry_register", 0, 1);
                if (!carWill && !r.has("step") && !r.has("level") && !r.has("gender") && next == 0
                        && !r.has("username") && !r.has("remark")) {
                    throw new Fail(NOTHING_TO_CHANGE);
                }

                if (r.has("step")) {
                    customer.put("step", step);
                    logs.add("将跟进状态改为" + stepName(step));
                }
                if (r.has("level")) {
                    customer.put("level", level);
                    logs.add("将客户级别改为" + LEVELS[level - 1]);
                }
                if (r.has("gender")) {
                    profile.put("gender", gender);
                    logs.add("将客户性别改为" + (gender == 1 ? "男" : gender == 2 ? "女" : "未知"));
                }
                if (next != 0) {
                    profile.put("nextContactTime", next);
                    logs.add("设置下次联系时间为" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(next)));
                }
                if (r.has("username")) {
                    customer.put("userName", name);
                    logs.add("将客户姓名改为" + name);
                }
                if (r.has("remark")) {
                    profile.put("remark", remark);
                    logs.add("修改了备注");
                }
                if (car != null) {
                    if (will == null) {
                        will = new JSONObject(true);
                        will.put("brokerCustomerCarsWillId", store().nextId("customerCars", "brokerCustomerCarsWillId"));
                        will.put("brokerCustomerId", id);
                        will.put("category", 1);
                        will.put("budget", "");
                        will.put("payType", 1);
                        will.put("buyDesc", 0);
                        store().table("customerCars").add(will);
                    }
                    will.put("seriesId", car.getIntValue("serialId"));
                    will.put("carId", car.getIntValue("id"));
                    logs.add("将意向车型改为" + carName(car));
                }
                if (pay != 0) {
                    will.put("payType", pay);
                    logs.add("将付款方式改为" + (pay == 1 ? "全款" : "贷款"));
                }
                if (exchange != 0) {
                    will.put("exchangeType", exchange);
                    logs.add("将购车方式改为" + (exchange == 1 ? "置换" : "新购"));
                }
                if (allopatry != -1) {
                    will.put("isAllopatryRegister", allopatry);
                    logs.add(allopatry == 1 ? "将上牌方式改为异地上牌" : "将上牌方式改为本地上牌");
                }
                for (String text : logs) {
                    log(id, actor + text);
                }
                return carWill ? willJson(will) : detailJson(customer);
            }
        });
        BackendServer.route(CLIENTELE_OPERATION_HISTORY, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                if (r.intParam("type", 0) != 2) {
                    throw new Fail(BAD_LOG_TYPE);
                }
                JSONObject customer = customer(r.intParam("target_id", 0));
                if (customer.getIntValue("dealerId") != r.intParam("dealer_id", 0)) {
                    throw new Fail(NO_CUSTOMER);
                }
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : store().table("customerLogs")) {
                    if (((JSONObject) o).getIntValue("brokerCustomerId") == customer.getIntValue("brokerCustomerId")) {
                        rows.add((JSONObject) o);
                    }
                }
                Collections.sort(rows, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        int byTime = Long.compare(ClueApi.createTime(b), ClueApi.createTime(a));
                        return byTime != 0 ? byTime : Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
                    }
                });
                JSONArray list = new JSONArray();
                for (JSONObject row : rows) {
                    JSONObject json = new JSONObject(true);
                    json.put("content", row.getString("content"));
                    json.put("createTime", ClueApi.createTime(row));
                    list.add(json);
                }
                return list;
            }
        });
        Handler saveCar = new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject customer = customer(r.intParam("customer_id", 0));
                int id = customer.getIntValue("brokerCustomerId");
                boolean add = r.getRoute().equals(CLIENTELE_ADD_CAR);
                JSONObject owned = null;
                if (!add) {
                    owned = store().find("ownedCars", "brokerCustomerCarsId", r.intParam("customer_car_id", 0));
                    if (owned == null || owned.getIntValue("brokerCustomerId") != id) {
                        throw new Fail(NO_OWNED_CAR);
                    }
                }
                JSONObject car = store().find("carTypes", "id", r.intParam("car_id", 0));
                int seriesId = car != null ? car.getIntValue("serialId") : r.intParam("series_id", 0);
                if (store().find("carSerials", "id", seriesId) == null) {
                    throw new Fail(PICK_CAR);
                }
                String vin = r.param("vin").trim();
                if (!vin.isEmpty() && !vin.matches("[A-Za-z0-9]{17}")) {
                    throw new Fail(BAD_VIN);
                }
                if (!r.param("next_main_km").trim().matches("\\d{0,7}")) {
                    throw new Fail(BAD_KM);
                }
                for (String[] time : TIMES) {
                    if (!r.param(time[0]).trim().matches("\\d{0,15}")) {
                        throw new Fail(BAD_TIME);
                    }
                }
                if (add) {
                    owned = new JSONObject(true);
                    owned.put("brokerCustomerCarsId", store().nextId("ownedCars", "brokerCustomerCarsId"));
                    owned.put("brokerCustomerId", id);
                    owned.put("createTime", System.currentTimeMillis());
                    store().table("ownedCars").add(owned);
                }
                owned.put("seriesId", seriesId);
                owned.put("carId", car == null ? 0 : car.getIntValue("id"));
                for (String[] field : TEXTS) {
                    if (r.has(field[0])) {
                        owned.put(field[1], r.param(field[0]).trim());
                    }
                }
                if (r.has("next_main_km")) {
                    owned.put("nextMaintenanceKm", r.intParam("next_main_km", 0));
                }
                for (String[] time : TIMES) {
                    if (r.has(time[0])) {
                        owned.put(time[1], Long.parseLong(r.param(time[0]).trim()));
                    }
                }
                log(id, (add ? "添加了保有车辆" : "修改了保有车辆") + ownedName(owned));
                return ownedJson(owned);
            }
        };
        BackendServer.route(CLIENTELE_ADD_CAR, saveCar);
        BackendServer.route(CLIENTELE_MODIFICATION_CAR, saveCar);
        BackendServer.route(CLIENTELE_DEL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject owned = store().find("ownedCars", "brokerCustomerCarsId", r.intParam("broker_customer_car_id", 0));
                if (owned == null) {
                    throw new Fail(NO_OWNED_CAR);
                }
                JSONObject customer = customer(owned.getIntValue("brokerCustomerId"));
                String actor = actor(customer, r.intParam("broker_id", 0));
                store().table("ownedCars").remove(owned);
                log(customer.getIntValue("brokerCustomerId"), actor + "删除了保有车辆" + ownedName(owned));
                return Boolean.TRUE;
            }
        });
        BackendServer.route(GET_RECEIPT_STATUS, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject customer = customer(r.intParam("customer_id", 0));
                actor(customer, r.intParam("broker_id", 0));
                JSONObject receipt = receipt(r.intParam("customer_cars_will_id", 0));
                if (receipt == null || receipt.getIntValue("brokerCustomerId") != customer.getIntValue("brokerCustomerId")) {
                    throw new Fail(NO_RECEIPT);
                }
                return receiptJson(receipt);
            }
        });
        BackendServer.route(UPLOAD_RECEIPT, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject customer = customer(r.intParam("customer_id", 0));
                String actor = actor(customer, r.intParam("broker_id", 0));
                int id = customer.getIntValue("brokerCustomerId");
                if (customer.getIntValue("step") != 5) {
                    throw new Fail(NOT_DEALT);
                }
                JSONObject will = store().find("customerCars", "brokerCustomerCarsWillId", r.intParam("cars_will_id", 0));
                if (will == null || will.getIntValue("brokerCustomerId") != id || will.getIntValue("carId") == 0) {
                    throw new Fail(NEED_CAR_WILL);
                }
                String image = r.param("file_path").trim();
                String path = image.startsWith(IMAGE_HOST) ? image.substring(IMAGE_HOST.length()) : "";
                if (path.isEmpty() || store().find("uploads", "path", path) == null) {
                    throw new Fail(NO_IMAGE);
                }
                JSONObject receipt = receipt(will.getIntValue("brokerCustomerCarsWillId"));
                if (receipt != null && receipt.getIntValue("status") >= 0) {
                    throw new Fail(RECEIPT_SENT);
                }
                if (receipt == null) {
                    receipt = new JSONObject(true);
                    receipt.put("brokerReceiptId", store().nextId("receipts", "brokerReceiptId"));
                    receipt.put("brokerCustomerId", id);
                    receipt.put("brokerCustomerCarsWillId", will.getIntValue("brokerCustomerCarsWillId"));
                    store().table("receipts").add(receipt);
                }
                receipt.put("brokerId", r.intParam("broker_id", 0));
                receipt.put("images", image);
                receipt.put("status", 0);
                receipt.put("reason", "");
                receipt.put("createTime", System.currentTimeMillis());
                log(id, actor + "上传了购车发票");
                return receiptJson(receipt);
            }
        });
    }

    /** The card, or a failure. */
    private static JSONObject customer(int id) throws Fail {
        JSONObject customer = store().find("customers", "brokerCustomerId", id);
        if (customer == null) {
            throw new Fail(NO_CUSTOMER);
        }
        return customer;
    }

    /**
     * The name (and a space) of the broker changing the card: the broker who follows it or a
     * manager of its dealer; anyone else fails.
     */
    private static String actor(JSONObject customer, int brokerId) throws Fail {
        JSONObject broker = store().account(brokerId);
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
        return user.getString("nickName") + " ";
    }

    /** The card's gender, remark and next contact time ("customerProfiles"), made on first use. */
    private static JSONObject profile(int brokerCustomerId) {
        JSONObject profile = store().find("customerProfiles", "brokerCustomerId", brokerCustomerId);
        if (profile == null) {
            profile = new JSONObject(true);
            profile.put("brokerCustomerId", brokerCustomerId);
            store().table("customerProfiles").add(profile);
        }
        return profile;
    }

    /** Adds a line to the card's operation history ("customerLogs"). */
    static void log(int brokerCustomerId, String content) {
        JSONObject row = new JSONObject(true);
        row.put("id", store().nextId("customerLogs", "id"));
        row.put("brokerCustomerId", brokerCustomerId);
        row.put("content", content);
        row.put("createTime", System.currentTimeMillis());
        store().table("customerLogs").add(row);
    }

    /** An option field: 0 (-1 for a 0/1 field) when absent, else one of the two values or a failure. */
    private static int option(Request r, String name, int a, int b) throws Fail {
        if (!r.has(name)) {
            return a == 0 ? -1 : 0;
        }
        int value = r.intParam(name, -9);
        if (value != a && value != b) {
            throw new Fail(BAD_OPTION);
        }
        return value;
    }

    private static String stepName(int step) {
        switch (step) {
            case 1:
                return "待跟进";
            case 2:
                return "已到店";
            case 5:
                return "已成交";
            case -2:
                return "已流失";
            case -1:
                return "失效";
            default:
                return null;
        }
    }

    /** "迈腾 2019款 380TSI DSG豪华型" for a carTypes row. */
    private static String carName(JSONObject car) {
        JSONObject serial = store().find("carSerials", "id", car.getIntValue("serialId"));
        return (serial == null ? "" : serial.getString("name") + " ") + car.getIntValue("carYear") + "款 "
                + car.getString("name");
    }

    private static String ownedName(JSONObject owned) {
        JSONObject car = store().find("carTypes", "id", owned.getIntValue("carId"));
        JSONObject serial = store().find("carSerials", "id", owned.getIntValue("seriesId"));
        return car != null ? carName(car) : serial == null ? "" : serial.getString("name");
    }

    /** The receipt of an intended car ("receipts"), or null. */
    private static JSONObject receipt(int carsWillId) {
        return carsWillId == 0 ? null : store().find("receipts", "brokerCustomerCarsWillId", carsWillId);
    }

    /** The app's ClienteleDetailBean JSON for a card. */
    static JSONObject detailJson(JSONObject customer) {
        JSONObject json = customerJson(customer);
        int id = customer.getIntValue("brokerCustomerId");
        json.put("brokerId", customer.getIntValue("brokerId"));
        JSONObject profile = store().find("customerProfiles", "brokerCustomerId", id);
        json.put("gender", profile == null ? 0 : profile.getIntValue("gender"));
        json.put("remark", profile == null ? "" : profile.getString("remark"));
        json.put("nextContactTime", profile == null ? 0 : profile.getLongValue("nextContactTime"));
        JSONObject will = carWill(id);
        if (will != null) {
            json.put("carsWill", willJson(will));
        }
        JSONArray owned = new JSONArray();
        for (Object o : store().table("ownedCars")) {
            if (((JSONObject) o).getIntValue("brokerCustomerId") == id) {
                owned.add(ownedJson((JSONObject) o));
            }
        }
        json.put("customerCars", owned);
        JSONObject clue = customer.containsKey("brokerClueId")
                ? store().find("clues", "brokerClueId", customer.getIntValue("brokerClueId"))
                : store().find("clues", "brokerCustomerId", id);
        if (clue != null) {
            json.put("brokerClueId", clue.getIntValue("brokerClueId"));
            for (String score : new String[]{"satisfaction", "freshness", "urgency", "carPurchasingIndex"}) {
                json.put(score, clue.get(score));
            }
        }
        return json;
    }

    /** The intended car with its purchase options and invoice state (CarWillBean). */
    private static JSONObject willJson(JSONObject will) {
        JSONObject json = carWillJson(will);
        if (!json.containsKey("exchangeType")) {
            json.put("exchangeType", 2);
        }
        JSONObject receipt = receipt(will.getIntValue("brokerCustomerCarsWillId"));
        json.put("brokerReceiptId", receipt == null ? 0 : receipt.getIntValue("brokerReceiptId"));
        json.put("receiptStatus", receipt == null ? -2 : receipt.getIntValue("status"));
        return json;
    }

    /** The app's CustomerCarsBean JSON for an owned car (times as text, "0" when not set). */
    private static JSONObject ownedJson(JSONObject owned) {
        JSONObject json = new JSONObject(true);
        json.put("brokerCustomerCarsId", owned.getIntValue("brokerCustomerCarsId"));
        json.put("brokerCustomerId", owned.getIntValue("brokerCustomerId"));
        json.put("seriesId", owned.getIntValue("seriesId"));
        json.put("carId", owned.getIntValue("carId"));
        for (String[] field : TEXTS) {
            json.put(field[1], owned.getString(field[1]) == null ? "" : owned.getString(field[1]));
        }
        json.put("nextMaintenanceKm", owned.getIntValue("nextMaintenanceKm"));
        for (String[] time : TIMES) {
            json.put(time[1], String.valueOf(owned.getLongValue(time[1])));
        }
        json.put("createTime", String.valueOf(ClueApi.createTime(owned)));
        JSONObject serial = store().find("carSerials", "id", owned.getIntValue("seriesId"));
        if (serial != null) {
            json.put("brandId", serial.getIntValue("brandId"));
            JSONObject s = new JSONObject(true);
            s.put("seriesId", serial.getIntValue("id"));
            s.put("name", serial.getString("name"));
            json.put("seriesInfo", s);
        }
        putCarInfo(json, owned.getIntValue("carId"));
        return json;
    }

    /** The app's ReceiptBean JSON. */
    private static JSONObject receiptJson(JSONObject receipt) {
        JSONObject json = new JSONObject(true);
        json.put("brokerReceiptId", receipt.getIntValue("brokerReceiptId"));
        json.put("images", receipt.getString("images"));
        json.put("status", receipt.getIntValue("status"));
        json.put("reason", receipt.getString("reason"));
        JSONObject customer = store().find("customers", "brokerCustomerId", receipt.getIntValue("brokerCustomerId"));
        if (customer != null) {
            JSONObject c = new JSONObject(true);
            c.put("userName", customer.getString("userName"));
            json.put("brokerCustomer", c);
        }
        JSONObject will = store().find("customerCars", "brokerCustomerCarsWillId", receipt.getIntValue("brokerCustomerCarsWillId"));
        if (will != null) {
            JSONObject full = carWillJson(will);
            json.put("series", full.get("seriesInfo"));
            json.put("car", full.get("carInfo"));
        }
        return json;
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
        putCarInfo(json, car.getIntValue("carId"));
        return json;
    }

    /** Puts the app's carInfo ({carId, name, year}) of that car, when the car exists. */
    private static void putCarInfo(JSONObject json, int carId) {
        JSONObject car = store().find("carTypes", "id", carId);
        if (car != null) {
            JSONObject c = new JSONObject(true);
            c.put("carId", car.getIntValue("id"));
            c.put("name", car.getString("name"));
            c.put("year", car.getIntValue("carYear"));
            json.put("carInfo", c);
        }
    }
}
