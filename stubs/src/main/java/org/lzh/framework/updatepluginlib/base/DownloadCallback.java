// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): told how a download goes; called on the main thread.
// Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public interface DownloadCallback {

    void onDownloadStart();

    void onDownloadComplete(File file);

    /** @param total -1 when unknown */
    void onDownloadProgress(long current, long total);

    void onDownloadError(Throwable t);
}
