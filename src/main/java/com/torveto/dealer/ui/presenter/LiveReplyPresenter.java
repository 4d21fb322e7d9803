/*
 * Fetches the live-room info for an invitation id and passes the parsed LiveInfoEvent to
 * v.success.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.event.LiveInfoEvent;
import com.torveto.dealer.ui.inter.LiveReplyInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class LiveReplyPresenter extends BasePresenter<LiveReplyInter> {
    public LiveReplyPresenter(LiveReplyInter liveReplyInter) {
        super(liveReplyInter);
    }

    /**
     * 直播间
     */
    public void getInfo(int inviteId) {
        // Unlike the other presenters here, this one passes the result on straight from the
        // callback, without handler.post, on whatever thread HttpCallBack delivers it.
        m.getInfo(inviteId, new HttpCallBack<LiveInfoEvent>() {
            @Override
            public void onSuccess(LiveInfoEvent liveInfoEvent) {
                v.success(liveInfoEvent);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
}
