package com.torveto.dealer.server;

/**
 * The main screen's first screens: clue list, banner, customer cards, config, templates, IM token.
 */
final class MainApi {

    private MainApi() {
    }

    static void register() {
    }
}
