/*
 * Tests the home tab and the platform data screen against the test server. answer fetches the same
 * /main/index data the screen loads, so that rows can be compared field by field. The home test
 * then edits server.db and pulls to refresh to see the screen follow the changes. Figures that
 * depend on the date are only matched against MONEY. The failure test installs a rejecting handler
 * and then replaces the server for the tests that follow.
 */
package com.torvanix.earhmony.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.stub.StubServer;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.home.PlatformDataAct;
import com.torvanix.earhmony.ui.activity.loanList.LoanDetailsAct;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the platform data screen. */
public class HomeTest extends AppTestBase {

	/**
	 * Grouped money with two decimals: 438,000.00 and 0.00 match, while 438000.00 and 1,2345.00 do
	 * not.
	 */
	private static final String MONEY = "\\d{1,3}(,\\d{3})*\\.\\d{2}";

	/** The stand-in's answer to this path, as the screen receives it. */
	private static JSONObject answer(String path) throws Exception {
		// Sends a POST with no body to the path. The \A delimiter makes next() return the whole
		// reply, and only its data object is returned.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setRequestMethod("POST");
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
			return JSON.parseObject(s.useDelimiter("\\A").next()).getJSONObject("data");
		}
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity act, int id) {
		// Searches the decor view, so any view in the activity's window is found by id.
		return text(act.getWindow().getDecorView(), id);
	}

	/** The index of the lit (red) banner dot. */
	private static int litDot(LinearLayout dots) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// A dot counts as lit when its image was created from red_dot; -1 means that none is
			// lit.
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.red_dot) {
				return i;
			}
		}
		return -1;
	}

	/** Pulls the page down from its top and waits until the reload is done. */
	private static void refresh(PullToRefreshScrollView pull) {
		// this host's window is not in touch mode, so focus may have scrolled the page down
		pull.getRefreshableView().scrollTo(0, 0);
		// 正在刷新 must appear during the pull, which proves the reload started, and the wait ends
		// when it goes.
		drag(pull, 200, 40, 5);
		assertTrue(textOf(pull).contains("正在刷新"));
		waitFor(() -> !textOf(pull).contains("正在刷新"));
	}

	@Test
	public void homeShowsBannersCountersLoansAndLeadsOn() throws Exception {
		JSONObject index = answer("/main/index");
		JSONArray banners = index.getJSONArray("adimages_list");
		JSONArray loans = index.getJSONArray("loan_list");
		MainActivity main = start(MainActivity.class);
		ListView list = main.findViewById(R.id.home_loan_listview);
		// The list holds one child per loan plus the footer that switches tabs, hence size + 1.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == loans.size() + 1);

		// the deal counters show the figures (this month's depends on the date)
		waitFor(() -> "438,000.00".equals(text(main, R.id.home_total_deal)));
		assertTrue(text(main, R.id.home_this_month_deal).matches(MONEY));

		// each loan row
		for (int i = 0; i < loans.size(); i++) {
			JSONObject l = loans.getJSONObject(i);
			View row = list.getChildAt(i);
			// Open loans (tendering or new) show their percent, and the others show their status
			// name. At percent 100 the time line shows the completion time instead of the tender
			// time.
			boolean open = "tendering".equals(l.getString("status")) || "new".equals(l.getString("status"));
			assertEquals(l.getString("title"), text(row, R.id.loan_list_loan_title));
			assertEquals(l.getString("amt_loan"), text(row, R.id.loan_list_amount));
			assertEquals(l.getString("term"), text(row, R.id.loan_list_deadline));
			assertEquals(l.getString("rate"), text(row, R.id.loan_list_apr));
			// A reward rate of 0 shows nothing; a rate of 1.5 shows +1.5%.
			assertEquals("0".equals(l.getString("reward_rate")) ? "" : "+" + l.getString("reward_rate") + "%",
					text(row, R.id.loan_list_reward_text));
			assertEquals(open ? l.getString("percent") + "%" : l.getString("status_name"),
					text(row, R.id.loan_list_progress_text));
			assertEquals(l.getIntValue("percent"), ((ProgressBar) row.findViewById(R.id.loan_list_progress)).getProgress());
			assertEquals("100".equals(l.getString("percent")) ? "满标时间：" + l.getString("completed_time")
					: "投标时间：" + l.getString("tender_time"), text(row, R.id.loan_list_tender_time));
		}
		// A tap on the second row starts LoanDetailsAct with that loan's id.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent details = nextStarted(main);
		assertEquals(LoanDetailsAct.class.getName(), details.getComponent().getClassName());
		assertEquals(loans.getJSONObject(1).getString("id"), details.getStringExtra("id"));

		// banner: the dot of the shown image is lit; every 3 s the next image shows
		ViewPager pager = main.findViewById(R.id.home_banner_viewpager);
		LinearLayout dots = main.findViewById(R.id.home_banner_indicator_layout);
		assertEquals(banners.size(), dots.getChildCount());
		int first = pager.getCurrentItem();
		// The pager's position can exceed the banner count, so the lit dot is the position modulo
		// the count: position 4 with 3 banners lights dot 1.
		assertEquals(first % banners.size(), litDot(dots));
		waitFor(() -> pager.getCurrentItem() == first + 1);
		assertEquals((first + 1) % banners.size(), litDot(dots));
		// a tap on a banner with a link opens it, one without does nothing
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The id of each page view is its banner's index, which gives the URL expected from
			// its tap.
			String url = banners.getJSONObject(pager.getChildAt(i).getId()).getString("url");
			pager.getChildAt(i).performClick();
			Intent web = nextStarted(main);
			if (url.isEmpty()) {
				// A banner with an empty URL must start nothing, so the queue gives null.
				assertNull(web);
			} else {
				assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
				assertEquals(url, web.getStringExtra("WEBVIEW_URL"));
			}
		}

		// a pull down reloads what the server holds now; no banner, or one, leaves no dots
		PullToRefreshScrollView pull = main.findViewById(R.id.home_pull_to_refresh);
		// The data changes before the pull, so the check shows that the page renders what it
		// reloaded.
		server.db.getJSONArray("loans").getJSONObject(0).put("title", "新的借款标题");
		JSONArray seeded = server.db.getJSONArray("banners");
		server.db.put("banners", new JSONArray());
		refresh(pull);
		assertEquals("新的借款标题", text(list.getChildAt(0), R.id.loan_list_loan_title));
		assertEquals(0, dots.getChildCount());
		// seeded is put back between pulls so that the later steps see every banner.
		server.db.put("banners", seeded);
		refresh(pull);
		assertEquals(seeded.size(), dots.getChildCount());
		server.db.put("banners", new JSONArray(seeded.subList(0, 1)));
		refresh(pull);
		assertEquals(0, dots.getChildCount());
		server.db.put("banners", seeded);

		// the footer switches to the loans tab
		list.getChildAt(loans.size()).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(R.id.main_loanlist_tab, ((RadioGroup) main.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
		// The loans tab is fragment position 1, and its radio button becomes the checked one.
		assertEquals(1, main.getCurrentFragPos());
	}

	@Test
	public void failedHomeAnswerToastsItsResult() throws Exception {
		server.on("/main/index", p -> {
			// Every index request gets this result 0 with its message; the screen must toast the
			// message and clear its refresh indicator.
			throw new StubServer.Reply("0", "系统维护中，请稍后再试");
		});
		MainActivity main = start(MainActivity.class);
		assertEquals("系统维护中，请稍后再试", waitForToast());
		assertFalse(textOf(main.findViewById(R.id.home_pull_to_refresh)).contains("正在刷新"));
		// a fresh stand-in for the other tests
		server.stop();
		// A new server replaces the one that still holds the rejecting handler.
		server = StubServer.start();
	}

	@Test
	public void platformDataShowsNineFigures() {
		MainActivity main = start(MainActivity.class);
		// The platform data row starts PlatformDataAct, which is then built from that intent.
		main.findViewById(R.id.home_platform_data_layout).performClick();
		Intent intent = nextStarted(main);
		assertEquals(PlatformDataAct.class.getName(), intent.getComponent().getClassName());

		PlatformDataAct act = start(PlatformDataAct.class, intent);
		assertEquals("平台数据", text(act, R.id.nav_main_title));
		// The wait covers the asynchronous load; the remaining fixed figures are read once it is
		// done.
		waitFor(() -> "438,000.00".equals(text(act, R.id.platform_data_total_deal)));
		assertEquals("35,210.50", text(act, R.id.platform_data_total_income));
		assertEquals("500,000.00", text(act, R.id.platform_data_risk_fund));
		assertEquals("0.00%", text(act, R.id.platform_data_bad_debt));
		assertEquals("0.00%", text(act, R.id.platform_data_be_overdue));
		// the day and month figures depend on the date
		for (int id : new int[]{R.id.platform_data_today_deal_text, R.id.platform_data_yesterday_deal_text,
				R.id.platform_data_this_month_deal_text, R.id.platform_data_last_month_deal_text}) {
			assertTrue(text(act, id).matches(MONEY));
		}

		// The nav bar's left button finishes the screen.
		act.findViewById(R.id.nav_left_layout).performClick();
		assertTrue(act.isFinishing());
	}
}
