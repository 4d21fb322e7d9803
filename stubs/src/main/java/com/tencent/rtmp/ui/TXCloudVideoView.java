// Stand-in for Tencent LiteAV (com.tencent.rtmp.ui): the video view, inflatable from XML; it shows a plain black
// surface (no renderer). Written from this app's call sites.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Margins of the debug log overlay, which is not drawn here. */
    public void setLogMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
    }

    public void onPause() {
    }
}
