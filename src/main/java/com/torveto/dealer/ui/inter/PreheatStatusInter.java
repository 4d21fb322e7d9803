/*
 * Holds four success and failure pairs for a preheat: reading its state as an int with a message,
 * loading its PreheatListBean detail, starting the live to get LiveStartInfo, and cancelling. Each
 * failure passes a message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.PreheatListBean;
import com.torveto.dealer.bean.live.LiveStartInfo;
import com.torveto.dealer.ui.base.BaseInter;

public interface PreheatStatusInter extends BaseInter{
    void onGetStateSuccess(int liveState, String message);

    void onGetStateFail(String message);

    void onGetDetailSuccess(PreheatListBean bean);

    void onGetDetailFail(String message);


    void onLiveStartSuccess(LiveStartInfo info);

    void onLiveStartFailure(String message);


    void onCancelSuccess(String message);

    void onCancelFail(String message);
}
