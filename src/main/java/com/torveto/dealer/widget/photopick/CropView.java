/*
 * Loading, fitting, gestures and cropping all share one Matrix that maps bitmap pixels to view
 * pixels, plus the window rectangle in view coordinates. A load decodes and uprights the image,
 * then initMatrix places the window and, once per image or size change, resets the matrix to the
 * smallest scale that covers it; if the view has no size yet, onSizeChanged does this later. Drags
 * and pinches post changes onto the matrix, and keepCovered pulls it back after each one. crop()
 * redraws the window's contents through a copy of the same matrix.
 */
package com.torveto.dealer.widget.photopick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.io.IOException;
import java.io.InputStream;

/**
 * Square image cropper. {@code extensions().load(uri)} shows an image behind a centred square
 * window (the area outside is dimmed); dragging moves and pinching zooms the image, which always
 * covers the window. {@link #crop()} returns the part of the image inside the window as a new
 * bitmap (at most 800 px a side), or null when no image is loaded.
 */
public class CropView extends AppCompatImageView {

    /**
     * Decoding halves the image until both sides are at most this; see decode().
     */
    private static final int MAX_DECODE_SIZE = 2048;
    private static final int MAX_OUTPUT_SIZE = 800;
    /**
     * Zoom can reach at most four times the cover-fit scale.
     */
    private static final float MAX_SCALE_FACTOR = 4f;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final RectF mWindow = new RectF();
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * False until the matrix has been fitted to the current image and view size; cleared by
     * setBitmap and onSizeChanged so the next initMatrix refits.
     */
    private boolean mMatrixReady;
    /**
     * Scale at which the image just covers the window; pinching never goes below it.
     */
    private float mMinScale = 1f;

    private ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    /**
     * Pointer whose movement drives dragging; -1 means no gesture is active.
     */
    private int mActivePointerId = -1;

    private final Extensions mExtensions = new Extensions();

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        // Black at alpha 150 of 255 darkens the area outside the window.
        mDimPaint.setColor(Color.argb(150, 0, 0, 0));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Border stroke is 2 dp converted to pixels.
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public Extensions extensions() {
        return mExtensions;
    }

    /**
     * Loading helpers.
     */
    public class Extensions {

        /**
         * Decodes the image (scaled down to at most 2048 px a side, turned upright by its EXIF
         * orientation for file URIs) and shows it filling the crop window. An unreadable URI
         * leaves the view empty.
         */
        public void load(Uri uri) {
            setBitmap(decode(uri));
        }
    }

    /**
     * The image inside the crop window, or null when nothing is loaded.
     */
    public Bitmap crop() {
        if (mBitmap == null || mWindow.isEmpty()) return null;
        // Output side is the window width in view pixels, capped: a 900 px window gives 800, a 500
        // px window gives 500.
        int size = (int) Math.min(mWindow.width(), MAX_OUTPUT_SIZE);
        if (size <= 0) return null;
        float ratio = size / mWindow.width();
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        // Copy of the view matrix, moved so the window's top-left becomes (0,0), then scaled by
        // ratio so the window fills the output; for 900 to 800 the ratio is about 0.889.
        Matrix m = new Matrix(mMatrix);
        m.postTranslate(-mWindow.left, -mWindow.top);
        m.postScale(ratio, ratio);
        canvas.drawBitmap(mBitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mMatrixReady = false;
        setImageBitmap(bitmap);
        // When the view is not laid out yet this returns early and onSizeChanged fits the image
        // later.
        initMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any resize refits the image, discarding the user's pan and zoom.
        mMatrixReady = false;
        initMatrix();
    }

    /**
     * Centres the window (90% of the shorter side) and scales the image to just cover it.
     */
    private void initMatrix() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        // Example: a 1000x1600 view gives side 900 and window (50,350)-(950,1250).
        float side = Math.min(w, h) * 0.9f;
        mWindow.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        if (mBitmap == null || mMatrixReady) return;
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // Larger of the two ratios, so both sides reach the window; a 1250x750 image in a 900
        // window gets max(0.72, 1.2) = 1.2 and is shown 1500x900.
        mMinScale = Math.max(side / bw, side / bh);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        // Centres the scaled image on the window; in the example it is moved by (-250, 350).
        mMatrix.postTranslate(mWindow.centerX() - bw * mMinScale / 2f, mWindow.centerY() - bh * mMinScale / 2f);
        mMatrixReady = true;
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return super.onTouchEvent(event);
        // The detector sees every event so it can detect pinches; its onScale callback applies the
        // zoom.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) break;
                float x = event.getX(index);
                float y = event.getY(index);
                // While a pinch runs the drag is skipped, but the last position is still updated
                // so the image does not jump when the pinch ends.
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    keepCovered();
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int up = event.getActionIndex();
                if (event.getPointerId(up) == mActivePointerId) {
                    // Tracking moves to index 0, or to index 1 when pointer 0 lifts.
                    int other = up == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(other);
                    mLastX = event.getX(other);
                    mLastY = event.getY(other);
                }
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                mActivePointerId = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = -1;
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void scaleBy(float factor, float fx, float fy) {
        float current = getCurrentScale();
        float target = current * factor;
        // Clamps the factor instead of the result: with mMinScale 1.2 the cap is 4.8, so at 4.5 a
        // factor of 1.2 becomes 4.8/4.5, about 1.067.
        if (target < mMinScale) factor = mMinScale / current;
        if (target > mMinScale * MAX_SCALE_FACTOR) factor = mMinScale * MAX_SCALE_FACTOR / current;
        mMatrix.postScale(factor, factor, fx, fy);
        keepCovered();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // MSCALE_X alone gives the zoom because the matrix only ever gets uniform scales and
        // translations; rotation is baked into the bitmap by rotate().
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the image back so no part of the window is left uncovered.
     */
    private void keepCovered() {
        // Maps the bitmap bounds into view coordinates to compare them with the window.
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // At or above mMinScale the image is at least as large as the window, so moving one
        // uncovered edge never uncovers the opposite one.
        if (rect.left > mWindow.left) dx = mWindow.left - rect.left;
        else if (rect.right < mWindow.right) dx = mWindow.right - rect.right;
        if (rect.top > mWindow.top) dy = mWindow.top - rect.top;
        else if (rect.bottom < mWindow.bottom) dy = mWindow.bottom - rect.bottom;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWindow.isEmpty()) return;
        int w = getWidth();
        int h = getHeight();
        // Four strips around the window that do not overlap: full-width above and below, then left
        // and right between them.
        canvas.drawRect(0, 0, w, mWindow.top, mDimPaint);
        canvas.drawRect(0, mWindow.bottom, w, h, mDimPaint);
        canvas.drawRect(0, mWindow.top, mWindow.left, mWindow.bottom, mDimPaint);
        canvas.drawRect(mWindow.right, mWindow.top, w, mWindow.bottom, mDimPaint);
        canvas.drawRect(mWindow, mBorderPaint);
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) return null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) return null;
            // First pass reads only the dimensions; the stream is consumed by it, so decoding
            // reopens the URI.
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            // Example: a 5000x3000 image stops at sample 4 and decodes at 1250x750.
            while (bounds.outWidth / sample > MAX_DECODE_SIZE || bounds.outHeight / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) return null;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            return rotate(bitmap, uri);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap rotate(Bitmap bitmap, Uri uri) {
        // EXIF is read only for file URIs because ExifInterface is given a filesystem path here.
        if (bitmap == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) return bitmap;
        int degrees = 0;
        try {
            int orientation = new ExifInterface(uri.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degrees = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degrees = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degrees = 270;
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // Builds a rotated, filtered copy; its width and height swap for 90 and 270 degrees.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
