/*
 * Drives the password-reset screen through its two flipper pages: askCode reaches it from the
 * login screen's link and asks for a code, and complete fills the second page and returns the
 * toast from tapping complete. The tests check that only a registered number gets a code and flips
 * the page, that the second page's local checks run in a fixed order, and that a right code sets a
 * password that then logs in while the old one fails.
 */
package com.torvanix.earhmony.login;

import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.login.ForgetPwdAct;
import com.torvanix.earhmony.ui.activity.login.LoginAct;

import org.junit.Test;

import static com.torvanix.earhmony.login.LoginTest.canLogIn;
import static com.torvanix.earhmony.login.LoginTest.toastOf;
import static com.torvanix.earhmony.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ForgetPwdTest extends AppTestBase {

	/**
	 * Index of the flipper's shown child: 0 is the number-entry page and 1 the
	 * code-and-new-password page, as the tests read it.
	 */
	static int page(ForgetPwdAct a) {
		return ((ViewFlipper) a.findViewById(R.id.forget_pwd_viewflipper)).getDisplayedChild();
	}

	/** Opens the reset screen from the login screen's link and asks a code for the number. */
	static ForgetPwdAct askCode(String phone, String toast) {
		// Each call starts a fresh LoginAct, so the returned screen never carries fields or a page
		// from an earlier call.
		LoginAct login = start(LoginAct.class);
		login.findViewById(R.id.login_forget_pwd_text).performClick();
		ForgetPwdAct a = start(ForgetPwdAct.class, nextStarted(login));
		type(a, R.id.forget_pwd_phone_text, phone);
		assertEquals(toast, toastOf(a, R.id.forget_pwd_next_step_btn));
		return a;
	}

	/** Fills page 1's code, password and confirmation and taps complete. */
	static String complete(ForgetPwdAct a, String code, String pwd, String confirm) {
		type(a, R.id.forget_pwd_sms_authcode, code);
		type(a, R.id.forget_pwd_new_pwd, pwd);
		type(a, R.id.forget_pwd_confirm_pwd, confirm);
		return toastOf(a, R.id.forget_pwd_complete_btn);
	}

	@Test
	public void knownNumberGetsCodeAndFlipsUnknownIsRefused() {
		// An unregistered number is refused without flipping, and the next button stays enabled
		// for another try.
		ForgetPwdAct a = askCode("13911110000", "该手机号未注册");
		assertEquals(0, page(a));
		assertTrue(a.findViewById(R.id.forget_pwd_next_step_btn).isEnabled());

		a = askCode(PHONE, "发送成功");
		assertNotNull(server.lastSmsCode(PHONE));
		assertEquals(1, page(a));
		assertEquals(PHONE, ((TextView) a.findViewById(R.id.forget_pwd_phone)).getText().toString());
	}

	@Test
	public void page2ChecksRunInOrder() {
		ForgetPwdAct a = askCode(PHONE, "发送成功");
		String c = server.lastSmsCode(PHONE);
		assertEquals("请输入验证码", complete(a, "", "", ""));
		assertEquals("请输入密码", complete(a, c, "", ""));
		assertEquals("密码长度不少于6位", complete(a, c, "abc12", ""));
		assertEquals("请输入确认密码", complete(a, c, "abc999", ""));
		assertEquals("两次密码不一致", complete(a, c, "abc999", "abc998"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void rightCodeSetsNewPasswordThatLogsIn() {
		ForgetPwdAct a = askCode(PHONE, "发送成功");
		String code = server.lastSmsCode(PHONE);
		// Picks a code that must differ from the one sent: 111111 if the sent code is 000000, else
		// 000000.
		assertEquals("验证码错误", complete(a, code.equals("000000") ? "111111" : "000000", "reset88", "reset88"));
		assertEquals("修改成功", complete(a, code, "reset88", "reset88"));
		assertTrue(a.isFinishing());
		// Both checks log in through fresh LoginActs, so the old PASSWORD must now fail at the
		// server.
		assertTrue(canLogIn(PHONE, "reset88"));
		assertFalse(canLogIn(PHONE, PASSWORD));
	}
}
