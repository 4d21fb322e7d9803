package com.torveto.dealer.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 快捷分享的入口。Collects what to share (title, link, text, image, site) and the result
 * listener, then show(Context) shares it: straight to the platform given by setPlatform (a ShareSDK
 * platform NAME such as "Wechat"), or, without one, through the classic platform page where the
 * user picks a platform. The listener hears the platform's onComplete/onError/onCancel.
 */
public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;
    /**
     * Set by disableSSOWhenAuthorize. Only an authorization would read it, and a share here
     * authorizes nothing, so it does not change show().
     */
    private boolean disableSSO;

    /** 标题，微信、QQ 等平台使用 */
    public void setTitle(String title) {
        params.put(OnekeyShareThemeImpl.KEY_TITLE, title);
    }

    /** 标题的网络链接，QQ 和 QQ 空间使用 */
    public void setTitleUrl(String titleUrl) {
        params.put(OnekeyShareThemeImpl.KEY_TITLE_URL, titleUrl);
    }

    /** 分享文本，所有平台都需要这个字段 */
    public void setText(String text) {
        params.put(OnekeyShareThemeImpl.KEY_TEXT, text);
    }

    /** 网络图片地址 */
    public void setImageUrl(String imageUrl) {
        params.put(OnekeyShareThemeImpl.KEY_IMAGE_URL, imageUrl);
    }

    /** 网页链接，微信使用 */
    public void setUrl(String url) {
        params.put(OnekeyShareThemeImpl.KEY_URL, url);
    }

    /** 分享此内容的网站名称，QQ 空间使用 */
    public void setSite(String site) {
        params.put(OnekeyShareThemeImpl.KEY_SITE, site);
    }

    /** 分享此内容的网站地址，QQ 空间使用 */
    public void setSiteUrl(String siteUrl) {
        params.put(OnekeyShareThemeImpl.KEY_SITE_URL, siteUrl);
    }

    /** 设置一个平台 NAME，跳过平台列表直接分享到该平台 */
    public void setPlatform(String platform) {
        params.put(OnekeyShareThemeImpl.KEY_PLATFORM, platform);
    }

    /** 分享结果回调 */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** 授权时不使用客户端单点登录（SSO） */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void show(Context context) {
        OnekeyShareThemeImpl theme = new OnekeyShareThemeImpl();
        theme.setShareParamsMap(new HashMap<>(params));
        theme.setCallback(callback);
        theme.show(context);
    }
}
