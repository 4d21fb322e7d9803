// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): asks in a dialog whether to install the downloaded
// update (a forced update can only be installed; an ignorable one can also be ignored).
// Written from this app's call sites.
package org.lzh.framework.updatepluginlib.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.lzh.framework.updatepluginlib.base.InstallNotifier;

public class DefaultInstallNotifier extends InstallNotifier {

    @Override
    public Dialog create(Activity activity) {
        String name = update.getVersionName() == null ? "" : update.getVersionName();
        String content = update.getUpdateContent() == null ? "" : update.getUpdateContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("新版本 " + name + " 已下载")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendToInstall();
                    }
                });
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendUserCancel();
                }
            });
            if (update.isIgnore()) {
                builder.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendCheckIgnore();
                    }
                });
            }
        }
        return builder.create();
    }
}
