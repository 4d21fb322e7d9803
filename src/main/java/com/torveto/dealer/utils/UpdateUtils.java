/*
 * Runs the in-app update check once storage permission is granted. It builds the update plugin
 * with this package's worker, notifier, file and strategy classes. The check worker fetches the
 * response from the configured URL, and the parser here turns it into an Update. The plugin then
 * drives notification, download and install through the pieces set on the builder.
 */
package com.torveto.dealer.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.torveto.dealer.http.API;
import com.torveto.dealer.utils.update.AllDialogShowStrategy;
import com.torveto.dealer.utils.update.CustomApkFileCreator;
import com.torveto.dealer.utils.update.NotificationDownloadCreator;
import com.torveto.dealer.utils.update.NotificationInstallCreator;
import com.torveto.dealer.utils.update.OkhttpCheckWorker;
import com.torveto.dealer.utils.update.OkhttpDownloadWorker;
import com.torveto.dealer.utils.update.ToastCallback;
import com.torveto.dealer.utils.update.UpdateEntity;
import com.torveto.dealer.utils.update.UpdateNotifier;
import com.youth.xframe.utils.permission.XPermission;

import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.impl.DefaultDownloadNotifier;
import org.lzh.framework.updatepluginlib.impl.DefaultInstallNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

public class UpdateUtils {

    public static final String UPDATE_URL = "http://203.0.113.10:8084/piece_content_app?names=huishangji_app_update&app_id=YOUR_APP_ID&callback=PieceContentAppCallBack";

    /**
     * Request code 100 identifies this permission request. On denial only a tips dialog is shown,
     * and no check starts.
     */
    public static void check(final Context context) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        XPermission.requestPermissions(context, 100, permissions, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // A new builder is made for each check, so no builder state carries over between
                // checks.
                createBuilder().check();
            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(context);
            }
        });
    }

    @NonNull
    private static UpdateBuilder createBuilder() {
        UpdateBuilder builder = UpdateBuilder.create(createNewConfig());
        builder.setDownloadCallback(new ToastCallback());
        builder.setCheckCallback(new ToastCallback());

        builder.setCheckWorker(OkhttpCheckWorker.class);
        builder.setCheckNotifier(new UpdateNotifier());

        // From API 26 on, the library's default notifiers are used; older versions use this
        // package's notification creators.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setInstallNotifier(new DefaultInstallNotifier());
            builder.setDownloadNotifier(new DefaultDownloadNotifier());
        } else {
            builder.setInstallNotifier(new NotificationInstallCreator());
            builder.setDownloadNotifier(new NotificationDownloadCreator());
        }
        builder.setFileCreator(new CustomApkFileCreator());
        builder.setUpdateStrategy(new AllDialogShowStrategy());

        builder.setDownloadWorker(OkhttpDownloadWorker.class);

        return builder;
    }

    /**
     * Only the URL and the parser are set on the config; everything else goes on the builder.
     */
    private static UpdateConfig createNewConfig() {
        return UpdateConfig.createConfig().setUrl(API.UPDATE_APP).setUpdateParser(new UpdateParser() {

            @Override
            public Update parse(String response) throws Exception {
                // update info is a JSON string in piece_value of the first data item
                if (!Judge.isEmpty(response)) {
                    UpdateEntity entity = JSON.parseObject(response, UpdateEntity.class);
                    // The response is parsed twice: first into UpdateEntity, then piece_value,
                    // itself a JSON string, into a JSONObject. A piece_value that is not JSON
                    // makes the JSONObject constructor throw a JSONException out of parse.
                    JSONObject jsonObject = new JSONObject(entity.getData().get(0).getPiece_value());
                    Update update = new Update();
                    update.setUpdateUrl(jsonObject.optString("url"));
                    update.setVersionCode(jsonObject.optInt("versionCode"));
                    update.setVersionName(jsonObject.optString("versionName"));
                    update.setUpdateContent(jsonObject.optString("updateContent"));
                    // Missing flags take the defaults given here. A payload without isForce or
                    // isIgnorable yields forced false and ignore true, while
                    // {"isForce":1,"isIgnorable":0} yields forced true and ignore false.
                    update.setForced(jsonObject.optInt("isForce", 0) == 1);
                    update.setIgnore(jsonObject.optInt("isIgnorable", 1) == 1);
                    update.setMd5(jsonObject.optString("md5"));
                    return update;
                } else {
                    // An empty response yields null instead of an Update.
                    return null;
                }
            }
        });
    }
}
