/*
 * Downloads the update file for the plugin on the calling thread with a blocking okhttp call. It
 * streams the body into the target in 8 KB chunks, reporting progress at 0, at each new 1% or 64
 * KB step, and once more at the end. The response is always closed, and the target is deleted when
 * streaming does not finish.
 */
package com.torveto.dealer.utils.update;

import com.torveto.dealer.http.OKHttpEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.lzh.framework.updatepluginlib.base.DownloadWorker;

/**
 * 用 okhttp 下载新版本 apk 到插件给的文件，边下边报进度（总长未知时为 -1）。
 * 地址经 OKHttpEngine.rewrite，设置了 dealer.server 时发往那里。下载失败抛出异常，已写的半个文件删掉。
 */
public class OkhttpDownloadWorker extends DownloadWorker {
    /**
     * One client is shared by all downloads, so its connection pool and threads are reused.
     */
    private static OkHttpClient sOkClient = new OkHttpClient();

    @Override
    protected void download(String url, File target) throws Exception {
        Request request = new Request.Builder().url(OKHttpEngine.rewrite(url)).get().build();
        // execute blocks until the headers arrive, so download must not run on the main thread.
        Response response = sOkClient.newCall(request).execute();
        try {
            ResponseBody body = response.body();
            // Any non-2xx status fails the download with the HTTP code. The outer finally still
            // closes the response.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("下载失败：HTTP " + response.code());
            }
            long total = body.contentLength();
            long current = 0;
            long lastReported = -1;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(target);
            boolean done = false;
            try {
                byte[] buffer = new byte[8192];
                int read;
                sendDownloadProgress(0, total);
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    // 每满 1%（总长未知时每 64KB）报一次，不把主线程塞满。
                    long step = total > 0 ? Math.max(1, total / 100) : 64 * 1024;
                    // lastReported starts at -1, so the first chunk always reports. After that, a
                    // report goes out only when current crosses into a new step bucket.
                    if (current / step != lastReported) {
                        lastReported = current / step;
                        sendDownloadProgress(current, total);
                    }
                }
                out.flush();
                // The last report is sent even if its bucket was already reported, so listeners
                // always see the final byte count.
                sendDownloadProgress(current, total);
                done = true;
            } finally {
                out.close();
                // Runs on any failure while streaming, so a half-written file is never left for
                // installation.
                if (!done) {
                    target.delete();
                }
            }
        } finally {
            response.close();
        }
    }
}
