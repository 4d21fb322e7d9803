// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): fetches the raw check response; run by the
// plugin on a background thread (made from its class with the no-argument constructor).
// Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.CheckEntity;

public abstract class CheckWorker {

    protected abstract String check(CheckEntity entity) throws Exception;
}
