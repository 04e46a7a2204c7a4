/*
 * Checks the rules behind the loan screens: the bid button's text and enabled state for each loan
 * state, the bid amount filter, what happens when a session has expired, and what reloads the
 * lists. It reuses the helpers from LoansTest and edits the server's loan records in place through
 * loan(id). Each edit is undone in a finally block, so that later steps and tests find the seeded
 * data again.
 */
package com.torvanix.earhmony.loans;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.AccountWebView;
import com.torvanix.earhmony.ui.activity.account.RechargeAct;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.loanList.LoanDetailsAct;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static com.torvanix.earhmony.loans.LoansTest.bidDialog;
import static com.torvanix.earhmony.loans.LoansTest.details;
import static com.torvanix.earhmony.loans.LoansTest.pull;
import static com.torvanix.earhmony.loans.LoansTest.row;
import static com.torvanix.earhmony.loans.LoansTest.rows;
import static com.torvanix.earhmony.loans.LoansTest.started;
import static com.torvanix.earhmony.loans.LoansTest.tap;
import static com.torvanix.earhmony.loans.LoansTest.text;
import static com.torvanix.earhmony.loans.LoansTest.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under the loan jobs: the bid button's states, the amount field's filter, an expired session, and
 * what reloads the lists.
 */
public class LoanRulesTest extends AppTestBase {

    /**
     * Returns the live record from the server's loans array, so a put on it changes what the
     * server answers next. The AssertionError carries the id when no record matches, and writing
     * id.equals first means a record without an id does not throw.
     */
    static JSONObject loan(String id) {
        for (Object o : server.db.getJSONArray("loans")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Is true only when the button shows exactly this text and its enabled state also matches,
     * which lets it serve as a waitFor condition.
     */
    static boolean shows(LoanDetailsAct a, String text, boolean enabled) {
        View b = a.findViewById(R.id.loan_details_bid_btn);
        return text.equals(((TextView) b).getText().toString()) && b.isEnabled() == enabled;
    }

    /** Pulls the page down from its top, as a user refreshes it. */
    static void refresh(LoanDetailsAct a) {
        // The details page sits in a pull-to-refresh widget, and its inner scroll view must be at
        // the top for a downward drag to count as a pull.
        View pull = a.findViewById(R.id.loan_details_scrollview);
        // lets the focus scroll end, so that the page takes the pull
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((PullToRefreshBase<?>) pull).getRefreshableView().scrollTo(0, 0);
        drag(pull, 200, 40, 5);
    }

    @Test
    public void bidButtonShowsPayRechargeCountdownBidExpiredAndStatus() {
        loggedIn();
        // Loan 1005 holds an unpaid bid, so the button leads to the invest pay page for that
        // record, invest 5008.
        LoanDetailsAct unpaid = details("1005");
        assertEquals("有未支付记录，去支付", text(unpaid, R.id.loan_details_bid_btn));
        tap(unpaid.findViewById(R.id.loan_details_bid_btn));
        Intent pay = nextStarted(unpaid);
        assertEquals(AccountWebView.class.getName(), pay.getComponent().getClassName());
        assertEquals("investPay", pay.getStringExtra("flag"));
        assertTrue(pay.getStringExtra("WEBVIEW_URL").contains("/loan/investPay?invest_id=5008&"));

        // With too little balance, loan 1009's button stays enabled and opens the recharge screen.
        LoanDetailsAct poor = details("1009");
        assertTrue(shows(poor, "余额不足，去充值", true));
        tap(poor.findViewById(R.id.loan_details_bid_btn));
        assertEquals(RechargeAct.class.getName(), started(poor));

        // the upcoming loan counts down to its tender time, then opens
        JSONObject upcoming = loan("1002");
        String tender = upcoming.getString("tender_time");
        // The formatter's zone is fixed, so the written time means the same instant whatever the
        // JVM's default zone is.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // Sets tender time 48 hours ahead. After a few seconds have passed the countdown reads
            // 1 day 23:59:ss, which is the pattern waited for below.
            upcoming.put("tender_time", f.format(new Date(System.currentTimeMillis() + 2 * 86400000L)));
            LoanDetailsAct later = details("1002");
            waitFor(() -> text(later, R.id.loan_details_bid_btn).matches("开始1天23:59:\\d\\d"));
            assertFalse(later.findViewById(R.id.loan_details_bid_btn).isEnabled());
            // an unpaid bid that a refresh brings turns the button back on, to lead to payment
            upcoming.getJSONArray("invest_list").add(loan("1005").getJSONArray("invest_list").get(1));
            refresh(later);
            waitFor(() -> shows(later, "有未支付记录，去支付", true));
            upcoming.getJSONArray("invest_list").clear();
            // Sets tender time about 3 seconds ahead, so the countdown shows 00:00:01 to 00:00:03
            // while the button is disabled, then changes to the enabled bid text.
            upcoming.put("tender_time", f.format(new Date(System.currentTimeMillis() + 3000)));
            LoanDetailsAct opening = details("1002");
            waitFor(() -> text(opening, R.id.loan_details_bid_btn).matches("开始00:00:0[1-3]"));
            assertFalse(opening.findViewById(R.id.loan_details_bid_btn).isEnabled());
            waitFor(() -> shows(opening, "去投标", true));
        } finally {
            // Restores the tender time and empties invest_list, even if an assert failed.
            upcoming.put("tender_time", tender);
            upcoming.getJSONArray("invest_list").clear();
        }

        // a refresh that brings another state stops the earlier countdown
        LoanDetailsAct filled = details("1001");
        waitFor(() -> shows(filled, "去投标", true));
        JSONObject open = loan("1001");
        // Marks loan 1001 as full while its page shows the open state.
        open.put("status", "full");
        open.put("status_name", "满标待审");
        try {
            refresh(filled);
            waitFor(() -> shows(filled, "满标待审", false));
            // Waits 2.5 s past the change: if a countdown were still ticking it would have
            // rewritten the button by now, so the unchanged full state shows it stopped.
            long end = System.currentTimeMillis() + 2500;
            waitFor(() -> System.currentTimeMillis() > end);
            assertTrue(shows(filled, "满标待审", false));
        } finally {
            open.put("status", "tendering");
            open.put("status_name", "投标中");
        }

        // Expired, repaying and full loans each show their state text on a disabled button.
        LoanDetailsAct expired = details("1010");
        waitFor(() -> shows(expired, "已过期", false));
        assertTrue(shows(details("1004"), "还款中", false));
        assertTrue(shows(details("1008"), "满标待审", false));

        // a loan for newcomers only: this user has invested, so the button is off and a click does nothing
        LoanDetailsAct newcomers = details("1007");
        assertFalse(newcomers.findViewById(R.id.loan_details_bid_btn).isEnabled());
        // Identity comparison with the latest dialog from before the tap shows that the tap opened
        // no dialog and started nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(newcomers.findViewById(R.id.loan_details_bid_btn));
        assertNull(nextStarted(newcomers));
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void amountFieldKeepsTwoDecimalsAndSecondLoansFixTheAmount() {
        loggedIn();
        LoanDetailsAct a = details("1001");
        // Snapshot of the live threads before the dialog opens, used to spot threads that the
        // openings create.
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        // Opens the dialog once and dismisses it before the dialog that is checked, so a second
        // opening is covered too.
        bidDialog(a).dismiss();
        Dialog d = bidDialog(a);
        // the keyboard is asked for on the main thread, with no thread left behind by an opening
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Each thread that was not there before must not have a name starting with Timer; the
            // message names the offending thread.
            assertTrue(t.getName(), threads.contains(t) || !t.getName().startsWith("Timer"));
        }
        EditText amount = (EditText) d.findViewById(R.id.bid_dialog_bid_amount);
        // The filter cuts input to two decimals (12.345 becomes 12.34), turns a bare dot into 0.,
        // and keeps only 0 out of 05.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        assertEquals("0", amount.getText().toString());
        // Loan 1001 has no bid password, so its field is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.bid_dialog_bid_pwd).getVisibility());

        // For loan 1006 the amount is preset to 100 and locked.
        LoanDetailsAct second = details("1006");
        Dialog fixed = bidDialog(second);
        EditText secondAmount = (EditText) fixed.findViewById(R.id.bid_dialog_bid_amount);
        assertEquals("100", secondAmount.getText().toString());
        assertFalse(secondAmount.isEnabled());
        tap(fixed.findViewById(R.id.loan_details_bid_btn2));
        waitFor(() -> shadowOf(second).peekNextStartedActivityForResult() != null);
        String url = shadowOf(second).getNextStartedActivityForResult().intent.getStringExtra("WEBVIEW_URL");
        // The pay URL carries the loan and the fixed amount, and has no appoint parameter because
        // the loan has no password.
        assertTrue(url, url.contains("loan_id=1006") && url.contains("money=100") && !url.contains("appoint"));
    }

    @Test
    public void expiredSessionsAndTheRefreshBroadcast() {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.main_loanlist_tab));
        View loanWidget = main.findViewById(R.id.loan_listview);
        ListView loans = (ListView) ((PullToRefreshBase<?>) loanWidget).getRefreshableView();
        // The first page shows 5 rows and a pull-up loads page 2 for 10 rows. The
        // refresh_loan_list broadcast then reloads page 1, back to 5.
        waitFor(() -> rows(loans) == 5);
        pull(loanWidget, false);
        waitFor(() -> rows(loans) == 10);
        main.sendBroadcast(new Intent("refresh_loan_list"));
        waitFor(() -> rows(loans) == 5);

        tap(main.findViewById(R.id.loan_list_translist_tab));
        ListView market = (ListView) ((PullToRefreshBase<?>) main.findViewById(R.id.trans_listview)).getRefreshableView();
        waitFor(() -> rows(market) == 5);
        loggedIn();

        // a session the server no longer knows: the login is cleared and the login screen opens
        AndroidUtils.saveStringByKey(app(), "auth_key", "expired");
        assertEquals("请先登录", toastOf(() -> tap(row(market, 1).findViewById(R.id.trans_item_status_btn))));
        assertFalse(AndroidUtils.getBooleanByKey(app(), "loginState"));
        assertEquals(LoginAct.class.getName(), started(main));
    }
}
