package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.DaQuanUserBean;
import com.torveto.dealer.ui.inter.IMInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;

/**
 * Requests of the chat screen: the customer header, the customer's profile (app users by token,
 * mini-program/H5 users through the WeChat lookup), building a card from the chat, and uploading a
 * photo to send.
 */
public class IMPresenter extends BasePresenter<IMInter> {

    public IMPresenter(IMInter imInter) {
        super(imInter);
    }

    /**
     * The header of a carded customer as raw JSON text; "{}" or an empty body means no card.
     */
    public void getHeaderData(int dealerId, String customToken) {
        m.getHeaderData(dealerId, customToken, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSuccessGetHeader(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFailGetHeader(error);
                    }
                });
            }
        });
    }

    /**
     * Profile of an app user, looked up by the chat token.
     */
    public void getUserInfo(String toToken) {
        m.getIMUserInfo(toToken, new HttpCallBack<DaQuanUserBean>() {
            @Override
            public void onSuccess(final DaQuanUserBean userBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (userBean == null) {
                            v.onInfoFail("");
                        } else {
                            v.onInfoSuccess(userBean);
                        }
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

    /**
     * Profile of a mini-program or H5 user, handed on as raw JSON (userName, userPic).
     */
    public void getWxUserInfo(String toToken) {
        m.getWxUserInfo(toToken, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onWxInfoSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onWxInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * Builds a card for the chat customer (no clue behind it, so broker_clue_id 0) and links it to
     * the chat through customer_token. The payload carries the new brokerCustomerId.
     */
    public void buildCard(long broker_id, long dealer_id, String username, String mobile, int level, int car_id, String toToken) {
        m.imbuildCard(0, broker_id, dealer_id, username, mobile, level, car_id, toToken, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The screen shows a progress dialog while building, so a reply without
                        // the id is reported as a failure rather than dropped.
                        if (s != null && s.contains("brokerCustomerId")) {
                            v.onBuildSuccess(JSONObject.parseObject(s).getIntValue("brokerCustomerId"));
                        } else {
                            v.onBuildFail("建卡失败");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBuildFail(error);
                    }
                });
            }
        });
    }

    /**
     * The upload returns a path such as /group1/M00/..; the view gets the full image URL.
     */
    public void uploadImg(File file, String token) {
        m.uploadImg(file, token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String path) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadSuccess("http://img1.cdn.example" + path);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadFail(error);
                    }
                });
            }
        });
    }
}
