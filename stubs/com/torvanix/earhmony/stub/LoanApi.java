/*
 * Part of the server stand-in (see StubServer): the loan list, transfer market, loan details and bid checks under /loan/.
 */
package com.torvanix.earhmony.stub;

final class LoanApi {

    static void register(final StubServer s) {
    }
}
