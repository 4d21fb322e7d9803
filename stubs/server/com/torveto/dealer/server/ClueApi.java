package com.torveto.dealer.server;

/**
 * Clues, assignment and the public clue pool.
 */
final class ClueApi {

    private ClueApi() {
    }

    static void register() {
    }
}
