package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.live.LiveInfo;
import com.torveto.dealer.ui.base.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * 直播结束：关闭直播并取本场数据，发布回放
 */
public class EndLivePresenter extends BasePresenter<EndLivePresenter.Inter> {

    public EndLivePresenter(Inter inter) {
        super(inter);
    }

    /**
     * Closes the live show on the server (LIVE_CLOSE_LIVE); the payload is the closed show as a
     * LiveInfo (view count, clue count, start and end time, replay url, share texts).
     */
    public void endLive(int liveId) {
        m.liveClose(liveId, new HttpCallBack<LiveInfo>() {
            @Override
            public void onSuccess(final LiveInfo liveInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveInfo != null) {
                            v.onEndLiveSuccess(liveInfo);
                        } else {
                            v.onEndLiveFailure("");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onEndLiveFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Publishes the replay of the live show liveId (SWITCH_VIDEO_LINE, online); the response body
     * is not read.
     */
    public void swichVideoLine(int liveId) {
        m.swichVideoLine(liveId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSwitchVideoLineSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSwitchVideoLineFailure(error);
                    }
                });
            }
        });
    }

    /**
     * One success and one failure callback for each of the two requests.
     */
    public interface Inter extends BaseInter {
        void onEndLiveSuccess(LiveInfo liveInfo);

        void onEndLiveFailure(String error);

        void onSwitchVideoLineSuccess();

        void onSwitchVideoLineFailure(String error);
    }
}
