/*
 * Reads the install channel name from the APK. The first zip entry whose name starts with
 * "META-INF/channel" supplies it, and the text after that name's first underscore is returned.
 */
package com.torveto.dealer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * desc   : 获取当前的渠道
 */
public class AppUtil {

    public static String getChannel(Context context) {
        String channelId = "";
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            // sourceDir is the path of the installed APK, which is opened here as an ordinary zip
            // archive.
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    channelId = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // For an entry "META-INF/channel_abc_x" the split yields three parts, so the result is
        // "abc_x", everything after the first underscore. With no matching entry or on an
        // IOException, channelId stays "" and the result is "".
        String[] split = channelId.split("_");
        return split != null && split.length >= 2 ? channelId.substring(split[0].length()+1) : "";
    }
}
