// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): a plain stand-in handing out the five
// platforms by NAME. Written from this app's call sites.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /**
     * The platform with this NAME ("Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"), or null.
     */
    public static Platform getPlatform(String name) {
        Platform[] all = {new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo()};
        for (Platform p : all) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }
}
