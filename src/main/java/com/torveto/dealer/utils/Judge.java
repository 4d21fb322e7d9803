package com.torveto.dealer.utils;

import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 描述：常用判断
 */
public class Judge {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern MOBILE_IN_TEXT = Pattern.compile("1[3-9]\\d{9}");

    /**
     * null, an empty string, an empty collection, map or array is empty; anything else is not.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection) o).isEmpty();
        if (o instanceof Map) return ((Map) o).isEmpty();
        if (o.getClass().isArray()) return Array.getLength(o) == 0;
        return false;
    }

    /**
     * An optionally signed whole number, e.g. "12" or "-3".
     */
    public static boolean isIntNum(String s) {
        return s != null && s.matches("^-?\\d+$");
    }

    /**
     * Digits only, e.g. the start of a phone number typed into a search box.
     */
    public static boolean isNum(String s) {
        return s != null && s.matches("^\\d+$");
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean containMobile(String s) {
        return s != null && MOBILE_IN_TEXT.matcher(s).find();
    }

    /**
     * True when the text holds a character outside the Basic Multilingual Plane or in the
     * symbol blocks emoji use.
     */
    public static boolean containsEmoji(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) return true;
        }
        return false;
    }

    /**
     * True when decoding changes the text, i.e. it holds %XX escapes.
     */
    public static boolean isUrlEncoded(String s) {
        if (isEmpty(s)) return false;
        try {
            return !URLDecoder.decode(s, "UTF-8").equals(s);
        } catch (Exception e) {
            return false;
        }
    }
}
