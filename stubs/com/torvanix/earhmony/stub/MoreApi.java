/*
 * Part of the server stand-in (see StubServer): the calculator, company news and platform notices under /main/.
 */
package com.torvanix.earhmony.stub;

final class MoreApi {

    static void register(final StubServer s) {
    }
}
