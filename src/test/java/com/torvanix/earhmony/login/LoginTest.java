/*
 * Tests the login screen and provides the typing, tap-for-toast and login helpers that the other
 * screens' tests import. canLogIn runs a full login from a logged-out state and reports success by
 * whether the screen finishes, so other tests use it to check which passwords the server now
 * accepts. The tests cover when the login button enables, local and server refusals, login from
 * the account tab, and what follows a login: the one-time gesture offer or, with a flag, a result
 * for the caller.
 */
package com.torvanix.earhmony.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.AccountFragment;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.activity.more.gesturePwd.GesturePwdCreateAct;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps a view and returns the toast it brings (the looper runs, re-arming ButterKnife's debouncing). */
	public static String toastOf(Activity a, int id) {
		// Resetting first means a toast left over from an earlier tap can't be returned as this
		// tap's answer.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		return waitForToast();
	}

	/** Types a number and a password into LoginAct and taps its login button. */
	static void logIn(LoginAct a, String phone, String pwd) {
		type(a, R.id.login_account_text, phone);
		type(a, R.id.login_pwd_text, pwd);
		// logIn resets toasts but does not wait, so callers either read a toast shown at once or
		// wait for the server's answer.
		ShadowToast.reset();
		a.findViewById(R.id.login_login_btn).performClick();
	}

	/** Logs in through a fresh LoginAct, as a logged-out user, and tells whether it worked. */
	public static boolean canLogIn(String phone, String pwd) {
		// Clearing loginState first makes LoginAct act as for a logged-out user even if an earlier
		// call left it true. Success is read from the screen finishing, and a successful call
		// leaves loginState true.
		AndroidUtils.saveBooleanByKey(app(), "loginState", false);
		LoginAct a = start(LoginAct.class);
		logIn(a, phone, pwd);
		waitForToast();
		return a.isFinishing();
	}

	@Test
	public void buttonEnablesAtFullNumberAndSixCharPassword() {
		LoginAct a = start(LoginAct.class);
		assertFalse(a.findViewById(R.id.login_login_btn).isEnabled());
		type(a, R.id.login_pwd_text, "abc123");
		// Ten digits, one short of a full number, keep the button off even with a six-character
		// password.
		type(a, R.id.login_account_text, "1380013800");
		assertFalse(a.findViewById(R.id.login_login_btn).isEnabled());
		type(a, R.id.login_account_text, "13800138000");
		// The full 11 digits are regrouped 3-4-4 with spaces as they are typed.
		assertEquals("138 0013 8000", ((EditText) a.findViewById(R.id.login_account_text)).getText().toString());
		assertTrue(a.findViewById(R.id.login_login_btn).isEnabled());
		type(a, R.id.login_pwd_text, "abc12");
		assertFalse(a.findViewById(R.id.login_login_btn).isEnabled());
	}

	@Test
	public void wrongNumberAndWrongPasswordAreRefused() {
		LoginAct a = start(LoginAct.class);
		// A number starting with 12 fails the local format check, so its toast is there at once.
		// The wrong password that follows needs the server's answer, so it waits for the toast.
		logIn(a, "12800138000", "abc123");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		logIn(a, PHONE, "abc124");
		assertEquals("用户名或密码错误", waitForToast());
		assertFalse(AndroidUtils.getBooleanByKey(app(), "loginState"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void loginFromAccountTabStoresLoginAndShowsAccount() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.main_account_tab).performClick();
		LoginAct a = start(LoginAct.class, nextStarted(main));
		logIn(a, PHONE, PASSWORD);
		// The login screen closes first; MainActivity then checks the account tab by itself, so
		// both are waited for.
		waitFor(a::isFinishing);
		assertTrue(ShadowToast.showedToast("登录成功"));
		assertTrue(AndroidUtils.getBooleanByKey(app(), "loginState"));
		waitFor(() -> ((RadioButton) main.findViewById(R.id.main_account_tab)).isChecked());
		// the stored login is good for the account tab's user info
		View account = main.getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getName()).getView();
		waitFor(() -> "lihua".equals(((TextView) account.findViewById(R.id.nav_main_title)).getText().toString()));
	}

	/** The gesture offer comes once; a caller's flag gets the result back instead of the broadcast. */
	@Test
	public void gestureOfferedOnceAndFlaggedLoginAnswersCaller() {
		assertTrue(canLogIn(PHONE, PASSWORD));
		// The first successful login opens the gesture-password setup screen; the second login
		// opens nothing.
		assertEquals(GesturePwdCreateAct.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(canLogIn(PHONE, PASSWORD));
		assertNull(shadowOf(app()).getNextStartedActivity());

		AndroidUtils.saveBooleanByKey(app(), "loginState", false);
		AndroidUtils.saveBooleanByKey(app(), "is_first_in_app", true);
		shadowOf(app()).clearBroadcastIntents();
		// With the flag extra, LoginAct gives RESULT_OK to its caller and neither starts a screen
		// nor broadcasts, even with is_first_in_app set back to true.
		LoginAct a = start(LoginAct.class, new Intent(app(), LoginAct.class).putExtra("flag", "bidDetails"));
		logIn(a, PHONE, PASSWORD);
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertNull(nextStarted(a));
		assertTrue(shadowOf(app()).getBroadcastIntents().isEmpty());
		assertTrue(AndroidUtils.getBooleanByKey(app(), "loginState"));
	}
}
