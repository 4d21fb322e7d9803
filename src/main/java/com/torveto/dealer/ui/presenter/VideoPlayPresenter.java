/*
 * Loads one video's details by id for the playback screen. getDetail asks m for a
 * VideoDetailEntity and queues onDetailSuccess or onDetailFail on the VideoPlayInter through
 * handler.post. Unlike the string-result presenters, the success value arrives already typed, so
 * the view receives the parsed entity object rather than raw text.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.live.VideoDetailEntity;
import com.torveto.dealer.ui.inter.VideoPlayInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class VideoPlayPresenter extends BasePresenter<VideoPlayInter> {

    public VideoPlayPresenter(VideoPlayInter videoPlayInter) {
        super(videoPlayInter);
    }

    public void getDetail(int id){
        m.liveGetVideoInfo(id, new HttpCallBack<VideoDetailEntity>() {
            @Override
            public void onSuccess(final VideoDetailEntity result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailFail(error);
                    }
                });
            }
        });
    }
}
