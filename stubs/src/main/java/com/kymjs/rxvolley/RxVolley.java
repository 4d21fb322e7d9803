// Stand-in for RxVolley (com.kymjs.rxvolley.RxVolley): a tiny HTTP client that hands the request to
// okhttp3 on a background thread and calls back on the main thread. Written from this app's call
// sites.
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.torveto.dealer.http.OKHttpEngine;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the Java system property dealer.server is set (e.g. http://127.0.0.1:8089), each request goes
 * (through the app's OKHttpEngine.rewrite) to that base with the original host as first path segment
 * (https://log.statistics.example/index.php -> http://127.0.0.1:8089/log.statistics.example/index.php).
 */
public class RxVolley {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * POSTs the params as a URL-encoded form; a 2xx answer gives onSuccess(body), anything else
     * onFailure.
     */
    public static void post(String url, HttpParams params, final HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (String[] field : params.getFields()) {
                form.add(field[0], field[1] == null ? "" : field[1]);
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(OKHttpEngine.rewrite(url)).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            failure(callback, -1, "bad url: " + url);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(callback, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    failure(callback, response.code(), body.length() > 0 ? body : response.message());
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(body);
                        }
                    }
                });
            }
        });
    }

    private static void failure(final HttpCallback callback, final int code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }
}
