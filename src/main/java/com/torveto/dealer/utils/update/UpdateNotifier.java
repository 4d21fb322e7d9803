/*
 * Builds the dialog shown when a newer version is found. The buttons added depend on the update:
 * forced gets only "立即更新", non-forced adds "以后再说", and non-forced ignorable adds "忽略此版本". Each
 * button reports the user's choice back to the plugin through the CheckNotifier send methods.
 */
package com.torveto.dealer.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;

/**
 * 发现新版本时的提示框：标题为版本名，内容为更新说明。“立即更新”开始下载；非强制更新还可“以后再说”，
 * 可忽略的版本还可“忽略此版本”。强制更新的提示框不能取消。
 */
public class UpdateNotifier extends CheckNotifier {

    @Override
    public Dialog create(Activity context) {
        // Null version name or content becomes "", so the title never shows "null".
        String name = update.getVersionName() == null ? "" : update.getVersionName();
        String content = update.getUpdateContent() == null ? "" : update.getUpdateContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 V" + name)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDownloadRequest();
                    }
                });
        // A forced update skips both extra buttons, leaving download as the only way out.
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendUserCancel();
                }
            });
            // Checked only inside the non-forced branch, so a forced update can never be ignored.
            if (update.isIgnore()) {
                builder.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendUserIgnore();
                    }
                });
            }
        }
        return builder.create();
    }
}
