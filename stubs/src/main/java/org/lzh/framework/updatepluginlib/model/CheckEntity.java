// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): what the app's CheckWorker is asked to fetch.
// Written from this app's call sites.
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public CheckEntity setUrl(String url) {
        this.url = url;
        return this;
    }
}
