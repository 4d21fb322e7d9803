package com.torveto.dealer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose four-argument showAsDropDown takes the gravity before the offsets, in the
 * order of showAtLocation: showAsDropDown(anchor, Gravity.TOP | Gravity.RIGHT, x, y). On Android 7
 * and later a MATCH_PARENT height is cut to the space below the anchor, so the window drops down
 * instead of covering the whole screen.
 */
public class XPopWindow extends PopupWindow {

    private static final int DEFAULT_GRAVITY = Gravity.TOP | Gravity.START;

    /** The height the caller set; a cut MATCH_PARENT is worked out again on every show. */
    private int mHeight;

    public XPopWindow(Context context) {
        super(context);
    }

    @Override
    public void setHeight(int height) {
        mHeight = height;
        super.setHeight(height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, DEFAULT_GRAVITY, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, DEFAULT_GRAVITY, xoff, yoff);
    }

    /**
     * Shows the window below anchor, aligned by gravity and moved by xoff/yoff pixels.
     */
    @Override
    public void showAsDropDown(View anchor, int gravity, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= 24 && mHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int below = anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom;
            super.setHeight(below > 0 ? below : mHeight);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
