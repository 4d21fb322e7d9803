/*
 * Base model with an id, static converters from minutes, hours or days to milliseconds, and
 * session lookups through LoginUtil using the application context.
 */
package com.torveto.dealer.ui.base;

import android.content.Context;

import com.torveto.dealer.AutoApp;
import com.torveto.dealer.bean.User;
import com.torveto.dealer.utils.LoginUtil;

public class BaseModel {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 一分钟的秒数，用于拼凑基础时间
     */
    private static final long ONE_MINUTE = 60;

    /**
     * 一小时的秒数，用于拼凑基础时间
     */
    private static final long ONE_HOUR = 3600;

    /**
     * 一天的秒数，用于拼凑基础时间
     */
    private static final long ONE_DAY = 86400;

    /**
     * 获取以分钟为单位的时间戳
     *
     * @param time 要获取时间戳的分钟数
     * @return 给定分钟对应的毫秒数
     */
    public static long getMinuteLong(int time) {
        // The int is widened to long before multiplying, e.g. 5 minutes gives 5*60*1000 = 300000
        // ms, so large day counts do not overflow int.
        return time * ONE_MINUTE * 1000;
    }

    /**
     * 获取以小时为单位的时间戳
     *
     * @param time 要获取时间戳的小时数
     * @return 给定小时对应的毫秒数
     */
    public static long getHourLong(int time) {
        return time * ONE_HOUR * 1000;
    }

    /**
     * 获取以天为单位的时间戳
     *
     * @param time 要获取时间戳的天数
     * @return 给定天数对应的毫秒数
     */
    public static long getDayLong(int time) {
        return time * ONE_DAY * 1000;
    }

    public Context getContext(){
        return AutoApp.getContext();
    }

    public User.UserInner getUser(){
        return LoginUtil.getInstance(AutoApp.getContext()).getUser();
    }

    public String getToken(){
        // Unlike BaseActivity.getToken, this returns LoginUtil's value as is, with no empty-string
        // fallback.
        return LoginUtil.getInstance(AutoApp.getContext()).getToken();
    }

    public String getDaQuanToken(){
        return LoginUtil.getInstance(AutoApp.getContext()).getDaQuanToken();
    }

    public int getDaQuanUid(){
        return LoginUtil.getInstance(getContext()).getDaquanUserId();
    }

}
