// Stand-in for XFrame (com.youth.xframe): emptiness test. Written from this app's call sites.
package com.youth.xframe.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class XEmptyUtils {

    private XEmptyUtils() {
    }

    /**
     * True for null, an empty CharSequence, an empty Collection or Map, and an empty array.
     * Numbers, including 0, are never empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }
}
