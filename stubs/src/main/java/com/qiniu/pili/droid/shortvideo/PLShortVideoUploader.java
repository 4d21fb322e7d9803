// Stand-in for PLDroidShortVideo (com.qiniu.pili.droid.shortvideo.PLShortVideoUploader): a working
// uploader that POSTs the file as multipart form data (fields "token" and "file") with okhttp3 and
// reports the answer through the app's PLUploadResultListener on the main thread. Written from this
// app's call sites.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torveto.dealer.http.OKHttpEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends to {@link #UPLOAD_URL}, rewritten by the app's OKHttpEngine.rewrite: when the Java system
 * property dealer.server is set (e.g. http://127.0.0.1:8089) the request goes to that base with the
 * upload host as first path segment (http://127.0.0.1:8089/upload.qiniup.example/).
 */
public class PLShortVideoUploader {

    public static final String UPLOAD_URL = "https://upload.qiniup.example/";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private PLUploadResultListener listener;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        this.listener = listener;
    }

    /**
     * Uploads the file at filePath with the upload token, in the background. A missing file fails
     * at once (-1).
     */
    public void startUpload(String filePath, String token) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            failed(-1, "file not found: " + filePath);
            return;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(OKHttpEngine.rewrite(UPLOAD_URL)).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    failed(response.code(), text.length() > 0 ? text : response.message());
                    return;
                }
                final JSONObject json;
                try {
                    json = text.trim().length() == 0 ? new JSONObject() : new JSONObject(text);
                } catch (JSONException e) {
                    failed(response.code(), "not a JSON answer: " + text);
                    return;
                }
                if (json.optInt("code", 0) != 0) {
                    failed(json.optInt("code"), json.optString("msg"));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUploadVideoSuccess(json);
                        }
                    }
                });
            }
        });
    }

    private void failed(final int code, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUploadVideoFailed(code, error);
                }
            }
        });
    }
}
