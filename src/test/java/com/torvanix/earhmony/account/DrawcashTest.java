/*
 * Checks the withdraw screen: the balance and fee-free figures, the card popup and type dialog,
 * the amount bounds, and the card check. Each attempt goes through next(), which clears the toast,
 * types the amount and taps next. It returns the started page's URL or else the latest toast, so
 * one string tells success from refusal. A user without a card is sent from the account tab to the
 * card list. On the withdraw screen the absent card is reported only after the amount passes.
 */
package com.torvanix.earhmony.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.DrawcashAct;
import com.torvanix.earhmony.ui.activity.account.MyBankListAct;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdraw: the figures, the card and type choosers, the amount checks and the withdraw page. */
public class DrawcashTest extends AccountTestBase {

	private DrawcashAct open() {
		DrawcashAct act = start(DrawcashAct.class);
		// The available amount is filled only after the account data loads, so empty text means
		// the screen is not ready yet.
		waitFor(() -> !text(act, R.id.drawcash_aviable_amount).isEmpty());
		return act;
	}

	/** Types the amount, taps next; returns the toast or, when the page opened, its URL. */
	private String next(DrawcashAct act, String amount) {
		// Clearing first keeps an earlier attempt's toast from being read as this one's answer.
		ShadowToast.reset();
		type(act, R.id.drawcash_drawcash_amount, amount);
		click(act.findViewById(R.id.drawcash_next_step_btn));
		Intent page = nextStarted(act);
		return page == null ? ShadowToast.getTextOfLatestToast() : page.getStringExtra("WEBVIEW_URL");
	}

	private void chooseType(DrawcashAct act, int which) {
		click(act.findViewById(R.id.drawcash_type_layout));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's list is clicked with the row view its adapter builds, as a tap on item
		// which would.
		dialog.getListView().performItemClick(row(dialog.getListView(), which), which, which);
		idle();
	}

	@Test
	public void showsFiguresChoosersChangeCardAndTypeAndAValidAmountOpensTheWithdrawPage() {
		loggedIn();
		DrawcashAct act = open();
		assertEquals("提现", text(act, R.id.nav_main_title));
		assertEquals("12,580.50", text(act, R.id.drawcash_aviable_amount));
		assertEquals("5,000.00", text(act, R.id.drawcash_free_fee));
		assertEquals("免手续费", text(act, R.id.drawcash_type));
		assertEquals("工商银行", text(act, R.id.drawcash_bank_name));
		// This header keeps more leading digits of the card number than the rows of the card list
		// do.
		assertEquals("62220212345****0123", text(act, R.id.drawcash_bank_cardNum));

		click(act.findViewById(R.id.drawcash_bank_info_layout));
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView cards = pop.getContentView().findViewById(R.id.drawcash_choose_bank_listview);
		assertEquals(2, cards.getAdapter().getCount());
		// Picking the second card closes the popup and puts that card's bank and number into the
		// header.
		clickItem(cards, 1);
		assertFalse(pop.isShowing());
		assertEquals("招商银行", text(act, R.id.drawcash_bank_name));
		assertEquals("62258801****5678", text(act, R.id.drawcash_bank_cardNum));

		chooseType(act, 1);
		assertEquals("普通提现", text(act, R.id.drawcash_type));

		String url = next(act, "6000");
		// The URL carries the second card's id and the general type, so both choosers feed the
		// request.
		assertTrue(url, url.startsWith("https://www.company.example/newApi/user/drawcash?"));
		for (String part : new String[]{"money=6000", "bank_id=72", "type=general",
				"auth_key=" + AndroidUtils.getStringByKey(act, "auth_key")}) {
			assertTrue(url, url.contains(part));
		}
	}

	/** At least 50; free of fee up to the free-fee amount, otherwise up to the balance. */
	@Test
	public void amountBoundsDependOnTheType() {
		loggedIn();
		DrawcashAct act = open();
		// Traced: 49.99 is under 50; 50 and 5000 pass as free; 5000.01 exceeds the 5,000.00
		// fee-free amount; with the general type 12580.5 equals the balance and passes, while
		// 12580.51 exceeds it.
		assertEquals("提现金额不能少于50", next(act, "49.99"));
		assertTrue(next(act, "50").contains("type=free"));
		assertTrue(next(act, "5000").contains("money=5000"));
		assertEquals("提现金额大于免手续费金额", next(act, "5000.01"));
		chooseType(act, 1);
		assertTrue(next(act, "12580.5").contains("type=general"));
		assertEquals("提现金额大于可提现金额", next(act, "12580.51"));
	}

	@Test
	public void withoutACardTheUserIsSentToTheBankCards() {
		loggedInAsNewUser("13700000002", true);
		MainActivity main = start(MainActivity.class);
		click(accountTab(main).findViewById(R.id.account_drawcash_btn));
		assertEquals("请先绑卡", ShadowToast.getTextOfLatestToast());
		assertStarted(main, MyBankListAct.class);
		// on the withdraw screen the card is checked after the amount
		server.users().getJSONObject("13700000002").fluentPut("balance", "100").put("fee_free", "100");
		DrawcashAct act = open();
		assertEquals("", text(act, R.id.drawcash_bank_name));
		assertEquals("请先绑卡", next(act, "60"));
	}
}
