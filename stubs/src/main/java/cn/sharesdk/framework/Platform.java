// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a plain stand-in; a share reaches no
// service and completes through the listener's onComplete on the main thread. Written from this
// app's call sites.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One share target (Wechat, WechatMoments, QQ, QZone, SinaWeibo). share(ShareParams) keeps the
 * params, readable through getLastShareParams(), and then tells the listener onComplete with
 * ACTION_SHARE.
 */
public abstract class Platform {

    /** Action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    protected Platform(String name) {
        this.name = name;
    }

    /** The platform's NAME value. */
    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the params and completes on the main thread (posted, also when called from it).
     */
    public void share(ShareParams params) {
        synchronized (this) {
            lastShareParams = params;
        }
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /** The params of the last share on this platform, or null. */
    public synchronized ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /**
     * What is shared: the fields the app's OnekeyShare sets.
     */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private String site;
        private String siteUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
