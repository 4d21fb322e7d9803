package com.torveto.dealer.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.youth.xframe.utils.XDensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Renders a view, attached or not, into a JPEG in the public Pictures/huisj folder and tells the
 * gallery about it. A view that was never laid out is measured at full screen width and its own
 * height. The file is written off the main thread and the listener is told on the main thread,
 * so a listener set right after saveToGallery() still hears the result.
 */
public class ViewToBitmap {

    private static final String FOLDER = "huisj";

    private final View mView;
    private int mJpgQuality = 90;
    private OnBitmapSaveListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ViewToBitmap(View view) {
        mView = view;
    }

    /**
     * JPEG quality, clamped to 0..100.
     */
    public void setJpgQuality(int quality) {
        mJpgQuality = Math.max(0, Math.min(100, quality));
    }

    public void setOnBitmapSaveListener(OnBitmapSaveListener listener) {
        mListener = listener;
    }

    /**
     * Draws the view now (on the calling thread) and saves it as poster_<millis>.jpg.
     */
    public void saveToGallery() {
        final Bitmap bitmap;
        try {
            bitmap = render();
        } catch (RuntimeException e) {
            notifyResult(false, "生成图片失败", null);
            return;
        }
        final Context context = mView.getContext().getApplicationContext() != null
                ? mView.getContext().getApplicationContext() : mView.getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
                if (!dir.exists() && !dir.mkdirs()) {
                    notifyResult(false, "无法创建目录", null);
                    return;
                }
                File file = new File(dir, "poster_" + System.currentTimeMillis() + ".jpg");
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, mJpgQuality, out)) {
                        notifyResult(false, "保存图片失败", file);
                        return;
                    }
                    out.flush();
                } catch (IOException e) {
                    notifyResult(false, "保存图片失败：" + e.getMessage(), file);
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    bitmap.recycle();
                }
                // Lets the gallery list the new picture.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                notifyResult(true, "", file);
            }
        }).start();
    }

    private Bitmap render() {
        int width = mView.getWidth();
        int height = mView.getHeight();
        if (width <= 0 || height <= 0) {
            int screenWidth = XDensityUtils.getScreenWidth();
            mView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = Math.max(1, mView.getMeasuredWidth());
            height = Math.max(1, mView.getMeasuredHeight());
            mView.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha: transparent parts would turn black without a white ground.
        canvas.drawColor(Color.WHITE);
        mView.draw(canvas);
        return bitmap;
    }

    private void notifyResult(final boolean success, final String reason, final File file) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onBitmapSaved(success, reason, file);
                }
            }
        });
    }
}
