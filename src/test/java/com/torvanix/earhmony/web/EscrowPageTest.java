/*
 * Enters 300 on the recharge screen and starts the account web page that recharge launches,
 * checking that it loads the URL from the WEBVIEW_URL extra. It then gives the page's client the
 * success return path and checks that the page finishes with RESULT_OK. Passing that result back
 * to recharge must start the fund record screen and finish recharge.
 */
package com.torvanix.earhmony.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.account.AccountTestBase;
import com.torvanix.earhmony.ui.activity.account.AccountWebView;
import com.torvanix.earhmony.ui.activity.account.FundRecordAct;
import com.torvanix.earhmony.ui.activity.account.RechargeAct;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An escrow page, as recharge opens it. The payment service behind it is not rebuilt: only this test's own
 * call of the success return drives the caller on.
 */
public class EscrowPageTest extends AccountTestBase {

	@Test
	public void aSuccessReturnGivesOkAndTheCallerGoesOn() {
		loggedIn();
		accountLoaded();
		RechargeAct recharge = start(RechargeAct.class);
		type(recharge, R.id.recharge_recharge_amount, "300");
		click(recharge.findViewById(R.id.recharge_next_step_btn));
		Intent intent = nextStarted(recharge);
		AccountWebView page = start(AccountWebView.class, intent);
		WebView web = page.findViewById(R.id.account_webview);
		assertEquals(intent.getStringExtra("WEBVIEW_URL"), shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.app.example" + AccountWebView.SUCCESS_RETURN_PATH);
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		// Robolectric does not pass results between activities, so the test hands recharge the
		// page's RESULT_OK under the intent it started.
		shadowOf(recharge).receiveResult(intent, Activity.RESULT_OK, null);
		assertStarted(recharge, FundRecordAct.class);
		assertTrue(recharge.isFinishing());
	}
}
