/*
 * Handles push-library broadcasts, and only two of the actions do any work. A received
 * notification is logged. An opened notification is turned into a URL: extras containing
 * chatRecord map to a fixed chat-list route, while other extras are parsed as JSON and their url
 * field is read. RouteActivity is then started with that URL, and click event 24 is recorded.
 */
package com.torveto.dealer.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.view.activity.RouteActivity;
import com.youth.xframe.utils.log.XLog;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            XLog.d(TAG, "[MyReceiver] 接收到推送下来的通知: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            String myValue = "";
            // The substring test runs before any parsing, so extras that contain chatRecord
            // anywhere take this route.
            if (extras.contains("chatRecord")) {
                myValue = "huisj://chatList";
            } else {
                try {
                    // If parsing throws, the exception is swallowed and myValue keeps its initial
                    // value.
                    JSONObject extrasJson = new JSONObject(extras);
                    myValue = extrasJson.optString("url");
                } catch (Exception e) {
                }
            }
            Intent mIntent = new Intent(context, RouteActivity.class);
            mIntent.putExtra("url", myValue);
            // NEW_TASK is required because the receiver's context is not an activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
            XEvent.getInstance().addClickEvent(24);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
        } else {
        }
    }
}
