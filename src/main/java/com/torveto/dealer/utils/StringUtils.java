package com.torveto.dealer.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    /**
     * URL-encodes text as UTF-8 form data, e.g. "http://a.b/c?d=1" gives
     * "http%3A%2F%2Fa.b%2Fc%3Fd%3D1". Null gives "".
     */
    public static String urlencode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            return text;
        }
    }
}
