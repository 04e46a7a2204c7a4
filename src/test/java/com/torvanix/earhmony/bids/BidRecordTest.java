/*
 * Drives the bid-record screen for a logged-in user against seeded server data. Each test opens
 * the activity through open(), finds rows by the text they show, then taps, pulls, or feeds back
 * activity results, and waits for the list to settle. The assertions check row text, the status
 * label and its color, which buttons a row shows, and the intents started for paying and for
 * contracts. The paging test appends one payment to server.db and takes it out again in a finally
 * block, so the shared data stays as seeded for the other tests.
 */
package com.torvanix.earhmony.bids;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.AccountWebView;
import com.torvanix.earhmony.ui.activity.account.BidRecordAct;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 投标记录: my bids, their filters, pay, cancel and contract; the repayments tab. */
public class BidRecordTest extends BidsTestBase {

    /**
     * Logs in before starting the activity; every test in this class opens the screen this way.
     */
    private BidRecordAct open() {
        loggedIn();
        return start(BidRecordAct.class);
    }

    /**
     * Resolves a color resource to the same int that TextView.getCurrentTextColor returns, so
     * status colors can be compared as plain ints.
     */
    private static int color(Activity act, int id) {
        return act.getResources().getColor(id);
    }

    @Test
    public void myBidsShowAndFilterByStatusAndDate() {
        BidRecordAct act = open();
        // list unwraps the pull-to-refresh widget to its inner ListView. row waits until a child
        // shows the text, so it also waits for the first page to load.
        ListView list = list(act, R.id.bid_record_listview);
        View paid = row(list, "车辆抵押周转借款A01");
        assertTrue(textOf(paid), textOf(paid).contains("投资金额：10,000.00元\n预期收益：1,200.00元"));
        TextView status = (TextView) paid.findViewById(R.id.bid_item_status);
        assertEquals("投标中", status.getText().toString());
        assertEquals(color(act, R.color.red_text_color), status.getCurrentTextColor());
        // Five rows make up the first page of seeded bids; a sixth appears only after a pull-up in
        // the paging test.
        assertEquals(5, rows(list));

        TextView statusText = (TextView) act.findViewById(R.id.bid_record_status_text);
        // openPopup keeps tapping the status text until its popup list has rows, and tapRow then
        // picks 回款中 by its text. The filtered list arrives later, so the checks wait for its
        // single row.
        tapRow(openPopup(statusText, R.id.status_listview), "回款中");
        waitFor(() -> rows(list) == 1 && find(list, "房产抵押D04") != null);
        assertEquals("回款中", statusText.getText().toString());
        assertEquals(color(act, R.color.green_text_color),
                ((TextView) row(list, "房产抵押D04").findViewById(R.id.bid_item_status)).getCurrentTextColor());

        TextView dateText = (TextView) act.findViewById(R.id.bid_record_date_text);
        // The date filter combines with the status filter, which is still set to 回款中. No such bid
        // falls within 近一周, so the list empties and the no-data layout shows.
        tapRow(openPopup(dateText, R.id.date_listview), "近一周");
        waitFor(() -> rows(list) == 0);
        assertEquals("近一周", dateText.getText().toString());
        assertTrue(act.findViewById(R.id.bid_record_no_data_layout).isShown());

        // Clearing the status while 近一周 stays set leaves two recent bids: the 投标中 one and the
        // unpaid one.
        tapRow(openPopup(statusText, R.id.status_listview), "全部状态");
        waitFor(() -> rows(list) == 2);
        assertTrue(textOf(list).contains("车贷E05") && textOf(list).contains("车辆抵押周转借款A01"));
    }

    @Test
    public void unpaidBidOffersPayAndCancel() {
        BidRecordAct act = open();
        ListView list = list(act, R.id.bid_record_listview);
        // 车贷E05 is unpaid, so its row shows the pay/cancel layout in place of the status label and
        // the contract button.
        View unpaid = row(list, "车贷E05");
        assertTrue(unpaid.findViewById(R.id.bid_item_unpay_layout).isShown());
        assertFalse(unpaid.findViewById(R.id.bid_item_status).isShown());
        assertFalse(unpaid.findViewById(R.id.bid_item_agreement_btn).isShown());

        // Pay starts AccountWebView with flag investPay and a URL that carries this bid's
        // invest_id and the stored auth_key.
        unpaid.findViewById(R.id.bid_item_pay_btn).performClick();
        Intent pay = nextStarted(act);
        assertEquals(AccountWebView.class.getName(), pay.getComponent().getClassName());
        assertEquals("investPay", pay.getStringExtra("flag"));
        String url = pay.getStringExtra("WEBVIEW_URL");
        assertTrue(url, url.startsWith("https://www.lending.example/newApi/loan/investPay?")
                && url.contains("invest_id=5008") && url.contains("auth_key=" + AndroidUtils.getStringByKey(act, "auth_key")));
        // the page answers unpaid: the list stays; a paid page reloads page 1
        Object adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The wrapped adapter captured above tells a reload apart by identity: a canceled result
        // must keep the same adapter, while RESULT_OK must replace it.
        shadowOf(act).receiveResult(pay, Activity.RESULT_CANCELED, null);
        // An always-true condition only lets pending work run before the identity check.
        waitFor(() -> true);
        assertSame(adapter, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
        shadowOf(act).receiveResult(pay, Activity.RESULT_OK, null);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != adapter);

        // The row is looked up again because the reload may have rebuilt the row views.
        row(list, "车贷E05").findViewById(R.id.bid_item_cancle_btn).performClick();
        waitFor(() -> textOf(find(list, "车贷E05")).contains("已取消"));
        View cancelled = row(list, "车贷E05");
        assertFalse(cancelled.findViewById(R.id.bid_item_unpay_layout).isShown());
        // A cancelled bid hides pay/cancel, shows its status in gray and drops its expected income
        // to 0.00.
        assertEquals(color(act, R.color.gray_text_color),
                ((TextView) cancelled.findViewById(R.id.bid_item_status)).getCurrentTextColor());
        assertTrue(textOf(cancelled).contains("预期收益：0.00元"));
    }

    @Test
    public void repayingBidOpensItsContract() {
        BidRecordAct act = open();
        ListView list = list(act, R.id.bid_record_listview);
        // The repaying bid is found by its amount. The 投标中 row is checked to keep its agreement
        // button hidden while this row shows one.
        View repaying = row(list, "投资金额：20,000.00元");
        assertFalse(row(list, "车辆抵押周转借款A01").findViewById(R.id.bid_item_agreement_btn).isShown());
        repaying.findViewById(R.id.bid_item_agreement_btn).performClick();
        Intent contract = nextStarted(act);
        assertEquals(WebViewAct.class.getName(), contract.getComponent().getClassName());
        String url = contract.getStringExtra("WEBVIEW_URL");
        // The contract opens in WebViewAct, with the bid id 5101 in the openContract query.
        assertTrue(url, url.startsWith("https://www.lending.example/newApi/loan/openContract?") && url.contains("id=5101"));
    }

    @Test
    public void repaymentsTabPagesAndFiltersByDate() {
        BidRecordAct act = open();
        // The tab switch loads the repayment list, whose own pull-to-refresh view wraps
        // repayment_record_listview; rows are matched on their reward line.
        act.findViewById(R.id.bid_my_repayment_tab).performClick();
        ListView list = list(act, R.id.repayment_record_listview);
        View first = row(list, "奖励：￥100.00");
        assertTrue(textOf(first), textOf(first).contains("合同编号：HT2026090101\n回款金额：￥216.67"));
        assertEquals(5, rows(list));

        TextView dateText = (TextView) act.findViewById(R.id.repayment_record_date_text);
        // This tab's popup is date_listview2, separate from the bid tab's date_listview. The two
        // date filters keep their own state, which the last assertion checks.
        tapRow(openPopup(dateText, R.id.date_listview2), "近一个月");
        waitFor(() -> rows(list) == 1);
        assertEquals("近一个月", dateText.getText().toString());
        assertTrue(textOf(list).contains("奖励：￥0.00"));
        tapRow(openPopup(dateText, R.id.date_listview2), "近一周");
        waitFor(() -> rows(list) == 0);
        assertTrue(act.findViewById(R.id.repayment_no_data_layout).isShown());
        // the bid list's own date filter is untouched
        assertEquals("全部时间", ((TextView) act.findViewById(R.id.bid_record_date_text)).getText().toString());
    }

    @Test
    public void pagingLoadsTheNextPageThenSaysNoMore() {
        BidRecordAct act = open();
        ListView list = list(act, R.id.bid_record_listview);
        // Waits for the first page so that the pull-ups below act on a loaded list.
        row(list, "车贷E05");
        // Drags go to the pull-to-refresh view itself, not the inner ListView, so that its gesture
        // handling sees the touches: -400 pulls up past the end, and 400 pulls down.
        View ptr = act.findViewById(R.id.bid_record_listview);
        // a failed pull-up leaves the list, and the next one asks for the same page
        failing(() -> drag(ptr, -400));
        assertEquals(5, rows(list));
        // The retried pull-up brings the second page, a single 已回款 bid of 6,000.00, for six rows
        // in all.
        drag(ptr, -400);
        View returned = row(list, "投资金额：6,000.00元");
        assertEquals(6, rows(list));
        TextView status = (TextView) returned.findViewById(R.id.bid_item_status);
        assertEquals("已回款", status.getText().toString());
        assertEquals(color(act, R.color.orange_text_color), status.getCurrentTextColor());
        assertTrue(returned.findViewById(R.id.bid_item_agreement_btn).isShown());

        // Toasts are reset so that waitForToast cannot pick up an older one.
        ShadowToast.reset();
        drag(ptr, -400);
        // the end of the list is told 500 ms later
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("没有更多", waitForToast());
        assertEquals(6, rows(list));
        // a pull-down starts again from page 1
        drag(ptr, 400);
        // The pull-down drops the second page, and the list is back to the five rows of page 1.
        waitFor(() -> rows(list) == 5);

        // the repayments page the same way once they fill more than a page
        JSONArray payments = server.db.getJSONObject("payments").getJSONArray(PHONE);
        // The sixth payment goes straight into the server's data for this phone. With five rows to
        // a page it spills onto page 2.
        JSONObject sixth = new JSONObject().fluentPut("id", "9199").fluentPut("tende_id", "5101")
                .fluentPut("period", 2).fluentPut("days_ago", 41);
        payments.add(sixth);
        try {
            act.findViewById(R.id.bid_my_repayment_tab).performClick();
            ListView repayments = list(act, R.id.repayment_record_listview);
            // Waiting for five rows also confirms that the first page still holds five with the
            // extra record present.
            waitFor(() -> rows(repayments) == 5);
            View repayPtr = act.findViewById(R.id.repayment_record_listview);
            // As with the bids, the failed pull-up is followed by a retry that must reach the
            // sixth row.
            failing(() -> drag(repayPtr, -400));
            drag(repayPtr, -400);
            waitFor(() -> rows(repayments) == 6);
        } finally {
            payments.remove(sixth);
        }
    }
}
