// Stand-in for Tencent LiteAV (com.tencent.rtmp.ui): the video view, inflatable from XML; it shows a plain black
// surface (no renderer). Written from this app's call sites.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private final float[] mLogMargin = new float[4];

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Margins of the (not drawn) debug log overlay; kept only. */
    public void setLogMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
        mLogMargin[0] = leftMargin;
        mLogMargin[1] = rightMargin;
        mLogMargin[2] = topMargin;
        mLogMargin[3] = bottomMargin;
    }

    public void onPause() {
    }
}
