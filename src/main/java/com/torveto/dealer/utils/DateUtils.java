/*
 * Turns timestamps into display text: a relative phrase for recent question times given in
 * seconds, and fixed date patterns in the default locale for everything else.
 */
package com.torveto.dealer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示。问答接口的时间（created_at）是秒，直播 / 订单接口的时间是毫秒。
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 问答里的时间（秒）：一分钟内“刚刚”，一小时内“N分钟前”，一天内“N小时前”，
     * 更早的显示“yyyy-MM-dd”。0 或负数给出空串。
     */
    public static String getDataFormat(int seconds) {
        if (seconds <= 0) {
            return "";
        }
        // 1000L makes the product a long, so an int seconds value cannot overflow here.
        long time = seconds * 1000L;
        // A time in the future makes passed negative, so it also shows "刚刚". Example: passed 150
        // 000 ms is at least MINUTE and below HOUR, giving 150 000 / 60 000 = "2分钟前".
        long passed = System.currentTimeMillis() - time;
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        }
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 毫秒时间 -> “yyyy-MM-dd HH:mm”，0 给出空串。
     */
    public static String formatDateTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * 毫秒时间 -> “yyyy-MM-dd HH:mm:ss”，0 给出空串。
     */
    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(long millis, String pattern) {
        // Each call builds its own formatter, so calls on different threads never share one
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
