/*
 * Handles the start-up and account requests of the main screen: server address config, IM and SMS
 * template lists, user info, the chat token and one client config value. Most methods repost to
 * handler and then call a MainInter method on v, while getConfig stores its result with SPUtils
 * and calls nothing on v. Some replies are also saved along the way: getAddress writes
 * PUSH_CONFIG, and getUserInfo() logs the user in through LoginUtil before it reports.
 * getRongToken and refreshRongToken build their key from getDaQuanToken() and getUser(), which
 * come from BasePresenter.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.AutoApp;
import com.torveto.dealer.bean.DaQuanUserBean;
import com.torveto.dealer.bean.PushServerBean;
import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.bean.TemplateBean;
import com.torveto.dealer.ui.inter.MainInter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;

public class MainPresenter extends BasePresenter<MainInter> {


    public MainPresenter(MainInter mainInter) {
        super(mainInter);
    }

    /**
     * 获取服务器地址，包括消息推送的地址
     */
    public void getAddress() {
        // The raw response string is passed to onConfigSuccess whether or not it held an
        // mqtt_server block.
        m.getAddress(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // The push setting is written only when the mqtt_server key is present;
                        // otherwise PUSH_CONFIG is not touched.
                        if (jsonObject.containsKey("mqtt_server")) {
                            PushServerBean serverBean = JSON.parseObject(jsonObject.getJSONObject("mqtt_server").toJSONString(), PushServerBean.class);
                            // The block is converted into a PushServerBean and stored as that
                            // bean's toString() text, not as the server's original JSON.
                            SPUtils.save("PUSH_CONFIG", "" + serverBean.toString());
                        }

                        v.onConfigSuccess(response);
                    }
                });

            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error text is dropped here, and onConfigFail always receives an
                        // empty string.
                        v.onConfigFail("");
                    }
                });
            }
        });
    }

    /**
     * 获取IM用户的数据
     */
    public void getUserInfo(String uid) {
        // Looks up the IM profile for uid and passes the parsed DaQuanUserBean on as it is.
        m.getIMUserInfo(uid, new HttpCallBack<DaQuanUserBean>() {
            @Override
            public void onSuccess(final DaQuanUserBean userBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoSuccess(userBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    public void getIMList(int brokerId) {
        m.getTemplateListWechat(brokerId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The template array sits under the list key as JSON text. A missing or
                        // empty list becomes onIMListFail with an empty message, not a success
                        // with an empty list.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        String trends = jsonObject.getString("list");
                        if (!Judge.isEmpty(trends)) {
                            v.onIMListSuccess(JSONObject.parseArray(trends, TemplateBean.class));
                        } else {
                            v.onIMListFail("");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onIMListFail(error);
                    }
                });
            }
        });
    }
    
    public void getSMSList(int brokerId) {
        m.getTemplateListSMS(brokerId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Works the same way as getIMList, but parses the list key into SmsBean
                        // entries and reports through the SMS callbacks.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        String trends = jsonObject.getString("list");
                        if (!Judge.isEmpty(trends)) {
                            v.onSMSListSuccess(JSONObject.parseArray(trends, SmsBean.class));
                        } else {
                            v.onSMSListFail("");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSMSListFail(error);
                    }
                });
            }
        });
    }

    /**
     * This overload takes no uid and fetches the signed-in account rather than an IM profile.
     */
    public void getUserInfo() {
        m.getUserInfo(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply goes to LoginUtil before onUserInfoSuccess, so the login state
                        // is already updated when that callback runs.
                        LoginUtil.getInstance(AutoApp.getContext()).loginIn(t);
                        v.onUserInfoSuccess(t);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * 获取融云token
     */
    public void getRongToken() {
        // The login key is "sso_" followed by getDaQuanToken(). The nickname and photo URL come
        // from the user that getUser() returns.
        m.judgeSingleLogin("sso_" + getDaQuanToken(), getUser().getNickName(), getUser().getPhotoUrl(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is a plain substring check on the raw body. If "rongToken" does not
                        // appear, no callback is made. A failure goes to onGetTokenFail.
                        if (response.contains("rongToken")) {
                            // The body is parsed only after the substring match, and the token
                            // text is passed on without further checks.
                            v.onGetTokenSuccess(JSONObject.parseObject(response).getString("rongToken"));
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetTokenFail(error);
                    }
                });
            }
        });
    }

    /**
     * token失效后刷新token
     */
    public void refreshRongToken() {
        // This uses the same "sso_" prefix as getRongToken. As in getRongToken, a failure here
        // goes to onGetTokenFail.
        m.refreshToken("sso_" + getDaQuanToken(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same substring test as getRongToken, but a match is reported
                        // through onRefreshTokenSuccess, so a refresh can be told apart from a
                        // first fetch.
                        if (response.contains("rongToken")) {
                            v.onRefreshTokenSuccess(JSONObject.parseObject(response).getString("rongToken"));
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetTokenFail(error);
                    }
                });
            }
        });
    }

    public void getConfig() {
        m.getConfig(new HttpCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // Runs directly in the callback, without handler.post, and never calls v; its only
                // effect is the stored value.
                super.onSuccess(t);
                if (!Judge.isEmpty(t)) {
                    // The reply is an array of objects. The loop stops at the first object that
                    // holds xyh_clue_source_config, so for
                    // [{a:1},{xyh_clue_source_config:"x"},{xyh_clue_source_config:"y"}] the stored
                    // value is "x".
                    JSONArray array = JSONArray.parseArray(t);
                    for (int i = 0; i < array.size(); i++) {
                        if (array.getJSONObject(i).containsKey("xyh_clue_source_config")) {
                            SPUtils.put("xyh_clue_source_config", array.getJSONObject(i).getString("xyh_clue_source_config"));
                            break;
                        }
                    }

                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
}
