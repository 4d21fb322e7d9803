// Stand-in for Tencent LiteAV (com.tencent.rtmp): the render mode, event codes and event Bundle keys the app and
// the plain player/pusher use. Written from this app's call sites.
package com.tencent.rtmp;

public class TXLiveConstants {

    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    public static final int PUSH_EVT_PUSH_BEGIN = 1002;

    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    /** Bundle keys of PLAY_EVT_PLAY_PROGRESS, in seconds. */
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";
}
