/*
 * Drives the splash screen, the main screen's bottom tabs and the update check through
 * Robolectric, then checks the resulting fragments, started intents, broadcasts, toasts and
 * dialogs. assertShown reads the four tab fragments by tag, back sends a back key, and
 * startAnswered waits until no progress dialog is showing. The update test writes to the server's
 * app_version record and sets version_code back to 1 at its end, so the starting value stays 1.
 */
package com.torvanix.earhmony.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.net.CustomDialog;
import com.torvanix.earhmony.ui.activity.account.AccountFragment;
import com.torvanix.earhmony.ui.activity.home.HomeFragment;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.loanList.LoanListFragment;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.activity.more.MoreFragment;
import com.torvanix.earhmony.ui.activity.welcome.WelcomeAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the bottom tabs and the update check. */
public class MainTest extends AppTestBase {

	/**
	 * The splash plays an alpha fade, and only when that fade ends does it start MainActivity and
	 * finish itself.
	 */
	@Test
	public void splashFadesInThenOpensMainAndFinishes() {
		// The controller stops short of visible(), so the fade is already set on the root view but
		// cannot run yet.
		ActivityController<WelcomeAct> c = Robolectric.buildActivity(WelcomeAct.class).create().start().resume();
		WelcomeAct splash = c.get();
		Animation fade = splash.findViewById(R.id.welcome_rootview).getAnimation();
		assertTrue(fade instanceof AlphaAnimation);
		// Nothing is started before the window shows, which proves that MainActivity waits for the
		// animation to end.
		assertNull(nextStarted(splash));

		// the fade plays once the splash shows; when it ends MainActivity opens and the splash finishes
		long shownAt = SystemClock.uptimeMillis();
		c.visible();
		waitFor(splash::isFinishing);
		// The elapsed uptime is at least the fade's duration, so the start could not have happened
		// before the fade finished.
		assertTrue(SystemClock.uptimeMillis() - shownAt >= fade.getDuration());
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	/** The fragment of this tab is added and shown, every other one hidden or not added. */
	private static void assertShown(MainActivity main, Class<? extends Fragment> shown) {
		// The fragments are looked up by their class name as tag, in the order home, loan list,
		// account, more.
		for (Class<?> c : new Class<?>[] {HomeFragment.class, LoanListFragment.class, AccountFragment.class,
				MoreFragment.class}) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(c.getName());
			// The message is the simple class name, so a failure names the fragment. A null
			// fragment counts as not shown, so tabs that were never opened pass for every class
			// except the shown one.
			assertEquals(c.getSimpleName(), c == shown, f != null && f.isAdded() && !f.isHidden());
		}
	}

	private static void back(MainActivity main) {
		// Only ACTION_DOWN is sent, and the test's asserts show that one event is enough to act on
		// the back press.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void tabsSwitchAccountNeedsLoginBroadcastsSwitchBackTwiceExits() {
		MainActivity main = start(MainActivity.class);
		RadioGroup tabs = main.findViewById(R.id.main_radio);
		assertShown(main, HomeFragment.class);

		((RadioButton) main.findViewById(R.id.main_loanlist_tab)).performClick();
		// Fragment commits are posted to the main looper, so it is idled before the tags are
		// checked.
		ShadowLooper.idleMainLooper();
		assertShown(main, LoanListFragment.class);
		((RadioButton) main.findViewById(R.id.main_more_tab)).performClick();
		ShadowLooper.idleMainLooper();
		assertShown(main, MoreFragment.class);
		// 3 is More's index in the order home, loan list, account, more.
		assertEquals(3, main.getCurrentFragPos());

		// logged out: the account tab opens the login and the more tab stays
		((RadioButton) main.findViewById(R.id.main_account_tab)).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(LoginAct.class.getName(), nextStarted(main).getComponent().getClassName());
		// The checked button falls back to the more tab, so the failed account click leaves the
		// selection where it was.
		assertEquals(R.id.main_more_tab, tabs.getCheckedRadioButtonId());
		assertShown(main, MoreFragment.class);

		// Once loggedIn() has run, the login_success broadcast moves the screen to the account
		// tab, and login_out returns it to home.
		loggedIn();
		main.sendBroadcast(new Intent("login_success"));
		ShadowLooper.idleMainLooper();
		assertEquals(R.id.main_account_tab, tabs.getCheckedRadioButtonId());
		assertShown(main, AccountFragment.class);
		main.sendBroadcast(new Intent("login_out"));
		ShadowLooper.idleMainLooper();
		assertEquals(R.id.main_home_tab, tabs.getCheckedRadioButtonId());
		assertShown(main, HomeFragment.class);

		// The first back press only shows the exit hint toast. The second one finishes the
		// activity and sends a finish broadcast.
		back(main);
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		// The last recorded broadcast is read, at index size - 1, because earlier tests steps also
		// broadcast.
		assertEquals("finish", shadowOf(app()).getBroadcastIntents().get(
				shadowOf(app()).getBroadcastIntents().size() - 1).getAction());
	}

	/** Starts the app's main screen and waits until its requests are answered (their progress dialogs closed). */
	private static MainActivity startAnswered() {
		MainActivity main = start(MainActivity.class);
		// getShownDialogs also keeps dialogs that have closed, so only a CustomDialog that is
		// still showing holds the wait open.
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof CustomDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
		return main;
	}

	@Test
	public void updateDialogOnlyWhenServerHoldsNewerVersion() {
		// the server's latest is this app's version code 1
		startAnswered();
		// The server's version_code equals the app's, so no alert is built.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Raising the server's code to 2 makes the next MainActivity see a newer version and show
		// the feature text as the alert message.
		server.db.getJSONObject("app_version").put("version_code", 2);
		server.db.getJSONObject("app_version").put("feature", "1. 新增自动投标\n2. 修复已知问题");
		startAnswered();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message matches the feature text exactly, including its newline.
		assertEquals("1. 新增自动投标\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
		// Puts the server's version back to 1 so it again matches the app.
		server.db.getJSONObject("app_version").put("version_code", 1);
	}
}
