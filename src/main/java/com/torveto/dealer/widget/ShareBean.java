/*
 * Holds the title, summary, link, platform, thumbnail and callback for one share action. Instances
 * come from the constructors or from getShareBean(uri), which reads the fields out of a route
 * URI's parameters. getTargetUrl appends share-statistics parameters to the link unless setFrom
 * has set a non-zero value.
 */
package com.torveto.dealer.widget;

import android.graphics.Bitmap;
import android.net.Uri;

import com.torveto.dealer.bean.BaseEntity;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.utils.Judge;

import java.util.HashMap;

public class ShareBean extends BaseEntity {

    /**
     * Callback for the share outcome; this class only stores it.
     */
    private ShareCallBack listener;

    private String platform;

    private int mixianId;

    /**
     * 标题
     */
    private String title;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 目标url
     */
    private String targetUrl;

    /**
     * 默认图
     */
    private Bitmap thumb;
    //bitmap的uri地址
    private String thumbUrlOrPath = "https://mmbiz.qlogo.cn/mmbiz_png/M435bgkuK16UrVp5S3A48xuHiarxIfr9aad53aB4CmVbXq3QS0ibmNPX4ApDsEdDzaLXo0BmeN22WRtEJuqZFXnw/0?wx_fmt=png";

    // 为0时目标url附加分享统计参数
    private int from = 0;

    public ShareBean() {
    }

    /**
     * Leaves thumbUrlOrPath at its default remote image, since only the Bitmap is supplied.
     */
    public ShareBean(String title, String summary, String targetUrl, Bitmap thumb) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.thumb = thumb;
    }

    public ShareBean(String title, String summary, String targetUrl, String thumbUrlOrPath) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        // An empty path keeps the default image URL instead of clearing it.
        if (!Judge.isEmpty(thumbUrlOrPath)) {
            this.thumbUrlOrPath = thumbUrlOrPath;
        }
    }


    public static ShareBean getShareBean(String title, String summary, String targetUrl, String thumbUrlOrPath) {
        return new ShareBean(title, summary, targetUrl, thumbUrlOrPath);
    }

    public static ShareBean getShareBean(String uri) {
        // Empty input, a URI without "share" anywhere in it, or an empty img_url, platform or link
        // all give null; title and desc may be absent and are then stored as null.
        if (Judge.isEmpty(uri))
            return null;
        if (uri.contains("share")) {
            HashMap<String, String> params = RouteManager.getIntentParamsMap(uri);
            if (Judge.isEmpty(params) || Judge.isEmpty(params.get("img_url")) || Judge.isEmpty(params.get("platform")) || Judge.isEmpty(params.get("link")))
                return null;
            String title = params.get("title");
            String desc = params.get("desc");
            String link = params.get("link");
            String img_url = params.get("img_url");
            String platform = params.get("platform");
            // img_url is never empty here, so it always replaces the default thumbnail.
            ShareBean shareBean = ShareBean.getShareBean(title, desc, link, img_url);
            shareBean.setPlatform(platform);
            return shareBean;
        }
        return null;
    }

    public ShareCallBack getListener() {
        return listener;
    }

    public void setListener(ShareCallBack listener) {
        this.listener = listener;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTargetUrl() {
        // The query check uses the parsed URI, while the parameters are spliced into the raw
        // string before any fragment so the fragment stays last; e.g. page?x=1#top becomes
        // page?x=1&utm_source=appshare&utm_campaign=android&share_level=1#top, and page#top gets
        // the same parameters after a "?" instead.
        Uri uri = Uri.parse(targetUrl);
        if (from == 0) {
            int hash = targetUrl.indexOf('#');
            String base = hash < 0 ? targetUrl : targetUrl.substring(0, hash);
            String fragment = hash < 0 ? "" : targetUrl.substring(hash);
            if (Judge.isEmpty(uri.getQuery())) {
                return base + "?utm_source=appshare&utm_campaign=android&share_level=1" + fragment;
            } else {
                return base + "&utm_source=appshare&utm_campaign=android&share_level=1" + fragment;
            }

        }else{
            // With a non-zero from the link is returned as stored.
            return targetUrl;
        }
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public String getThumbUrlOrPath() {
        return thumbUrlOrPath;
    }

    public void setThumbUrlOrPath(String thumbUrlOrPath) {
        // Unlike the constructor, this setter stores empty values as given.
        this.thumbUrlOrPath = thumbUrlOrPath;
    }


    public int getMixianId() {
        return mixianId;
    }

    public void setMixianId(int mixianId) {
        this.mixianId = mixianId;
    }

    /**
     * Any non-zero value turns off the statistics parameters in getTargetUrl; the default 0 keeps
     * them.
     */
    public void setFrom(int from) {
        this.from = from;
    }
}
