/*
 * Fetches the update-check response with a blocking GET through OKHttpEngine and hands the body
 * back to the plugin, which passes it to the parser set in UpdateUtils.
 */
package com.torveto.dealer.utils.update;

import com.torveto.dealer.http.OKHttpEngine;
import com.torveto.dealer.utils.HashMapUtil;

import okhttp3.OkHttpClient;

import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.model.CheckEntity;

public class OkhttpCheckWorker extends CheckWorker {
    private static OkHttpClient sOkClient = new OkHttpClient();

    @Override
    protected String check(CheckEntity entity) throws Exception {
        // The map names=huishangji_app_update goes with the URL from the check entity. Any
        // exception from syncGet propagates out of check.
        return OKHttpEngine.getInstance().syncGet(entity.getUrl(), HashMapUtil.getHashMap("names","huishangji_app_update"));
    }
}
