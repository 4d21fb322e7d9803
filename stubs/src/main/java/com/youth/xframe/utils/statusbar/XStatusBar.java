// Stand-in for XFrame (com.youth.xframe): status bar colouring. Written from this app's call sites.
package com.youth.xframe.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class XStatusBar {

    private XStatusBar() {
    }

    /**
     * Colours the status bar on API 21+; older releases keep the theme's bar.
     */
    public static void setColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
