package com.torveto.dealer.server;

/**
 * Car and city catalogues.
 */
final class CarApi {

    private CarApi() {
    }

    static void register() {
    }
}
