/*
 * Lists the user's bank cards and opens a web page for binding a new one. The list is requested on
 * every onResume and on each pull-down, and onSuccess rebuilds the adapter from the reply, so the
 * cards shown after returning from the bind page come from a fresh request. Failures and network
 * errors end the pull spinner and show the message whatever the flag.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.bank.BankModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.adapter.BankCardAdapter;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 银行卡列表
 */
public class MyBankListAct extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView pullToRefreshListView;

	private View noDataView;

	private ListView bankListView;

	private CustomHttpClient httpClient;

	private final int HTTP_BANK_LIST = 51;

	private BankCardAdapter bankCardAdapter;

	private List<BankModel> bankList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bank_list_layout);
		initView();
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// Created after initView but before onResume, which is the first place a request is sent.
		httpClient = new CustomHttpClient(this, this);

	}

	private void getBankList() {
		httpClient.doPost(HTTP_BANK_LIST, "/user/queryBankList", null);
	}

	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("我的银行卡");
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		ImageView backBtn = (ImageView) findViewById(R.id.nav_left_img);
		backBtn.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyBankListAct.this.finish();
			}
		});
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.nav_right_layout);
		ImageView addBtn = (ImageView) findViewById(R.id.nav_right_img);
		addBtn.setBackgroundResource(R.drawable.add_nor_btn);
		addBtn.setVisibility(View.VISIBLE);
		// The right navigation button serves as an add button that starts card binding.
		rightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bindBankCard();
			}
		});
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.my_bank_list_listview);
		noDataView = findViewById(R.id.my_bank_no_data_layout);
		bankListView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onSuccess(int flag, JSONObject data) {
		super.onSuccess(flag, data);
		switch (flag) {
		case HTTP_BANK_LIST:
			pullToRefreshListView.onRefreshComplete();
			// The data field is parsed as a JSON array of cards; a new adapter replaces the old
			// one each time, and noDataView shows when the list has no cards.
			bankList = JSON.parseArray(data.optString("data").toString(), BankModel.class);
			bankCardAdapter = new BankCardAdapter(MyBankListAct.this, bankList);
			bankListView.setEmptyView(noDataView);
			bankListView.setAdapter(bankCardAdapter);
			break;
		}

	}

	@Override
	public void onFail(int flag, JSONObject data) {
		super.onFail(flag, data);
		// Runs for any flag, since this screen sends only one kind of request.
		pullToRefreshListView.onRefreshComplete();
		AndroidUtils.Toast(MyBankListAct.this, data.optString("result"));
	}

	@Override
	public void onNetError(int flag, String error) {
		super.onNetError(flag, error);
		pullToRefreshListView.onRefreshComplete();
		AndroidUtils.Toast(MyBankListAct.this, error);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate covers both the first display and the return from
		// the bind-card page.
		getBankList();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		getBankList();
	}

	/**
	 * 绑定银行卡
	 */
	private void bindBankCard() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The stored auth key is the only parameter; RequestParams turns the map into key=value
		// query text that is appended after the base address.
		params.put("auth_key", AndroidUtils.getStringByKey(this, "auth_key"));
		String urlParams = new RequestParams(params).toString();
		String baseUrl = "https://www.app-host.example/newApi/user/bindCard?";
		String url = baseUrl + urlParams;
		// the query holds the auth key, so only the base address is logged
		Logs.v("robin", "url=" + baseUrl);
		Intent intent = new Intent(MyBankListAct.this, AccountWebView.class);
		// The full address, key included, is passed under WEBVIEW_URL for AccountWebView to open.
		intent.putExtra("WEBVIEW_URL", url);
		startActivity(intent);
	}
}
