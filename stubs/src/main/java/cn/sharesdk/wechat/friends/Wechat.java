// Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat): a plain share platform
// named "Wechat". Written from this app's call sites.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
