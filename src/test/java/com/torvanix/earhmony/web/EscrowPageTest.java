package com.torvanix.earhmony.web;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.account.AccountTestBase;
import com.torvanix.earhmony.ui.activity.account.AccountWebView;
import com.torvanix.earhmony.ui.activity.account.FundRecordAct;
import com.torvanix.earhmony.ui.activity.account.RechargeAct;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An escrow page, as recharge opens it. The payment service behind it is not rebuilt: closed, the page
 * answers unpaid; only this test's own call of the success return drives the caller on.
 */
public class EscrowPageTest extends AccountTestBase {

	@Test
	public void closedWithoutSuccessTheCallerStaysASuccessReturnGivesOkAndTheCallerGoesOn() {
		loggedIn();
		accountLoaded();
		RechargeAct recharge = start(RechargeAct.class);
		for (boolean success : new boolean[]{false, true}) {
			type(recharge, R.id.recharge_recharge_amount, "300");
			click(recharge.findViewById(R.id.recharge_next_step_btn));
			Intent intent = nextStarted(recharge);
			AccountWebView page = start(AccountWebView.class, intent);
			WebView web = page.findViewById(R.id.account_webview);
			WebViewClient client = shadowOf(web).getWebViewClient();
			assertEquals(intent.getStringExtra("WEBVIEW_URL"), shadowOf(web).getLastLoadedUrl());
			assertEquals("充值", text(page, R.id.nav_main_title));
			// a step inside the payment flow stays in the page
			client.shouldOverrideUrlLoading(web, "https://pay.example/escrow/confirm?step=2");
			assertEquals("https://pay.example/escrow/confirm?step=2", shadowOf(web).getLastLoadedUrl());
			assertFalse(page.isFinishing());
			if (success) {
				client.shouldOverrideUrlLoading(web, "https://www.app.example" + AccountWebView.SUCCESS_RETURN_PATH);
			} else {
				page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
			assertTrue(page.isFinishing());
			int result = shadowOf(page).getResultCode();
			assertEquals(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
			shadowOf(recharge).receiveResult(intent, result, null);
			if (success) {
				assertStarted(recharge, FundRecordAct.class);
			} else {
				assertNull(nextStarted(recharge));
			}
			assertEquals(success, recharge.isFinishing());
		}
	}
}
