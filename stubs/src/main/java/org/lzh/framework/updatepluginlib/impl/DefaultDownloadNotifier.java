// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): shows download progress in a progress dialog over
// the foreground activity (nothing when there is none). Written from this app's call sites.
package org.lzh.framework.updatepluginlib.impl;

import android.app.Activity;
import android.app.ProgressDialog;

import java.io.File;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * Returns a callback driving a non-cancelable progress dialog: shown on start, percent set from
 * current*100/total when total is known, dismissed on completion or error.
 */
public class DefaultDownloadNotifier extends DownloadNotifier {

    @Override
    public DownloadCallback create(Update update, final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载 " + (update.getVersionName() == null ? "" : update.getVersionName()));
        dialog.setMax(100);
        dialog.setCancelable(false);
        return new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                dismiss();
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                if (total > 0) {
                    dialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onDownloadError(Throwable t) {
                dismiss();
            }

            private void dismiss() {
                if (dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        };
    }
}
