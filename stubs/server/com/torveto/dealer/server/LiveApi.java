package com.torveto.dealer.server;

/**
 * Live shows, trailers, videos, orders and quotations.
 */
final class LiveApi {

    private LiveApi() {
    }

    static void register() {
    }
}
