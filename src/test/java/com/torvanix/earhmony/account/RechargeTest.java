/*
 * Checks the recharge screen. Amounts under 1 or over a million get a toast and start nothing.
 * Other amounts start the web page with the "recharge" flag and with the amount and auth key in
 * its URL. The amount field reshapes typed text into a money form and enables next only when it is
 * not empty. A user without escrow ids is sent first to the account-opening page, and a successful
 * result from it reloads the ids so the next recharge goes to the recharge page.
 */
package com.torvanix.earhmony.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.AccountWebView;
import com.torvanix.earhmony.ui.activity.account.RechargeAct;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge: the amount and its bounds, the recharge page, the escrow account first. */
public class RechargeTest extends AccountTestBase {

	private RechargeAct open() {
		loggedIn();
		// The screen reads the stored escrow ids and balance, which accountLoaded() writes as the
		// account tab would.
		accountLoaded();
		return start(RechargeAct.class);
	}

	@Test
	public void amountFromOneToAMillionOpensTheRechargePageWithIt() {
		RechargeAct act = open();
		assertEquals("12,580.50", text(act, R.id.recharge_aviable_amount));
		// The four amounts straddle both bounds: 0.99 and 1000000.01 are refused, while 1 and
		// 1000000 pass, so both ends are inclusive.
		String[] amounts = {"0.99", "1", "1000000", "1000000.01"};
		for (int i = 0; i < amounts.length; i++) {
			// Cleared for each amount so that a refusal is judged by this attempt's toast only.
			ShadowToast.reset();
			type(act, R.id.recharge_recharge_amount, amounts[i]);
			click(act.findViewById(R.id.recharge_next_step_btn));
			Intent page = nextStarted(act);
			if (i == 0 || i == 3) {
				assertEquals("充值金额应大于1元且不能超过100万元", ShadowToast.getTextOfLatestToast());
				assertEquals(null, page);
			} else {
				assertEquals("recharge", page.getStringExtra("flag"));
				String url = page.getStringExtra("WEBVIEW_URL");
				assertTrue(url, url.startsWith("https://www.finance-portal.example/newApi/user/recharge?"));
				assertTrue(url, url.contains("money=" + amounts[i]));
				assertTrue(url, url.contains("auth_key=" + AndroidUtils.getStringByKey(act, "auth_key")));
			}
		}
	}

	/** At most two decimals, "." becomes "0.", a leading 0 only before ".", next only with text. */
	@Test
	public void amountFieldKeepsAMoneyShape() {
		RechargeAct act = open();
		EditText amount = act.findViewById(R.id.recharge_recharge_amount);
		Button next = act.findViewById(R.id.recharge_next_step_btn);
		assertFalse(next.isEnabled());
		// Each pair is the typed text and what the field keeps: 12.345 is cut to two decimals, "."
		// gains a leading 0, "05" is cut to its leading 0, 0.5 stays, and empty stays empty and
		// disables next.
		String[][] cases = {{"12.345", "12.34"}, {".", "0."}, {"05", "0"}, {"0.5", "0.5"}, {"", ""}};
		for (String[] c : cases) {
			// The field reshapes the text as it is set, so the result can be read back right away.
			amount.setText(c[0]);
			assertEquals(c[0], c[1], amount.getText().toString());
			assertEquals(c[0], !c[1].isEmpty(), next.isEnabled());
		}
	}

	@Test
	public void withoutEscrowAccountItsOpeningPageComesFirstAndItsSuccessReloadsTheIds() {
		loggedInAsNewUser("13700000003", true);
		// the balance the account tab stores before it offers recharge
		AndroidUtils.saveStringByKey(app(), "amt_cash", "0.00");
		RechargeAct act = start(RechargeAct.class);
		// The opening page starts as the screen opens, before any tap, because the stored ids are
		// empty.
		Intent page = assertStarted(act, AccountWebView.class);
		assertEquals("recharge", page.getStringExtra("flag"));
		assertEquals("https://www.finance-portal.example/newApi/user/applyCPR?auth_key="
				+ AndroidUtils.getStringByKey(act, "auth_key"), page.getStringExtra("WEBVIEW_URL"));
		// Returning RESULT_OK makes the screen reload the user, and the wait ends once the stored
		// UsrId matches the id the server user has.
		shadowOf(act).receiveResult(page, Activity.RESULT_OK, null);
		waitFor(() -> "ehjr_13700000003".equals(AndroidUtils.getStringByKey(act, "UsrId")));
		type(act, R.id.recharge_recharge_amount, "100");
		click(act.findViewById(R.id.recharge_next_step_btn));
		assertTrue(assertStarted(act, AccountWebView.class).getStringExtra("WEBVIEW_URL").contains("/user/recharge?"));
	}
}
