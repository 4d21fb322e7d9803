/*
 * Turns live-preheat requests into view callbacks: it uploads a cover image, loads the sellable
 * serial list, loads one preheat record and saves a new or edited one. Each method sends one
 * request through the inherited m and gets the answer back in an HttpCallBack. Both success and
 * failure are re-posted through the inherited handler, so the PreheatDInter view v is always
 * called from inside a Runnable that handler runs. The same view gets the parsed results and the
 * failure text for each call.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.LiveSaleSerialBean;
import com.torveto.dealer.bean.PreheatListBean;
import com.torveto.dealer.bean.SaleBrandBean;
import com.torveto.dealer.bean.SaleMasterBean;
import com.torveto.dealer.ui.inter.PreheatDInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreheatPresenter extends BasePresenter<PreheatDInter> {
    public PreheatPresenter(PreheatDInter view) {
        super(view);
    }

    /**
     * Uploads file with token, then hands the view a full image address built from the result.
     */
    public void uploadImg(File file, String token) {
        m.uploadImg(file, token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The server result is used as a path: a fixed host string goes in front
                        // of it with no separator, so a result of "/a.jpg" becomes that host
                        // followed by "/a.jpg".
                        v.onUploadSuccess("http://img1.cdn.example" + result);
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
     * Flattens the nested sale catalogue into a single list of serials for the view.
     */
    public void getSaleSerialList(){

        m.getSaleSerialList(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body or an empty top-level array counts as a failure. Both
                        // paths report the same empty message, so the view cannot tell them apart.
                        if(!Judge.isEmpty(s)){
                            List<SaleMasterBean> list = JSONObject.parseArray(s,SaleMasterBean.class);
                            if(list.size()>0){
                                List<LiveSaleSerialBean> tempList = new ArrayList<>();
                                // The body is parsed again here and is not taken from list. Each
                                // master's brandList and each brand's serialList are JSON strings
                                // that get parsed in turn. For example, 2 masters with 3 brands of
                                // 4 serials each give 24 entries, in master, then brand, then
                                // serial order.
                                for (SaleMasterBean smb:JSONObject.parseArray(s,SaleMasterBean.class)) {
                                    for (SaleBrandBean sbb :JSONObject.parseArray(smb.getBrandList(),SaleBrandBean.class)) {
                                        tempList.addAll(JSONObject.parseArray(sbb.getSerialList(), LiveSaleSerialBean.class));
                                    }
                                }
                                // Serials from every brand are merged into one list with no
                                // de-duplication, so a serial listed under two brands appears
                                // twice.
                                v.onGetSaleListSuccess(tempList);
                            }else{
                                v.onGetSaleListFail("");
                            }
                        }else{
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
     * Loads one preheat by hotId and returns its header info together with its chosen sale
     * serials.
     */
    public void getPreheatInfo(int hotId){
        m.getPreheatDetail(hotId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The body must be a JSON object with a hotSaleSerialList array string and
                        // a hotInfo object string. No empty check is done before parsing, unlike
                        // getSaleSerialList.
                        List<LiveSaleSerialBean> tempList = new ArrayList<>();
                            tempList.addAll(JSONObject.parseArray(JSONObject.parseObject(s).getString("hotSaleSerialList"), LiveSaleSerialBean.class));
                        v.onGetDetailSuccess(JSONObject.parseObject(JSONObject.parseObject(s).getString("hotInfo"),PreheatListBean.class),tempList);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetDetailFail(error);
                    }
                });
            }
        });
    }

    /**
     * One endpoint covers both adding and editing, and the shown code passes hotId through
     * unchanged. saleSerialIds and saleSerialNames are passed as single pre-joined strings, so
     * callers must keep the two in matching order.
     */
    public void addOrEditPreheat(long liveBeginTime,String liveCover,String liveRoomName,
                                 int serialId,String serialName,String saleSerialIds,
                                 String saleSerialNames,int hotId,boolean sellSwitch
    ){
        m.addPreheat(liveBeginTime, liveCover, liveRoomName, serialId, serialName, saleSerialIds, saleSerialNames, hotId, sellSwitch, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The raw response text goes straight to the view without parsing.
                        v.onSetInfoSuccess(s);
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
}
