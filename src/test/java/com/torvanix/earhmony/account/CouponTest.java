/*
 * Checks the coupon screen's three lists, with the seeded counts of 1 in use, 4 new and 1 used,
 * and the texts each kind of row shows. Tapping a new coupon either does nothing, as for the cash
 * one at position 2, or opens an AlertView. Cancelling it keeps four new coupons. Confirming moves
 * the first one into use, leaving three new and two in use.
 */
package com.torvanix.earhmony.account;

import android.view.View;
import android.widget.ListView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.CouponAct;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Coupons: the three lists, and activating a new one after the confirm dialog. */
public class CouponTest extends AccountTestBase {

	@Test
	public void listsTheCouponsAndANewNonCashOneMovesIntoUseAfterConfirming() {
		loggedIn();
		CouponAct act = start(CouponAct.class);
		ListView using = act.findViewById(R.id.coupon_using_listview);
		ListView fresh = act.findViewById(R.id.coupon_new_listview);
		ListView used = act.findViewById(R.id.coupon_used_listview);
		waitFor(() -> fresh.getAdapter() != null);
		assertEquals("优惠券", text(act, R.id.nav_main_title));
		assertEquals(1, using.getAdapter().getCount());
		assertEquals(4, fresh.getAdapter().getCount());
		assertEquals(1, used.getAdapter().getCount());
		View row = row(fresh, 0);
		assertEquals("管理费券", text(row, R.id.coupon_item_type));
		assertEquals("8", text(row, R.id.coupon_item_value));
		assertEquals("30天", text(row, R.id.coupon_item_duration));
		assertTrue(text(row, R.id.coupon_item_deadline).startsWith("有效期至："));
		// In-use rows hide the duration, and used rows put a different prefix in the deadline
		// field than new rows do.
		assertEquals(View.GONE, row(using, 0).findViewById(R.id.coupon_item_duration).getVisibility());
		assertTrue(text(row(used, 0), R.id.coupon_item_deadline).startsWith("发放时间："));

		// a cash coupon needs no activation: no dialog
		clickItem(fresh, 2);
		// The AlertView's button bar exists only while the dialog is shown, so null proves no
		// dialog opened.
		assertNull(act.findViewById(R.id.alertview_buttons));
		// cancel leaves it new
		clickItem(fresh, 0);
		assertEquals("确认激活优惠券", text(act, R.id.alertview_msg));
		click(act.findViewById(R.id.alertview_cancel));
		// The AlertView removes itself only after its fade, so later() must run before the list is
		// read again.
		later();
		assertEquals(4, fresh.getAdapter().getCount());

		clickItem(fresh, 0);
		click(alertButton(act, 0));
		// Activation goes through the server, so the check waits for the in-use list to grow
		// instead of reading it at once.
		waitFor(() -> using.getAdapter().getCount() == 2);
		assertEquals(3, fresh.getAdapter().getCount());
		assertEquals("管理费券", text(row(using, 1), R.id.coupon_item_type));
	}
}
