/*
 * Holds global switches: the mutable ONLINE and IS_ALPHA flags choose the environment, which
 * AutoApp uses to pick the RongIM key, alongside fixed feature flags and APP_VERSION, read once at
 * class load from the application context.
 */
package com.torveto.dealer;

import com.torveto.dealer.statistics.utils.AppInfoUtil;

public class Config {
    /**
     * 是否是线上环境
     */
    public static boolean ONLINE = true;

    /**
     * 是否是Alpha环境（当ONLINE为true的时候才有效）
     */
    public static boolean IS_ALPHA = false;

    /**
     * 最终版本标记
     */
    public static final boolean FINAL = true;

    /**
     * 版本
     */
    public static final String APP_VERSION = AppInfoUtil.getVersionName(AutoApp.getContext());

    /**
     * 统计开关
     */
    public static final boolean STATISTICS_OPEN = true;
    /**
     * IM功能开关
     */
    public static final boolean IM_OPEN = true;

}
