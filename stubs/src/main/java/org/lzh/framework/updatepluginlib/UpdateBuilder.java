// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): collects the app's workers, parser, strategy,
// notifiers and callbacks; check() runs the whole update flow (base.UpdateFlow). Written from this app's call sites.
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadWorker;
import org.lzh.framework.updatepluginlib.base.FileCreator;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateFlow;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.util.ActivityTracker;

public class UpdateBuilder {

    private final UpdateConfig config;
    private Class<? extends CheckWorker> checkWorker;
    private Class<? extends DownloadWorker> downloadWorker;
    private CheckCallback checkCallback;
    private DownloadCallback downloadCallback;
    private CheckNotifier checkNotifier;
    private DownloadNotifier downloadNotifier;
    private InstallNotifier installNotifier;
    private FileCreator fileCreator;
    private UpdateStrategy updateStrategy;

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
        // Starts following the foreground activity, which the notifiers are shown in.
        ActivityTracker.getApplication();
    }

    /** A builder with an empty config (no url, no parser). */
    public static UpdateBuilder create() {
        return new UpdateBuilder(UpdateConfig.createConfig());
    }

    public static UpdateBuilder create(UpdateConfig config) {
        return new UpdateBuilder(config == null ? UpdateConfig.createConfig() : config);
    }

    public UpdateBuilder setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateBuilder setDownloadWorker(Class<? extends DownloadWorker> downloadWorker) {
        this.downloadWorker = downloadWorker;
        return this;
    }

    public UpdateBuilder setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }

    public UpdateBuilder setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public UpdateBuilder setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return this;
    }

    public UpdateBuilder setDownloadNotifier(DownloadNotifier downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return this;
    }

    public UpdateBuilder setInstallNotifier(InstallNotifier installNotifier) {
        this.installNotifier = installNotifier;
        return this;
    }

    public UpdateBuilder setFileCreator(FileCreator fileCreator) {
        this.fileCreator = fileCreator;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }

    /**
     * Checks on a background thread and goes on by the strategy: prompt, download, install.
     * Every callback and notifier is called on the main thread.
     */
    public void check() {
        new UpdateFlow(config.getUrl(), config.getUpdateParser(), checkWorker, downloadWorker, checkCallback,
                downloadCallback, checkNotifier, downloadNotifier, installNotifier, fileCreator, updateStrategy)
                .start();
    }
}
