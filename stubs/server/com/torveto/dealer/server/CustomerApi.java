package com.torveto.dealer.server;

/**
 * Customer cards, detail, follow-up, remarks, owned cars, receipts, SMS templates.
 */
final class CustomerApi {

    private CustomerApi() {
    }

    static void register() {
    }
}
