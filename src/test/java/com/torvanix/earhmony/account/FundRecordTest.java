/*
 * Checks the fund-record list: the first page of ten rows, the sign and colour of outlays and
 * incomes, paging and a failed page, the delayed "no more" toast, and the status and date filter
 * popups. open() sets the act, pull and list fields that rows(), rowAt() and filter() read, so it
 * must run first. Rows are counted and built after the header views, which take the first adapter
 * positions.
 */
package com.torvanix.earhmony.account;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.FundRecordAct;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fund records: pages, signs and colours, the status and date filters. */
public class FundRecordTest extends AccountTestBase {

	private FundRecordAct act;
	private PullToRefreshListView pull;
	private ListView list;

	private void open() {
		loggedIn();
		act = start(FundRecordAct.class);
		pull = act.findViewById(R.id.fund_record_listview);
		list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter() != null);
	}

	private int rows() {
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private View rowAt(int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** Chooses a filter's item, then waits for the list the server sends for it. */
	private void filter(int label, int listId, int item, int expectedRows) {
		click(act.findViewById(label));
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		clickItem((ListView) pop.getContentView().findViewById(listId), item);
		// Each filter reloads from the server, so waiting for the expected count proves the new
		// list arrived: status item 2 gives three rows, date item 1 gives two.
		waitFor(() -> rows() == expectedRows);
	}

	@Test
	public void pagesThroughTheRecordsIncomeRedOutlayGreenFiltersReload() {
		open();
		assertEquals("资金记录", text(act, R.id.nav_main_title));
		assertEquals(10, rows());
		TextView outlay = rowAt(0).findViewById(R.id.drawcash_item_amout);
		assertEquals("提现手续费", text(rowAt(0), R.id.drawcash_item_type));
		assertEquals("余额：12,580.50", text(rowAt(0), R.id.drawcash_item_remain_amount));
		// Outlays show a minus sign in green, while incomes show a plus sign in red.
		assertEquals("-8.00", outlay.getText().toString());
		assertEquals(act.getResources().getColor(R.color.green_text_color), outlay.getCurrentTextColor());
		TextView income = rowAt(3).findViewById(R.id.drawcash_item_amout);
		assertEquals("+6,200.00", income.getText().toString());
		assertEquals(act.getResources().getColor(R.color.red_text_color), income.getCurrentTextColor());
		assertTrue(text(rowAt(3), R.id.drawcash_item_date).endsWith(" 10:00:00"));

		// a failed pull-up leaves the list, and the next one asks for the same page
		failing(() -> act.onPullUpToRefresh(pull));
		assertEquals(10, rows());
		act.onPullUpToRefresh(pull);
		waitFor(() -> rows() == 13);
		assertEquals("充值", text(rowAt(12), R.id.drawcash_item_type));
		// after the last page: "no more", half a second later
		act.onPullUpToRefresh(pull);
		// idle() runs only work that is due now, so the toast is still absent until later() moves
		// the clock 600 ms past its 500 ms delay.
		idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		later();
		assertEquals("没有更多", ShadowToast.getTextOfLatestToast());

		filter(R.id.fund_record_status_text, R.id.status_listview, 2, 3);
		assertEquals("提现", text(act, R.id.fund_record_status_text));
		filter(R.id.fund_record_date_text, R.id.date_listview, 1, 2);
		assertEquals("近一周", text(act, R.id.fund_record_date_text));
	}
}
