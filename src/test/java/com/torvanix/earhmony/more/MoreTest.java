/*
 * Tests the more tab of MainActivity: which row opens which screen, which rows show only when
 * logged in, and the service-call dialog. tap clicks and runs the main looper, opened reports the
 * class of the screen a row started, and withText finds a shown text view anywhere in a view tree,
 * which is how the dialog buttons are reached without ids.
 */
package com.torvanix.earhmony.more;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.home.PlatformDataAct;
import com.torvanix.earhmony.ui.activity.more.CalculatorAct;
import com.torvanix.earhmony.ui.activity.more.CompanyNewsAct;
import com.torvanix.earhmony.ui.activity.more.ModifyPwdAct;
import com.torvanix.earhmony.ui.activity.more.PlatformNoticeAct;
import com.torvanix.earhmony.ui.activity.more.gesturePwd.GesturePwdAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MoreTest extends AppTestBase {

	/** A tap, then the looper runs (ButterKnife's click debouncing re-arms on it). */
	static void tap(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	static MainActivity moreTab() {
		MainActivity main = start(MainActivity.class);
		tap(main.findViewById(R.id.main_more_tab));
		// The tab's rows exist only once its content is shown, so waiting on one row covers them
		// all.
		waitFor(() -> main.findViewById(R.id.more_calculator_layout) != null);
		return main;
	}

	static String opened(MainActivity main, int row) {
		tap(main.findViewById(row));
		Intent i = nextStarted(main);
		// Null when the tap started nothing.
		return i == null ? null : i.getComponent().getClassName();
	}

	static View withText(View v, String text) {
		// Matches exact text on a shown TextView only, so the button of a dismissed dialog no
		// longer counts.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return v;
		}
		// Depth-first over the children in order, returning the first match. The instanceof check
		// in the loop condition ends the loop at once for leaf views.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void rowsOpenTheirScreensPasswordRowsOnlyWhenLoggedIn() {
		MainActivity main = moreTab();
		// Logged out, the password rows' layout is GONE.
		assertEquals(View.GONE, main.findViewById(R.id.more_pwd_layout).getVisibility());
		assertEquals(CalculatorAct.class.getName(), opened(main, R.id.more_calculator_layout));
		assertEquals(CompanyNewsAct.class.getName(), opened(main, R.id.more_company_news_layout));
		assertEquals(PlatformNoticeAct.class.getName(), opened(main, R.id.more_platform_notice_layout));
		assertEquals(PlatformDataAct.class.getName(), opened(main, R.id.more_platform_data_layout));

		loggedIn();
		// A fresh MainActivity after logging in, where the password rows show.
		main = moreTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.more_pwd_layout).getVisibility());
		assertEquals(ModifyPwdAct.class.getName(), opened(main, R.id.more_modify_pwd_layout));
		assertEquals(GesturePwdAct.class.getName(), opened(main, R.id.more_gensture_pwd_layout));
	}

	/** 取消 closes the dialog without dialling; 呼叫 opens the dialer on the service number. */
	@Test
	public void serviceCallDialogDialsOnlyOnCall() {
		MainActivity main = moreTab();
		View root = main.getWindow().getDecorView();
		tap(main.findViewById(R.id.more_service_tel_layout));
		tap(withText(root, "取消"));
		// Cancel only closes the dialog: once the call button is gone, nothing has been started.
		waitFor(() -> withText(root, "呼叫") == null);
		assertNull(nextStarted(main));

		tap(main.findViewById(R.id.more_service_tel_layout));
		waitFor(() -> withText(root, "呼叫") != null);
		tap(withText(root, "呼叫"));
		Intent dial = nextStarted(main);
		// The intent opens the dialer with the number as a tel URI; it does not place the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}
}
