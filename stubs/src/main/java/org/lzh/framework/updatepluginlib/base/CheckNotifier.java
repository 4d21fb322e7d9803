// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the "new version" prompt. The plugin sets update,
// calls create with the foreground activity on the main thread and shows the dialog returned (null: nothing shown);
// the dialog answers with one of the send methods. Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class CheckNotifier {

    protected Update update;
    UpdateFlow flow;

    public abstract Dialog create(Activity context);

    /** The user chose to update: download starts. */
    public final void sendDownloadRequest() {
        if (flow != null) {
            flow.download(update);
        }
    }

    /** The user declined this time. */
    public final void sendUserCancel() {
        if (flow != null) {
            flow.userCancel();
        }
    }

    /** The user ignores this version: later checks skip it (unless forced). */
    public final void sendUserIgnore() {
        if (flow != null) {
            flow.userIgnore(update);
        }
    }
}
