package com.torveto.dealer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine pictures (question attachments). One picture is shown alone at the size the
 * subclass chooses in displayOneImage; four are laid out 2 x 2; any other count fills rows of
 * three square cells. Subclasses load the images and handle taps.
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    /**
     * Gap between cells, in px.
     */
    private int mSpacing;
    private ArrayList<String> mUrlList = new ArrayList<>();
    /**
     * Size of a lone picture given through setOneImageLayoutParams; 0 until given.
     */
    private int mOneWidth;
    private int mOneHeight;
    /**
     * A lone picture is laid out as a grid cell when displayOneImage returns true.
     */
    private boolean mOneAsCell;

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
    }

    public void setSpacing(int spacing) {
        mSpacing = spacing;
        requestLayout();
    }

    /**
     * Replaces the pictures. At most nine are kept; an empty or null list clears the grid, which
     * then takes no height.
     */
    public void setUrlList(List<String> urlList) {
        mUrlList = new ArrayList<>();
        if (urlList != null) {
            for (int i = 0; i < urlList.size() && i < MAX_COUNT; i++) {
                mUrlList.add(urlList.get(i));
            }
        }
        removeAllViews();
        mOneWidth = 0;
        mOneHeight = 0;
        mOneAsCell = false;
        for (int i = 0; i < mUrlList.size(); i++) {
            final int position = i;
            final String url = mUrlList.get(i);
            RatioImageView imageView = new RatioImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(position, url, mUrlList);
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (mUrlList.size() == 1) {
                mOneAsCell = displayOneImage(imageView, url, parentWidth());
            } else {
                displayImage(imageView, url);
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * Size of a lone picture, in px. Called from displayOneImage.
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        mOneWidth = width;
        mOneHeight = height;
        imageView.setLayoutParams(new LayoutParams(width, height));
        requestLayout();
    }

    /**
     * Shows the only picture. Return false when the size was set through setOneImageLayoutParams
     * (a lone picture without a size gets the size of two cells square), true to lay it out as an
     * ordinary grid cell.
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    /**
     * A picture was tapped. urlList is this grid's ArrayList of all its pictures.
     */
    protected abstract void onClickImage(int position, String url, List<String> urlList);

    private int parentWidth() {
        int width = getMeasuredWidth();
        if (width <= 0 && getParent() instanceof View) {
            width = ((View) getParent()).getMeasuredWidth();
        }
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    private int columns(int count) {
        if (count == 4) return 2;
        return Math.min(count, 3);
    }

    private int cellSize(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight();
        return Math.max(0, (inner - 2 * mSpacing) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        int height;
        if (count == 1 && !mOneAsCell) {
            int w = mOneWidth > 0 ? mOneWidth : cell * 2 + mSpacing;
            int h = mOneHeight > 0 ? mOneHeight : w;
            int maxW = width - getPaddingLeft() - getPaddingRight();
            if (w > maxW && maxW > 0) {
                // Too wide for the row: scale both sides down.
                h = h * maxW / w;
                w = maxW;
            }
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else {
            int columns = columns(count);
            int rows = (count + columns - 1) / columns;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            height = rows * cell + (rows - 1) * mSpacing;
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) return;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (count == 1 && !mOneAsCell) {
            View child = getChildAt(0);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            return;
        }
        int columns = columns(count);
        int cell = cellSize(r - l);
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            int x = left + column * (cell + mSpacing);
            int y = top + row * (cell + mSpacing);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
