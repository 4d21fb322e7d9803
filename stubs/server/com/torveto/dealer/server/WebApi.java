package com.torveto.dealer.server;

/**
 * Web pages, update check and statistics.
 */
final class WebApi {

    private WebApi() {
    }

    static void register() {
    }
}
