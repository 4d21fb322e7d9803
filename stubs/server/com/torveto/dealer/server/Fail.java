package com.torveto.dealer.server;

/**
 * Thrown by a {@link Handler} to answer with a failure envelope: code (1 unless given) and a
 * user-facing msg that the app shows.
 */
public class Fail extends Exception {

    private final int code;

    public Fail(String msg) {
        this(1, msg);
    }

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
