package com.torvanix.earhmony.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.torvanix.earhmony.utils.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the platform data screen. */
public class HomeTest extends AppTestBase {

	/** The stand-in's answer to this path, as the screen receives it. */
	private static JSONObject answer(String path) throws Exception {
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
		return text(act.getWindow().getDecorView(), id);
	}

	/** The index of the lit (red) banner dot. */
	private static int litDot(LinearLayout dots) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.red_dot) {
				return i;
			}
		}
		return -1;
	}

	/** Every text the view shows from now on. */
	private static List<String> shown(TextView view) {
		List<String> texts = new ArrayList<>();
		view.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				texts.add(s.toString());
			}
		});
		return texts;
	}

	/** The texts rose from 0.00 through amounts in between to the final money text. */
	private static void assertCountsUp(String last, List<String> texts) {
		assertEquals("0.00", texts.get(0));
		assertEquals(last, texts.get(texts.size() - 1));
		double before = -1;
		for (String t : texts) {
			double v = Double.parseDouble(t.replace(",", ""));
			assertTrue(texts.toString(), v >= before);
			before = v;
		}
		assertTrue(texts.toString(), texts.size() > 10);
	}

	private static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void homeShowsBannersCountersLoansAndLeadsOn() throws Exception {
		JSONObject index = answer("/main/index");
		JSONArray banners = index.getJSONArray("adimages_list");
		JSONArray loans = index.getJSONArray("loan_list");
		MainActivity main = start(MainActivity.class);
		ListView list = main.findViewById(R.id.home_loan_listview);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == loans.size() + 1);

		// the deal counters show the figures; they count up again each time the tab comes back
		String total = Utility.formatMoney(index.getJSONObject("platform_finance").getString("total_deal"));
		waitFor(() -> total.equals(text(main, R.id.home_total_deal)));
		assertEquals(Utility.formatMoney(index.getJSONObject("platform_finance").getString("deal_this_month")),
				text(main, R.id.home_this_month_deal));
		main.findViewById(R.id.main_more_tab).performClick();
		ShadowLooper.idleMainLooper();
		List<String> shown = shown(main.findViewById(R.id.home_total_deal));
		main.findViewById(R.id.main_home_tab).performClick();
		ShadowLooper.idleMainLooper();
		assertCountsUp(total, shown);

		// each loan row
		for (int i = 0; i < loans.size(); i++) {
			JSONObject l = loans.getJSONObject(i);
			View row = list.getChildAt(i);
			boolean open = "tendering".equals(l.getString("status")) || "new".equals(l.getString("status"));
			assertEquals(l.getString("title"), text(row, R.id.loan_list_loan_title));
			assertEquals(l.getString("amt_loan"), text(row, R.id.loan_list_amount));
			assertEquals(l.getString("term"), text(row, R.id.loan_list_deadline));
			assertEquals(l.getString("rate"), text(row, R.id.loan_list_apr));
			assertEquals("0".equals(l.getString("reward_rate")) ? "" : "+" + l.getString("reward_rate") + "%",
					text(row, R.id.loan_list_reward_text));
			assertEquals(open ? l.getString("percent") + "%" : l.getString("status_name"),
					text(row, R.id.loan_list_progress_text));
			assertEquals(l.getIntValue("percent"), ((ProgressBar) row.findViewById(R.id.loan_list_progress)).getProgress());
			assertEquals("100".equals(l.getString("percent")) ? "满标时间：" + l.getString("completed_time")
					: "投标时间：" + l.getString("tender_time"), text(row, R.id.loan_list_tender_time));
		}
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent details = nextStarted(main);
		assertEquals(LoanDetailsAct.class.getName(), details.getComponent().getClassName());
		assertEquals(loans.getJSONObject(1).getString("id"), details.getStringExtra("id"));

		// banner: the dot of the shown image is lit; every 3 s the next image shows
		ViewPager pager = main.findViewById(R.id.home_banner_viewpager);
		LinearLayout dots = main.findViewById(R.id.home_banner_indicator_layout);
		assertEquals(banners.size(), dots.getChildCount());
		int first = pager.getCurrentItem();
		assertEquals(first % banners.size(), litDot(dots));
		waitFor(() -> pager.getCurrentItem() == first + 1);
		assertEquals((first + 1) % banners.size(), litDot(dots));
		// a tap on a banner with a link opens it, one without does nothing
		for (int i = 0; i < pager.getChildCount(); i++) {
			String url = banners.getJSONObject(pager.getChildAt(i).getId()).getString("url");
			pager.getChildAt(i).performClick();
			Intent web = nextStarted(main);
			if (url.isEmpty()) {
				assertNull(web);
			} else {
				assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
				assertEquals(url, web.getStringExtra("WEBVIEW_URL"));
			}
		}

		// a short pull does nothing; a pull down reloads what the server holds now
		PullToRefreshScrollView pull = main.findViewById(R.id.home_pull_to_refresh);
		// this host's window is not in touch mode, so focus has scrolled the page down: back to the top
		pull.getRefreshableView().scrollTo(0, 0);
		server.db.getJSONArray("loans").getJSONObject(0).put("title", "新的借款标题");
		drag(pull, 200, 240);
		assertFalse(textOf(pull).contains("正在刷新"));
		drag(pull, 200, 400);
		assertTrue(textOf(pull).contains("正在刷新"));
		waitFor(() -> "新的借款标题".equals(text(list.getChildAt(0), R.id.loan_list_loan_title)));
		assertFalse(textOf(pull).contains("正在刷新"));

		// the footer switches to the loans tab
		list.getChildAt(loans.size()).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(R.id.main_loanlist_tab, ((RadioGroup) main.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
		assertEquals(1, main.getCurrentFragPos());
	}

	@Test
	public void failedHomeAnswerToastsItsResult() throws Exception {
		server.on("/main/index", p -> {
			throw new StubServer.Reply("0", "系统维护中，请稍后再试");
		});
		MainActivity main = start(MainActivity.class);
		assertEquals("系统维护中，请稍后再试", waitForToast());
		assertFalse(textOf(main.findViewById(R.id.home_pull_to_refresh)).contains("正在刷新"));
		// a fresh stand-in for the other tests
		server.stop();
		server = StubServer.start();
	}

	@Test
	public void platformDataShowsNineFiguresTotalsCountUp() throws Exception {
		JSONObject f = answer("/main/platformFinance");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.home_platform_data_layout).performClick();
		Intent intent = nextStarted(main);
		assertEquals(PlatformDataAct.class.getName(), intent.getComponent().getClassName());

		ActivityController<PlatformDataAct> c = Robolectric.buildActivity(PlatformDataAct.class, intent).setup();
		PlatformDataAct act = c.get();
		assertEquals("平台数据", text(act, R.id.nav_main_title));
		waitFor(() -> text(act, R.id.platform_data_bad_debt).length() > 0);
		ShadowLooper.idleMainLooper();
		// back on the screen, the three totals count up again
		List<String> deal = shown(act.findViewById(R.id.platform_data_total_deal));
		List<String> income = shown(act.findViewById(R.id.platform_data_total_income));
		List<String> fund = shown(act.findViewById(R.id.platform_data_risk_fund));
		c.pause().resume();
		ShadowLooper.idleMainLooper();
		assertCountsUp(Utility.formatMoney(f.getString("amt_trans_accu")), deal);
		assertCountsUp(Utility.formatMoney(f.getString("amt_intr_accu")), income);
		assertCountsUp(Utility.formatMoney(f.getString("amt_guarantee_bal")), fund);

		assertEquals(Utility.formatMoney(f.getString("amt_trans_accu")), text(act, R.id.platform_data_total_deal));
		assertEquals(Utility.formatMoney(f.getString("amt_intr_accu")), text(act, R.id.platform_data_total_income));
		assertEquals(Utility.formatMoney(f.getString("amt_guarantee_bal")), text(act, R.id.platform_data_risk_fund));
		assertEquals(f.getString("bad_debt"), text(act, R.id.platform_data_bad_debt));
		assertEquals(f.getString("be_overdue"), text(act, R.id.platform_data_be_overdue));
		assertEquals(Utility.formatMoney(f.getString("amt_trans_today")), text(act, R.id.platform_data_today_deal_text));
		assertEquals(Utility.formatMoney(f.getString("amt_trans_yesterday")),
				text(act, R.id.platform_data_yesterday_deal_text));
		assertEquals(Utility.formatMoney(f.getString("amt_trans_month")), text(act, R.id.platform_data_this_month_deal_text));
		assertEquals(Utility.formatMoney(f.getString("amt_trans_last_month")),
				text(act, R.id.platform_data_last_month_deal_text));

		act.findViewById(R.id.nav_left_layout).performClick();
		assertTrue(act.isFinishing());
	}
}
