// Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo): a plain share platform
// named "SinaWeibo". Written from this app's call sites.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
