// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ): a plain share platform
// named "QQ". Written from this app's call sites.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
