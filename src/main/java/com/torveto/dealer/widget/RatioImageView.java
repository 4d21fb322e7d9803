package com.torveto.dealer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Image cell of NineGridLayout. With a ratio above 0 its height follows its width (height = width *
 * ratio); while pressed it is drawn a little darker, so a tap on a picture shows.
 */
public class RatioImageView extends AppCompatImageView {

    /**
     * height / width; 0 keeps the measured height.
     */
    private float ratio = 0f;

    public RatioImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setColorFilter(Color.argb(60, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                break;
        }
        return super.onTouchEvent(event);
    }
}
