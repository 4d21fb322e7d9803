package com.torveto.dealer.widget;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Receives share results per ShareSDK Platform, plus a click carrying the platform name and its
 * statistics channel code.
 */
public interface ShareCallBack {
    void onCancel(Platform platform, int i);

    void onError(Platform platform, int i, Throwable throwable);

    void onComplete(Platform platform, int i, HashMap<String, Object> hashMap);

    void onClick(String platform, int channel);
}
