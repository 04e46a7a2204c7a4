/*
 * Tests the account tab of MainActivity against the seeded server data. Each test first sets up a
 * login, then opens the tab and drives it with clicks. One checks every shown figure and that each
 * row starts its screen. One walks both answers of the log-out confirm. One checks that a user
 * without an escrow account is sent to an account-opening web page and continues only after
 * RESULT_OK.
 */
package com.torvanix.earhmony.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.*;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab: the user's figures, its rows, log-out and the escrow account gate. */
public class AccountTabTest extends AccountTestBase {

	private MainActivity main;

	/**
	 * Starts a fresh MainActivity on each call and keeps it in main for the asserts and answer, so
	 * the login has to be stored before this runs.
	 */
	private View accountTab() {
		main = start(MainActivity.class);
		return accountTab(main);
	}

	@Test
	public void overviewShowsTheUsersFiguresAndItsRowsOpenTheirScreens() {
		loggedIn();
		View v = accountTab();
		// frozen: the user's two bids that wait for their loan (10000 + 8000)
		int[] ids = {R.id.nav_main_title, R.id.account_available_funds, R.id.account_freeze_amount,
				R.id.my_remain_account_text, R.id.my_remain_principal_text, R.id.my_remain_interest_text,
				R.id.my_remain_reward_text, R.id.account_score, R.id.account_bank_card, R.id.my_coupon_record_num,
				R.id.auto_bid_status};
		// Expected texts pair with ids by position, so both arrays must change together; money
		// appears with thousands separators and two decimals.
		String[] shown = {"lihua", "12,580.50", "18,000.00", "31,512.00", "30,000.00", "1,425.60", "86.40",
				"1,260.00", "2张", "5张", "开启"};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], text(v, ids[i]));
		}
		// Loading the tab also saves UsrCustId to preferences.
		assertEquals("6000060001234567", AndroidUtils.getStringByKey(main, "UsrCustId"));

		int[] rows = {R.id.account_my_funds_record_layout, R.id.account_my_invest_layout, R.id.account_my_trans_layout,
				R.id.account_coupon_record_layout, R.id.account_auto_bid_layout, R.id.account_recharge_btn,
				R.id.account_drawcash_btn, R.id.account_bank_card_layout};
		Class<?>[] screens = {FundRecordAct.class, BidRecordAct.class, TransListAct.class, CouponAct.class,
				AutoBidSettingAct.class, RechargeAct.class, DrawcashAct.class, MyBankListAct.class};
		// Rows and screens pair by position, the same way as ids and shown above.
		for (int i = 0; i < rows.length; i++) {
			click(v.findViewById(rows[i]));
			assertStarted(main, screens[i]);
		}
	}

	@Test
	public void logoutAsksFirstCancelKeepsTheLoginConfirmClearsItAndOpensLogin() {
		loggedIn();
		View v = accountTab();
		click(v.findViewById(R.id.my_loginout_btn));
		assertEquals("是否退出登录？", text(main, R.id.alertview_msg));
		// Cancel counts as keeping the login: the dialog goes away, the flag stays true and
		// nothing is started.
		click(main.findViewById(R.id.alertview_cancel));
		later();
		assertNull(main.findViewById(R.id.alertview_buttons));
		assertTrue(AndroidUtils.getBooleanByKey(main, "loginState"));
		assertNull(nextStarted(main));

		click(v.findViewById(R.id.my_loginout_btn));
		// Button 0 of the dialog is the confirm. Confirming clears loginState, blanks auth_key,
		// starts LoginAct and checks the home tab again.
		assertEquals("确定", ((TextView) alertButton(main, 0)).getText().toString());
		click(alertButton(main, 0));
		assertFalse(AndroidUtils.getBooleanByKey(main, "loginState"));
		assertEquals("", AndroidUtils.getStringByKey(main, "auth_key"));
		assertStarted(main, LoginAct.class);
		assertTrue(((RadioButton) main.findViewById(R.id.main_home_tab)).isChecked());
	}

	/** A user without an escrow account goes through its opening page; only its success goes on. */
	@Test
	public void withoutEscrowAccountWithdrawAndCardsOpenTheAccountPageFirst() {
		loggedInAsNewUser("13700000001", false);
		View v = accountTab();
		int[] taps = {R.id.account_drawcash_btn, R.id.account_bank_card_layout};
		String[] flags = {"drawcash", "banklist"};
		Class<?>[] then = {DrawcashAct.class, MyBankListAct.class};
		for (int i = 0; i < taps.length; i++) {
			click(v.findViewById(taps[i]));
			// Each guarded action first opens AccountWebView on the account-opening address with
			// the user's auth_key, plus a flag naming the action to resume.
			Intent page = assertStarted(main, AccountWebView.class);
			assertEquals("https://www.lender.example/newApi/user/applyCPR?auth_key="
					+ AndroidUtils.getStringByKey(main, "auth_key"), page.getStringExtra("WEBVIEW_URL"));
			assertEquals(flags[i], page.getStringExtra("flag"));
			// A cancelled result must start nothing; answering the same page with RESULT_OK then
			// starts the screen that was tapped.
			answer(page, Activity.RESULT_CANCELED);
			assertNull(nextStarted(main));
			answer(page, Activity.RESULT_OK);
			assertStarted(main, then[i]);
		}
	}

	private void answer(Intent page, int result) {
		// Delivers the result to MainActivity as if the web page had returned it, then idles so
		// its handling runs before the asserts.
		shadowOf(main).receiveResult(page, result, null);
		idle();
	}
}
