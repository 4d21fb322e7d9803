// Stand-in for Tencent LiteAV (com.tencent.rtmp): pusher configuration; takes the image pushed while paused (nothing
// is pushed here). Written from the calls of the app's LiveRoom (setPauseImage).
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    public void setPauseImg(Bitmap pauseImg) {
    }
}
