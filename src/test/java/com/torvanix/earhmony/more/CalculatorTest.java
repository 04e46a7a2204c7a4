/*
 * Tests the return calculator. loaded opens it and waits for the server data, pick and months set
 * the list and wheel inputs, and calculate taps and reports either a toast or the new income text.
 * The tests check the server-filled choice lists, the refusal when a field is missing, a full
 * calculation, and how the amount and rate fields rewrite what is typed.
 */
package com.torvanix.earhmony.more;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.more.CalculatorAct;
import com.torvanix.earhmony.ui.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.torvanix.earhmony.more.MoreTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CalculatorTest extends AppTestBase {

	static CalculatorAct loaded() {
		CalculatorAct a = start(CalculatorAct.class);
		// Waiting for the calculate button to enable gives the server-filled lists time to arrive
		// before any pick.
		waitFor(() -> a.findViewById(R.id.calculator_calculat_btn).isEnabled());
		return a;
	}

	static String text(CalculatorAct a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens a row's list dialog and picks an entry; returns the dialog's entry count. */
	static int pick(CalculatorAct a, int row, int item) {
		tap(a.findViewById(row));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		int count = d.getListView().getAdapter().getCount();
		shadowOf(d).clickOnItem(item);
		return count;
	}

	/** Opens the deadline wheel, drags it forward by some rows and confirms. */
	static void months(CalculatorAct a, int rows) {
		tap(a.findViewById(R.id.calculator_deadline_layout));
		View content = shadowOf(app()).getLatestPopupWindow().getContentView();
		// Idling lets the popup lay out, so the wheel has a height to measure.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		WheelView wheel = (WheelView) content.findViewById(R.id.calculator_deadline_wv);
		// One row is a seventh of the wheel's height. The drag starts at the bottom edge and moves
		// up one row per step, rows times; eleven rows from the first entry land on 12月 in the
		// test below.
		int row = wheel.getHeight() / 7;
		drag(wheel, wheel.getHeight() - 1, -row, rows);
		tap(content.findViewById(R.id.calculator_deadline_dialog_confirm_text));
	}

	static String calculate(CalculatorAct a) {
		String before = text(a, R.id.calculator_income);
		ShadowToast.reset();
		tap(a.findViewById(R.id.calculator_calculat_btn));
		// The wait ends when a toast appears or the income text differs from its value before the
		// tap; if there is a toast, it is returned instead of the text.
		waitFor(() -> ShadowToast.getLatestToast() != null || !before.equals(text(a, R.id.calculator_income)));
		return ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast() : text(a, R.id.calculator_income);
	}

	@Test
	public void serverFillsMethodsAndLevelsMissingFieldAsksForInput() {
		CalculatorAct a = loaded();
		assertEquals("0.00", text(a, R.id.calculator_income));
		// Two repay methods and four VIP levels come back; item 3 is VIP3, so the levels count
		// from 0.
		assertEquals(2, pick(a, R.id.calculator_repay_type_layout, 1));
		assertEquals("按月付息，到期还本", text(a, R.id.calculator_repay_type_text));
		assertEquals(4, pick(a, R.id.calculator_vip_level_layout, 3));
		assertEquals("VIP3", text(a, R.id.calculator_vip_level_text));
		((EditText) a.findViewById(R.id.calculator_amount)).setText("10000");
		((EditText) a.findViewById(R.id.calculator_loan_apr)).setText("12");
		// The deadline is never set here, so the calculation is refused with the ask-for-input
		// toast.
		assertEquals("请输入相关信息", calculate(a));
	}

	@Test
	public void profitComesFromAllInputs() {
		CalculatorAct a = loaded();
		((EditText) a.findViewById(R.id.calculator_amount)).setText("10000");
		months(a, 11);
		assertEquals("12月", text(a, R.id.calculator_deadline));
		((EditText) a.findViewById(R.id.calculator_loan_apr)).setText("12");
		pick(a, R.id.calculator_repay_type_layout, 0);
		pick(a, R.id.calculator_vip_level_layout, 0);
		// equal instalments at 1% a month: 661.85 interest, less the 10% fee
		assertEquals("595.67", calculate(a));
	}

	/** The inputs keep two decimals, "." becomes "0." and a leading 0 collapses. */
	@Test
	public void amountAndRateInputRules() {
		CalculatorAct a = loaded();
		// Both fields follow the same three rules.
		for (int id : new int[]{R.id.calculator_amount, R.id.calculator_loan_apr}) {
			EditText e = (EditText) a.findViewById(id);
			e.setText("12.345");
			assertEquals("12.34", e.getText().toString());
			e.setText(".");
			assertEquals("0.", e.getText().toString());
			e.setText("05");
			assertEquals("0", e.getText().toString());
		}
	}
}
