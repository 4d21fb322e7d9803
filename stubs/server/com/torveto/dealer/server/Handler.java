package com.torveto.dealer.server;

/**
 * One endpoint of the backend stand-in. Returns the payload that goes into the envelope's
 * "data" (a fastjson JSONObject / JSONArray, a String, a Number, a Boolean or null), or a byte[]
 * sent as it is (a file, no envelope), or throws {@link Fail} for a failure envelope. Called
 * with the server's state lock held.
 */
public interface Handler {
    Object handle(Request request) throws Fail;
}
