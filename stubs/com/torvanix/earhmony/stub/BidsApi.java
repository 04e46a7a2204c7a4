/*
 * Part of the server stand-in (see StubServer): bid records, repayments, debt transfers and auto-bid.
 */
package com.torvanix.earhmony.stub;

final class BidsApi {

    static void register(final StubServer s) {
    }
}
