package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.live.LiveCarEntity;
import com.torveto.dealer.bean.live.LiveInformationBean;
import com.torveto.dealer.ui.inter.EditLiveInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;
import java.util.List;

/**
 * 编辑直播间信息：取信息、保存、车型列表、上传封面
 */
public class EditLivePresenter extends BasePresenter<EditLiveInter> {

    public EditLivePresenter(EditLiveInter editLiveInter) {
        super(editLiveInter);
    }

    /**
     * The room's current settings (GET_LIVE_INFO) as a LiveInformationBean.
     */
    public void getLiveInfo() {
        m.liveGetLiveInfo(new HttpCallBack<LiveInformationBean>() {
            @Override
            public void onSuccess(final LiveInformationBean liveInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetLiveInfoSuccess(liveInfo);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetLiveInfoFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Saves the room (SET_LIVE_INFO): begin time, cover, title, serial, car ids ("1,2,"), and the
     * room id when editing an existing room (0 creates one).
     */
    public void SetLiveInfo(long liveTime, String cover, String title, int seriesId, String ids, int roomId) {
        m.liveSetLiveInfo(liveTime, cover, title, seriesId, ids, roomId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSetLiveInfoSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSetLiveInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * The cars of a serial (CAR_LIST), read as LiveCarEntity rows.
     */
    public void getCarList(int serialId) {
        m.getCarList(serialId, new HttpCallBack<LiveCarEntity>() {
            @Override
            public void onSuccess(final List<LiveCarEntity> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarListSuccess(list);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarListFailure(error);
                    }
                });
            }
        });
    }

    /**
     * onUploadSuccess receives the full image url: the image host followed by the returned path.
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
