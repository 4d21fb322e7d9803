// Stand-in for RongCloud IMLib (io.rong.imlib): the hub's link to the IM server, which the backend
// stand-in plays (connect with a token, send a message; a customer's messages come back through
// RongIMClient.deliverIncoming(toUserId, message) or with the next connect, and a new login of the
// account elsewhere through RongIMClient.kickOffline). Plain okhttp3 form posts answered with the
// backend's {"code","msg","data"} envelope. Written from this app's call sites.
package io.rong.imlib;

import com.torveto.dealer.http.OKHttpEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests go to {@link #SERVER}; when the Java system property dealer.server is set (e.g.
 * http://127.0.0.1:8089) they go, through the app's OKHttpEngine.rewrite, to that base with the IM
 * host as first path segment (http://127.0.0.1:8089/im.rongcloud.example/user/connect).
 */
final class ImServer {

    static final String SERVER = "https://im.rongcloud.example/";
    /** POST token: {userId, messages:[{id, fromUserId, content, extra, sentTime}]} (offline ones). */
    static final String CONNECT = SERVER + "user/connect";
    /** POST token, targetId, content, extra: {id, sentTime}. */
    static final String SEND = SERVER + "message/send";

    /** Envelope codes of a refusal that the hub tells apart (ImApi on the server side). */
    static final int CODE_TOKEN_REFUSED = 401;
    static final int CODE_NO_TARGET = 404;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    interface Answer {
        /** code 0: data is the payload. */
        void onData(JSONObject data);

        /** The server refused (code, msg) or could not be reached (code -1). */
        void onFailure(int code, String msg);
    }

    private ImServer() {
    }

    /** POSTs the fields in the background; the answer comes on an okhttp thread. */
    static void post(String url, Map<String, String> fields, final Answer answer) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        Request request = new Request.Builder().url(OKHttpEngine.rewrite(url)).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer.onFailure(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                JSONObject envelope;
                try {
                    envelope = new JSONObject(text);
                } catch (JSONException e) {
                    answer.onFailure(-1, "not a JSON answer: " + text);
                    return;
                }
                int code = envelope.optInt("code", -1);
                if (code != 0) {
                    answer.onFailure(code, envelope.optString("msg"));
                    return;
                }
                JSONObject data = envelope.optJSONObject("data");
                answer.onData(data == null ? new JSONObject() : data);
            }
        });
    }
}
