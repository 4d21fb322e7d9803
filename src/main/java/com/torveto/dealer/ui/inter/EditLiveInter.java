/*
 * Groups four success and failure pairs for editing a live session: setting its info, an upload
 * that yields a URL string, loading LiveCarEntity cars, and loading its LiveInformationBean. Each
 * failure method takes a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.live.LiveCarEntity;
import com.torveto.dealer.bean.live.LiveInformationBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface EditLiveInter extends BaseInter{

    void onSetLiveInfoSuccess();

    void onSetLiveInfoFail(String message);

    void onUploadSuccess(String url);

    void onUploadFail(String message);


    void onCarListSuccess(List<LiveCarEntity> list);

    void onCarListFailure(String message);

    void onGetLiveInfoSuccess(LiveInformationBean bean);

    void onGetLiveInfoFailure(String message);

}
