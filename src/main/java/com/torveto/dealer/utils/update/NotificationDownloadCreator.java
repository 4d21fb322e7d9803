/*
 * Builds the download-progress notification for the update plugin. create resolves a context,
 * ensures the channel, and prepares one builder. The returned callback then reuses that builder,
 * posting under NOTIFY_ID as the plugin reports start, progress, completion or error. The callback
 * keeps the last shown percentage so it does not repost identical notifications.
 */
package com.torveto.dealer.utils.update;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.torveto.dealer.R;

import java.io.File;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.ActivityTracker;

/**
 * 在通知栏显示新版本的下载进度；下载完成或失败时更新这条通知。
 */
public class NotificationDownloadCreator extends DownloadNotifier {

    /**
     * Shared with NotificationInstallCreator, which posts under the same channel and id, so its
     * install notice takes the place of this one.
     */
    static final String CHANNEL_ID = "update";
    static final int NOTIFY_ID = 0x7f0a;

    @Override
    public DownloadCallback create(Update update, Activity activity) {
        // Without an activity, falls back to the tracked application. If neither exists, no
        // callback is returned and no notification is shown.
        final Context context = activity != null ? activity.getApplicationContext() : ActivityTracker.getApplication();
        if (context == null) {
            return null;
        }
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8.0 and later, the channel must exist before notify, or the notification is
        // dropped.
        ensureChannel(manager);
        final String title = "下载新版本 " + (update.getVersionName() == null ? "" : update.getVersionName());
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        return new DownloadCallback() {
            // -1 matches no real percentage, so the first known-length progress call always posts.
            private int lastPercent = -1;

            @Override
            public void onDownloadStart() {
                builder.setContentText("正在下载…").setProgress(100, 0, true);
                manager.notify(NOTIFY_ID, builder.build());
            }

            @Override
            public void onDownloadComplete(File file) {
                // Removes the progress notice on success. Any install prompt comes from the
                // install notifier.
                manager.cancel(NOTIFY_ID);
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                // With an unknown length, shows an indeterminate bar and the byte count in KB,
                // e.g. 307 200 bytes gives "300KB". This reposts on every call.
                if (total <= 0) {
                    builder.setContentText("已下载 " + current / 1024 + "KB").setProgress(100, 0, true);
                    manager.notify(NOTIFY_ID, builder.build());
                    return;
                }
                // Integer percentage, e.g. current 5 242 880 of total 20 971 520 gives 25. The
                // multiply happens in long, so large files do not overflow.
                int percent = (int) (current * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    builder.setContentText("已下载 " + percent + "%").setProgress(100, percent, false);
                    manager.notify(NOTIFY_ID, builder.build());
                }
            }

            @Override
            public void onDownloadError(Throwable t) {
                // Progress (0, 0) removes the bar. Clearing ongoing and setting auto-cancel lets
                // the user swipe or tap the failure notice away.
                builder.setContentText("下载失败").setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
                manager.notify(NOTIFY_ID, builder.build());
            }
        };
    }

    static void ensureChannel(NotificationManager manager) {
        // getNotificationChannel exists only from API 26, hence the version check. Low importance
        // keeps the channel silent, and the channel is created only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
    }
}
