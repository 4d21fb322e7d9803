/*
 * Application subclass that starts the app's SDKs. attachBaseContext installs MultiDex and Tinker
 * before other classes load; onCreate stores the application context in a static field for
 * getContext, then sets up preferences, XFrame helpers, LitePal, MobSDK, JPush, statistics and
 * RongIM. It then assigns the Bugly Beta hotfix flags, channel and listeners, and calls Bugly.init
 * last.
 */
package com.torveto.dealer;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.torveto.dealer.http.OKHttpEngine;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.utils.AppUtil;
import com.torveto.dealer.utils.GlideImageLoader;
import com.torveto.dealer.utils.SPUtils;
import com.youth.xframe.XFrame;
import com.youth.xframe.base.XApplication;
import com.youth.xframe.utils.log.XLog;

import io.rong.imlib.RongIMClient;

import java.util.Locale;

import org.litepal.LitePal;

/**
 * mobileSdk init
 */

public class AutoApp extends XApplication {

    /**
     * Null until onCreate runs, so getContext callers, including Config.APP_VERSION at class load,
     * must not run before the application is created.
     */
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The application context is held rather than any activity, so the static field outlives
        // individual screens.
        mContext = getApplicationContext();

        // 初始化SharedPreference
        SPUtils.initialize(this, "autobusiness");

        // XLog 打印
        XFrame.initXLog();
        // loading 初始化
        XFrame.initXLoadingView().setErrorViewResId(R.layout._loading_layout_error);
        // http 初始化
        XFrame.initXHttp(new OKHttpEngine());
        // ImageLoader 初始化
        XFrame.initXImageLoader(new GlideImageLoader(getApplicationContext()));
        // LitePal 初始化
        LitePal.initialize(this);
        // MobSDK 初始化
        MobSDK.init(this);
        // 获取渠道
        String channel = AppUtil.getChannel(this);
        // JPush 初始化
        JPushInterface.setDebugMode(true);
        // Debug mode is switched on before init so startup logging is already on.
        JPushInterface.init(this);
        // 统计初始化
        XEvent.getInstance().init(this);
        //融云SDK初始化
        String key;
        // With ONLINE true and IS_ALPHA false the production key is used; alpha and offline builds
        // share the other key.
        if (Config.ONLINE){
            if (Config.IS_ALPHA){
                key = "YOUR_RONGYUN_APP_KEY";
            }else {
                key = "YOUR_RONGYUN_PROD_APP_KEY";
            }
        }else {
            key = "YOUR_RONGYUN_APP_KEY";
        }

        RongIMClient.init(this, key);

        // These Beta fields and the listeners below are set before Bugly.init at the end, so they
        // are in place when the SDK starts.
        Beta.enableHotfix = true;//开启热更新能力
        Beta.canAutoDownloadPatch = true;//设置是否自动下载补丁
        Beta.canNotifyUserRestart = false;//设置是否提示用户重启
        Beta.canAutoPatch = true;//设置是否自动合成补丁

        //渠道划分
        Beta.appChannel = channel;
        //监听升级窗口
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean b) {

            }

            @Override
            public void onUpgradeFailed(boolean b) {

            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                XLog.i("bugly","已是最新版本");
            }

            @Override
            public void onUpgrading(boolean b) {
                XLog.i("bugly","正在更新中。。。");
            }

            @Override
            public void onDownloadCompleted(boolean b) {

            }
        };
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {//有补丁
                XLog.i("bugly",patchFileUrl);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // The percentage uses integer division on longs, e.g. 512 of 2048 bytes gives
                // 51200 / 2048 = 25; a zero total gives 0 instead of dividing by zero.
                XLog.i("bugly",String.format(Locale.getDefault(),
                        "检测到有热修复包：%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String patchFilePath) {//补丁下载好了
                XLog.i("bugly","热修复加载完毕");
                XLog.i("bugly",patchFilePath);
            }

            @Override
            public void onDownloadFailure(String msg) {
                XLog.i("bugly",msg);
            }

            @Override
            public void onApplySuccess(String msg) {
                XLog.i("bugly",msg);
            }

            @Override
            public void onApplyFailure(String msg) {
                XLog.i("bugly",msg);
            }

            @Override
            public void onPatchRollback() {
                XLog.i("bugly","回滚中。。。");
            }
        };

        // Runs after every Beta field is assigned so the upgrade and patch settings take effect
        // from startup.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);

    }
}
