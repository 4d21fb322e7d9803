package com.torveto.dealer.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as the app sent it: route = "&lt;original host&gt;/&lt;original path&gt;", params = the
 * query parameters plus the form / multipart text fields, files = multipart file parts by field
 * name (bytes kept in memory). For a prefix route, tail is what follows the prefix (the id).
 */
public class Request {

    private final String method;
    private final String route;
    private final Map<String, String> params;
    private final Map<String, byte[]> files;
    private final Map<String, String> fileNames;
    private String tail = "";

    Request(String method, String route, Map<String, String> params,
            Map<String, byte[]> files, Map<String, String> fileNames) {
        this.method = method;
        this.route = route;
        this.params = params;
        this.files = files;
        this.fileNames = fileNames;
    }

    public String getMethod() {
        return method;
    }

    public String getRoute() {
        return route;
    }

    public Map<String, String> getParams() {
        return Collections.unmodifiableMap(params);
    }

    /** The file name each uploaded part declared, by field name. */
    public Map<String, String> getFileNames() {
        return Collections.unmodifiableMap(fileNames);
    }

    public String getTail() {
        return tail;
    }

    void setTail(String tail) {
        this.tail = tail;
    }

    /** The parameter's value, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter as an int, or def when absent, empty or not a number. */
    public int intParam(String name, int def) {
        String value = param(name).trim();
        if (value.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The tail as an int, or def when it is not a number. */
    public int tailInt(int def) {
        try {
            return Integer.parseInt(tail.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** "METHOD route?fields" as kept in the request log. */
    String describe(String fields) {
        return method + " " + route + (fields == null || fields.isEmpty() ? "" : "?" + fields);
    }

    static Map<String, String> newParams() {
        return new LinkedHashMap<>();
    }
}
