// Stand-in for Tencent LiteAV (com.tencent.rtmp): a plain player (no decoder or renderer). It accepts the calls,
// keeps the position and playing/paused state, and tells the play listener (on the main thread) that
// playback began and where it is (PLAY_EVT_PLAY_BEGIN, then PLAY_EVT_PLAY_PROGRESS with an unknown, 0, duration)
// on start, resume and seek. Written from this app's call sites.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;
    private int mPositionSec;
    private boolean mPlaying;
    private boolean mPaused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /**
     * @return 0 when accepted, -1 for an empty url
     */
    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.length() == 0) {
            return -1;
        }
        if (mPlaying) {
            stopPlay(false);
        }
        mPositionSec = 0;
        mPlaying = true;
        mPaused = false;
        postEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        postProgress();
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPaused = false;
        return 0;
    }

    public void pause() {
        if (mPlaying) {
            mPaused = true;
        }
    }

    public void resume() {
        if (mPlaying && mPaused) {
            mPaused = false;
            postProgress();
        }
    }

    /** @param time position in seconds */
    public void seek(int time) {
        if (mPlaying) {
            mPositionSec = Math.max(0, time);
            postProgress();
        }
    }

    private void postProgress() {
        Bundle param = new Bundle();
        param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, mPositionSec);
        param.putInt(TXLiveConstants.EVT_PLAY_DURATION, 0);
        postEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
    }

    private void postEvent(final int event, final Bundle param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && mPlaying) {
                    mListener.onPlayEvent(event, param);
                }
            }
        });
    }
}
