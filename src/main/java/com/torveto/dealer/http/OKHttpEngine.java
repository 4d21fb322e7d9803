/*
 * get and post build an okhttp Request and hand it to enqueue on the shared client. The reply goes
 * to deliver, which unpacks the envelope and reports through fail or onSuccess, and every report
 * is queued by post onto the main-thread Handler. rewrite is applied to each URL first, so the
 * dealer.server redirect covers get, post and syncGet alike. syncGet is the only blocking path,
 * and it returns the raw body with no envelope handling.
 */
package com.torveto.dealer.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.http.IHttpEngine;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * XHttp 的网络实现（okhttp）。
 * <p>
 * The backend answers {"code":0,"msg":"","data":...}. Code 0 hands data on: as text to a
 * String callback (JSON text, or the bare value of a scalar), parsed into the callback's type,
 * or into a List of it when data is an array. Any other code, a broken answer or a network error
 * calls onFailed with a message. Callbacks run on the main thread.
 * <p>
 * When the system property dealer.server is set (e.g. http://127.0.0.1:8089), every request goes
 * to that base with the original host (and a port other than the default) as the first path
 * segment.
 */
public class OKHttpEngine implements IHttpEngine {

    /**
     * Read by rewrite on every request, so setting or clearing the property takes effect on the
     * next call.
     */
    public static final String SERVER_PROPERTY = "dealer.server";
    /**
     * Used for transport errors and for URLs that cannot be parsed.
     */
    private static final String NET_ERROR = "网络连接失败，请检查网络";
    /**
     * Used for an unreadable envelope, a nonzero code with an empty msg, and data that cannot be
     * mapped to the callback's type.
     */
    private static final String DATA_ERROR = "数据解析失败";

    /**
     * Set by every constructor call as well as by getInstance, so the most recently built engine
     * is the one getInstance returns.
     */
    private static OKHttpEngine sInstance;

    /**
     * One client per engine, so all its requests share a connection pool and dispatcher. The
     * timeouts are 15 s to connect, 30 s per read and 60 s per write.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main Looper, so onSuccess and onFailed run on the UI thread whichever okhttp
     * thread read the reply.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public OKHttpEngine() {
        sInstance = this;
    }

    public static synchronized OKHttpEngine getInstance() {
        // Creates an engine only when none has been constructed yet, including through a plain
        // new.
        if (sInstance == null) {
            sInstance = new OKHttpEngine();
        }
        return sInstance;
    }

    /**
     * https://a.example/x?y=1 becomes &lt;dealer.server&gt;/a.example/x?y=1; unchanged when the
     * property is unset.
     */
    public static String rewrite(String url) {
        String base = System.getProperty(SERVER_PROPERTY);
        HttpUrl parsed = HttpUrl.parse(url);
        // An unparsable URL is passed back unchanged, so the caller's own parse reports it.
        if (base == null || base.isEmpty() || parsed == null) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String query = parsed.encodedQuery();
        String host = parsed.port() == HttpUrl.defaultPort(parsed.scheme()) ? parsed.host() : parsed.host() + ":" + parsed.port();
        // Encoded path and query are copied as they are, so existing escapes are not decoded; any
        // fragment is dropped.
        return base + "/" + host + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    private static HttpUrl withQuery(String url, Map<String, Object> params) {
        // Rewrites first and then appends params. An unparsable result throws
        // IllegalArgumentException, which get turns into NET_ERROR and syncGet turns into null.
        HttpUrl parsed = HttpUrl.parse(rewrite(url));
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null". addQueryParameter
                // appends, so a key already in the URL is sent twice rather than replaced.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    @Override
    public void get(String url, Map<String, Object> params, HttpCallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(withQuery(url, params)).get().build();
        } catch (IllegalArgumentException e) {
            // A bad URL is reported as a network error, on the main thread like every other
            // result.
            fail(callBack, NET_ERROR);
            return;
        }
        enqueue(request, callBack);
    }

    @Override
    public void post(String url, Map<String, Object> params, HttpCallBack callBack) {
        // Unlike get, this parses the URL directly, because the params go into the body, not the
        // query.
        HttpUrl target = HttpUrl.parse(rewrite(url));
        if (target == null) {
            fail(callBack, NET_ERROR);
            return;
        }
        enqueue(new Request.Builder().url(target).post(body(params)).build(), callBack);
    }

    /**
     * Form fields, or a multipart body when a value is a File.
     */
    private static RequestBody body(Map<String, Object> params) {
        // Scans every value first, since one File anywhere switches the whole body to multipart.
        boolean hasFile = false;
        if (params != null) {
            for (Object value : params.values()) {
                if (value instanceof File) {
                    hasFile = true;
                    break;
                }
            }
        }
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // A null value is sent as "null"; with null params the form body is empty.
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params cannot be null here, since hasFile only becomes true inside the loop over params.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                // Each File part carries the file's own name and the generic octet-stream type,
                // whatever the file holds.
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return multipart.build();
    }

    /**
     * The raw body of a GET, or null when the request fails.
     */
    public String syncGet(String url, HashMap<String, Object> params) {
        try {
            // Blocks the calling thread on execute, so it must not be called on the main thread.
            Response response = mClient.newCall(new Request.Builder().url(withQuery(url, params)).get().build()).execute();
            try {
                // Returns the body whatever the HTTP status, so an error page comes back as text,
                // not null.
                return response.body() == null ? null : response.body().string();
            } finally {
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private void enqueue(Request request, final HttpCallBack callBack) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection, a timeout or a cancel all surface as
                // NET_ERROR.
                fail(callBack, NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // The HTTP status is not checked, so any body goes to deliver, which judges it
                    // by its envelope code. A missing body becomes "", which parses to no envelope
                    // and so ends as DATA_ERROR.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(callBack, NET_ERROR);
                    return;
                } finally {
                    // Closed here; deliver needs only the String already read.
                    response.close();
                }
                // deliver runs on the okhttp thread; only the final callback moves to the main
                // thread.
                deliver(body, callBack);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(String body, final HttpCallBack callBack) {
        final JSONObject envelope;
        try {
            // A body that is not a JSON object, such as an HTML error page, throws here and is
            // reported as DATA_ERROR.
            envelope = JSON.parseObject(body);
        } catch (Exception e) {
            fail(callBack, DATA_ERROR);
            return;
        }
        if (envelope == null) {
            fail(callBack, DATA_ERROR);
            return;
        }
        // getIntValue yields 0 for a missing code, so an envelope with no code field counts as
        // success.
        if (envelope.getIntValue("code") != 0) {
            String msg = envelope.getString("msg");
            // The server's msg is shown as is; an absent or empty msg falls back to DATA_ERROR.
            fail(callBack, msg == null || msg.isEmpty() ? DATA_ERROR : msg);
            return;
        }
        final Object data = envelope.get("data");
        // A JSON string is used bare, so data "abc" gives abc. Anything else is re-serialized: 5
        // gives 5 and {"a":1} gives {"a":1}. Null or absent data gives "".
        final String text = data == null ? "" : (data instanceof String ? (String) data : JSON.toJSONString(data));
        Type type = callBack.getResultType();
        // String and Object callbacks both receive this text, never a parsed object, so an Object
        // callback given object data gets JSON text.
        if (type == String.class || type == Object.class) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(text);
                }
            });
            return;
        }
        try {
            // An array is parsed into a List of the callback's class only when the type is a plain
            // Class. A generic type such as List<Foo> falls through to parseObject below.
            if (data instanceof JSONArray && type instanceof Class) {
                final List<Object> list = JSON.parseArray(text, (Class<Object>) type);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(list);
                    }
                });
            } else {
                // Null data calls onSuccess(null), not onFailed, so a typed callback must accept
                // null.
                final Object result = data == null ? null : JSON.parseObject(text, type);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(result);
                    }
                });
            }
        } catch (Exception e) {
            // Parsing finishes before anything is posted, so a mapping failure reaches onFailed
            // and onSuccess is not called. Exceptions thrown later inside onSuccess are not caught
            // here.
            fail(callBack, DATA_ERROR);
        }
    }

    private void fail(final HttpCallBack callBack, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                // callBack is dereferenced on the main thread, so it must not be null.
                callBack.onFailed(msg);
            }
        });
    }

    private void post(Runnable runnable) {
        // Handler keeps posting order, so callbacks run in the order they were queued.
        mHandler.post(runnable);
    }
}
