// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): decides which steps ask the user.
// Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {

    /** true: show the CheckNotifier's dialog; false: download at once. */
    boolean isShowUpdateDialog(Update update);

    /** true: install as soon as downloaded; false: show the InstallNotifier's dialog. */
    boolean isAutoInstall();

    /** true: the DownloadNotifier's callback follows the download. */
    boolean isShowDownloadDialog();
}
