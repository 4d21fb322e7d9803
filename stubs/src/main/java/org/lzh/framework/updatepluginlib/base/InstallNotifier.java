// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the "downloaded, install now?" prompt. The plugin
// sets update and file, calls create with the foreground activity on the main thread and shows the dialog returned;
// the dialog answers with one of the send methods. Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class InstallNotifier {

    protected Update update;
    protected File file;
    UpdateFlow flow;

    public abstract Dialog create(Activity activity);

    /** Starts the system installer for file. */
    public final void sendToInstall() {
        if (flow != null) {
            flow.install(file);
        }
    }

    public final void sendUserCancel() {
        if (flow != null) {
            flow.userCancel();
        }
    }

    /** The user ignores this version: later checks skip it (unless forced). */
    public final void sendCheckIgnore() {
        if (flow != null) {
            flow.userIgnore(update);
        }
    }
}
