package com.torvanix.earhmony.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.account.AccountFragment;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.utils.AndroidUtils;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: users, the account tab, clicks and texts. */
public abstract class AccountTestBase extends AppTestBase {

	/** Logs in a user the seed does not have: no money, cards or coupons; an escrow account if asked. */
	protected static void loggedInAsNewUser(String phone, boolean escrowAccount) {
		JSONObject user = new JSONObject(true);
		user.put("phone", phone);
		user.put("username", "newbie");
		if (escrowAccount) {
			user.put("UsrId", "ehjr_" + phone);
			user.put("UsrCustId", "60000600" + phone);
		}
		server.users().put(phone, user);
		AndroidUtils.saveBooleanByKey(app(), "loginState", true);
		AndroidUtils.saveStringByKey(app(), "auth_key", server.login(phone));
	}

	/** Stores the escrow ids and balance as the account tab does after loading the user. */
	protected static void accountLoaded() {
		AndroidUtils.saveStringByKey(app(), "UsrId", "ehjr_" + PHONE);
		AndroidUtils.saveStringByKey(app(), "UsrCustId", "6000060001234567");
		AndroidUtils.saveStringByKey(app(), "amt_cash", "12580.50");
	}

	/** Opens the account tab of the main screen; returns its view once the user info showed. */
	protected static View accountTab(MainActivity main) {
		click(main.findViewById(R.id.main_account_tab));
		View v = main.getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getName()).getView();
		waitFor(() -> text(v, R.id.account_bank_card).length() > 0);
		return v;
	}

	protected static void click(View v) {
		v.performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets delayed work run (AlertView removes itself after its fade, "no more" comes after 500 ms). */
	protected static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** The row view of a list item, as the list would show it. */
	protected static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	protected static void clickItem(ListView list, int i) {
		list.performItemClick(row(list, i), i, i);
		idle();
	}

	/** The n-th button of the AlertView's "others" (the cancel button comes first in the bar). */
	protected static View alertButton(Activity a, int n) {
		return ((ViewGroup) a.findViewById(R.id.alertview_buttons)).getChildAt(n + 1);
	}

	/** The activity the given one started next must be of this class; returns its intent. */
	protected static Intent assertStarted(Activity a, Class<?> cls) {
		Intent next = nextStarted(a);
		assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}
}
