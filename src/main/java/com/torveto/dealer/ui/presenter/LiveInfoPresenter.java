/*
 * Drives the live-room settings screen: it uploads a cover image, loads the car series that can be
 * sold, saves the room settings, reads the room state and opens a live session. Each public method
 * starts one request on m and gives it an HttpCallBack. On success and on failure, the callback
 * reposts its work through handler.post and then calls the matching LiveInfoInter method on v. The
 * methods keep no state of their own, so they can be called in any order, and each reply is
 * reported on its own.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.LiveSaleSerialBean;
import com.torveto.dealer.bean.SaleBrandBean;
import com.torveto.dealer.bean.SaleMasterBean;
import com.torveto.dealer.bean.live.LiveStartInfo;
import com.torveto.dealer.ui.inter.LiveInfoInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 基本信息设置
 */
public class LiveInfoPresenter extends BasePresenter<LiveInfoInter> {

    public LiveInfoPresenter(LiveInfoInter liveInfoInter) {
        super(liveInfoInter);
    }

    /**
     * The server replies with a path only. Success joins it to a fixed URL prefix, so a reply of
     * "/a/b.jpg" reaches onUploadSuccess as that prefix followed by "/a/b.jpg". The token is
     * passed through unchanged.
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

    /**
     * 获取销售车系列表
     */
    public void getSaleSerialList() {
        m.getSaleSerialList(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String json) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body and an empty top-level array both end in onGetSaleListFail
                        // with an empty message, so the two cases cannot be told apart by the
                        // text.
                        if (!Judge.isEmpty(json)) {
                            // The body is parsed again at each use: once here only to check the
                            // size, and again for the loop below.
                            if (JSONObject.parseArray(json, SaleMasterBean.class).size() > 0) {
                                List<LiveSaleSerialBean> tempList = new ArrayList<>();
                                // Flattens three levels of nesting. Each master entry holds its
                                // brand list as JSON text, and each brand holds its serial list as
                                // JSON text. All serials are appended in order, so two masters
                                // with two brands of three serials each give a list of 12.
                                for (SaleMasterBean smb : JSONObject.parseArray(json, SaleMasterBean.class)) {
                                    for (SaleBrandBean sbb : JSONObject.parseArray(smb.getBrandList(), SaleBrandBean.class)) {
                                        tempList.addAll(JSONObject.parseArray(sbb.getSerialList(), LiveSaleSerialBean.class));
                                    }
                                }
                                // The list can still be empty here, when every brand's serial list
                                // is empty, and it is reported as a success all the same.
                                v.onGetSaleListSuccess(tempList);
                            } else {
                                v.onGetSaleListFail("");
                            }
                        } else {
                            v.onGetSaleListFail("");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetSaleListFail(error);
                    }
                });
            }
        });
    }

    /**
     * 信息设置接口
     */
    public void setLiveInfo(String liveCover, String liveRoomName, int serialId, String serialName, String saleSerialIds, String saleSerialNames, boolean sellSwitch) {
        // All seven settings are forwarded as given. The server's raw reply text is passed to
        // onSetInfoSuccess without being parsed.
        m.setLiveInfo(liveCover, liveRoomName, serialId, serialName, saleSerialIds, saleSerialNames, sellSwitch, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String json) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSetInfoSuccess(json);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSetInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * 直播间状态
     */
    public void getLiveState() {
        m.liveGetLiveState(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String json) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the body is empty, neither onGetStateSuccess nor onGetStateFail is
                        // called.
                        if (!Judge.isEmpty(json)) {
                            // The reply comes in two shapes. A bare integer such as "2" gives
                            // state 2 with an empty reason. Any other reply is read as an object,
                            // and its status and opReason fields are used; status becomes 0 when
                            // absent, because getIntValue returns a primitive.
                            if (Judge.isIntNum(json)) {
                                v.onGetStateSuccess(Integer.parseInt(json), "");
                            } else {
                                v.onGetStateSuccess(JSONObject.parseObject(json).getIntValue("status"), JSONObject.parseObject(json).getString("opReason"));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetStateFail(error);
                    }
                });
            }
        });
    }

    /**
     * 开启直播
     */
    public void startLive() {
        // Both callbacks reach v through handler.post, like the other requests here.
        m.liveOpen(0, new HttpCallBack<LiveStartInfo>() {
            @Override
            public void onSuccess(final LiveStartInfo liveStartInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The parsed LiveStartInfo is handed over as it is, with no checks made on
                        // it here.
                        v.onLiveStartSuccess(liveStartInfo);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLiveStartFailure(error);
                    }
                });
            }
        });
    }
}
