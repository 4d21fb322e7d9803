// Stand-in for Tencent LiteAV (com.tencent.rtmp): pusher configuration; keeps the image pushed while paused (the
// app's LiveRoom.setPauseImage, called in LiveShowAcitvity).
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    private Bitmap mPauseImg;

    public void setPauseImg(Bitmap pauseImg) {
        mPauseImg = pauseImg;
    }
}
