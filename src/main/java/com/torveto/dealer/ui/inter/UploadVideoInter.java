package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

/**
 * Video upload callbacks. Cover and video uploads return URLs; the token callback also passes the
 * upload key.
 */
public interface UploadVideoInter extends BaseInter {

	void onUploadSuccess(String msg);
	void onUploadFail(String msg);
	void onUploadCoverSuccess(String url);
	void onUploadCoverFail(String msg);
	void onUploadVideoSuccess(String url);
	void onUploadVideoFail(String msg);
    void onGetQiTokenSuccess(String token, String key);
    void onGetQiTokenFail(String msg);
}
