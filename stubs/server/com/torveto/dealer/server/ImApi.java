package com.torveto.dealer.server;

/**
 * Chat status, phrases and incoming customer messages.
 */
final class ImApi {

    private ImApi() {
    }

    static void register() {
    }
}
