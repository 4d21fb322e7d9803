package com.torveto.dealer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a child no longer fits, like
 * words in a paragraph (used for the car tags of a question). Child margins are honoured.
 */
public class FlowLayout extends ViewGroup {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalSpacing = dp(8);
        mVerticalSpacing = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setSpacing(int horizontal, int vertical) {
        mHorizontalSpacing = horizontal;
        mVerticalSpacing = vertical;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean lineHasChild = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int needed = lineHasChild ? lineWidth + mHorizontalSpacing + w : w;
            if (lineHasChild && needed > maxLineWidth) {
                // Wrap: close the current line.
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + mVerticalSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, h);
            }
            lineHasChild = true;
        }
        if (lineHasChild) {
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight;
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineHasChild = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int start = lineHasChild ? x + mHorizontalSpacing : x;
            if (lineHasChild && start + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
                start = x;
            }
            int cl = start + lp.leftMargin;
            int ct = y + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            x = start + w;
            lineHeight = Math.max(lineHeight, h);
            lineHasChild = true;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
