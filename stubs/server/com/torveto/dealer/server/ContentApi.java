package com.torveto.dealer.server;

/**
 * Headlines, promotions, serial cards and the micro-shop.
 */
final class ContentApi {

    private ContentApi() {
    }

    static void register() {
    }
}
