// Stand-in for Tencent LiteAV (com.tencent.rtmp): player events. Written from this app's call sites.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
