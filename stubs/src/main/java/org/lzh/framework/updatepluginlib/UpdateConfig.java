// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): the check url and the parser of its response.
// Written from this app's call sites.
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.UpdateParser;

public class UpdateConfig {

    private String url;
    private UpdateParser updateParser;

    public static UpdateConfig createConfig() {
        return new UpdateConfig();
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public UpdateParser getUpdateParser() {
        return updateParser;
    }
}
