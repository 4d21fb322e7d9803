/*
 * Handles the step after the download finishes. It always posts a tap-to-install notification that
 * replaces the download notice, because both use the same id. For a forced update it also returns
 * a dialog with a single install button; otherwise it returns null. installIntent builds the
 * system-installer intent used by the notification tap.
 */
package com.torveto.dealer.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.torveto.dealer.R;

import org.lzh.framework.updatepluginlib.base.InstallNotifier;

/**
 * 新版本下载完成后，在通知栏放一条“点击安装”的通知；强制更新另外弹出只能安装的提示框。
 */
public class NotificationInstallCreator extends InstallNotifier {

    @Override
    public Dialog create(Activity activity) {
        // Uses activity without a null check, so the plugin must pass a live activity here.
        Context context = activity.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Ensures the channel exists, so this also works when the download notifier never ran.
        NotificationDownloadCreator.ensureChannel(manager);
        String name = update.getVersionName() == null ? "" : update.getVersionName();
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // target. FLAG_IMMUTABLE is added only on API 23 and later.
        PendingIntent pending = PendingIntent.getActivity(context, 0, installIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationDownloadCreator.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("新版本 " + name + " 已下载")
                .setContentText("点击安装")
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(NotificationDownloadCreator.NOTIFY_ID, builder.build());

        // For a non-forced update, the notification alone is the prompt, and null means no dialog.
        if (!update.isForced()) {
            return null;
        }
        // Not cancelable and with only a positive button, so a forced update leaves installing as
        // the only choice.
        return new AlertDialog.Builder(activity)
                .setTitle("新版本 " + name + " 已下载")
                .setMessage(update.getUpdateContent() == null ? "" : update.getUpdateContent())
                .setCancelable(false)
                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendToInstall();
                    }
                })
                .create();
    }

    /** 打开系统安装器安装下载好的 apk（7.0 起经 FileProvider 给出）。 */
    private Intent installIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (RuntimeException e) {
                // If FileProvider fails, e.g. the authority or path is not configured, falls back
                // to a file URI.
                uri = null;
            }
        }
        if (uri == null) {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required because the intent is started from a notification or an application context,
        // not from inside an activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
