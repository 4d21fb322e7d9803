/*
 * setProgress() clamps and stores a value, then invalidate() leads to onDraw(). onDraw() fits the
 * largest centred square inside the padded area and draws two arcs on the same rectangle: the full
 * background circle first, then the progress arc on top. Both paints share one stroke width, fixed
 * at construction.
 */
package com.torveto.dealer.widget.roundprogressbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring progress indicator: a grey full circle with an orange arc from 12 o'clock, clockwise,
 * covering progress out of 100. Callers pass a 0–5 score times 20.
 */
public class RoundProgressBar extends View {

    /**
     * The progress value that draws a full circle; onDraw divides by it to get the sweep fraction.
     */
    private static final float MAX = 100f;

    private Paint mBgPaint;
    private Paint mProgressPaint;
    private RectF mRect = new RectF();
    private float mStrokeWidth;
    private float mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp converted with the system display metrics, not the view's context.
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, Resources.getSystem().getDisplayMetrics());
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mStrokeWidth);
        mBgPaint.setColor(Color.parseColor("#eeeeee"));
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#ff8a00"));
    }

    /**
     * Values are clamped to 0..100 and the ring is redrawn.
     */
    public void setProgress(float progress) {
        if (progress < 0) progress = 0;
        if (progress > MAX) progress = MAX;
        this.mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Side of the drawn square: the smaller of the content width and height. Nothing is drawn
        // when padding leaves no room.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float half = mStrokeWidth / 2f;
        // Centres the square in the content area. Example: a 100x60 view with no padding gives
        // size 60, left 20 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Inset by half the stroke so the stroked line stays inside the square instead of being
        // clipped at its edges.
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // Starts at -90 degrees (12 o'clock). Progress 60 sweeps 360 * 60 / 100 = 216 degrees
        // clockwise.
        canvas.drawArc(mRect, -90, 360f * mProgress / MAX, false, mProgressPaint);
    }
}
