package com.torveto.dealer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.torveto.dealer.bean.VideoInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Local video helpers for the short-video upload: the device's videos from the media store, and a
 * frame of a video as its cover.
 */
public class VideoUtils {

    /**
     * Every video the media store knows whose file still exists, newest first. An unreadable store
     * (no permission, no provider) gives an empty list.
     */
    public static List<VideoInfoBean> getVideoInfoList(Context context) {
        List<VideoInfoBean> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return list;
            }
            int pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            while (cursor.moveToNext()) {
                String path = pathIndex < 0 ? null : cursor.getString(pathIndex);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                VideoInfoBean bean = new VideoInfoBean();
                bean.setPath(path);
                bean.setDuration(durationIndex < 0 ? 0 : cursor.getLong(durationIndex));
                list.add(bean);
            }
        } catch (RuntimeException e) {
            // SecurityException without the storage permission, or no media provider.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * A frame of the video at path (the first key frame), or null when the file cannot be read.
     */
    public static Bitmap getVideoThumbnail(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            bitmap = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
        if (bitmap == null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        }
        return bitmap;
    }
}
