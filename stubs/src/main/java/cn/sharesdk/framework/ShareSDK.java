// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): a plain stand-in handing out the five
// platforms by NAME, one instance each, so the last share stays readable. Written from this app's
// call sites.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    /**
     * The platform with this NAME ("Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"), or null.
     */
    public static synchronized Platform getPlatform(String name) {
        if (PLATFORMS.isEmpty()) {
            Platform[] all = {new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo()};
            for (Platform p : all) {
                PLATFORMS.put(p.getName(), p);
            }
        }
        return PLATFORMS.get(name);
    }
}
