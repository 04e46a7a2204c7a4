/*
 * Exercises the loans tab, the transfer market, loan details, bidding and the picture viewer
 * through the real screens, against the server's seeded loans. The static helpers (tap, toastOf,
 * pull, rows, row, text, details, started, bidDialog, bid) are also imported by LoanRulesTest.
 * Each helper idles the main looper or waits, so that its effects are in place before the caller
 * asserts. Tests that edit server.db put the original data back in finally blocks.
 */
package com.torvanix.earhmony.loans;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONArray;
import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.AccountWebView;
import com.torvanix.earhmony.ui.activity.account.BidRecordAct;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.loanList.LoanDetailsAct;
import com.torvanix.earhmony.ui.activity.loanList.PicsAct;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loans tab, the transfer market, loan details, bidding and the picture viewer, through the real screens
 * against the server stand-in's seeded loans.
 */
public class LoansTest extends AppTestBase {

    static void tap(View v) {
        // A click alone may only post work, so the main looper is idled afterwards to let the
        // screen react before the caller looks.
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the action and returns the toast it leads to. */
    static String toastOf(Runnable action) {
        // Clears earlier toasts, so that the text returned is one caused by this action.
        ShadowToast.reset();
        action.run();
        return waitForToast();
    }

    /**
     * Scrolls the pull-to-refresh list to its top (down) or end, then drags a finger over it far enough to
     * refresh: down pulls down, else up.
     */
    static void pull(View widget, boolean down) {
        // Ten scrolls of 2000 px each bring the list fully to its top or end, whatever page length
        // was loaded. A pull only triggers from that edge.
        ListView list = (ListView) ((PullToRefreshBase<?>) widget).getRefreshableView();
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(down ? -2000 : 2000);
            ShadowLooper.idleMainLooper();
        }
        // The drag starts 5 px in from the edge and covers the height minus 10 px. For a height of
        // 800, a down pull goes through y 5, 84, 400, 795, 795, and an up pull through 795, 716,
        // 400, 5, 5.
        float y0 = down ? 5 : widget.getHeight() - 5;
        float step = (widget.getHeight() - 10) * (down ? 1 : -1);
        long t = SystemClock.uptimeMillis();
        float[] ys = {y0, y0 + step / 10, y0 + step / 2, y0 + step, y0 + step};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Every event shares one down time, and they are spaced 10 ms apart at a fixed x of
            // 20. metaState is 0.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 20, ys[i], 0);
            widget.dispatchTouchEvent(e);
            // The event goes back to MotionEvent's pool once dispatched, so it must not be used
            // after this.
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Data rows of a pull-to-refresh list (its inner list has one header row). */
    static int rows(ListView list) {
        // Gives -1 while the list has no adapter, meaning it has never loaded. Otherwise it drops
        // the single header row, so an adapter count of 6 gives 5.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 1;
    }

    /** The row view of adapter position i, as the list shows it. */
    static View row(ListView list, int i) {
        // Positions count the header, so on the pull-to-refresh lists the first data row is at 1.
        // Lists without a header, such as the bid records, start at 0. A null convertView makes
        // the adapter build a fresh view.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static LoanDetailsAct details(String id) {
        // Opens the details page for this loan id and treats the bid button becoming visible as
        // the point where the loan has loaded.
        LoanDetailsAct a = start(LoanDetailsAct.class, new Intent(app(), LoanDetailsAct.class).putExtra("id", id));
        waitFor(() -> a.findViewById(R.id.loan_details_bid_btn).getVisibility() == View.VISIBLE);
        return a;
    }

    static String started(Activity a) {
        Intent i = nextStarted(a);
        // Gives null when nothing was started, so callers can assert on the absence of a start as
        // well.
        return i == null ? null : i.getComponent().getClassName();
    }

    static Dialog bidDialog(LoanDetailsAct a) {
        tap(a.findViewById(R.id.loan_details_bid_btn));
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once if the tap did not leave a dialog showing.
        assertTrue(d.isShowing());
        return d;
    }

    static String bid(Dialog d, String amount, String pwd) {
        ((EditText) d.findViewById(R.id.bid_dialog_bid_amount)).setText(amount);
        // A null password leaves the field as it is, while an empty string clears it. This
        // difference lets the test check the missing-password message.
        if (pwd != null) {
            ((EditText) d.findViewById(R.id.bid_dialog_bid_pwd)).setText(pwd);
        }
        return toastOf(() -> tap(d.findViewById(R.id.loan_details_bid_btn2)));
    }

    static void loggedOut() {
        // Clears both the flag and the auth key, so screens treat the user as a guest.
        AndroidUtils.saveBooleanByKey(app(), "loginState", false);
        AndroidUtils.saveStringByKey(app(), "auth_key", "");
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void loanListPagesToTheEndReloadsShowsEmptyViewAndOpensDetails() {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.main_loanlist_tab));
        View widget = main.findViewById(R.id.loan_listview);
        ListView list = (ListView) ((PullToRefreshBase<?>) widget).getRefreshableView();
        waitFor(() -> rows(list) == 5);
        // Row 1 is the first loan, because row 0 is the header.
        String first = textOf(row(list, 1));
        assertTrue(first, first.contains("车辆抵押周转借款A01") && first.contains("+1.5%") && first.contains("45%")
                && first.contains("投标时间：2026-12-10 10:00:00"));
        String full = textOf(row(list, 4));
        assertTrue(full, full.contains("还款中") && full.contains("满标时间：2026-09-05 16:20:11"));

        // a failed pull-up leaves the list, and the next one asks for the same page
        failing(() -> pull(widget, false));
        assertEquals(5, rows(list));
        pull(widget, false);
        waitFor(() -> rows(list) == 10);
        assertTrue(textOf(row(list, 10)).contains("逾期未满J10"));
        pull(widget, false);
        // The third pull finds no more data. The toast is cleared first, then 600 ms of looper
        // time lets the delayed no-more toast appear while the row count stays 10.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows(list));

        pull(widget, true);
        waitFor(() -> rows(list) == 5);

        // Position 3 is the third loan after the header, which is loan 1003, passed on as the id
        // extra.
        list.performItemClick(row(list, 3), 3, 0);
        Intent open = nextStarted(main);
        assertEquals(LoanDetailsAct.class.getName(), open.getComponent().getClassName());
        assertEquals("1003", open.getStringExtra("id"));

        // Swaps in an empty loans array so that a pull-down reloads 0 rows and shows the no-data
        // layout. The finally block puts the original array back.
        Object loans = server.db.remove("loans");
        try {
            server.db.put("loans", new JSONArray());
            pull(widget, true);
            waitFor(() -> rows(list) == 0);
            assertEquals(View.VISIBLE, main.findViewById(R.id.loan_record_no_data_layout).getVisibility());
        } finally {
            server.db.put("loans", loans);
        }
    }

    @Test
    public void transferMarketLoadsOnItsTabAndTakesOverOnlyWhenLoggedIn() {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.main_loanlist_tab));
        ListView list = (ListView) ((PullToRefreshBase<?>) main.findViewById(R.id.trans_listview)).getRefreshableView();
        // The market list has no adapter until its own tab is chosen, so it loads only on demand.
        assertEquals(-1, rows(list));
        tap(main.findViewById(R.id.loan_list_translist_tab));
        waitFor(() -> rows(list) == 5);
        View open = row(list, 1);
        String shown = textOf(open);
        assertTrue(shown, shown.contains("合同编号：HT2026090001") && shown.contains("13.00%")
                && shown.contains("9个月") && shown.contains("￥10,000.00") && shown.contains("￥9,950.00")
                && shown.contains("承接日期：2026-09-05"));
        View btn = open.findViewById(R.id.trans_item_status_btn);
        assertEquals("承接", ((TextView) btn).getText().toString());
        assertTrue(btn.isEnabled());
        // Row 5's transfer is already done, so its button is disabled with the transferred text.
        View done = row(list, 5).findViewById(R.id.trans_item_status_btn);
        assertEquals("已转让", ((TextView) done).getText().toString());
        assertFalse(done.isEnabled());

        // As a guest, the take-over tap gives the please-log-in toast and starts LoginAct for a
        // result.
        assertEquals("请先登录", toastOf(() -> tap(btn)));
        assertEquals(LoginAct.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Logged in, the same tap opens the transfer pay page for transfer 7001, with the auth key
        // in the URL.
        loggedIn();
        tap(btn);
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AccountWebView.class.getName(), pay.getComponent().getClassName());
        assertEquals("trans", pay.getStringExtra("flag"));
        String url = pay.getStringExtra("WEBVIEW_URL");
        assertTrue(url, url.contains("/newApi/loan/transferPay?") && url.contains("id=7001")
                && url.contains("auth_key="));

        // page 2, then a refused check (the user's own transfer) reloads page 1
        pull(main.findViewById(R.id.trans_listview), false);
        waitFor(() -> rows(list) == 7);
        View own = row(list, 4).findViewById(R.id.trans_item_status_btn);
        assertEquals("不能承接自己转让的债权", toastOf(() -> tap(own)));
        waitFor(() -> rows(list) == 5);
    }

    @Test
    public void loanDetailsFillSummaryAndTabsAndLeadGuestsToLogin() {
        loggedIn();
        LoanDetailsAct a = details("1001");
        assertEquals("借款详情", text(a, R.id.nav_main_title));
        assertEquals("12.00", text(a, R.id.loan_details_apr));
        assertEquals("+1.5%", text(a, R.id.loan_details_extra_reward));
        assertEquals("12", text(a, R.id.loan_details_deadline));
        assertEquals("45%", text(a, R.id.loan_details_progress_text));
        assertEquals("100,000.00", text(a, R.id.loan_details_amount));
        assertEquals("55,000.00", text(a, R.id.loan_details_avamount));
        assertEquals("车辆抵押周转借款A01", text(a, R.id.loan_details_loan_title));
        assertEquals("王**", text(a, R.id.loan_details_loaner));
        assertEquals("资金周转", text(a, R.id.loan_details_loan_use));
        assertEquals("按月付息，到期还本", text(a, R.id.loan_details_repay_type));
        assertTrue(text(a, R.id.loan_details_description).contains("抵押物已办理登记"));
        assertEquals("去投标", text(a, R.id.loan_details_bid_btn));
        waitFor(() -> a.findViewById(R.id.loan_details_bid_btn).isEnabled());

        // switching tabs keeps the page where it was scrolled to
        ScrollView page = (ScrollView) ((PullToRefreshBase<?>) a.findViewById(R.id.loan_details_scrollview)).getRefreshableView();
        // A scroll of 259 px must survive the tab change. One second of looper time gives any
        // posted scroll the chance to move the page before the check.
        page.scrollTo(0, 259);
        tap(a.findViewById(R.id.loan_details_bid_record_rb));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(259, page.getScrollY());
        ViewFlipper flipper = (ViewFlipper) a.findViewById(R.id.loan_details_viewflipper);
        // The flipper children are 1 bids, 2 repayments and 3 pictures.
        assertEquals(1, flipper.getDisplayedChild());
        ListView bids = (ListView) a.findViewById(R.id.loan_details_bid_record_listview);
        // The bid list has no header, so its 3 rows sit at positions 0 to 2, each showing its own
        // set of badges.
        assertEquals(3, bids.getAdapter().getCount());
        View auto = row(bids, 0);
        assertTrue(textOf(auto).contains("20000.00"));
        assertEquals(View.VISIBLE, auto.findViewById(R.id.bid_record_item_auto).getVisibility());
        assertEquals(View.VISIBLE, auto.findViewById(R.id.bid_record_item_reward).getVisibility());
        assertEquals(View.GONE, auto.findViewById(R.id.bid_record_item_cash).getVisibility());
        assertEquals(View.VISIBLE, row(bids, 1).findViewById(R.id.bid_record_item_cash).getVisibility());
        View badges = row(bids, 2);
        assertEquals(View.VISIBLE, badges.findViewById(R.id.bid_record_item_hand).getVisibility());
        assertEquals(View.VISIBLE, badges.findViewById(R.id.bid_record_item_discount).getVisibility());
        assertEquals(View.VISIBLE, badges.findViewById(R.id.bid_record_item_double).getVisibility());

        tap(a.findViewById(R.id.loan_details_repay_record_rb));
        assertEquals(2, flipper.getDisplayedChild());
        ListView repays = (ListView) a.findViewById(R.id.loan_details_repay_record_listview);
        assertEquals(3, repays.getAdapter().getCount());
        // Each repayment row reads as date, then amount, each on its own line.
        assertEquals("2027-12-10\n101000.00\n", textOf(row(repays, 2)));

        tap(a.findViewById(R.id.loan_details_photos_rb));
        assertEquals(3, flipper.getDisplayedChild());
        // Three pictures give three pager pages and three indicator dots. The guest login prompt
        // stays hidden while logged in.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.loan_details_pic_viewpager)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.loan_details_pic_indicate_layout)).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.loan_details_unlogin_text).getVisibility());

        // a loan without pictures and bids shows the empty views
        LoanDetailsAct empty = details("1009");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.loan_details_no_pic).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.loan_details_bid_record_no_data_layout).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.loan_details_repay_record_no_data_layout).getVisibility());

        // a guest sees the login prompt in place of the pictures, and the button leads to login
        loggedOut();
        LoanDetailsAct guest = details("1001");
        assertEquals("去登录", text(guest, R.id.loan_details_bid_btn));
        assertEquals(View.GONE, guest.findViewById(R.id.loan_details_pic_viewpager).getVisibility());
        tap(guest.findViewById(R.id.loan_details_unlogin_text));
        Intent login = nextStarted(guest);
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        assertEquals("lookPic", login.getStringExtra("flag"));
        tap(guest.findViewById(R.id.loan_details_bid_btn));
        assertEquals("bidDetails", nextStarted(guest).getStringExtra("flag"));
    }

    @Test
    public void bidDialogRefusesBadBidsAndAValidBidOpensTheInvestPage() {
        loggedIn();
        LoanDetailsAct a = details("1003");
        waitFor(() -> a.findViewById(R.id.loan_details_bid_btn).isEnabled());
        Dialog d = bidDialog(a);
        // Loan 1003 caps a single bid at 40,000.00 and has a bid password, so the password field
        // shows.
        assertEquals("单笔最大投资金额：40,000.00元", ((TextView) d.findViewById(R.id.bid_dialog_max_bid_amount)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.bid_dialog_bid_pwd).getVisibility());
        // The checks run in order: empty amount, above the cap, below the 50 minimum, no password,
        // wrong password. Each refusal only shows a toast and leaves the dialog open.
        assertEquals("请输入投标金额", bid(d, "", null));
        assertEquals("投标金额不能大于单笔可投金额", bid(d, "40000.01", null));
        assertEquals("最小投标金额50元", bid(d, "49.99", null));
        assertEquals("请输入约标密码", bid(d, "100", ""));
        assertEquals("约标密码错误", bid(d, "100", "1234"));
        assertTrue(d.isShowing());

        ((EditText) d.findViewById(R.id.bid_dialog_bid_pwd)).setText("8888");
        tap(d.findViewById(R.id.loan_details_bid_btn2));
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertFalse(d.isShowing());
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AccountWebView.class.getName(), pay.getComponent().getClassName());
        assertEquals("bid", pay.getStringExtra("flag"));
        String url = pay.getStringExtra("WEBVIEW_URL");
        assertTrue(url, url.contains("/newApi/loan/invest?") && url.contains("loan_id=1003")
                && url.contains("money=100") && url.contains("appoint=8888") && url.contains("auth_key="));

        // the payment page's success refreshes the loan lists and opens the bid records
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK, null);
        assertEquals("refresh_loan_list", shadowOf(app()).getBroadcastIntents().get(0).getAction());
        assertEquals(BidRecordAct.class.getName(), started(a));
    }

    @Test
    public void aTappedPictureOpensTheViewerAtThatPicture() {
        loggedIn();
        LoanDetailsAct a = details("1001");
        tap(a.findViewById(R.id.loan_details_photos_rb));
        ViewPager pager = (ViewPager) a.findViewById(R.id.loan_details_pic_viewpager);
        // The pager is moved to page 1 first and child 1 is tapped, so the viewer receives
        // position 1.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        tap(pager.getChildAt(1));
        Intent open = nextStarted(a);
        assertEquals(PicsAct.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("pos", -1));
        assertEquals(3, open.getStringArrayListExtra("urls").size());
        // URL index 1 is the loan's second picture, since the file names count from 1.
        assertTrue(open.getStringArrayListExtra("urls").get(1).endsWith("1001_2.jpg"));

        // The viewer starts with the same intent, opens at position 1 and marks dot 1 red and the
        // others gray.
        PicsAct pics = start(PicsAct.class, open);
        ViewPager full = (ViewPager) pics.findViewById(R.id.pic_pop_viewPager);
        assertEquals(3, full.getAdapter().getCount());
        assertEquals(1, full.getCurrentItem());
        ViewGroup dots = (ViewGroup) pics.findViewById(R.id.pic_pop_indicate_layout);
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.red_dot, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.gray_dot, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }
}
