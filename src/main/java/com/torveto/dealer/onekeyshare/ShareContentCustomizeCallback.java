/*
 * Lets callers edit each platform's ShareParams through one onShare callback.
 */
package com.torveto.dealer.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	/**
	 * 编辑不同平台的分享内容
	 */
	void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
