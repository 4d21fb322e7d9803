// Stand-in for XFrame (com.youth.xframe): log settings returned by XFrame.initXLog (default tag,
// on/off). Written from this app's call sites.
package com.youth.xframe.utils.log;

public class XLogConfig {

    private static final XLogConfig INSTANCE = new XLogConfig();

    private String tag = "XLog";
    private boolean enabled = true;

    private XLogConfig() {
    }

    public static XLogConfig getInstance() {
        return INSTANCE;
    }

    String getTag() {
        return tag;
    }

    boolean isEnabled() {
        return enabled;
    }
}
