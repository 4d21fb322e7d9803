// Stand-in for Tencent LiteAV (com.tencent.rtmp): a plain pusher (no camera, encoder or network), for the app's
// live-room code. It accepts the calls, keeps the preview view, push url and camera/mute/beauty/pause state, and
// tells the push listener (on the main thread) PUSH_EVT_PUSH_BEGIN when pushing starts. The app's LiveRoom is missing;
// the members follow the LiveRoom calls in this app's LiveShowAcitvity (preview, pause image, beauty, mute, push url,
// camera switch, pause/resume, exit).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig mConfig = new TXLivePushConfig();
    private ITXLivePushListener mListener;
    private TXCloudVideoView mPreviewView;
    private String mPushUrl;
    private boolean mPushing;
    private boolean mPaused;
    private boolean mMute;
    private boolean mFrontCamera = true;
    private final int[] mBeauty = new int[4];

    public TXLivePusher(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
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
        mPreviewView = view;
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
        mPreviewView = null;
    }

    /**
     * @return 0 when accepted, -1 for an empty url
     */
    public int startPusher(String url) {
        if (url == null || url.length() == 0) {
            return -1;
        }
        mPushUrl = url;
        mPushing = true;
        mPaused = false;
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
        mPaused = false;
    }

    public boolean isPushing() {
        return mPushing;
    }

    public void pausePusher() {
        if (mPushing) {
            mPaused = true;
        }
    }

    public void resumePusher() {
        mPaused = false;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        mBeauty[0] = style;
        mBeauty[1] = beautyLevel;
        mBeauty[2] = whiteningLevel;
        mBeauty[3] = ruddyLevel;
        return true;
    }
}
