/*
 * Has five success and failure pairs for a live session: loading LiveSaleSerialBean sale items,
 * setting info, uploading to get a URL, reading the live state as an int with a message, and
 * starting the live to get a LiveStartInfo. Each failure takes a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.LiveSaleSerialBean;
import com.torveto.dealer.bean.live.LiveStartInfo;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface LiveInfoInter extends BaseInter{


    void onGetSaleListSuccess(List<LiveSaleSerialBean> list);

    void onGetSaleListFail(String message);

    void onSetInfoSuccess(String message);

    void onSetInfoFail(String message);

    void onUploadSuccess(String url);

    void onUploadFail(String message);

    void onGetStateSuccess(int liveState, String message);

    void onGetStateFail(String message);


    void onLiveStartSuccess(LiveStartInfo info);

    void onLiveStartFailure(String message);
}
