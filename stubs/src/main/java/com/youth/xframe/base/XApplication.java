// Stand-in for XFrame (com.youth.xframe): base Application that hands its context to XFrame.
// Written from this app's call sites.
package com.youth.xframe.base;

import android.app.Application;

import com.youth.xframe.XFrame;

public class XApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XFrame.init(this);
    }
}
