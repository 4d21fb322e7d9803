// Stand-in for Tencent LiteAV (com.tencent.rtmp): player configuration (the app uses the defaults).
// Written from this app's call sites.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
