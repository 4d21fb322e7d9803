// Stand-in for Tencent LiteAV (com.tencent.rtmp): a plain pusher (no camera, encoder or network), for the app's
// live-room code. It accepts the calls, keeps the config, and tells the push listener (on the main thread)
// PUSH_EVT_PUSH_BEGIN when pushing starts. Written from the calls of the app's LiveRoom (preview, pause image,
// beauty, mute, push url, camera switch, pause/resume, exit).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig mConfig = new TXLivePushConfig();
    private ITXLivePushListener mListener;
    private boolean mPushing;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public TXLivePushConfig getConfig() {
        return mConfig;
    }

    public void setPushListener(ITXLivePushListener listener) {
        mListener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
    }

    /**
     * @return 0 when accepted, -1 for an empty url
     */
    public int startPusher(String url) {
        if (url == null || url.length() == 0) {
            return -1;
        }
        mPushing = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && mPushing) {
                    mListener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    public void stopPusher() {
        mHandler.removeCallbacksAndMessages(null);
        mPushing = false;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void switchCamera() {
    }

    public void setMute(boolean mute) {
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return true;
    }
}
