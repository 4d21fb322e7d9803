// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the update the app's parser makes from the check
// response. Written from this app's call sites.
package org.lzh.framework.updatepluginlib.model;

public class Update {

    private String updateUrl;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private boolean forced;
    private boolean ignore;
    private String md5;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /** A forced update offers no cancel or ignore, and is not skipped for an ignored version. */
    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /** Whether the user may ignore this version. */
    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
