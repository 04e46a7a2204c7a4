/*
 * Checks the bank-card list twice. A new user with escrow ids but no cards gets the empty layout
 * shown; the seeded user gets two rows with masked numbers and the empty layout hidden. The right
 * nav button must then start the card-binding web page, whose URL carries the stored auth key and
 * which has no flag extra.
 */
package com.torvanix.earhmony.account;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.AccountWebView;
import com.torvanix.earhmony.ui.activity.account.MyBankListAct;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Bank cards: the list with masked numbers, the empty view, and binding a card. */
public class BankCardTest extends AccountTestBase {

	/**
	 * The pull-to-refresh widget wraps the real ListView, so the adapter and rows come from its
	 * refreshable view.
	 */
	private static ListView list(MyBankListAct act) {
		return ((PullToRefreshListView) act.findViewById(R.id.my_bank_list_listview)).getRefreshableView();
	}

	@Test
	public void listsTheCardsMaskedOrTheEmptyViewAndAddOpensTheBindCardPage() {
		loggedInAsNewUser("13700000004", true);
		MyBankListAct empty = start(MyBankListAct.class);
		// The adapter is set only once the card list has loaded, so the visibility check waits for
		// it.
		waitFor(() -> list(empty).getAdapter() != null);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.my_bank_no_data_layout).getVisibility());

		loggedIn();
		MyBankListAct act = start(MyBankListAct.class);
		assertEquals("我的银行卡", text(act, R.id.nav_main_title));
		ListView list = list(act);
		waitFor(() -> list.getAdapter() != null);
		// Header views take the first adapter positions, so card rows start after them: two cards
		// means the count minus the headers is 2.
		int first = list.getHeaderViewsCount();
		assertEquals(2, list.getAdapter().getCount() - first);
		View row = list.getAdapter().getView(first, null, list);
		assertEquals("工商银行", text(row, R.id.bank_name));
		assertEquals("6222***********0123", text(row, R.id.bank_bankcard));
		assertEquals("6225********5678", text(list.getAdapter().getView(first + 1, null, list), R.id.bank_bankcard));
		assertEquals(View.GONE, act.findViewById(R.id.my_bank_no_data_layout).getVisibility());

		// The add button sits in the nav bar's right layout rather than in the list.
		click(act.findViewById(R.id.nav_right_layout));
		Intent page = assertStarted(act, AccountWebView.class);
		assertEquals("https://www.app-host.example/newApi/user/bindCard?auth_key="
				+ AndroidUtils.getStringByKey(act, "auth_key"), page.getStringExtra("WEBVIEW_URL"));
		assertNull(page.getStringExtra("flag"));
	}
}
