/*
 * Acts as both the check callback and the download callback. Each event either shows a short
 * XToast or does nothing, and no state is kept between calls.
 */
package com.torveto.dealer.utils.update;

import com.youth.xframe.widget.XToast;

import java.io.File;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 用 Toast 告诉用户检查更新和下载的结果（插件在主线程回调）。开始检查、有新版本和下载进度不提示，
 * 这些由提示框和下载通知显示。
 */
public class ToastCallback implements CheckCallback, DownloadCallback {

    /**
     * Nothing to show: the check runs silently until it has a result.
     */
    @Override
    public void onCheckStart() {
    }

    @Override
    public void hasUpdate(Update update) {
    }

    @Override
    public void noUpdate() {
        XToast.info("已是最新版本");
    }

    @Override
    public void onCheckError(Throwable t) {
        XToast.error("检查更新失败");
    }

    @Override
    public void onUserCancel() {
        XToast.info("已取消更新");
    }

    @Override
    public void onCheckIgnore(Update update) {
        // A missing update or version name leaves the version blank instead of showing "null".
        XToast.info("已忽略版本 " + (update == null || update.getVersionName() == null ? "" : update.getVersionName()));
    }

    @Override
    public void onDownloadStart() {
        XToast.info("开始下载新版本");
    }

    @Override
    public void onDownloadComplete(File file) {
        XToast.success("新版本下载完成");
    }

    /**
     * Left empty, because progress is shown by the download notification instead.
     */
    @Override
    public void onDownloadProgress(long current, long total) {
    }

    @Override
    public void onDownloadError(Throwable t) {
        XToast.error("新版本下载失败");
    }
}
