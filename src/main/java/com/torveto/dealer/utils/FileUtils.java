package com.torveto.dealer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.torveto.dealer.AutoApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image files of the photo kit: the empty file a camera shot is written into, and JPEG copies of
 * cropped bitmaps that are then uploaded.
 */
public class FileUtils {

    private static final String JPEG_PREFIX = "IMG_";
    private static final String JPEG_SUFFIX = ".jpg";

    /**
     * A new, empty JPEG file for the camera to write into: in the app's external pictures folder
     * when external storage is mounted, otherwise in the app's cache folder.
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return File.createTempFile(JPEG_PREFIX + timeStamp + "_", JPEG_SUFFIX, dir);
    }

    /**
     * Writes the bitmap as a JPEG (quality 90) into the app's cache folder and returns the file;
     * null when there is no bitmap or the file cannot be written. Runs the disk work on the calling
     * thread, so callers use a background task.
     */
    public static File saveFile(Bitmap bitmap) {
        if (bitmap == null) return null;
        Context context = AutoApp.getContext();
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, JPEG_PREFIX + System.currentTimeMillis() + JPEG_SUFFIX);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
