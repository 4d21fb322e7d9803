// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): where the apk of an update is saved.
// Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class FileCreator {

    /** The file the plugin downloads the update to. */
    protected abstract File create(Update update);

    /** The file for a download started by a background service (not used by this stand-in's flow). */
    protected abstract File createForDaemon(Update update);
}
