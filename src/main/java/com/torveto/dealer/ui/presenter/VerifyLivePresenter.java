/*
 * Drives the live-streaming verification screen. uploadImg sends a picture file with a type and
 * reports back a full image address, and verifyAuth submits an account name, head image address,
 * sex and two card image addresses. Both methods hand their request to m along with an
 * HttpCallBack. On either outcome the matching VerifyLiveInter callback is queued with
 * handler.post instead of being called directly from the HTTP callback.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.VerifyLiveInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;

public class VerifyLivePresenter extends BasePresenter<VerifyLiveInter> {

    public VerifyLivePresenter(VerifyLiveInter verifyLiveInter) {
        super(verifyLiveInter);
    }

    public void uploadImg(File file, String type) {
        m.uploadImg(file, type, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The server result is treated as a path and appended to a fixed host
                        // prefix with no separator added. For example, a result of "/a.jpg"
                        // reaches onUploadSuccess as the prefix followed directly by "/a.jpg".
                        v.onUploadSuccess("http://img1.cdn.example" + result);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadFail(error);
                    }
                });
            }
        });
    }

    /**
     * The four address and sex values are passed to m unchanged. Success and failure are reported
     * through onVerifySuccess and onVerifyFail, separately from the upload callbacks.
     */
    public void verifyAuth(String accountName, String headUrl, int sex, String cardotUrl, String cardotUrl1) {
        m.liveToApplyLive(accountName, headUrl, sex, cardotUrl, cardotUrl1, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVerifySuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVerifyFail(error);
                    }
                });
            }
        });
    }
}
