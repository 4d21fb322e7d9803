package com.torveto.dealer.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The main screen's start-up work (MainPresenter): SMS / WeChat templates, the IM user info of a
 * chat partner and the server addresses (push server). The clue source config is a content piece
 * (see ClueApi.configPiece); the user info and IM token endpoints are in UserApi.
 * <p>
 * Tables: "templates" (brokerTemplateId, brokerId, type 1 SMS / 2 WeChat, name, content,
 * isDefault, isLocked), "imUsers" (the customers who chat: user_token, nick_name, user_avatar,
 * mobile) and "appConfig" (one row: what the address endpoint answers, e.g. mqtt_server).
 */
final class MainApi {

    static final String APP = UserApi.APP;
    static final String BROKER = UserApi.BROKER;

    /** MainPresenter.getIMList / getSMSList: broker_id, type; {list:[TemplateBean]}. */
    static final String TEMPLATE_LIST = BROKER + "broker/template/list";
    /** + user token, method=user.geteuserinfo: DaQuanUserBean. */
    static final String IM_USER_INFO = APP + "user/userinfo/api/";
    /** MainPresenter.getAddress (the hard-coded host in Model.getAddress). */
    static final String ADDRESS = "ask.api.autoportal.example/config";

    static final int TYPE_SMS = 1;
    static final int TYPE_WECHAT = 2;

    static final String NO_BROKER = "经纪人不存在";
    static final String BAD_TYPE = "模板类型不正确";
    static final String NO_USER = "用户不存在";

    private MainApi() {
    }

    static void register() {
        BackendServer.route(TEMPLATE_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int brokerId = r.intParam("broker_id", 0);
                if (store().account(brokerId) == null) {
                    throw new Fail(NO_BROKER);
                }
                int type = r.intParam("type", 0);
                if (type != TYPE_SMS && type != TYPE_WECHAT) {
                    throw new Fail(BAD_TYPE);
                }
                JSONArray list = new JSONArray();
                for (Object o : store().table("templates")) {
                    JSONObject t = (JSONObject) o;
                    if (t.getIntValue("brokerId") == brokerId && t.getIntValue("type") == type) {
                        list.add(templateJson(t));
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("list", list);
                return data;
            }
        });
        BackendServer.routePrefix(IM_USER_INFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject user = store().find("imUsers", "user_token", r.getTail());
                if (user == null) {
                    throw new Fail(NO_USER);
                }
                return Store.copy(user);
            }
        });
        BackendServer.route(ADDRESS, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONArray config = store().table("appConfig");
                return config.isEmpty() ? new JSONObject() : Store.copy(config.getJSONObject(0));
            }
        });
    }

    private static Store store() {
        return BackendServer.store();
    }

    /** The app's TemplateBean / SmsBean JSON for a template row. */
    static JSONObject templateJson(JSONObject t) {
        JSONObject json = new JSONObject(true);
        json.put("brokerTemplateId", t.getIntValue("brokerTemplateId"));
        json.put("brokerId", t.getIntValue("brokerId"));
        json.put("name", t.getString("name"));
        json.put("content", t.getString("content"));
        json.put("isDefault", t.getIntValue("isDefault"));
        json.put("isLocked", t.getIntValue("isLocked"));
        return json;
    }
}
