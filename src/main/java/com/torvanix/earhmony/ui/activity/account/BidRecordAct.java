/*
 * Shows two swipeable pages, the user's bid records and received-payment records, each a
 * pull-to-refresh list loaded page by page from the server. Every request goes through one
 * CustomHttpClient with an int flag, and the onSuccess, onFail and onNetError overrides switch on
 * that flag to replace a list, append to it or roll back its page counter. Tabs and pager mirror
 * each other, and the first visit to a page starts its first load. Popup filter choices stay in
 * fields and go with each later request; a changed choice restarts its list at page 1. A
 * successful pay or cancel reloads the bid list.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.PageModel;
import com.torvanix.earhmony.model.funds.ConditionModel;
import com.torvanix.earhmony.model.tende.PaymentListModel;
import com.torvanix.earhmony.model.tende.PaymentModel;
import com.torvanix.earhmony.model.tende.TendeRecordListModel;
import com.torvanix.earhmony.model.tende.TendeRecordModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;
import com.torvanix.earhmony.ui.adapter.BasePagerAdapter;
import com.torvanix.earhmony.ui.adapter.ConditionAdapter;
import com.torvanix.earhmony.ui.adapter.MyBidRecordAdapter;
import com.torvanix.earhmony.ui.adapter.RepayMentAdapter;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BidRecordAct extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Pager positions, in the order initViews adds the pages to the adapter; onCheckedChanged and
	 * onPageSelected both depend on that order.
	 */
	private static final int PAGE_MY_BID = 0;
	private static final int PAGE_MY_REPAYMENT = 1;
	/** 投标记录和回款记录 */
	private final int HTTP_TENDE_REFRESH = 41, HTTP_TENDE_MORE = 42;
	/**
	 * Next bid page to request, 1-based. Every path that replaces the bid list sets it back to 1.
	 * Load-more raises it before the request returns, and a failed load-more lowers it again.
	 */
	private int currentPage = 1;
	/** 投标记录条件查询 */
	private final int HTTP_TENDE_CONDITION = 43;
	/** 回款记录 */
	private final int HTTP_PAYMENT_REFRESH = 44, HTTP_PAYMENT_MORE = 45, HTTP_PAYMENT_CANCLE = 46;
	/**
	 * Next payment page to request, 1-based, kept like currentPage: set to 1 whenever the payment
	 * list is replaced, raised before a load-more is sent and lowered again if it fails.
	 */
	private int paymentCurrentPage = 1;
	/**
	 * Request code for the pay web view; onActivityResult reloads the bid list from page 1 when
	 * this request returns RESULT_OK.
	 */
	private final int REQUESTCODE_PAY = 21;
	private final int REQUESTCODE_CANCLE = 22;

	/**
	 * Filled by the generated ViewBinder during ButterKnife.bind in onCreate, so both fields are
	 * null until then and initView must run after it.
	 */
	@Bind(R.id.my_bid_viewpager)
	ViewPager loanViewPager;
	@Bind(R.id.bid_list_radio)
	RadioGroup bidListRG;

	/**
	 * Widgets of the bid page, found in the page layout that initViews inflates rather than in the
	 * activity layout.
	 */
	PullToRefreshListView pullToRefreshListView;
	/**
	 * Inner list of pullToRefreshListView; it holds the adapter and the empty view, while the
	 * wrapper handles the pull gestures and the refresh indicator.
	 */
	private ListView recordListView;
	TextView statusText, dateText;
	private View recordNoDataView;

	/** 还款 */
	PullToRefreshListView repayRefreshListView;
	/**
	 * Inner list of repayRefreshListView, set up the same way as recordListView.
	 */
	private ListView repayListView;
	TextView paymentDateText;
	private View repayNodataView;

	/**
	 * Page views for the pager: the bid page at index 0 and the payment page at index 1.
	 */
	private List<View> views;
	private BasePagerAdapter pagerAdapter;
	/**
	 * Shared by every request in this activity; the flag passed to doPost is the flag that the
	 * callback overrides switch on.
	 */
	private CustomHttpClient httpClient;

	/** 投标条件查询 */
	private List<ConditionModel> statusList, timeList;
	/**
	 * The popup lists and popups are made on first show and reused after that.
	 */
	private ListView statusListView, dateListView;
	private PopupWindow statusPop, datePop;
	/** 回款条件查询 */
	private ListView paymentDateListView;
	private PopupWindow paymentDatePop;

	/**
	 * Built when the condition request succeeds; dateAdapter backs both the bid date popup and the
	 * payment date popup, since both read timeList.
	 */
	private ConditionAdapter statusAdapter, dateAdapter;
	/**
	 * Last bid page response; onPullUpToRefresh reads its page count to decide whether more pages
	 * exist, and null means no bid page has loaded yet.
	 */
	private TendeRecordListModel tendeRecordListModel;
	/**
	 * Rows of the bid list: a refresh replaces this list and its adapter, and a load-more appends
	 * to it.
	 */
	private List<TendeRecordModel> tendeRecordList;
	private MyBidRecordAdapter bidRecordAdapter;
	/**
	 * Bid filters sent with every bid request; each takes the code of the item chosen in its
	 * popup.
	 */
	private String tende_status = "", tende_time = "";

	/** 回款 */
	private PaymentListModel paymentListModel;
	/**
	 * Rows of the payment list, replaced on refresh and appended to on load-more.
	 */
	private List<PaymentModel> paymentList;
	private RepayMentAdapter repayMentAdapter;
	/**
	 * Date filter for the payment list only, kept apart from tende_time so each page filters on
	 * its own.
	 */
	private String payment_tende_time = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bid_record_layout);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// Must follow setContentView so the bound ids exist, and must come before initView, which
		// uses bidListRG and loanViewPager.
		ButterKnife.bind(this);
		// Created before the two requests below, which both go through it.
		httpClient = new CustomHttpClient(this, this);
		initView();
		// Both requests are sent here; onClick keeps the filter popups closed until the condition
		// reply has filled statusList and timeList.
		getTendeCondition();
		getTendeRecord(HTTP_TENDE_REFRESH, currentPage, tende_status, tende_time);
	}

	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("投标记录");// 标题
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BidRecordAct.this.finish();
			}
		});
		initViews();
		// Setting the listener fires nothing, and onCreate makes no payment request, so the
		// payment list first loads when its tab is checked.
		bidListRG.setOnCheckedChangeListener(this);
	}

	/**
	 * Inflates both pages with no parent, pulls their widgets out with ButterKnife.findById and
	 * hands the two views to the pager in bid-then-payment order, matching PAGE_MY_BID and
	 * PAGE_MY_REPAYMENT.
	 */
	private void initViews() {
		views = new ArrayList<View>();
		View bidView = LayoutInflater.from(this).inflate(R.layout.my_bid_record_layout, null);
		pullToRefreshListView = ButterKnife.findById(bidView, R.id.bid_record_listview);
		statusText = ButterKnife.findById(bidView, R.id.bid_record_status_text);
		dateText = ButterKnife.findById(bidView, R.id.bid_record_date_text);
		recordNoDataView = ButterKnife.findById(bidView, R.id.bid_record_no_data_layout);
		recordListView = pullToRefreshListView.getRefreshableView();
		recordListView.setId(2097153);// 给ListView设置一个id

		View repaymentView = LayoutInflater.from(this).inflate(R.layout.my_repayment_record_layout, null);
		paymentDateText = ButterKnife.findById(repaymentView, R.id.repayment_record_date_text);
		repayRefreshListView = ButterKnife.findById(repaymentView, R.id.repayment_record_listview);
		repayNodataView = ButterKnife.findById(repaymentView, R.id.repayment_no_data_layout);
		repayListView = repayRefreshListView.getRefreshableView();
		repayListView.setId(2097154);// 给ListView设置一个id

		views.add(bidView);
		views.add(repaymentView);
		pagerAdapter = new BasePagerAdapter(views);
		loanViewPager.setAdapter(pagerAdapter);
		statusText.setOnClickListener(this);
		dateText.setOnClickListener(this);
		paymentDateText.setOnClickListener(this);
		// Lets a swipe keep the tabs in step through onPageSelected.
		loanViewPager.setOnPageChangeListener(this);

		// The activity listens to both lists; the refresh callbacks tell them apart by the
		// wrapper's id.
		pullToRefreshListView.setOnRefreshListener(this);
		repayRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onSuccess(int flag, JSONObject data) {
		super.onSuccess(flag, data);
		switch (flag) {
		// A refresh builds a new adapter on the new rows, which drops any earlier pages; the list
		// shows recordNoDataView whenever the adapter has no rows.
		case HTTP_TENDE_REFRESH:
			pullToRefreshListView.onRefreshComplete();
			tendeRecordListModel = JSON.parseObject(data.optJSONObject("data").toString(), TendeRecordListModel.class);
			tendeRecordList = tendeRecordListModel.getLists();
			bidRecordAdapter = new MyBidRecordAdapter(this, tendeRecordList);
			recordListView.setEmptyView(recordNoDataView);
			recordListView.setAdapter(bidRecordAdapter);
			break;
		case HTTP_TENDE_MORE:
			pullToRefreshListView.onRefreshComplete();
			// The model is overwritten so that its page count is from the latest reply, which is
			// what onPullUpToRefresh checks.
			tendeRecordListModel = JSON.parseObject(data.optJSONObject("data").toString(), TendeRecordListModel.class);
			List<TendeRecordModel> moreTendeRecordList = tendeRecordListModel.getLists();
			// Covers a load-more reply that arrives before any refresh has made the list, in which
			// case the list and adapter are created here.
			if (tendeRecordList == null)
				tendeRecordList = new ArrayList<TendeRecordModel>();
			// Appends in place instead of replacing, so earlier pages stay in the same list object
			// that was passed to the adapter.
			tendeRecordList.addAll(moreTendeRecordList);
			if (bidRecordAdapter == null) {
				bidRecordAdapter = new MyBidRecordAdapter(this, tendeRecordList);
				recordListView.setEmptyView(recordNoDataView);
				recordListView.setAdapter(bidRecordAdapter);
			}
			bidRecordAdapter.notifyDataSetChanged();
			break;
		// Fills the filter choices; both lists come from the same reply, and timeList feeds both
		// date popups.
		case HTTP_TENDE_CONDITION:
			statusList = JSON.parseArray(data.optJSONObject("data").optJSONArray("tende_status").toString(),
					ConditionModel.class);
			timeList = JSON.parseArray(data.optJSONObject("data").optJSONArray("tende_time").toString(),
					ConditionModel.class);
			statusAdapter = new ConditionAdapter(this, statusList);
			dateAdapter = new ConditionAdapter(this, timeList);
			break;
		// Same replace pattern as the bid refresh, for the payment page.
		case HTTP_PAYMENT_REFRESH:
			repayRefreshListView.onRefreshComplete();
			paymentListModel = JSON.parseObject(data.optJSONObject("data").toString(), PaymentListModel.class);
			paymentList = paymentListModel.getLists();
			repayMentAdapter = new RepayMentAdapter(this, paymentList);
			repayListView.setEmptyView(repayNodataView);
			repayListView.setAdapter(repayMentAdapter);
			break;
		// Same append pattern as the bid load-more, for the payment page.
		case HTTP_PAYMENT_MORE:
			repayRefreshListView.onRefreshComplete();
			paymentListModel = JSON.parseObject(data.optJSONObject("data").toString(), PaymentListModel.class);
			List<PaymentModel> morePaymentList = paymentListModel.getLists();
			if (paymentList == null)
				paymentList = new ArrayList<PaymentModel>();
			paymentList.addAll(morePaymentList);
			if (repayMentAdapter == null) {
				repayMentAdapter = new RepayMentAdapter(this, paymentList);
				repayListView.setEmptyView(repayNodataView);
				repayListView.setAdapter(repayMentAdapter);
			}
			repayMentAdapter.notifyDataSetChanged();
			break;
		// A cancelled investment changes the bid list, so the list reloads from page 1 with the
		// current filters.
		case HTTP_PAYMENT_CANCLE:
			currentPage = 1;
			getTendeRecord(HTTP_TENDE_REFRESH, currentPage, tende_status, tende_time);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int flag, JSONObject data) {
		super.onFail(flag, data);
		switch (flag) {
		case HTTP_TENDE_REFRESH:
			pullToRefreshListView.onRefreshComplete();
			break;
		case HTTP_TENDE_MORE:
			pullToRefreshListView.onRefreshComplete();
			currentPage--;
			break;
		case HTTP_PAYMENT_REFRESH:
			repayRefreshListView.onRefreshComplete();
			break;
		case HTTP_PAYMENT_MORE:
			repayRefreshListView.onRefreshComplete();
			paymentCurrentPage--;
			break;
		default:
			break;
		}
		// Shown for every flag, including the condition and cancel requests, which have no case
		// above.
		AndroidUtils.Toast(this, data.optString("result"));
	}

	@Override
	public void onNetError(int flag, String error) {
		super.onNetError(flag, error);
		switch (flag) {
		case HTTP_TENDE_REFRESH:
			pullToRefreshListView.onRefreshComplete();
			break;
		case HTTP_TENDE_MORE:
			pullToRefreshListView.onRefreshComplete();
			currentPage--;
			break;
		case HTTP_PAYMENT_REFRESH:
			repayRefreshListView.onRefreshComplete();
			break;
		case HTTP_PAYMENT_MORE:
			repayRefreshListView.onRefreshComplete();
			paymentCurrentPage--;
			break;
		default:
			break;
		}
		AndroidUtils.Toast(this, error);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bid_record_status_text:
			// The popups need the condition lists, so a click does nothing until that reply has
			// brought at least one item.
			if (statusList == null || statusList.size() == 0)
				return;
			showStatusDialog(view);
			break;
		case R.id.bid_record_date_text:
			if (timeList == null || timeList.size() == 0)
				return;
			showDateDialog(view);
			break;
		// The payment date popup also reads timeList, so it waits on the same condition reply.
		case R.id.repayment_record_date_text:
			if (timeList == null || timeList.size() == 0)
				return;
			showPaymentDateDialog(view);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends no parameters; the reply is handled in the HTTP_TENDE_CONDITION case of onSuccess.
	 */
	private void getTendeCondition() {
		httpClient.doPost(HTTP_TENDE_CONDITION, "/user/queryTendeCondition", null);
	}

	/** 投标记录 */
	private void getTendeRecord(int flag, int page_current, String tende_status, String tende_time) {
		// The flag only routes the reply; the page, sent as text, and the two filters go in the
		// body. Example: page 3 sends page_current "3" together with the current tende_status and
		// tende_time.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_current", page_current + "");
		params.put("tende_status", tende_status);
		params.put("tende_time", tende_time);
		httpClient.doPost(flag, "/user/queryTendeList", params);
	}

	/**
	 * Opens the pay page in AccountWebView instead of posting through httpClient: invest_id and
	 * the auth_key from AndroidUtils.getStringByKey go into the URL query, and the outcome comes
	 * back to onActivityResult under REQUESTCODE_PAY.
	 */
	public void investPay(String invest_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("invest_id", invest_id);
		params.put("auth_key", AndroidUtils.getStringByKey(this, "auth_key"));
		RequestParams requestParams = new RequestParams(params);
		String url = "https://www.lending.example/newApi/loan/investPay?" + requestParams.toString();
		Intent intent = new Intent(this, AccountWebView.class);
		intent.putExtra("WEBVIEW_URL", url);
		intent.putExtra("flag", "investPay");
		startActivityForResult(intent, REQUESTCODE_PAY);
	}

	/**
	 * Posts the cancel through httpClient. On success, the HTTP_PAYMENT_CANCLE case reloads the
	 * bid list. On failure, onFail or onNetError only shows a toast.
	 */
	public void investCancle(String invest_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("invest_id", invest_id);
		httpClient.doPost(HTTP_PAYMENT_CANCLE, "/loan/investCancel", params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.v("debug", "onActivityResult" + "---requestCode:" + requestCode + "--resultCode:" + resultCode);
		// Only RESULT_OK reloads; any other result leaves the list as it is.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			// After paying, the bid list starts again at page 1 so that the changed record is
			// fetched.
			case REQUESTCODE_PAY:
				currentPage = 1;
				getTendeRecord(HTTP_TENDE_REFRESH, currentPage, tende_status, tende_time);
				break;
			case REQUESTCODE_CANCLE:
				currentPage = 1;
				getTendeRecord(HTTP_TENDE_REFRESH, currentPage, tende_status, tende_time);
				break;
			default:
				break;
			}
		}

	}

	/** 回款记录 */
	private void getRepayRecord(int flag, int page_current, String tende_time) {
		// Same request shape as getTendeRecord but with no status filter, and the date comes from
		// the payment page's own filter.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_current", page_current + "");
		params.put("tende_time", tende_time);
		httpClient.doPost(flag, "/user/receivedPaymentList", params);
	}

	/** 显示投标状态的PopWindow */
	private void showStatusDialog(View view) {
		// Builds the popup on first use only, so later opens reuse the same window, adapter and
		// listeners.
		if (statusPop == null)
			creatStatusDialog();
		statusPop.showAsDropDown(view);
	}

	/** 创建投标状态的PopWindow */
	private void creatStatusDialog() {
		View statusView = LayoutInflater.from(this).inflate(R.layout.status_pop_layout, null);
		statusListView = ButterKnife.findById(statusView, R.id.status_listview);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		ViewGroup.LayoutParams lp = statusListView.getLayoutParams();
		// Half the display width minus Utility.dip2px(this, 40). Example: on a 1080-pixel-wide
		// display where that call returns 120, the list is 540 - 120 = 420 pixels wide.
		lp.width = d.getWidth() / 2 - Utility.dip2px(this, 40);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		statusListView.setLayoutParams(lp);
		// The popup fills the window, and a tap on its root outside the list dismisses it through
		// the listener set below.
		statusPop = new PopupWindow(statusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		statusPop.setAnimationStyle(R.style.PopupAnimation);
		statusPop.setBackgroundDrawable(new ColorDrawable(0));
		statusPop.setOutsideTouchable(true);
		statusPop.setFocusable(true);
		// statusAdapter exists by now, because onClick only opens this popup after the condition
		// reply has built it.
		statusListView.setAdapter(statusAdapter);
		statusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusPop.dismiss();
			}
		});
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The code is stored even when the name is unchanged, but a request is sent only
				// when the shown label differs from the chosen name, and that request restarts
				// paging at page 1.
				tende_status = statusList.get(position).getCode();
				if (!statusText.getText().equals(statusList.get(position).getName())) {
					statusText.setText(statusList.get(position).getName());
					currentPage = 1;
					getTendeRecord(HTTP_TENDE_REFRESH, currentPage, tende_status, tende_time);
				}
				statusPop.dismiss();
			}
		});
	}

	/** 显示投标日期的PopWindow */
	private void showDateDialog(View view) {
		// Created once, like the status popup.
		if (datePop == null)
			creatDateDialog();
		datePop.showAsDropDown(view);
	}

	/** 创建投标日期的PopWindow */
	private void creatDateDialog() {
		// Built like the status popup, but on the date list and timeList, and a choice sets
		// tende_time.
		View dateView = LayoutInflater.from(this).inflate(R.layout.date_pop_layout, null);
		dateListView = ButterKnife.findById(dateView, R.id.date_listview);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		ViewGroup.LayoutParams lp = dateListView.getLayoutParams();
		lp.width = d.getWidth() / 2 - Utility.dip2px(this, 40);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dateListView.setLayoutParams(lp);
		datePop = new PopupWindow(dateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		datePop.setBackgroundDrawable(new ColorDrawable(0));
		datePop.setOutsideTouchable(true);
		datePop.setAnimationStyle(R.style.PopupAnimation);
		datePop.update();
		datePop.setTouchable(true);
		datePop.setFocusable(true);
		dateListView.setAdapter(dateAdapter);
		dateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePop.dismiss();
			}
		});
		dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// As in the status popup, only a changed label triggers a page-1 reload, which
				// keeps the current status filter.
				tende_time = timeList.get(position).getCode();
				if (!dateText.getText().equals(timeList.get(position).getName())) {
					dateText.setText(timeList.get(position).getName());
					currentPage = 1;
					getTendeRecord(HTTP_TENDE_REFRESH, currentPage, tende_status, tende_time);
				}
				datePop.dismiss();
			}
		});
	}

	/** 显示回款日期的PopWindow */
	private void showPaymentDateDialog(View view) {
		if (paymentDatePop == null)
			creatPaymentDateDialog();
		paymentDatePop.showAsDropDown(view);
	}

	/** 创建回款日期的PopWindow */
	private void creatPaymentDateDialog() {
		// Uses its own layout and list but shares dateAdapter with the bid date popup.
		View dateView = LayoutInflater.from(this).inflate(R.layout.date_pop_layout2, null);
		paymentDateListView = ButterKnife.findById(dateView, R.id.date_listview2);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		ViewGroup.LayoutParams lp = paymentDateListView.getLayoutParams();
		// This list takes the full display width minus Utility.dip2px(this, 40), not half of it
		// like the bid popups.
		lp.width = d.getWidth() - Utility.dip2px(this, 40);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		paymentDateListView.setLayoutParams(lp);
		paymentDatePop = new PopupWindow(dateView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		paymentDatePop.setBackgroundDrawable(new ColorDrawable(0));
		paymentDatePop.setOutsideTouchable(true);
		paymentDatePop.setAnimationStyle(R.style.PopupAnimation);
		paymentDatePop.update();
		paymentDatePop.setTouchable(true);
		paymentDatePop.setFocusable(true);
		paymentDateListView.setAdapter(dateAdapter);
		dateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentDatePop.dismiss();
			}
		});
		paymentDateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Changes only the payment filter and page; the bid page's tende_time is left as
				// it was.
				payment_tende_time = timeList.get(position).getCode();
				if (!paymentDateText.getText().equals(timeList.get(position).getName())) {
					paymentDateText.setText(timeList.get(position).getName());
					paymentCurrentPage = 1;
					getRepayRecord(HTTP_PAYMENT_REFRESH, paymentCurrentPage, payment_tende_time);
				}
				paymentDatePop.dismiss();
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Tells the lists apart by the wrapper's layout id, not by the ids set on the inner lists
		// in initViews.
		switch (refreshView.getId()) {
		// A pull-down always restarts its list at page 1 with its current filter values.
		case R.id.bid_record_listview:
			currentPage = 1;
			getTendeRecord(HTTP_TENDE_REFRESH, currentPage, tende_status, tende_time);
			break;
		case R.id.repayment_record_listview:
			paymentCurrentPage = 1;
			getRepayRecord(HTTP_PAYMENT_REFRESH, paymentCurrentPage, payment_tende_time);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		switch (refreshView.getId()) {
		case R.id.bid_record_listview:
			// With a page loaded, the next page is requested only while below the server's page
			// count. Example: page_count 3 and currentPage 2 raise it to 3 and load; at 3, no
			// request is sent.
			if (tendeRecordListModel != null) {
				PageModel pageModel = tendeRecordListModel.getPage();
				int total = pageModel.getPage_count();
				if (currentPage < total) {
					currentPage++;
					getTendeRecord(HTTP_TENDE_MORE, currentPage, tende_status, tende_time);
				} else {
					// With no request there is no callback to end the pull, so mHandler ends it
					// 500 ms later and shows the no-more notice.
					Message msg = new Message();
					msg.what = HTTP_TENDE_MORE;
					mHandler.sendMessageDelayed(msg, 500);
				}
			} else {
				// Before any bid page has loaded, a pull-up falls back to a refresh at the current
				// page.
				getTendeRecord(HTTP_TENDE_REFRESH, currentPage, tende_status, tende_time);
			}
			break;
		case R.id.repayment_record_listview:
			if (paymentListModel != null) {
				PageModel pageModel = paymentListModel.getPage();
				int total = pageModel.getPage_count();
				if (paymentCurrentPage < total) {
					paymentCurrentPage++;
					getRepayRecord(HTTP_PAYMENT_MORE, paymentCurrentPage, payment_tende_time);
				} else {
					Message msg = new Message();
					msg.what = HTTP_PAYMENT_MORE;
					mHandler.sendMessageDelayed(msg, 500);
				}
			} else {
				// Same fallback as the bid list, for the payment page.
				getRepayRecord(HTTP_PAYMENT_REFRESH, paymentCurrentPage, payment_tende_time);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created with the looper of the thread that builds the activity; its message codes reuse the
	 * MORE flags, so each case ends the matching list.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HTTP_TENDE_MORE:
				pullToRefreshListView.onRefreshComplete();
				AndroidUtils.Toast(getApplicationContext(), "没有更多");
				break;
			case HTTP_PAYMENT_MORE:
				repayRefreshListView.onRefreshComplete();
				AndroidUtils.Toast(getApplicationContext(), "没有更多");
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.bid_list_mybid_tab:
			// Moves only when needed, since onPageSelected calls check, which leads back here.
			if (loanViewPager.getCurrentItem() != PAGE_MY_BID) {
				loanViewPager.setCurrentItem(PAGE_MY_BID, true);
			}
			// The first visit to the bid page loads it if nothing has loaded yet; later visits
			// keep what is shown.
			if (tendeRecordListModel == null)
				getTendeRecord(HTTP_TENDE_REFRESH, currentPage, tende_status, tende_time);
			break;
		case R.id.bid_my_repayment_tab:
			if (loanViewPager.getCurrentItem() != PAGE_MY_REPAYMENT) {
				loanViewPager.setCurrentItem(PAGE_MY_REPAYMENT, true);
			}
			// The payment list is not loaded in onCreate, so this is where it first loads.
			if (paymentListModel == null)
				getRepayRecord(HTTP_PAYMENT_REFRESH, paymentCurrentPage, payment_tende_time);
			break;

		default:
			break;
		}
	}

	/**
	 * Required by OnPageChangeListener; only onPageSelected does any work.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case PAGE_MY_BID:
			// RadioGroup.check does nothing for a button that is already checked, so a swipe and
			// the tab change it causes do not loop.
			bidListRG.check(R.id.bid_list_mybid_tab);
			break;
		case PAGE_MY_REPAYMENT:
			bidListRG.check(R.id.bid_my_repayment_tab);
			break;
		default:
			break;
		}
	}

	/** 查看合同 */
	public void lookContract(String id) {
		// Opens the contract in WebViewAct with auth_key and id in the query. Unlike investPay, it
		// waits for no result, so nothing reloads afterwards.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("auth_key", AndroidUtils.getStringByKey(this, "auth_key"));
		params.put("id", id);
		RequestParams requestParams = new RequestParams(params);
		String contracturl = "https://www.lending.example/newApi/loan/openContract?" + requestParams.toString();
		// 只记录地址，不记录含 auth_key 的参数
		Logs.v("debug", "url=" + "https://www.lending.example/newApi/loan/openContract");
		Intent intent = new Intent(this, WebViewAct.class);
		intent.putExtra("WEBVIEW_URL", contracturl);
		startActivity(intent);
	}

}
