/*
 * Shows a paged list of fund records with two drop-down filters, status and time. onCreate
 * requests the filter options and page 1 together; each request carries a flag, and onSuccess,
 * onFail and onNetError switch on that flag to fill or extend the list, build the filter adapters,
 * or undo a page step. currentPage, funds_status and funds_time are shared by the pull gestures
 * and the filter popups, and every record request sends all three, so changing one filter keeps
 * the other. The popups are built on first tap and reused, and open only once their options have
 * arrived.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.PageModel;
import com.torvanix.earhmony.model.funds.ConditionModel;
import com.torvanix.earhmony.model.funds.FundsRecordListModel;
import com.torvanix.earhmony.model.funds.FundsRecordModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.adapter.ConditionAdapter;
import com.torvanix.earhmony.ui.adapter.FundRecordAdapter;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 资金记录
 */
public class FundRecordAct extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	/**
	 * Filled by the generated binder during ButterKnife.bind in onCreate; these fields must stay
	 * non-private because the binder assigns them directly.
	 */
	@Bind(R.id.fund_record_no_data_layout)
	View noDataView;

	@Bind(R.id.fund_record_status_text)
	TextView statusText;

	@Bind(R.id.fund_record_listview)
	PullToRefreshListView pullToRefreshListView;

	@Bind(R.id.fund_record_date_text)
	TextView dateText;

	private CustomHttpClient httpClient;

	/**
	 * 获取资金记录
	 */
	private final int HTTP_FUNDS_REFRESH = 31;
	
	/**
	 * Flag for requests that append a further page; it is also the Handler message code for the
	 * delayed no-more notice.
	 */
	private final int HTTP_FUNDS_MORE = 32;

	private ListView recordListView;
	
	private FundRecordAdapter fundRecordAdapter;
	
	/**
	 * One-based page last requested: pull-up raises it before sending, a failed append lowers it
	 * again, and a refresh or filter change resets it to 1.
	 */
	private int currentPage = 1;

	private List<FundsRecordModel> fundsRecordList;

	/**
	 * Latest parsed reply of either record request; its page count decides whether pull-up may
	 * load another page.
	 */
	private FundsRecordListModel fundsRecordListModel;

	/**
	 * Receives the delayed message from onPullUpToRefresh when the last page is already loaded,
	 * ends the pull-up spinner and shows a no-more toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HTTP_FUNDS_MORE:
				pullToRefreshListView.onRefreshComplete();
				AndroidUtils.Toast(getApplicationContext(), "没有更多");
				break;
			}
		};
	};

	/**
	 * 获取下拉项
	 */
	
	private final int HTTP_FUNDS_CONDITION = 33;
	
	//status
	private PopupWindow statusPop;
	
	private ListView statusListView;
	
	private List<ConditionModel> statusList;
	
	private ConditionAdapter statusAdapter;
	
	/**
	 * Code of the chosen status option, sent with every record request; it stays empty until an
	 * option is picked.
	 */
	private String funds_status = "";
	
	//date
	private PopupWindow datePop;
	
	private ListView dateListView;
	
	private List<ConditionModel> timeList;
	
	private ConditionAdapter dateAdapter;
	
	private String funds_time = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_record_layout);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// Binding must come before initView, which uses pullToRefreshListView.
		ButterKnife.bind(this);
		// Created before the two requests below; the flag passed to doPost is what onSuccess,
		// onFail and onNetError switch on.
		httpClient = new CustomHttpClient(this, this);
		initView();
		getFundsCondition();
		getFundsRecord(HTTP_FUNDS_REFRESH, currentPage, funds_status, funds_time);
	}
	
	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("资金记录");
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		ImageView backImg = (ImageView) findViewById(R.id.nav_left_img);
		backImg.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FundRecordAct.this.finish();
			}
		});
		recordListView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setOnRefreshListener(this);
	}

	/**
	 * 网络请求
	 * 
	 * @param page_current
	 */
	private void getFundsRecord(int flag, int page_current, String funds_status, String funds_time) {
		// The page number goes out as a decimal string, and both filter codes are always included,
		// so every page request keeps the current filters.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_current", page_current+"");
		params.put("funds_status", funds_status);
		params.put("funds_time", funds_time);
		httpClient.doPost(flag, "/user/queryFundsList", params);
	}
	
	private void getFundsCondition() {
		// Sent without parameters; the reply supplies the options for both popups.
		httpClient.doPost(HTTP_FUNDS_CONDITION, "/user/queryFundsCondition", null);
	}

	@Override
	public void onSuccess(int flag, JSONObject data) {
		super.onSuccess(flag, data);
		switch (flag) {
		// A refresh replaces the list: a new adapter over the freshly parsed page drops any pages
		// loaded before.
		case HTTP_FUNDS_REFRESH:
			pullToRefreshListView.onRefreshComplete();
			fundsRecordListModel = JSON.parseObject(data.optJSONObject("data").toString(), FundsRecordListModel.class);
			fundsRecordList = fundsRecordListModel.getLists();
			fundRecordAdapter = new FundRecordAdapter(FundRecordAct.this, fundsRecordList);
			recordListView.setEmptyView(noDataView);
			recordListView.setAdapter(fundRecordAdapter);
			break;
		// Appends the next page; if the first page never loaded, the list and adapter are created
		// here so the appended rows still show.
		case HTTP_FUNDS_MORE:
			pullToRefreshListView.onRefreshComplete();
			fundsRecordListModel = JSON.parseObject(data.optJSONObject("data").toString(), FundsRecordListModel.class);
			List<FundsRecordModel> moreFundsRecordList = fundsRecordListModel.getLists();
			if(fundsRecordList == null){
				fundsRecordList = new ArrayList<FundsRecordModel>();
			}
			fundsRecordList.addAll(moreFundsRecordList);
			if(fundRecordAdapter == null){
				fundRecordAdapter = new FundRecordAdapter(FundRecordAct.this, fundsRecordList);
				recordListView.setEmptyView(noDataView);
				recordListView.setAdapter(fundRecordAdapter);
			}
			fundRecordAdapter.notifyDataSetChanged();
			break;
		
		// onClick opens a popup only when its list is non-empty, so the adapters built here exist
		// before a popup reads them at creation.
		case HTTP_FUNDS_CONDITION:
			statusList = JSON.parseArray(data.optJSONObject("data").optJSONArray("funds_status").toString(), ConditionModel.class);
			timeList = JSON.parseArray(data.optJSONObject("data").optJSONArray("funds_time").toString(), ConditionModel.class);
			statusAdapter = new ConditionAdapter(FundRecordAct.this, statusList);
			dateAdapter = new ConditionAdapter(FundRecordAct.this, timeList);
			break;
		}
	}

	@Override
	public void onFail(int flag, JSONObject data) {
		super.onFail(flag, data);
		switch (flag) {
		case HTTP_FUNDS_REFRESH:
			pullToRefreshListView.onRefreshComplete();
			break;
		// Undoes the increment made in onPullUpToRefresh so the next pull-up asks for the same
		// page. Example: currentPage 2 becomes 3, the request fails, and it drops back to 2.
		case HTTP_FUNDS_MORE:
			pullToRefreshListView.onRefreshComplete();
			currentPage--;
			break;
		}
		AndroidUtils.Toast(FundRecordAct.this, data.optString("result"));
	}

	@Override
	public void onNetError(int flag, String e) {
		super.onNetError(flag, e);
		switch (flag) {
		case HTTP_FUNDS_REFRESH:
			pullToRefreshListView.onRefreshComplete();
			break;
		case HTTP_FUNDS_MORE:
			pullToRefreshListView.onRefreshComplete();
			currentPage--;
			break;
		}
		AndroidUtils.Toast(FundRecordAct.this, e);
	}
	
	@OnClick({R.id.fund_record_status_text, R.id.fund_record_date_text })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fund_record_status_text:
			// No popup without options, which also keeps the popup from being built before
			// statusAdapter exists.
			if (statusList != null && statusList.size() != 0) {
				showStatusDialog(v);
			}
			break;
		case R.id.fund_record_date_text:
			if (timeList != null && timeList.size() != 0) {
				showDateDialog(v);
			}
			break;
		}
	}
	
	/**
	 * 筛选dialog
	 */
	private void showStatusDialog(View view) {
		if (statusPop == null) {
			creatStatusDialog();
		}
		statusPop.showAsDropDown(view);
	}
	
	private void creatStatusDialog() {
		View statusView = LayoutInflater.from(FundRecordAct.this).inflate(
				R.layout.status_pop_layout, null);
		statusListView = (ListView) ButterKnife.findById(statusView,
				R.id.status_listview);
		WindowManager windowDM = getWindowManager();
		Display display = windowDM.getDefaultDisplay();
		ViewGroup.LayoutParams layoutParams = statusListView.getLayoutParams();
		// Half the display width less 40 dp via dip2px; for a 1080 px wide display where dip2px
		// gives 120, the list is 540 - 120 = 420 px wide.
		layoutParams.width = display.getWidth() / 2
				- Utility.dip2px(FundRecordAct.this, 40);
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		statusListView.setLayoutParams(layoutParams);
		// Full size on both sides, so taps beside the list land on statusView, whose listener
		// dismisses the popup.
		statusPop = new PopupWindow(statusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		statusPop.setBackgroundDrawable(new ColorDrawable(0));
		statusPop.setOutsideTouchable(true);
		statusPop.setAnimationStyle(R.style.PopupAnimation);
		statusPop.update();
		statusPop.setTouchable(true);
		statusPop.setFocusable(true);
		statusListView.setAdapter(statusAdapter);

		statusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusPop.dismiss();
			}
		});
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code is stored even when the name matches, but a new request goes out only
				// when the shown name changes, so picking the current option again causes no
				// reload.
				funds_status = statusList.get(position).getCode();
				if (!statusText
						.getText()
						.equals(statusList.get(position).getName())) {
					statusText.setText(statusList.get(position).getName());
					//重新获取资金记录
					currentPage = 1;
					// Back to page 1, since a new filter starts a new result set; the current
					// funds_time is sent along.
					getFundsRecord(HTTP_FUNDS_REFRESH, currentPage, funds_status, funds_time);
				}
				statusPop.dismiss();
			}
		});
	}
	
	/**
	 * 日期dialog
	 */
	private void showDateDialog(View view) {
		if (datePop == null) {
			creatDateDialog();
		}
		datePop.showAsDropDown(view);
	}

	private void creatDateDialog() {
		View dateView = LayoutInflater.from(FundRecordAct.this).inflate(
				R.layout.date_pop_layout, null);
		dateListView = (ListView) ButterKnife.findById(dateView, R.id.date_listview);
		WindowManager windowDM = getWindowManager();
		Display display = windowDM.getDefaultDisplay();
		ViewGroup.LayoutParams layoutParams = dateListView
				.getLayoutParams();
		layoutParams.width = display.getWidth() / 2
				- Utility.dip2px(FundRecordAct.this, 40);
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dateListView.setLayoutParams(layoutParams);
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				funds_time = timeList.get(position).getCode();
				// Mirrors the status popup: refetch from page 1 only when the chosen name differs,
				// sending the current funds_status too.
				if (!dateText.getText().equals(timeList.get(position).getName())) {
					dateText.setText(timeList.get(position).getName());
					//重新获取资金记录
					currentPage = 1;
					getFundsRecord(HTTP_FUNDS_REFRESH, currentPage, funds_status, funds_time);
				}
				datePop.dismiss();
			}
		});

	}
	
	/**
	 * pullList刷新和加载事件监听
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts at page 1 with the current filters.
		this.currentPage = 1;
		getFundsRecord(HTTP_FUNDS_REFRESH, currentPage, funds_status, funds_time);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without a parsed reply there is no page count, so a plain refresh of currentPage is sent
		// instead of a page step.
		if (fundsRecordListModel != null) {
			PageModel pageModel = fundsRecordListModel.getPage();
			int total = pageModel.getPage_count();
			// page_count is the last page number. Example: currentPage 2 with page_count 3 loads
			// page 3; the next pull-up finds 3 < 3 false and posts the no-more message.
			if (currentPage < total) {
				currentPage++;
				getFundsRecord(HTTP_FUNDS_MORE, currentPage, funds_status, funds_time);
			} else {
				// 没有更多
				Message msg = new Message();
				msg.what = HTTP_FUNDS_MORE;
				// Handled by mHandler after 500 ms, which ends the spinner and leaves the list as
				// it is.
				mHandler.sendMessageDelayed(msg, 500);
			}
		} else {
			getFundsRecord(HTTP_FUNDS_REFRESH, currentPage, funds_status, funds_time);
		}
	}

}
