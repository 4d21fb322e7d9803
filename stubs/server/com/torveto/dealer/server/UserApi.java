package com.torveto.dealer.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Login, SMS code, user info, broker detail and IM token endpoints (API.Common, online hosts).
 */
final class UserApi {

    static final String APP = "app.carportal.example/";
    static final String BROKER = "broker.carportal.example/";

    static final String NORMAL_LOGIN = APP + "xyh/user/login";
    static final String SEND_SMS_NORMAL = APP + "xyh/user/notNeedLogin/sendSmsCode";
    static final String FAST_LOGIN = APP + "xyh/user/smslogin";
    static final String GET_USER_INFO = APP + "xyh/user/getUserInfo";
    static final String ACCOUNT_SINGLE = APP + "im/auth/new/getusertoken";
    static final String REFRESH_TOKEN = APP + "im/auth/new/refreshusertoken";
    /** + brokerId */
    static final String AGENT_DETAIL = BROKER + "broker/";

    static final String WRONG_LOGIN = "账号或密码错误";
    static final String NOT_REGISTERED = "该手机号未注册";
    static final String WRONG_CODE = "验证码错误";
    static final String SESSION_GONE = "登录已失效，请重新登录";

    private UserApi() {
    }

    static void register() {
        BackendServer.route(NORMAL_LOGIN, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject account = store().accountByMobile(r.param("account"));
                if (account == null || !account.getString("password").equals(r.param("password"))) {
                    throw new Fail(WRONG_LOGIN);
                }
                return login(account);
            }
        });
        BackendServer.route(SEND_SMS_NORMAL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String mobile = r.param("mobile").trim();
                if (store().accountByMobile(mobile) == null) {
                    throw new Fail(NOT_REGISTERED);
                }
                store().issueCode(mobile);
                return "验证码已发送";
            }
        });
        BackendServer.route(FAST_LOGIN, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String mobile = r.param("mobile").trim();
                JSONObject account = store().accountByMobile(mobile);
                if (account == null) {
                    throw new Fail(NOT_REGISTERED);
                }
                if (!store().useCode(mobile, r.param("smsCode"))) {
                    throw new Fail(WRONG_CODE);
                }
                return login(account);
            }
        });
        BackendServer.route(GET_USER_INFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String token = r.param("token");
                JSONObject account = store().accountByToken(token);
                if (account == null) {
                    throw new Fail(SESSION_GONE);
                }
                return userJson(account, token, store().daquanTokenOf(token));
            }
        });
        BackendServer.routePrefix(AGENT_DETAIL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject account = store().account(r.tailInt(-1));
                if (account == null) {
                    throw new Fail("经纪人不存在");
                }
                return agentJson(account);
            }
        });
        Handler rongToken = new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject account = store().accountByDaquanToken(r.param("userToken"));
                if (account == null) {
                    throw new Fail(SESSION_GONE);
                }
                JSONObject data = new JSONObject(true);
                data.put("rongToken", "rong-" + accountId(account) + "-" + store().next());
                return data;
            }
        };
        BackendServer.route(ACCOUNT_SINGLE, rongToken);
        BackendServer.route(REFRESH_TOKEN, rongToken);
    }

    private static Store store() {
        return BackendServer.store();
    }

    static int accountId(JSONObject account) {
        return account.getJSONObject("user").getIntValue("accountId");
    }

    private static JSONObject login(JSONObject account) {
        String[] session = store().newSession(accountId(account));
        ImApi.kick(accountId(account));
        return userJson(account, session[0], session[1]);
    }

    /** The app's User JSON (bean.User) for an account and session. */
    static JSONObject userJson(JSONObject account, String token, String daquanToken) {
        JSONObject user = account.getJSONObject("user");
        JSONObject dealer = store().dealer(user.getIntValue("dealerId"));
        JSONObject json = new JSONObject(true);
        json.put("token", token);
        json.put("daquanToken", daquanToken);
        json.put("daquanUserId", account.getIntValue("daquanUserId"));
        json.put("businessModelId", dealer == null ? 0 : dealer.getIntValue("businessModelId"));
        json.put("dealerFullName", dealer == null ? "" : dealer.getString("fullName"));
        json.put("user", Store.copy(user));
        return json;
    }

    /** The app's AgentBean JSON for an account. */
    static JSONObject agentJson(JSONObject account) {
        JSONObject user = account.getJSONObject("user");
        JSONObject agent = account.getJSONObject("agent");
        if (agent == null) {
            agent = new JSONObject();
        }
        JSONObject json = new JSONObject(true);
        json.put("brokerId", user.getIntValue("accountId"));
        json.put("name", user.getString("nickName"));
        json.put("mobile", user.getString("mobile"));
        json.put("avatar", user.getString("photoUrl"));
        json.put("website", agent.getString("website"));
        json.put("share", agent.getString("share"));
        json.put("integral", agent.getIntValue("integral"));
        json.put("missionEnable", agent.getIntValue("missionEnable"));
        // today's done share of the missions, as the 吃米线 screen turns it into a percent
        json.put("missionPercent", (int) (MyApi.missions(user.getIntValue("accountId"), 0).getFloatValue("total") * 100));
        JSONObject dealer = store().dealer(user.getIntValue("dealerId"));
        if (dealer != null) {
            JSONObject d = new JSONObject(true);
            d.put("id", dealer.getIntValue("id"));
            d.put("name", dealer.getString("name"));
            d.put("shortName", dealer.getString("shortName"));
            d.put("brands", Store.copy(dealer.getJSONArray("brands")));
            json.put("dealer", d);
        }
        return json;
    }
}
