// Stand-in for XFrame (com.youth.xframe): date formatting helpers. Written from this app's call sites.
package com.youth.xframe.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class XDateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String NO_SECOND_PATTERN = "yyyy-MM-dd HH:mm";
    private XDateUtils() {
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm" for a time given as epoch millis in a string ("1546300800000"). Anything
     * else is returned unchanged; null gives "".
     */
    public static String millis2StringNoSecond(String time) {
        if (time == null) {
            return "";
        }
        String s = time.trim();
        if (s.isEmpty()) {
            return s;
        }
        if (isDigits(s)) {
            try {
                return millis2String(Long.parseLong(s), NO_SECOND_PATTERN);
            } catch (NumberFormatException e) {
                return time;
            }
        }
        return time;
    }

    public static String date2String(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.getDefault()).format(date);
    }

    /**
     * A duration in millis as "HH:mm:ss"; hours keep counting past 24, negatives count as 0.
     * E.g. 3725000 -> "01:02:05".
     */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Short time relative to now: "刚刚" (under a minute or in the future), "N分钟前" (under an hour),
     * "N小时前" (earlier today), "昨天", "MM-dd" (this year), else "yyyy-MM-dd".
     */
    public static String fromTodaySimple(Date date) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - date.getTime();
        if (diff < 60L * 1000L) {
            return "刚刚";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.setTimeInMillis(now);
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long todayStart = startOfToday.getTimeInMillis();
        if (date.getTime() >= todayStart) {
            return (diff / (60L * 60L * 1000L)) + "小时前";
        }
        startOfToday.add(Calendar.DAY_OF_MONTH, -1);
        if (date.getTime() >= startOfToday.getTimeInMillis()) {
            return "昨天";
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format(date, "MM-dd");
        }
        return format(date, "yyyy-MM-dd");
    }

    private static boolean isDigits(String s) {
        int start = s.charAt(0) == '-' ? 1 : 0;
        if (start == s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
