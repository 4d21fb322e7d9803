// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): told how a check went; called on the main thread.
// Written from this app's call sites.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface CheckCallback {

    void onCheckStart();

    void hasUpdate(Update update);

    void noUpdate();

    void onCheckError(Throwable t);

    void onUserCancel();

    void onCheckIgnore(Update update);
}
