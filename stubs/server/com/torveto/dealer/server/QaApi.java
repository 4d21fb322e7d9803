package com.torveto.dealer.server;

/**
 * Questions, answers, comments, quotations and system messages.
 */
final class QaApi {

    private QaApi() {
    }

    static void register() {
    }
}
