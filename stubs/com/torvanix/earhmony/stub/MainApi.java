/*
 * Part of the server stand-in (see StubServer): /main/checkVersion, /main/index and /main/platformFinance.
 */
package com.torvanix.earhmony.stub;

final class MainApi {

    static void register(final StubServer s) {
    }
}
