// Stand-in for XFrame (com.youth.xframe): draws a divider of one colour and height below each item
// (not below the last row, nor around XRecyclerViewAdapter's header, footer and state rows), inset by
// paddingLeft / paddingRight. Written from this app's call sites.
package com.youth.xframe.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    /**
     * height and paddings in px.
     */
    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        this.mHeight = height;
        this.mPaddingLeft = paddingLeft;
        this.mPaddingRight = paddingRight;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        int parentLeft = parent.getPaddingLeft();
        int parentRight = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = (grid ? child.getLeft() : parentLeft) + mPaddingLeft;
            int right = (grid ? child.getRight() : parentRight) - mPaddingRight;
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + mHeight;
            if (right > left) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    private boolean hasDivider(RecyclerView parent, int adapterPosition) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || adapterPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        if (adapterPosition >= adapter.getItemCount() - 1) {
            return false;
        }
        return DecorationPositions.dataPosition(adapter, adapterPosition) >= 0;
    }
}
