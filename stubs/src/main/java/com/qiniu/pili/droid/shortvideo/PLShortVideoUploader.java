// Stand-in for PLDroidShortVideo (com.qiniu.pili.droid.shortvideo.PLShortVideoUploader): a working
// uploader that POSTs the file as multipart form data (fields "token" and "file") with okhttp3 and
// reports the answer through the app's PLUploadResultListener on the main thread. Written from this
// app's call sites.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
 * Sends to {@link #UPLOAD_URL}. When the Java system property dealer.server is set (e.g.
 * http://127.0.0.1:8089) the request goes to that base with the upload host as first path segment
 * (http://127.0.0.1:8089/upload.qiniup.example/).
 */
public class PLShortVideoUploader {

    public static final String UPLOAD_URL = "https://upload.qiniup.example/";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final PLUploadSetting setting;
    private PLUploadResultListener listener;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
        this.context = context;
        this.setting = setting;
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
        Request request = new Request.Builder().url(rewrite(UPLOAD_URL)).post(body).build();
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

    /**
     * With dealer.server set, https://host[:port]/path?q becomes &lt;dealer.server&gt;/host[:port]/path?q;
     * unset, the URL is unchanged.
     */
    static String rewrite(String url) {
        String base = System.getProperty("dealer.server");
        if (base == null || base.trim().length() == 0) {
            return url;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        int scheme = url.indexOf("://");
        String rest = scheme >= 0 ? url.substring(scheme + 3) : url;
        int end = rest.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        String authority = rest.substring(0, end);
        int at = authority.lastIndexOf('@');
        if (at >= 0) {
            authority = authority.substring(at + 1);
        }
        String tail = rest.substring(end);
        if (!tail.startsWith("/")) {
            tail = "/" + tail;
        }
        return base + "/" + authority + tail;
    }
}
