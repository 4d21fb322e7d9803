package com.torveto.dealer.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Car catalogues: the dealer's own catalogue (serial tree, cars of a serial, the on-sale serials
 * for the live pickers) and the national catalogue on the hard-coded app.api host (masters,
 * serials of a master, cars of a serial).
 * <p>
 * Seed tables: carMasters {id, name, initial, img30/55/100, urlspell, sourceid}, carBrands {id,
 * masterId, name}, carSerials {id, brandId, name, logo, minprice, maxprice, levelname, urlspell,
 * salestate 1 在售 / 2 停售 / 3 未上市}, carTypes {id, serialId, carYear, name, referPrice, saleState
 * 1 在售 / 0 停售}, dealerCars {dealerId, carId, onSale} (the cars a dealer stocks). A dealer's
 * catalogue is the masters -> brands -> serials of the cars it stocks, in the order of the
 * national tables, so its serial ids are the ones CAR_LIST and the other areas' data use.
 */
final class CarApi {

    static final String DEALER = "app.carportal.example/dealernew/";
    static final String NATIONAL = "app.api.autoportal.example/";

    /** + dealerId */
    static final String DEALER_MASTER = DEALER + "dealerdetail/serialtree/";
    static final String CAR_LIST = DEALER + "dealercar/carlist";
    static final String SALE_SERIAL_LIST = "app.carportal.example/liveapi/live/getSellSerialByDealerId";

    static final String ALL_MASTER = NATIONAL + "car/carmaster/masterlist";
    /** + masterId */
    static final String ALL_MASTER_SERIAL = NATIONAL + "car/carmaster/seriallist/";
    static final String ALL_SERIAL_CARS = NATIONAL + "app/carserial/querySumUpCars";

    static final String NO_DEALER = "经销商不存在";
    static final String NO_MASTER = "品牌不存在";
    static final String NO_SERIAL = "车系不存在";

    static final int SERIAL_STOPPED = 2;
    static final int SERIAL_UNLISTED = 3;

    private CarApi() {
    }

    static void register() {
        BackendServer.routePrefix(DEALER_MASTER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                return dealerTree(dealerCars(dealerOf(r.tailInt(-1)), false), false);
            }
        });
        BackendServer.route(CAR_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int dealerId = dealerOf(r.intParam("dealerId", -1));
                int serialId = r.intParam("serialId", -1);
                if (store().find("carSerials", "id", serialId) == null) {
                    throw new Fail(NO_SERIAL);
                }
                JSONArray list = new JSONArray();
                for (JSONObject car : byYear(dealerCars(dealerId, false))) {
                    if (car.getIntValue("serialId") == serialId) {
                        JSONObject json = new JSONObject(true);
                        json.put("carId", car.getIntValue("id"));
                        json.put("carName", car.getString("name"));
                        json.put("carYear", car.getIntValue("carYear"));
                        list.add(json);
                    }
                }
                return list;
            }
        });
        BackendServer.route(SALE_SERIAL_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject account = store().accountByToken(r.param("token"));
                if (account == null) {
                    throw new Fail(UserApi.SESSION_GONE);
                }
                int dealerId = account.getJSONObject("user").getIntValue("dealerId");
                return dealerTree(dealerCars(dealerOf(dealerId), true), true);
            }
        });

        BackendServer.route(ALL_MASTER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                method(r, "car.getallmaster");
                boolean noStopSale = r.intParam("nostopsale", 0) == 1;
                List<JSONObject> masters = new ArrayList<>();
                for (Object row : store().table("carMasters")) {
                    JSONObject master = Store.copy((JSONObject) row);
                    int count = serialsOf(master.getIntValue("id"), noStopSale, false).size();
                    if (count == 0 && noStopSale) {
                        continue;
                    }
                    master.put("carserialcount", count);
                    masters.add(master);
                }
                // grouped by initial for the letter index and the sticky headers
                Collections.sort(masters, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return a.getString("initial").compareTo(b.getString("initial"));
                    }
                });
                return new JSONArray(new ArrayList<Object>(masters));
            }
        });
        BackendServer.routePrefix(ALL_MASTER_SERIAL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                method(r, "car.getmasterserial");
                int masterId = r.tailInt(-1);
                if (store().find("carMasters", "id", masterId) == null) {
                    throw new Fail(NO_MASTER);
                }
                boolean noStopSale = r.intParam("nostopsale", 0) == 1;
                boolean listedOnly = r.intParam("isListed", 0) == 1;
                JSONArray brandList = new JSONArray();
                for (JSONObject brand : brandsOf(masterId)) {
                    JSONArray serials = new JSONArray();
                    for (JSONObject serial : serialsOf(brand, noStopSale, listedOnly)) {
                        serials.add(nationalSerial(serial));
                    }
                    if (!serials.isEmpty()) {
                        JSONObject json = new JSONObject(true);
                        json.put("id", brand.getIntValue("id"));
                        json.put("name", brand.getString("name"));
                        json.put("carSerialList", serials);
                        brandList.add(json);
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("brandList", brandList);
                return data;
            }
        });
        BackendServer.route(ALL_SERIAL_CARS, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                method(r, "car.querySumUpCars");
                int serialId = r.intParam("serialId", -1);
                if (store().find("carSerials", "id", serialId) == null) {
                    throw new Fail(NO_SERIAL);
                }
                boolean haltSales = r.intParam("involveHaltSales", 0) == 1;
                List<JSONObject> cars = new ArrayList<>();
                for (Object row : store().table("carTypes")) {
                    JSONObject car = (JSONObject) row;
                    if (car.getIntValue("serialId") == serialId && (haltSales || car.getIntValue("saleState") == 1)) {
                        cars.add(car);
                    }
                }
                JSONArray list = new JSONArray();
                for (JSONObject car : byYear(cars)) {
                    list.add(carType(car));
                }
                return list;
            }
        });
    }

    private static Store store() {
        return BackendServer.store();
    }

    private static void method(Request r, String expected) throws Fail {
        if (!expected.equals(r.param("method"))) {
            throw new Fail("不支持的方法: " + r.param("method"));
        }
    }

    private static int dealerOf(int dealerId) throws Fail {
        if (store().dealer(dealerId) == null) {
            throw new Fail(NO_DEALER);
        }
        return dealerId;
    }

    private static List<JSONObject> brandsOf(int masterId) {
        List<JSONObject> brands = new ArrayList<>();
        for (Object row : store().table("carBrands")) {
            JSONObject brand = (JSONObject) row;
            if (brand.getIntValue("masterId") == masterId) {
                brands.add(brand);
            }
        }
        return brands;
    }

    private static List<JSONObject> serialsOf(JSONObject brand, boolean noStopSale, boolean listedOnly) {
        List<JSONObject> serials = new ArrayList<>();
        for (Object row : store().table("carSerials")) {
            JSONObject serial = (JSONObject) row;
            int state = serial.getIntValue("salestate");
            if (serial.getIntValue("brandId") == brand.getIntValue("id")
                    && !(noStopSale && state == SERIAL_STOPPED) && !(listedOnly && state == SERIAL_UNLISTED)) {
                serials.add(serial);
            }
        }
        return serials;
    }

    private static List<JSONObject> serialsOf(int masterId, boolean noStopSale, boolean listedOnly) {
        List<JSONObject> serials = new ArrayList<>();
        for (JSONObject brand : brandsOf(masterId)) {
            serials.addAll(serialsOf(brand, noStopSale, listedOnly));
        }
        return serials;
    }

    /** Newest model year first; the pickers put a sticky year header above each run. */
    private static List<JSONObject> byYear(List<JSONObject> cars) {
        List<JSONObject> sorted = new ArrayList<>(cars);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("carYear") - a.getIntValue("carYear");
            }
        });
        return sorted;
    }

    /** The carTypes rows the dealer stocks (only those on sale when onSaleOnly), in table order. */
    private static List<JSONObject> dealerCars(int dealerId, boolean onSaleOnly) {
        List<JSONObject> cars = new ArrayList<>();
        for (Object row : store().table("carTypes")) {
            JSONObject car = (JSONObject) row;
            for (Object stock : store().table("dealerCars")) {
                JSONObject s = (JSONObject) stock;
                if (s.getIntValue("dealerId") == dealerId && s.getIntValue("carId") == car.getIntValue("id")
                        && (!onSaleOnly || s.getIntValue("onSale") == 1)) {
                    cars.add(car);
                    break;
                }
            }
        }
        return cars;
    }

    /**
     * masters -> brands -> serials holding these cars: the app's MasterEntity / BrandEntity /
     * SerialEntity. The on-sale list (live) names the logos masterLogo and serialLogo.
     */
    private static JSONArray dealerTree(List<JSONObject> cars, boolean live) {
        Map<Integer, Boolean> serialIds = new LinkedHashMap<>();
        for (JSONObject car : cars) {
            serialIds.put(car.getIntValue("serialId"), true);
        }
        JSONArray masters = new JSONArray();
        for (Object m : store().table("carMasters")) {
            JSONObject master = (JSONObject) m;
            JSONArray brandList = new JSONArray();
            for (JSONObject brand : brandsOf(master.getIntValue("id"))) {
                JSONArray serialList = new JSONArray();
                for (JSONObject serial : serialsOf(brand, false, false)) {
                    if (!serialIds.containsKey(serial.getIntValue("id"))) {
                        continue;
                    }
                    JSONObject s = new JSONObject(true);
                    s.put("serialId", serial.getIntValue("id"));
                    s.put("serialName", serial.getString("name"));
                    s.put(live ? "serialLogo" : "bottomImgUrl", serial.getString("logo"));
                    s.put("serialUrlSpell", serial.getString("urlspell"));
                    s.put("minPrice", serial.getDoubleValue("minprice"));
                    s.put("maxPrice", serial.getDoubleValue("maxprice"));
                    serialList.add(s);
                }
                if (!serialList.isEmpty()) {
                    JSONObject b = new JSONObject(true);
                    b.put("brandId", brand.getIntValue("id"));
                    b.put("brandName", brand.getString("name"));
                    b.put("serialList", serialList);
                    brandList.add(b);
                }
            }
            if (!brandList.isEmpty()) {
                JSONObject json = new JSONObject(true);
                json.put("masterId", master.getIntValue("id"));
                json.put("masterName", master.getString("name"));
                json.put(live ? "masterLogo" : "logo", master.getString("img55"));
                json.put("brandList", brandList);
                masters.add(json);
            }
        }
        return masters;
    }

    /** The app's selectallcar Serial. */
    private static JSONObject nationalSerial(JSONObject serial) {
        JSONObject json = new JSONObject(true);
        json.put("id", serial.getIntValue("id"));
        json.put("name", serial.getString("name"));
        json.put("showname", serial.getString("name"));
        json.put("aliasname", serial.getString("name"));
        json.put("logo", serial.getString("logo"));
        json.put("urlspell", serial.getString("urlspell"));
        json.put("levelname", serial.getString("levelname"));
        json.put("salestate", serial.getIntValue("salestate"));
        json.put("isenable", 1);
        json.put("minprice", serial.getDoubleValue("minprice"));
        json.put("maxprice", serial.getDoubleValue("maxprice"));
        json.put("dealerminprice", serial.getDoubleValue("minprice"));
        json.put("dealermaxprice", serial.getDoubleValue("maxprice"));
        String range = serial.getString("minprice") + "-" + serial.getString("maxprice") + "万";
        json.put("manufacturerPriceDesc", range);
        json.put("dealerPriceDesc", range);
        return json;
    }

    /** The app's selectallcar CarType, with its serial, brand and master names. */
    private static JSONObject carType(JSONObject car) {
        JSONObject serial = store().find("carSerials", "id", car.getIntValue("serialId"));
        JSONObject brand = store().find("carBrands", "id", serial.getIntValue("brandId"));
        JSONObject master = store().find("carMasters", "id", brand.getIntValue("masterId"));
        JSONObject json = new JSONObject(true);
        json.put("id", car.getIntValue("id"));
        json.put("name", car.getString("name"));
        json.put("carYear", car.getIntValue("carYear"));
        json.put("saleState", car.getIntValue("saleState"));
        json.put("referPrice", car.getDoubleValue("referPrice"));
        json.put("dealerMinPrice", car.getDoubleValue("referPrice"));
        json.put("dealerMaxPrice", car.getDoubleValue("referPrice"));
        json.put("serialId", serial.getIntValue("id"));
        json.put("serialName", serial.getString("name"));
        json.put("urlSpell", serial.getString("urlspell"));
        json.put("brandId", brand.getIntValue("id"));
        json.put("brandName", brand.getString("name"));
        json.put("masterId", master.getIntValue("id"));
        json.put("masterName", master.getString("name"));
        return json;
    }
}
