/*
 * Tests changing the password of a logged-in user. Each test calls loggedIn first, fill opens a
 * fresh screen with the three fields typed, and results are checked through toasts, the stored
 * login keys and canLogIn. The tests cover when the button enables, local and server refusals, the
 * logout after a change, and the logout on an expired session.
 */
package com.torvanix.earhmony.more;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.activity.more.ModifyPwdAct;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;

import static com.torvanix.earhmony.login.LoginTest.canLogIn;
import static com.torvanix.earhmony.login.LoginTest.toastOf;
import static com.torvanix.earhmony.login.LoginTest.type;
import static com.torvanix.earhmony.more.MoreTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyPwdTest extends AppTestBase {

	static ModifyPwdAct fill(String old, String pwd, String confirm) {
		// A new ModifyPwdAct per call, so each fill starts from empty fields.
		ModifyPwdAct a = start(ModifyPwdAct.class);
		type(a, R.id.modify_pwd_old_pwd_text, old);
		type(a, R.id.modify_pwd_new_pwd_text, pwd);
		type(a, R.id.modify_pwd_confirm_new_pwd_text, confirm);
		return a;
	}

	@Test
	public void buttonEnablesWhenAllThreeHoldSixCharacters() {
		loggedIn();
		// Confirm has five characters, so the button stays off until it reaches six; shortening
		// the old password turns it off again.
		ModifyPwdAct a = fill("abc123", "new123", "new12");
		assertFalse(a.findViewById(R.id.modify_pwd_modify_btn).isEnabled());
		type(a, R.id.modify_pwd_confirm_new_pwd_text, "new123");
		assertTrue(a.findViewById(R.id.modify_pwd_modify_btn).isEnabled());
		type(a, R.id.modify_pwd_old_pwd_text, "abc12");
		assertFalse(a.findViewById(R.id.modify_pwd_modify_btn).isEnabled());
	}

	@Test
	public void mismatchAndWrongOldPasswordAreRefused() {
		loggedIn();
		// The mismatch is refused even though PASSWORD is the right old password here.
		assertEquals("两次输入的密码不一致", toastOf(fill(PASSWORD, "new123", "new124"), R.id.modify_pwd_modify_btn));
		ModifyPwdAct a = fill("abc999", "new123", "new123");
		// abc999 is long enough for the button but is not the stored password; the refusal leaves
		// the user logged in.
		assertEquals("原密码错误", toastOf(a, R.id.modify_pwd_modify_btn));
		assertFalse(a.isFinishing());
		assertTrue(AndroidUtils.getBooleanByKey(app(), "loginState"));
	}

	@Test
	public void rightOldPasswordLogsOutToLoginAndNewPasswordLogsIn() {
		loggedIn();
		ModifyPwdAct a = fill(PASSWORD, "chg456", "chg456");
		tap(a.findViewById(R.id.modify_pwd_modify_btn));
		waitFor(a::isFinishing);
		assertFalse(AndroidUtils.getBooleanByKey(app(), "loginState"));
		// A successful change logs out: loginState is false, auth_key is emptied, login_out is the
		// first broadcast, and the login screen is started.
		assertEquals("", AndroidUtils.getStringByKey(app(), "auth_key"));
		assertEquals("login_out", shadowOf(app()).getBroadcastIntents().get(0).getAction());
		assertEquals(LoginAct.class.getName(), nextStarted(a).getComponent().getClassName());
		assertFalse(canLogIn(PHONE, PASSWORD));
		assertTrue(canLogIn(PHONE, "chg456"));
	}

	/** An expired session (-104) logs out and opens the login screen. */
	@Test
	public void expiredSessionGoesToLogin() {
		loggedIn();
		server.logoutEverywhere(PHONE);
		// The old password is also wrong, yet the outcome is a logout, so the reply reports the
		// expired session.
		ModifyPwdAct a = fill("abc999", "x12345", "x12345");
		tap(a.findViewById(R.id.modify_pwd_modify_btn));
		waitFor(() -> !AndroidUtils.getBooleanByKey(app(), "loginState"));
		assertEquals(LoginAct.class.getName(), nextStarted(a).getComponent().getClassName());
	}
}
