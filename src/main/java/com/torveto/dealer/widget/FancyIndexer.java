package com.torveto.dealer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index bar (A–Z style). The letters come from fillPrefixes; touching or dragging
 * over the bar reports the letter under the finger, once per change, to the listener. The touched
 * letter is drawn larger and in the accent colour while the finger is down.
 */
public class FancyIndexer extends View {

    private String[] mPrefixes = new String[0];
    private OnTouchLetterChangedListener mListener;

    private Paint mPaint;
    private int mNormalColor = Color.parseColor("#666666");
    private int mTouchColor = Color.parseColor("#ff8a00");
    private float mTextSize;
    private float mTouchTextSize;

    /**
     * Index of the letter under the finger, or -1 when the bar is not touched.
     */
    private int mTouchIndex = -1;

    public FancyIndexer(Context context) {
        this(context, null);
    }

    public FancyIndexer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FancyIndexer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = sp2px(12);
        mTouchTextSize = sp2px(18);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the letters shown, in the given order. A null array shows nothing.
     */
    public void fillPrefixes(String[] prefixes) {
        mPrefixes = prefixes == null ? new String[0] : prefixes;
        mTouchIndex = -1;
        invalidate();
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp2px(24) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (mPrefixes.length * mTextSize * 1.6f) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPrefixes.length == 0) return;
        float cellHeight = getCellHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mPrefixes.length; i++) {
            boolean touched = i == mTouchIndex;
            mPaint.setColor(touched ? mTouchColor : mNormalColor);
            mPaint.setTextSize(touched ? mTouchTextSize : mTextSize);
            mPaint.setFakeBoldText(touched);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float cellCenterY = getPaddingTop() + cellHeight * i + cellHeight / 2f;
            float baseline = cellCenterY - (fm.ascent + fm.descent) / 2f;
            String letter = mPrefixes[i] == null ? "" : mPrefixes[i];
            canvas.drawText(letter, centerX, baseline, mPaint);
        }
    }

    /**
     * Down and move report the letter under the finger whenever it changes; up and cancel clear
     * the highlight. Touches are consumed only while there are letters.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPrefixes.length == 0) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    invalidate();
                    if (mListener != null && mPrefixes[index] != null) {
                        mListener.onTouchLetterChanged(mPrefixes[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP) performClick();
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The letter cell under y, clamped to the first and last letter.
     */
    private int indexAt(float y) {
        int index = (int) ((y - getPaddingTop()) / getCellHeight());
        if (index < 0) index = 0;
        if (index > mPrefixes.length - 1) index = mPrefixes.length - 1;
        return index;
    }

    private float getCellHeight() {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (h <= 0) h = mPrefixes.length * mTextSize * 1.6f;
        return h / Math.max(1, mPrefixes.length);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private float sp2px(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String s);
    }
}
