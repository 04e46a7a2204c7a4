/*
 * Part of the server stand-in (see StubServer): login, registration, password reset and password change under /user/.
 */
package com.torvanix.earhmony.stub;

final class LoginApi {

    static void register(final StubServer s) {
    }
}
