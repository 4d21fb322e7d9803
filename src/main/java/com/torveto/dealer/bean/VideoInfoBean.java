package com.torveto.dealer.bean;

import android.graphics.drawable.Drawable;

/**
 * A video file on the device, as listed by VideoUtils.getVideoInfoList: its path and duration in
 * milliseconds. drawable caches the thumbnail once the selector has loaded it.
 */
public class VideoInfoBean {

    private String path;
    private long duration;
    private Drawable drawable;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
