/*
 * OnekeyShare fills the params map under the key constants. show reads the platform key to choose
 * between sharing at once and opening the platform page, and share turns the map into ShareParams.
 * Values are read back through String.valueOf, so any object stored under a key is shared as its
 * text. The callback is attached to the chosen Platform just before sharing, which replaces any
 * listener that Platform held.
 */
package com.torveto.dealer.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torveto.dealer.onekeyshare.themes.classic.PlatformPage;
import com.torveto.dealer.onekeyshare.themes.classic.land.PlatformPageLand;
import com.torveto.dealer.onekeyshare.themes.classic.port.PlatformPagePort;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The classic share theme: holds what OnekeyShare collected and carries out the share. With a
 * platform NAME it shares at once; without one it opens the platform page for the screen's
 * orientation (PlatformPageLand or PlatformPagePort), whose cells call back into share(Platform).
 */
public class OnekeyShareThemeImpl {

    static final String KEY_TITLE = "title";
    static final String KEY_TITLE_URL = "titleUrl";
    static final String KEY_TEXT = "text";
    static final String KEY_IMAGE_URL = "imageUrl";
    static final String KEY_URL = "url";
    static final String KEY_SITE = "site";
    static final String KEY_SITE_URL = "siteUrl";
    /**
     * Read only by show to pick a platform directly; share does not pass it on.
     */
    static final String KEY_PLATFORM = "platform";

    /** The platforms on the page, in this order. */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    /**
     * Starts empty, so show and share still work, passing null fields, when setShareParamsMap was
     * never called. The map given is kept, not copied.
     */
    private HashMap<String, Object> shareParamsMap = new HashMap<>();
    /**
     * May be null. show checks it before reporting an unknown platform, and share hands it to the
     * platform as is.
     */
    private PlatformActionListener callback;

    void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
        this.shareParamsMap = shareParamsMap;
    }

    void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    void show(Context context) {
        String platformName = getString(KEY_PLATFORM);
        // An empty name is treated like no name and opens the page.
        if (platformName != null && platformName.length() > 0) {
            Platform platform = ShareSDK.getPlatform(platformName);
            // When getPlatform gives null, the error goes to the callback with a null platform;
            // nothing is reported when no callback is set.
            if (platform == null) {
                if (callback != null) {
                    callback.onError(null, Platform.ACTION_SHARE,
                            new IllegalArgumentException("unknown platform: " + platformName));
                }
                return;
            }
            share(platform);
        } else {
            PlatformPage page;
            // Only landscape gets the land page; any other orientation value, including undefined,
            // gets the portrait page.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                page = new PlatformPageLand(this);
            } else {
                page = new PlatformPagePort(this);
            }
            // No Intent is passed; the page reads its cells from this object through getCells.
            page.show(context, null);
        }
    }

    /**
     * The page's cells: each platform known to ShareSDK, in PLATFORMS order.
     */
    public ArrayList<Object> getCells() {
        ArrayList<Object> cells = new ArrayList<>();
        for (String name : PLATFORMS) {
            Platform platform = ShareSDK.getPlatform(name);
            // A name with no platform from getPlatform is left out, so the page may show fewer
            // than the five listed cells, or none.
            if (platform != null) {
                cells.add(platform);
            }
        }
        return cells;
    }

    /**
     * Shares the collected content on platform; the result reaches the callback.
     */
    public void share(Platform platform) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Every field is set even when its key is absent, which passes null for that field.
        sp.setTitle(getString(KEY_TITLE));
        sp.setTitleUrl(getString(KEY_TITLE_URL));
        sp.setText(getString(KEY_TEXT));
        sp.setImageUrl(getString(KEY_IMAGE_URL));
        sp.setUrl(getString(KEY_URL));
        sp.setSite(getString(KEY_SITE));
        sp.setSiteUrl(getString(KEY_SITE_URL));
        // Set before share so this call's result reaches the callback; a null callback leaves the
        // platform with no listener.
        platform.setPlatformActionListener(callback);
        platform.share(sp);
    }

    private String getString(String key) {
        Object value = shareParamsMap.get(key);
        // A missing key or a null value gives null; any other value, such as a number, becomes its
        // text.
        return value == null ? null : String.valueOf(value);
    }
}
