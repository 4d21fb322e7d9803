// Stand-in for Tencent LiteAV (com.tencent.rtmp): pusher events, written from the app's LiveRoom, which listens to
// them.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
