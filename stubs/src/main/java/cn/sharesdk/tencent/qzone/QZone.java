// Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone): a plain share platform
// named "QZone". Written from this app's call sites.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
