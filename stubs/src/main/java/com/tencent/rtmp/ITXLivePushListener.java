// Stand-in for Tencent LiteAV (com.tencent.rtmp): pusher events, for the app's (missing) LiveRoom, shaped from the
// LiveRoom calls in this app's LiveShowAcitvity.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
