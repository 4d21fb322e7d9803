package com.torveto.dealer.ui.event;

import android.graphics.Bitmap;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of CropFragment: the cropped bitmap, or null when the crop was cancelled (subscribers
 * then reopen the image selector).
 */
public class CropEvent {

    private Bitmap bitmap;

    public CropEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static void post(Bitmap bitmap) {
        EventBus.getDefault().post(new CropEvent(bitmap));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
