/*
 * Fetches an upload token and key, uploads image files, and submits video metadata: URL, title,
 * serial and cover. getQiNiuToken checks the reply for both upToken and upKey before it parses.
 * uploadImg and uploadCover send the same m.uploadImg request and differ only in which view method
 * receives the result. uploadVideo sends the metadata and passes on the raw reply, and every
 * callback posts its view call through handler.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.ui.inter.UploadVideoInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;

public class UploadVideoPresenter extends BasePresenter<UploadVideoInter> {
    public UploadVideoPresenter(UploadVideoInter view) {
        super(view);
    }

    public void uploadImg(File file, String token) {
        // The caller supplies the token here, unlike UploadReceiptPresenter, which takes it from
        // getDaQuanToken(). The returned path is appended to the fixed image-host prefix before it
        // reaches onUploadSuccess.
        m.uploadImg(file, token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadSuccess("http://img1.cdn.example" + s);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadFail(s);
                    }
                });
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadCover(File file, String token) {
        // Sends the same request as uploadImg. Only the result goes to the cover methods of the
        // view instead.
        m.uploadImg(file, token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadCoverSuccess("http://img1.cdn.example" + s);

                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadCoverFail(s);
                    }
                });
            }
        });
    }

    /**
     * 获取七牛token
     */
    public void getQiNiuToken() {
        m.getQiNiuToken(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both key names must appear somewhere in the reply text before it is
                        // parsed. If either is missing, the view gets onGetQiTokenFail with an
                        // empty message, unlike request failures, which carry the server text.
                        if (s.contains("upToken") && s.contains("upKey")) {
                            JSONObject json = JSONObject.parseObject(s);
                            v.onGetQiTokenSuccess(json.getString("upToken"), json.getString("upKey"));
                        } else {
                            v.onGetQiTokenFail("");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetQiTokenFail(s);
                    }
                });
            }
        });
    }

    /**
     * 上传视频
     */
    public void uploadVideo(String videoUrl, String videoTitle, int serialId, String serialName, String videoCoverpic) {
        // All five values go to m.uploadVideo unchanged, and the raw reply string is handed to the
        // view.
        m.uploadVideo(videoUrl, videoTitle, serialId, serialName, videoCoverpic, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadVideoSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadVideoFail(s);
                    }
                });
            }
        });
    }
}
