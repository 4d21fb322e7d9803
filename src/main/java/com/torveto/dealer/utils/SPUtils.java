/*
 * Wraps one private SharedPreferences file chosen by initialize. Every other method reads the
 * static sp, so any call before initialize fails with a NullPointerException. Writes pick the
 * typed setter from the value's runtime type, and reads go through getAll, so any stored type can
 * be read back as text.
 */
package com.torveto.dealer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SharedPreferences 工具，initialize 之后使用
 */
public class SPUtils {

    private static SharedPreferences sp;

    public static void initialize(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSP() {
        return sp;
    }

    /**
     * Stores the value under its own type: Integer, Long, Float, Boolean, or else its text.
     */
    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value is stored as "". Other types are stored as their toString, e.g. a
            // Double 1.5 becomes "1.5".
            editor.putString(key, value == null ? "" : value.toString());
        }
        // apply commits to memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        editor.apply();
    }

    public static void put(String key, String value) {
        save(key, value);
    }

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String defValue) {
        // Reading from getAll returns whatever type was stored, e.g. an int 3 comes back as "3".
        // The default is used only when the key is absent.
        Object value = sp.getAll().get(key);
        return value == null ? defValue : value.toString();
    }

    public static int get(String key, int defValue) {
        Object value = sp.getAll().get(key);
        // Only an Integer entry is returned. A stored Long, or a String such as "5", yields
        // defValue.
        return value instanceof Integer ? (Integer) value : defValue;
    }
}
