package com.torveto.dealer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * The row of audience avatars on the live screen (id fl_icons): a horizontal strip, vertically
 * centred. The live screen binds it but fills nothing into it.
 */
public class AvatarListLayout extends LinearLayout {

    public AvatarListLayout(Context context) {
        this(context, null);
    }

    public AvatarListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
