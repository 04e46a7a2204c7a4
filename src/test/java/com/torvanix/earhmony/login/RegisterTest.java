/*
 * Tests the two-page registration flow reached from the login screen. open types a number, askCode
 * also requests a code and lands on page 1, and complete types the PAGE2 fields in order and
 * returns the toast from tapping complete. Codes are read back from the server by number, and each
 * test uses a different unregistered number. The tests cover the agreement gate, the order of the
 * page-2 checks, a working new account, the agreement links, and server refusals followed by a
 * change of number.
 */
package com.torvanix.earhmony.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.activity.login.RegisterAct;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;

import org.junit.Test;

import static com.torvanix.earhmony.login.LoginTest.canLogIn;
import static com.torvanix.earhmony.login.LoginTest.toastOf;
import static com.torvanix.earhmony.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTestBase {

	/**
	 * Field order here is the order of complete's arguments; a call with fewer than five values
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static final int[] PAGE2 = {R.id.register_sms_authcode, R.id.register_nickname, R.id.register_pwd,
			R.id.register_confirm_pwd, R.id.register_recoment_user_name};

	static int page(RegisterAct a) {
		return ((ViewFlipper) a.findViewById(R.id.register_viewflipper)).getDisplayedChild();
	}

	static String text(RegisterAct a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the register screen from the login screen and types the number. */
	static RegisterAct open(String phone) {
		// A fresh LoginAct each time, so every call starts from page 0 with empty fields.
		LoginAct login = start(LoginAct.class);
		login.findViewById(R.id.login_register_btn).performClick();
		RegisterAct a = start(RegisterAct.class, nextStarted(login));
		type(a, R.id.register_phone_text, phone);
		return a;
	}

	static RegisterAct askCode(String phone) {
		RegisterAct a = open(phone);
		assertEquals("发送成功", toastOf(a, R.id.register_get_authcode_btn));
		return a;
	}

	/** Fills page 2's fields (code, nickname, password, confirm, recommender) and taps complete. */
	static String complete(RegisterAct a, String... values) {
		for (int i = 0; i < PAGE2.length; i++) {
			type(a, PAGE2[i], values[i]);
		}
		return toastOf(a, R.id.register_complete_btn);
	}

	@Test
	public void codeNeedsAgreementThenFlipsToPage2WithCountdown() {
		RegisterAct a = open("13911113333");
		((CheckBox) a.findViewById(R.id.register_agreement_cb)).setChecked(false);
		assertEquals("请先同意服务协议和隐私条款", toastOf(a, R.id.register_get_authcode_btn));
		assertNull(server.lastSmsCode("13911113333"));
		assertEquals(0, page(a));

		((CheckBox) a.findViewById(R.id.register_agreement_cb)).setChecked(true);
		assertEquals("发送成功", toastOf(a, R.id.register_get_authcode_btn));
		assertEquals(6, server.lastSmsCode("13911113333").length());
		assertEquals(1, page(a));
		assertEquals("13911113333", text(a, R.id.register_phone));
		// While it counts down, the retry label reads as digits followed by the seconds suffix,
		// and it stays disabled.
		waitFor(() -> text(a, R.id.register_retry_text).matches("\\d+s后重试"));
		assertFalse(a.findViewById(R.id.register_retry_text).isEnabled());
	}

	@Test
	public void page2ChecksRunInOrder() {
		RegisterAct a = askCode("13911114444");
		String c = server.lastSmsCode("13911114444");
		// Each call fixes only the first failing field, so the toasts show the check order: code,
		// nickname, password, length under 6 (abc12 has 5), confirm, match, then the recommender
		// number, where 1234 is not a valid phone. An empty recommender passes, as the refusal
		// test shows.
		assertEquals("请输入验证码", complete(a, "", "", "", "", ""));
		assertEquals("请输入昵称", complete(a, c, "", "", "", ""));
		assertEquals("请输入密码", complete(a, c, "nick", "", "", ""));
		assertEquals("密码长度不小于6位", complete(a, c, "nick", "abc12", "", ""));
		assertEquals("请输入确认密码", complete(a, c, "nick", "abc123", "", ""));
		assertEquals("两次密码不一致", complete(a, c, "nick", "abc123", "abc124", ""));
		assertEquals("请输入正确的手机号", complete(a, c, "nick", "abc123", "abc123", "1234"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void accountIsCreatedAndCanLogIn() {
		RegisterAct a = askCode("13911115555");
		// PHONE, a registered number, is accepted as the recommender.
		assertEquals("注册成功", complete(a, server.lastSmsCode("13911115555"), "newbie", "pass99", "pass99", PHONE));
		assertTrue(a.isFinishing());
		assertTrue(canLogIn("13911115555", "pass99"));
	}

	@Test
	public void serviceAndPrivacyLinksOpenWebView() {
		RegisterAct a = start(RegisterAct.class);
		for (int link : new int[]{R.id.register_service_text, R.id.register_privacy_text}) {
			a.findViewById(link).performClick();
			Intent i = nextStarted(a);
			assertEquals(WebViewAct.class.getName(), i.getComponent().getClassName());
			assertEquals("https://www.finance-app.example/pact/"
					+ (link == R.id.register_service_text ? "servepact.html" : "privacy.html"), i.getStringExtra("WEBVIEW_URL"));
		}
	}

	/** Server refusals: a known number, a wrong code; then another number. */
	@Test
	public void refusalsAndChangeNumber() {
		RegisterAct a = open(PHONE);
		// A registered number is refused at the code step; the button stays enabled and the page
		// does not flip.
		assertEquals("该手机号已注册", toastOf(a, R.id.register_get_authcode_btn));
		assertTrue(a.findViewById(R.id.register_get_authcode_btn).isEnabled());
		assertEquals(0, page(a));

		a = askCode("13911116666");
		String c = server.lastSmsCode("13911116666");
		// The code must differ from the one sent; after this refusal no account exists, so the
		// later login fails.
		assertEquals("验证码错误", complete(a, c.equals("000000") ? "111111" : "000000", "n", "abc123", "abc123", ""));
		assertFalse(canLogIn("13911116666", "abc123"));

		// Changing the number flips back to page 0 and clears the entry field; a new code request
		// then shows the new number on page 1.
		a.findViewById(R.id.register_change_text).performClick();
		assertEquals(0, page(a));
		assertEquals("", text(a, R.id.register_phone_text));
		type(a, R.id.register_phone_text, "13911117777");
		assertEquals("发送成功", toastOf(a, R.id.register_get_authcode_btn));
		assertEquals("13911117777", text(a, R.id.register_phone));
	}
}
