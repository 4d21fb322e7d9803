// Stand-in for XFrame (com.youth.xframe): Handler bound to the main looper unless a looper is given.
// Written from this app's call sites.
package com.youth.xframe.utils.handler;

import android.os.Handler;
import android.os.Looper;

public class XHandler extends Handler {

    public XHandler() {
        super(Looper.getMainLooper());
    }

    public XHandler(Looper looper) {
        super(looper);
    }
}
