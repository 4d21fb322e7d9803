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
 * ACTION_SHARE, or what answerNextShare set for that one share: onCancel (the user backed out of
 * the platform's client) or onError (the client could not share).
 */
public abstract class Platform {

    /** Action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    /** How the platform's client ends a share. */
    public static final int ANSWER_COMPLETE = 0;
    public static final int ANSWER_CANCEL = 1;
    public static final int ANSWER_ERROR = 2;

    /** The answer to the next share on any platform; back to ANSWER_COMPLETE once used. */
    private static int nextAnswer = ANSWER_COMPLETE;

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
        final int answer;
        synchronized (Platform.class) {
            answer = nextAnswer;
            nextAnswer = ANSWER_COMPLETE;
        }
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (answer == ANSWER_CANCEL) {
                    l.onCancel(Platform.this, ACTION_SHARE);
                } else if (answer == ANSWER_ERROR) {
                    l.onError(Platform.this, ACTION_SHARE, new Throwable(name + " client could not share"));
                } else {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /**
     * How the platform's client (there is none here) ends the next share: ANSWER_COMPLETE,
     * ANSWER_CANCEL or ANSWER_ERROR.
     */
    public static synchronized void answerNextShare(int answer) {
        nextAnswer = answer;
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
