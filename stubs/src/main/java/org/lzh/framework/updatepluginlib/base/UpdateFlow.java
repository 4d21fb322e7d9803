// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the update flow one UpdateBuilder.check() runs.
// The CheckWorker fetches the config url on a background thread and the UpdateParser makes the Update; an update
// whose versionCode is above the installed one's (PackageManager) is announced and, by the UpdateStrategy,
// offered through the CheckNotifier's dialog or downloaded at once; the DownloadWorker saves it (background
// thread) to the FileCreator's file, followed by the DownloadCallback and the DownloadNotifier's callback; then
// the InstallNotifier's dialog (or, by the strategy, the installer at once). Callbacks and notifiers run on the
// main thread; notifier dialogs are shown in the foreground activity. An ignored version (sendUserIgnore /
// sendCheckIgnore) is skipped by later checks unless forced. Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.ActivityTracker;

/**
 * Runs one update from check to install. A background thread fetches and parses the response, then
 * the main thread compares the update's versionCode with the installed one and skips the stored
 * ignored version unless the update is forced. It then either shows the check prompt or downloads
 * at once. The download thread writes to the FileCreator's file (else
 * cacheDir/update_<versionCode>.apk) and verifies its md5. Completion goes to each collected
 * download callback, then to auto-install, the install prompt, or straight to the installer.
 * Notifiers and the worker call back through their package-private flow field.
 */
public final class UpdateFlow {

    private static final String PREFS = "update_plugin";
    private static final String KEY_IGNORED_VERSION = "ignored_version_code";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final UpdateParser parser;
    private final Class<? extends CheckWorker> checkWorker;
    private final Class<? extends DownloadWorker> downloadWorker;
    private final CheckCallback checkCallback;
    private final DownloadCallback downloadCallback;
    private final CheckNotifier checkNotifier;
    private final DownloadNotifier downloadNotifier;
    private final InstallNotifier installNotifier;
    private final FileCreator fileCreator;
    private final UpdateStrategy strategy;
    private final List<DownloadCallback> downloadCallbacks = new ArrayList<>();

    public UpdateFlow(String url, UpdateParser parser, Class<? extends CheckWorker> checkWorker,
                      Class<? extends DownloadWorker> downloadWorker, CheckCallback checkCallback,
                      DownloadCallback downloadCallback, CheckNotifier checkNotifier, DownloadNotifier downloadNotifier,
                      InstallNotifier installNotifier, FileCreator fileCreator, UpdateStrategy strategy) {
        this.url = url;
        this.parser = parser;
        this.checkWorker = checkWorker;
        this.downloadWorker = downloadWorker;
        this.checkCallback = checkCallback;
        this.downloadCallback = downloadCallback;
        this.checkNotifier = checkNotifier;
        this.downloadNotifier = downloadNotifier;
        this.installNotifier = installNotifier;
        this.fileCreator = fileCreator;
        this.strategy = strategy;
    }

    public void start() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (checkCallback != null) {
                    checkCallback.onCheckStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (checkWorker == null) {
                        throw new IllegalStateException("No CheckWorker set");
                    }
                    if (parser == null) {
                        throw new IllegalStateException("No UpdateParser set");
                    }
                    String response = newInstance(checkWorker).check(new CheckEntity().setUrl(url));
                    final Update update = parser.parse(response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onChecked(update);
                        }
                    });
                } catch (final Throwable t) {
                    postCheckError(t);
                }
            }
        }, "update-check").start();
    }

    private void onChecked(Update update) {
        if (update == null) {
            checkError(new IllegalStateException("The update parser returned no update"));
            return;
        }
        Application app = ActivityTracker.getApplication();
        int installedVersion;
        try {
            installedVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            checkError(e);
            return;
        }
        if (update.getVersionCode() <= installedVersion) {
            if (checkCallback != null) {
                checkCallback.noUpdate();
            }
            return;
        }
        // Only one ignored version is stored, so ignoring a newer version replaces the older one.
        if (!update.isForced() && prefs(app).getInt(KEY_IGNORED_VERSION, -1) == update.getVersionCode()) {
            if (checkCallback != null) {
                checkCallback.onCheckIgnore(update);
            }
            return;
        }
        if (checkCallback != null) {
            checkCallback.hasUpdate(update);
        }
        if (checkNotifier != null && (strategy == null || strategy.isShowUpdateDialog(update))) {
            Activity activity = ActivityTracker.getTopActivity();
            if (activity == null) {
                checkError(new IllegalStateException("No activity to show the update prompt in"));
                return;
            }
            checkNotifier.update = update;
            checkNotifier.flow = this;
            show(checkNotifier.create(activity), activity);
        } else {
            download(update);
        }
    }

    void download(final Update update) {
        Application app = ActivityTracker.getApplication();
        final File file = fileCreator != null ? fileCreator.create(update)
                : new File(app.getCacheDir(), "update_" + update.getVersionCode() + ".apk");
        // Rebuilt on each download so a second download request does not keep the callbacks of an
        // earlier one; progress, completion and error go only to this list.
        downloadCallbacks.clear();
        if (downloadCallback != null) {
            downloadCallbacks.add(downloadCallback);
        }
        if (downloadNotifier != null && (strategy == null || strategy.isShowDownloadDialog())) {
            DownloadCallback notifierCallback = downloadNotifier.create(update, ActivityTracker.getTopActivity());
            if (notifierCallback != null) {
                downloadCallbacks.add(notifierCallback);
            }
        }
        if (file == null) {
            downloadError(new IllegalStateException("The file creator gave no file"));
            return;
        }
        // A file already present whose md5 matches counts as downloaded and no thread starts. md5
        // gives an empty string when the file cannot be read, which never equals a non-empty md5,
        // so such a file is fetched again.
        if (!isEmpty(update.getMd5()) && file.isFile() && update.getMd5().equalsIgnoreCase(md5(file))) {
            // Already downloaded.
            downloadComplete(update, file);
            return;
        }
        for (DownloadCallback callback : downloadCallbacks) {
            callback.onDownloadStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (downloadWorker == null) {
                        throw new IllegalStateException("No DownloadWorker set");
                    }
                    if (isEmpty(update.getUpdateUrl())) {
                        throw new IllegalStateException("The update has no url");
                    }
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    DownloadWorker worker = newInstance(downloadWorker);
                    worker.flow = UpdateFlow.this;
                    worker.download(update.getUpdateUrl(), file);
                    if (!file.isFile()) {
                        throw new IOException("The download made no file: " + file);
                    }
                    if (!isEmpty(update.getMd5()) && !update.getMd5().equalsIgnoreCase(md5(file))) {
                        throw new IOException("The downloaded file does not match the update's md5");
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadComplete(update, file);
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadError(t);
                        }
                    });
                }
            }
        }, "update-download").start();
    }

    void onDownloadProgress(final long current, final long total) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : downloadCallbacks) {
                    callback.onDownloadProgress(current, total);
                }
            }
        });
    }

    private void downloadComplete(Update update, File file) {
        for (DownloadCallback callback : downloadCallbacks) {
            callback.onDownloadComplete(file);
        }
        if (strategy != null && strategy.isAutoInstall()) {
            install(file);
            return;
        }
        Activity activity = installNotifier == null ? null : ActivityTracker.getTopActivity();
        // With no install notifier, or no activity in front, the installer starts at once instead
        // of waiting for an answer.
        if (activity == null) {
            install(file);
            return;
        }
        installNotifier.update = update;
        installNotifier.file = file;
        installNotifier.flow = this;
        show(installNotifier.create(activity), activity);
    }

    private void downloadError(Throwable t) {
        for (DownloadCallback callback : downloadCallbacks) {
            callback.onDownloadError(t);
        }
    }

    /** Hands the apk to the system installer. */
    void install(File file) {
        Application app = ActivityTracker.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        // From API 24 a content Uri from the app's <package>.fileprovider is tried first, and a
        // file Uri is used when that provider is missing or refuses the file.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (RuntimeException e) {
                // No such provider declared (or the file is outside its paths).
                uri = null;
            }
        }
        if (uri == null) {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.startActivity(intent);
        } catch (RuntimeException e) {
            checkError(e);
        }
    }

    void userCancel() {
        if (checkCallback != null) {
            checkCallback.onUserCancel();
        }
    }

    void userIgnore(Update update) {
        if (update != null) {
            prefs(ActivityTracker.getApplication()).edit()
                    .putInt(KEY_IGNORED_VERSION, update.getVersionCode()).apply();
        }
        if (checkCallback != null) {
            checkCallback.onCheckIgnore(update);
        }
    }

    private void checkError(Throwable t) {
        if (checkCallback != null) {
            checkCallback.onCheckError(t);
        }
    }

    private void postCheckError(final Throwable t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                checkError(t);
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private static void show(Dialog dialog, Activity activity) {
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T newInstance(Class<? extends T> type) throws Exception {
        Constructor<? extends T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }
}
