package com.torveto.dealer.server;

/**
 * The My tab: profile, phone, password, push switches, feedback, points and missions.
 */
final class MyApi {

    private MyApi() {
    }

    static void register() {
    }
}
