// Stand-in for XFrame (com.youth.xframe): settings for XLoadingView, set up through
// XFrame.initXLoadingView(). Written from this app's call sites.
package com.youth.xframe.widget.loadingview;

public class XLoadingViewConfig {

    private static final XLoadingViewConfig INSTANCE = new XLoadingViewConfig();

    private int errorViewResId;

    private XLoadingViewConfig() {
    }

    public static XLoadingViewConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Layout inflated by XLoadingView.showError; 0 (the default) means a plain text view.
     */
    public XLoadingViewConfig setErrorViewResId(int errorViewResId) {
        this.errorViewResId = errorViewResId;
        return this;
    }

    int getErrorViewResId() {
        return errorViewResId;
    }
}
