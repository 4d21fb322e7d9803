// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): makes the callback that shows download progress to
// the user (dialog, notification ...). activity is the foreground activity, or null when there is none.
// Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class DownloadNotifier {

    public abstract DownloadCallback create(Update update, Activity activity);
}
