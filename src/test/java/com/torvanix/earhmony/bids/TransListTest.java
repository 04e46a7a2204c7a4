/*
 * Tests the debt-transfer screen's three tabs (transferred, carried-on and transferable debts)
 * against seeded server data. Rows are found by contract number, and the checks cover their text,
 * the intents they start and the transfer dialog. Dialog views sit in a window of their own, so
 * alertMessage and alertButton reach them through onScreen. The paging test adds copies of a sold
 * transfer and removes them in finally, so the shared data stays seeded for later tests.
 */
package com.torvanix.earhmony.bids;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.TransListAct;
import com.torvanix.earhmony.ui.activity.loanList.LoanDetailsAct;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 债权转让: the three tabs, a row opening its loan, and the 转让 flow with its check. */
public class TransListTest extends BidsTestBase {

    /**
     * Every test logs in first. The screen opens on the transferred tab, which the tests use
     * without tapping its tab.
     */
    private TransListAct open() {
        loggedIn();
        return start(TransListAct.class);
    }

    /**
     * Waits until the dialog's message view shows in some window before reading it, since the
     * dialog may open after the tap returns.
     */
    private static String alertMessage() {
        waitFor(() -> onScreen(R.id.alertview_msg) != null);
        return ((TextView) onScreen(R.id.alertview_msg)).getText().toString();
    }

    /** The dialog's button with this text (取消 comes first, then the others). */
    private static View alertButton(String text) {
        // onScreen searches windows from the top down, so this gets the button row of the dialog
        // showing now. Buttons match by contained text, so a label only has to include the given
        // word.
        ViewGroup buttons = (ViewGroup) onScreen(R.id.alertview_buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (textOf(buttons.getChildAt(i)).contains(text)) {
                return buttons.getChildAt(i);
            }
        }
        // Failing here names the missing label instead of letting the caller hit a null.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void threeTabsListTheDebtsAndARowOpensItsLoan() {
        TransListAct act = open();
        ListView transfered = list(act, R.id.transfered_listview);
        View selling = row(transfered, "合同编号：HT2026090004");
        assertEquals("转让中", ((TextView) selling.findViewById(R.id.transfered_item_status_btn)).getText().toString());
        // The row lays out each label and its value on separate lines, so the expected text joins
        // them with newlines in display order.
        assertTrue(textOf(selling), textOf(selling).contains("9个月\n剩余本金：\n￥5,000.00\n转让价格：\n￥4,990.00"));
        View sold = row(transfered, "合同编号：HT2026090008");
        // A sold debt shows 已转让 and the buyer's masked name.
        assertTrue(textOf(sold).contains("已转让") && textOf(sold).contains("wa***g"));

        act.findViewById(R.id.trans_list_carry_on_tab).performClick();
        ListView carryOn = list(act, R.id.carry_on_listview);
        View taking = row(carryOn, "合同编号：HT2026090009");
        assertTrue(textOf(taking), textOf(taking).contains("zh***g\n年利率：\n13.00%\n剩余期限：\n9个月"));
        assertTrue(textOf(taking).contains("￥3,000.00") && textOf(taking).contains("￥2,990.00"));

        act.findViewById(R.id.trans_list_transferable_tab).performClick();
        ListView transferable = list(act, R.id.transferable_listview);
        // A tap on the row opens LoanDetailsAct with loan id 1004, while the row's agreement
        // button opens the contract with id 6102.
        assertTrue(textOf(row(transferable, "合同编号：HT2026090011")).contains("借款人：\n孙**"));
        tapRow(transferable, "合同编号：HT2026090011");
        Intent loan = nextStarted(act);
        assertEquals(LoanDetailsAct.class.getName(), loan.getComponent().getClassName());
        assertEquals("1004", loan.getStringExtra("id"));

        row(transferable, "合同编号：HT2026090011").findViewById(R.id.transferable_item_agreement_btn).performClick();
        Intent contract = nextStarted(act);
        assertEquals(WebViewAct.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("WEBVIEW_URL").startsWith("https://www.lender.example/newApi/loan/openContract?"));
        assertTrue(contract.getStringExtra("WEBVIEW_URL").contains("id=6102"));
    }

    @Test
    public void transferredDebtsPageAgainAfterAFailedPull() {
        JSONArray transfers = server.db.getJSONObject("transfers").getJSONArray(PHONE);
        List<Object> more = new ArrayList<Object>();
        // Four copies of the fourth transferred record, each with a new id and contract number,
        // push the list past one page of five.
        for (int i = 0; i < 4; i++) {
            // Going through a JSON string gives a separate object, so changing its id leaves the
            // seeded record as it was.
            JSONObject sold = JSON.parseObject(transfers.getJSONObject(3).toJSONString());
            more.add(sold.fluentPut("id", "629" + i).fluentPut("contract_number", "HT202609099" + i));
        }
        transfers.addAll(more);
        try {
            TransListAct act = open();
            ListView transfered = list(act, R.id.transfered_listview);
            // The first page shows five rows. The failed pull-up must leave them, and the next
            // pull-up must add more.
            waitFor(() -> rows(transfered) == 5);
            View ptr = act.findViewById(R.id.transfered_listview);
            failing(() -> drag(ptr, -400));
            drag(ptr, -400);
            waitFor(() -> rows(transfered) > 5);
        } finally {
            // removeAll takes out only the added copies, since their ids differ from the seeded
            // record.
            transfers.removeAll(more);
        }
    }

    @Test
    public void transferAsksTheAmountThenPutsTheDebtUp() {
        TransListAct act = open();
        ListView transfered = list(act, R.id.transfered_listview);
        row(transfered, "合同编号：HT2026090004");
        // Before the transfer, HT2026090101 is absent from the transferred list.
        assertNull(find(transfered, "HT2026090101"));

        act.findViewById(R.id.trans_list_transferable_tab).performClick();
        ListView transferable = list(act, R.id.transferable_listview);
        row(transferable, "合同编号：HT2026090101").findViewById(R.id.transferable_item_trans_btn).performClick();
        // The dialog states what the transfer would yield, 19900.00 for this 20,000.00 debt,
        // before anything is put up.
        assertEquals("转让后可获得金额：19900.00", alertMessage());
        assertEquals("确认转让债权", ((TextView) onScreen(R.id.alertview_title)).getText().toString());
        alertButton("确定").performClick();
        assertEquals("转让申请成功", waitForToast());
        // After the success toast, the transferable tab reloads without this debt and keeps one
        // row.
        waitFor(() -> rows(transferable) == 1 && find(transferable, "HT2026090101") == null);

        act.findViewById(R.id.trans_list_transfered_tab).performClick();
        // The transferred tab shows the new record only after a pull-down reload.
        drag(act.findViewById(R.id.transfered_listview), 400);
        View put = row(transfered, "合同编号：HT2026090101");
        assertEquals("转让中", ((TextView) put.findViewById(R.id.transfered_item_status_btn)).getText().toString());
        assertTrue(textOf(put).contains("￥20,000.00"));
    }

    @Test
    public void refusedCheckShowsItsReasonWithOnlyCancel() {
        TransListAct act = open();
        act.findViewById(R.id.trans_list_transferable_tab).performClick();
        ListView transferable = list(act, R.id.transferable_listview);
        row(transferable, "合同编号：HT2026090011").findViewById(R.id.transferable_item_trans_btn).performClick();
        // A refused check shows its reason with a single button; since 取消 comes first, it is the
        // one left.
        assertEquals("持有未满30天的债权不能转让", alertMessage());
        assertEquals(1, ((ViewGroup) onScreen(R.id.alertview_buttons)).getChildCount());
        ShadowToast.reset();
        alertButton("取消").performClick();
        waitFor(() -> true);
        // Cancelling shows no toast, and the debt stays listed.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(find(transferable, "HT2026090011") != null);
    }
}
