// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): downloads the apk to the target file; run by the
// plugin on a background thread (made from its class with the no-argument constructor). A subclass reports
// progress with sendDownloadProgress and failure by throwing. Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public abstract class DownloadWorker {

    /** Set by the plugin before download runs. */
    UpdateFlow flow;

    protected abstract void download(String url, File target) throws Exception;

    /** Passes progress (bytes; total -1 when unknown) to the download callbacks on the main thread. */
    protected final void sendDownloadProgress(long current, long total) {
        if (flow != null) {
            flow.onDownloadProgress(current, total);
        }
    }
}
