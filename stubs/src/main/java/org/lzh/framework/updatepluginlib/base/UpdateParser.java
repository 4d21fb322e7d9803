// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): turns the raw check response into an Update.
// Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateParser {

    public abstract Update parse(String httpResponse) throws Exception;
}
