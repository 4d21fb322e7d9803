/*
 * Places downloaded update APKs in a "huisj" folder at the external storage root, named after the
 * version.
 */
package com.torveto.dealer.utils.update;

import android.os.Environment;

import java.io.File;

import org.lzh.framework.updatepluginlib.base.FileCreator;
import org.lzh.framework.updatepluginlib.model.Update;

public class CustomApkFileCreator extends FileCreator {
    /**
     * 创建apk文件
     */
    @Override
    public File create(Update update) {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/huisj");
        // The result of mkdirs is ignored; it also returns false when the folder already exists.
        file.mkdirs();//创建文件夹
        // The name has no extension: versionName "2.1" gives huisj_2.1.
        return new File(file,"huisj_"+ update.getVersionName());
    }

    /**
     * 创建更新服务的apk文件
     */
    @Override
    public File createForDaemon(Update update) {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/huisj");
        file.mkdirs();//创建文件夹
        // The "daemon" prefix keeps this file apart from the one create returns for the same
        // version.
        return new File(file,"huisj_daemon_"+ update.getVersionName());    }
}
