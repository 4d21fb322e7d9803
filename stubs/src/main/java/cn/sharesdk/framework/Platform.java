// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a plain stand-in; a share reaches no
// service and completes through the listener's onComplete on the main thread. Written from this
// app's call sites.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One share target (Wechat, WechatMoments, QQ, QZone, SinaWeibo). share(ShareParams) tells the
 * listener onComplete with ACTION_SHARE.
 */
public abstract class Platform {

    /** Action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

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
     * Completes on the main thread (posted, also when called from it).
     */
    public void share(ShareParams params) {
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

    /**
     * What is shared: the fields the app's OnekeyShare sets. With no service to reach, nothing
     * keeps them.
     */
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }
    }
}
