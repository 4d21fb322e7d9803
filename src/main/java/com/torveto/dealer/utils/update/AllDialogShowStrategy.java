/*
 * Gives the update plugin fixed answers that do not depend on the Update passed in.
 */
package com.torveto.dealer.utils.update;

import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 更新的每一步都让用户看到：先弹出新版本提示，下载时显示进度，下载完再询问是否安装（不自动安装）。
 */
public class AllDialogShowStrategy implements UpdateStrategy {

    @Override
    public boolean isShowUpdateDialog(Update update) {
        // True for every update, forced or not.
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return false;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }
}
