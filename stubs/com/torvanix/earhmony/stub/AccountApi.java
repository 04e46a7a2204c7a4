/*
 * Part of the server stand-in (see StubServer): the account overview, fund records, coupons, withdraw and bank cards under /user/.
 */
package com.torvanix.earhmony.stub;

final class AccountApi {

    static void register(final StubServer s) {
    }
}
