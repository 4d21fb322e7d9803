package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

/**
 * Video upload callbacks. Cover and video uploads return URLs; the token callback also passes a
 * domain.
 */
public interface UploadVideoInter extends BaseInter {

	void onUploadSuccess(String msg);
	void onUploadFail(String msg);
	void onUploadCoverSuccess(String url);
	void onUploadCoverFail(String msg);
	void onUploadVideoSuccess(String url);
	void onUploadVideoFail(String msg);
    void onGetQiTokenSuccess(String msg, String domain);
    void onGetQiTokenFail(String msg);
}
