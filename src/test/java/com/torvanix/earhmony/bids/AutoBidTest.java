/*
 * Checks the auto-bid settings screen against the server's seeded settings: the texts and status
 * colour, the choosers for amount method, loan types, months and repay method, the checks run
 * before saving or opening, and the pages that save, open or close. Helpers drive each widget.
 * choose() picks from a list dialog, tickLoanTypes() toggles rows in the loan-type dialog and then
 * confirms or cancels, turn() drags a wheel, and page() taps a button and asserts that the web
 * view started. open() stores either an escrow customer id or an empty one before the screen
 * starts, and an empty one makes saving lead to the escrow opening page first.
 */
package com.torvanix.earhmony.bids;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.AccountWebView;
import com.torvanix.earhmony.ui.activity.account.AutoBidSettingAct;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 自动投标: the settings, the choosers, the checks before the settings page, and the close page. */
public class AutoBidTest extends BidsTestBase {

    private AutoBidSettingAct open(boolean escrowAccount) {
        loggedIn();
        AndroidUtils.saveStringByKey(app(), "UsrCustId", escrowAccount ? "6000060000123456" : "");
        AutoBidSettingAct act = start(AutoBidSettingAct.class);
        // The deadline label is filled only after the settings load, so its text marks the screen
        // as ready.
        waitFor(() -> text(act, R.id.auto_bid_deadline).length() > 0);
        return act;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void type(Activity act, String min, String max) {
        ((EditText) act.findViewById(R.id.auto_bid_amount_min)).setText(min);
        ((EditText) act.findViewById(R.id.auto_bid_amount_max)).setText(max);
    }

    /** Taps the button and returns the toast it shows. */
    private static String toastOf(Activity act, int button) {
        ShadowToast.reset();
        act.findViewById(button).performClick();
        return waitForToast();
    }

    /** Taps the chooser row and picks the item of its list dialog. */
    private static void choose(Activity act, int layout, String item) {
        act.findViewById(layout).performClick();
        // The dialog may not be showing right after the tap, so the row is picked only once it is.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tapRow(dialog.getListView(), item);
        // Waiting for the dialog to close makes sure the pick was applied before the caller reads
        // the label.
        waitFor(() -> !dialog.isShowing());
    }

    /** Ticks or unticks the loan types in the dialog and taps its confirm or cancel. */
    private static void tickLoanTypes(Activity act, int button, String... names) {
        act.findViewById(R.id.auto_bid_loan_type_layout).performClick();
        // The loan-type dialog's list is looked up on screen, and it exists only after the tap has
        // been handled.
        waitFor(() -> onScreen(R.id.loan_type_dialog_listview) != null);
        for (String name : names) {
            tapRow((ListView) onScreen(R.id.loan_type_dialog_listview), name);
        }
        onScreen(button).performClick();
        // Either button closes the dialog, so the list vanishing marks the end of the step.
        waitFor(() -> onScreen(R.id.loan_type_dialog_listview) == null);
    }

    /** Turns the wheel by whole items: a finger moving up turns it to later items. */
    private static void turn(int wheelId, int items) {
        View wheel = onScreen(wheelId);
        // One seventh of the wheel's height counts as one item, so turning 4 items drags the
        // finger up by 4/7 of the wheel; the minus sign makes the drag go upward.
        drag(wheel, -items * wheel.getHeight() / 7);
    }

    private static String deadlineConfirm() {
        ShadowToast.reset();
        onScreen(R.id.deadline_dialog_confirm_text).performClick();
        // The always-true wait lets pending work run once, and a null result means confirm raised
        // no toast.
        waitFor(() -> true);
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    private static Intent page(Activity act, int button) {
        act.findViewById(button).performClick();
        // lets ButterKnife's click debouncer enable clicks again before the next one
        waitFor(() -> true);
        Intent page = nextStarted(act);
        // A start of any other screen, or none, fails right here rather than later in the URL
        // checks.
        assertEquals(AccountWebView.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void showsStateRankAmountsMonthsTypesAndRepayMethod() {
        AutoBidSettingAct act = open(true);
        // The expected balance is formatted from the server's user with grouping and two decimals,
        // so it follows the seed.
        String balance = new DecimalFormat("#,##0.00").format(server.users().getJSONObject(PHONE).getDoubleValue("balance"));
        // The root's texts are compared in order, one per line, so adding, removing or moving any
        // label breaks this check.
        assertEquals("自动投标\n自动投标状态：\n开启\n(第2名)\n可用余额（元）\n" + balance + "\n累计投标金额（元）\n28,000.00\n投标金额\n自定义\n"
                + "100\n-\n5000\n借款类型\n抵押标,信用标\n借款期限\n3月-12月\n还款方式\n按月付息，到期还本\n保存设置\n关闭自动投标\n",
                textOf(act.findViewById(R.id.auto_bid_rootview)));
        // Green marks the switched-on state, while the switched-off case below expects red.
        assertEquals(act.getResources().getColor(R.color.green_text_color),
                ((TextView) act.findViewById(R.id.auto_bid_setting_status)).getCurrentTextColor());
    }

    @Test
    public void choosersChangeTheChoicesThatTheSettingsPageGets() {
        AutoBidSettingAct act = open(true);
        choose(act, R.id.auto_bid_bid_amount_method_layout, "全部可用余额");
        assertEquals("全部可用余额", text(act, R.id.auto_bid_bid_amount_method));
        // Choosing the whole balance hides the amount limits, and switching back to the custom
        // amount shows them again.
        assertFalse(act.findViewById(R.id.auto_bid_amount_limit_layout).isShown());
        choose(act, R.id.auto_bid_bid_amount_method_layout, "自定义");
        assertTrue(act.findViewById(R.id.auto_bid_amount_limit_layout).isShown());

        // Each tap toggles a row. Adding two types to the two seeded ones shows a count instead of
        // names, and toggling three of the four leaves only the credit type, shown by name.
        tickLoanTypes(act, R.id.loan_type_dialog_confirm, "担保标", "净值标");
        assertEquals("4项已选", text(act, R.id.auto_bid_loan_type));
        tickLoanTypes(act, R.id.loan_type_dialog_confirm, "担保标", "净值标", "抵押标");
        assertEquals("信用标", text(act, R.id.auto_bid_loan_type));

        act.findViewById(R.id.auto_bid_deadline_layout).performClick();
        waitFor(() -> onScreen(R.id.deadline_min_wv) != null && onScreen(R.id.deadline_min_wv).getHeight() > 0);
        turn(R.id.deadline_min_wv, 4);
        // A minimum past the maximum is refused with a toast, and the dialog stays open for
        // another try.
        assertEquals("最小期限不能大于最大期限", deadlineConfirm());
        assertTrue(onScreen(R.id.deadline_max_wv) != null);
        // equal months are allowed
        turn(R.id.deadline_max_wv, 4);
        assertNull(deadlineConfirm());
        assertEquals("5月-5月", text(act, R.id.auto_bid_deadline));
        assertNull(onScreen(R.id.deadline_max_wv));

        choose(act, R.id.auto_bid_repay_type_layout, "等额本息");
        assertEquals("等额本息", text(act, R.id.auto_bid_repay_type_text));

        // The settings URL reflects each chooser: custom amounts give scope, the equal months,
        // only the credit type, and the equal repay method.
        String url = page(act, R.id.auto_bid_modify_btn).getStringExtra("WEBVIEW_URL");
        for (String part : new String[]{"id=803", "invest_type=scope", "money_min=100", "money_max=5000", "month_min=5",
                "month_max=5", "loan_type=credit", "repay_method=equal"}) {
            assertTrue(url, url.contains(part));
        }
    }

    @Test
    public void saveChecksTheAmountsThenOpensTheSettingsPage() {
        AutoBidSettingAct act = open(false);
        // With no customer id, save opens the escrow opening page, without a flag, before checking
        // any amount.
        Intent cpr = page(act, R.id.auto_bid_modify_btn);
        assertEquals("https://www.app.example/newApi/user/applyCPR?auth_key=" + AndroidUtils.getStringByKey(act, "auth_key"),
                cpr.getStringExtra("WEBVIEW_URL"));
        assertNull(cpr.getStringExtra("flag"));

        // Storing the id on the open screen lets the next taps reach the amount checks without
        // starting the screen again.
        AndroidUtils.saveStringByKey(app(), "UsrCustId", "6000060000123456");
        type(act, "", "500");
        // Each typed pair passes the checks shown before it and fails just one: both present, max
        // not below min, min at least 50, max at most 1000000.
        assertEquals("请输入最小和最大投资金额", toastOf(act, R.id.auto_bid_modify_btn));
        type(act, "600", "500");
        assertEquals("最大金额必须大于等于最小金额", toastOf(act, R.id.auto_bid_modify_btn));
        type(act, "30", "500");
        assertEquals("最小投标金额最小值为50", toastOf(act, R.id.auto_bid_modify_btn));
        type(act, "100", "2000000");
        assertEquals("最大投标金额最大值为1000000", toastOf(act, R.id.auto_bid_modify_btn));

        // cancelling the loan types puts back the ticks the dialog opened with
        tickLoanTypes(act, R.id.loan_type_dialog_cancle, "抵押标", "信用标");
        assertEquals("抵押标,信用标", text(act, R.id.auto_bid_loan_type));
        // 800.5 lies within the bounds and is sent as typed, together with the seeded months and
        // the loan types restored by cancelling.
        type(act, "100", "800.5");
        Intent page = page(act, R.id.auto_bid_modify_btn);
        assertEquals("autoBid", page.getStringExtra("flag"));
        String url = page.getStringExtra("WEBVIEW_URL");
        assertTrue(url, url.startsWith("https://www.app.example/newApi/user/setAutobid?"));
        for (String part : new String[]{"auth_key=" + AndroidUtils.getStringByKey(act, "auth_key"), "id=803",
                "invest_type=scope", "money_min=100", "money_max=800.5", "month_min=3", "month_max=12",
                "loan_type=mortgage,credit", "repay_method=month"}) {
            assertTrue(url, url.contains(part));
        }
        // a saved page reloads the settings from the server
        shadowOf(act).receiveResult(page, Activity.RESULT_OK, null);
        // The typed max of 800.5 becomes the server's 5000 again, which proves the settings were
        // reloaded.
        waitFor(() -> text(act, R.id.auto_bid_amount_max).equals("5000"));
    }

    @Test
    public void closeOpensTheClosePage() {
        AutoBidSettingAct act = open(true);
        Intent page = page(act, R.id.auto_bid_close_btn);
        assertEquals("autoBid", page.getStringExtra("flag"));
        assertEquals("https://www.app.example/newApi/user/closeAutobid?auth_key=" + AndroidUtils.getStringByKey(act, "auth_key"),
                page.getStringExtra("WEBVIEW_URL"));
    }
    @Test
    public void switchedOffSettingsOpenWithTheOpenChecksAndTheInputRules() {
        // Setting status "0" in the server data makes the screen load switched off, and the
        // finally block puts "1" back even if opening throws.
        JSONObject mine = server.db.getJSONObject("autobid").getJSONObject("settings").getJSONObject(PHONE);
        mine.put("status", "0");
        AutoBidSettingAct act;
        try {
            act = open(true);
        } finally {
            mine.put("status", "1");
        }
        String shown = textOf(act.findViewById(R.id.auto_bid_rootview));
        // Switched off, the status reads as closed and the last button offers to switch on instead
        // of saving and closing.
        assertTrue(shown, shown.contains("自动投标状态：\n关闭\n可用余额") && shown.endsWith("按月付息，到期还本\n开启自动投标\n"));
        assertEquals(act.getResources().getColor(R.color.red_text_color),
                ((TextView) act.findViewById(R.id.auto_bid_setting_status)).getCurrentTextColor());

        // the amount fields keep two decimals, complete a leading point and drop leading zeros
        type(act, "12.345", ".");
        assertEquals("12.34", text(act, R.id.auto_bid_amount_min));
        assertEquals("0.", text(act, R.id.auto_bid_amount_max));
        type(act, "05", "500");
        assertEquals("0", text(act, R.id.auto_bid_amount_min));

        // opening words the bounds its own way
        type(act, "30", "500");
        // Opening reports the same bounds as saving, but in different words.
        assertEquals("最小投标最小值为50", toastOf(act, R.id.auto_bid_open_btn));
        // 2000000 passes the minimum check and the order check, so only the maximum of 1000000
        // refuses it.
        type(act, "2000000", "3000000");
        assertEquals("最大投标最大值为1000000", toastOf(act, R.id.auto_bid_open_btn));
        type(act, "100", "500");
        tickLoanTypes(act, R.id.loan_type_dialog_confirm, "抵押标", "信用标");
        // Unticking both seeded types leaves the label empty, and opening is then refused for want
        // of a loan type.
        assertEquals("", text(act, R.id.auto_bid_loan_type));
        assertEquals("请选择借款类型", toastOf(act, R.id.auto_bid_open_btn));

        // any other method sends "all" with the amounts as typed, unchecked
        tickLoanTypes(act, R.id.loan_type_dialog_confirm, "秒标");
        choose(act, R.id.auto_bid_bid_amount_method_layout, "全部可用余额");
        type(act, "1", "2");
        String url = page(act, R.id.auto_bid_open_btn).getStringExtra("WEBVIEW_URL");
        for (String part : new String[]{"invest_type=all", "money_min=1", "money_max=2", "loan_type=second"}) {
            assertTrue(url, url.contains(part));
        }
    }
}
