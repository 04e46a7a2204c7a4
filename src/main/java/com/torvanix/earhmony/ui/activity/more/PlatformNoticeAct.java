/*
 * Lists platform notices page by page from the server and opens a tapped notice in a web view. A
 * pull down reloads page one and replaces the list. A pull up asks for the next page and appends
 * it; once page_count is reached, it instead stops the indicator after a short delay and shows a
 * toast. Each request carries a flag that the success, failure and network-error callbacks switch
 * on. currentPage and noticeListModel, the last parsed response, decide what the next pull up
 * does.
 */
package com.torvanix.earhmony.ui.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.PageModel;
import com.torvanix.earhmony.model.notice.NoticeListModel;
import com.torvanix.earhmony.model.notice.NoticeModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;
import com.torvanix.earhmony.ui.adapter.NoticeAdapter;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PlatformNoticeAct extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {

	@Bind(R.id.platform_notice_listview)
	PullToRefreshListView pullToRefreshListView;
	private CustomHttpClient httpClient;
	private NoticeAdapter noticeAdapter;
	private List<NoticeModel> noticeList;
	private NoticeListModel noticeListModel;
	/**
	 * This is 1-based and holds the last page requested. A failed request for more lowers it again.
	 */
	private int currentPage = 1;

	/**
	 * Tells the shared callbacks which request answered. HTTP_NOTICE_MORE is also the Handler
	 * message code for the no-more-pages case.
	 */
	private final int HTTP_NOTICE_REFRESH = 411;
	private final int HTTP_NOTICE_MORE = 412;
	ListView notifyListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.platform_notice_layout);
		ButterKnife.bind(this);

		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		httpClient = new CustomHttpClient(this, this);

		initView();
		// The first load uses the refresh flag, so its result creates the adapter.
		getNoticeList(HTTP_NOTICE_REFRESH, currentPage);
	}

	private void initView() {
		TextView titleText = (TextView) findViewById(R.id.nav_main_title);
		titleText.setText("平台公告");
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		ImageView leftImg = (ImageView) findViewById(R.id.nav_left_img);
		leftImg.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		notifyListView = pullToRefreshListView.getRefreshableView();
		notifyListView.setOnItemClickListener(this);
		pullToRefreshListView.setOnRefreshListener(this);
	}

	private void getNoticeList(int flag, int page_current) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The page number goes out as a decimal string, so page 2 is sent as "2". The flag passed
		// to doPost is the one the callbacks below switch on.
		params.put("page_current", page_current + "");
		httpClient.doPost(flag, "/main/queryNoticeList", params);
	}

	@Override
	public void onSuccess(int flag, JSONObject data) {
		super.onSuccess(flag, data);
		switch (flag) {
			case HTTP_NOTICE_REFRESH:
				pullToRefreshListView.onRefreshComplete();
				// A refresh replaces both the list and the adapter, dropping any pages appended
				// before. It also replaces noticeListModel, whose page_count onPullUpToRefresh
				// compares against.
				noticeListModel = JSON.parseObject(data.optJSONObject("data").toString(), NoticeListModel.class);
				noticeList = noticeListModel.getLists();

				noticeAdapter = new NoticeAdapter(this, noticeList);
				notifyListView.setAdapter(noticeAdapter);
				break;
			case HTTP_NOTICE_MORE:
				pullToRefreshListView.onRefreshComplete();
				noticeListModel = JSON.parseObject(data.optJSONObject("data").toString(), NoticeListModel.class);
				List<NoticeModel> moreNoticeList = noticeListModel.getLists();
				// Guards against a null list and adapter. Otherwise the new items are appended to
				// noticeList, the same list object handed to the adapter, and the adapter is told
				// to redraw.
				if (noticeList == null) noticeList = new ArrayList<NoticeModel>();
				noticeList.addAll(moreNoticeList);
				if (noticeAdapter == null) {
					noticeAdapter = new NoticeAdapter(this, noticeList);
					notifyListView.setAdapter(noticeAdapter);
				}
				noticeAdapter.notifyDataSetChanged();
				break;
		}

	}

	@Override
	public void onFail(int flag, JSONObject data) {
		super.onFail(flag, data);
		switch (flag) {
			case HTTP_NOTICE_REFRESH:
				pullToRefreshListView.onRefreshComplete();
				break;
			case HTTP_NOTICE_MORE:
				pullToRefreshListView.onRefreshComplete();
				// Undoes the increment made in onPullUpToRefresh, so the next pull up asks for the
				// same page. For example, if page 3 fails, currentPage returns to 2 and the next
				// pull up requests 3 again.
				currentPage--;
				break;
		}
		AndroidUtils.Toast(this, data.optString("result"));
	}

	@Override
	public void onNetError(int flag, String error) {
		super.onNetError(flag, error);
		switch (flag) {
			case HTTP_NOTICE_REFRESH:
				pullToRefreshListView.onRefreshComplete();
				break;
			case HTTP_NOTICE_MORE:
				pullToRefreshListView.onRefreshComplete();
				currentPage--;
				break;
		}
		AndroidUtils.Toast(this, error);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		getNoticeList(HTTP_NOTICE_REFRESH, currentPage);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no parsed response yet, such as after a failed first load, a pull up retries with
		// the refresh flag. currentPage is still 1 at that point, because it only grows once
		// noticeListModel is set.
		if(noticeListModel != null) {
			PageModel pageModel = noticeListModel.getPage();
			int total = pageModel.getPage_count();
			// For example, with page_count 3 and currentPage 2, this requests page 3. At page 3 no
			// request is sent, and the handler ends the pull 500 ms later.
			if(currentPage < total) {
				currentPage++;
				getNoticeList(HTTP_NOTICE_MORE, currentPage);
			} else {
				Message msg = new Message();
				msg.what = HTTP_NOTICE_MORE;
				mHandler.sendMessageDelayed(msg,500);
			}
		} else {
			getNoticeList(HTTP_NOTICE_REFRESH, currentPage);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case HTTP_NOTICE_MORE :
					pullToRefreshListView.onRefreshComplete();
					AndroidUtils.Toast(getApplicationContext(),"没有更多");
					break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, WebViewAct.class);
		// Click positions run one ahead of noticeList, so one is subtracted and position 1 opens
		// noticeList.get(0). The notice id is appended to a fixed URL path that is passed under
		// WEBVIEW_URL.
		String url = "https://www.notice-host.example/" + "weixin/list/" + "viewNotemp/" + "id/" + noticeList.get(position -1).getId();
		intent.putExtra("WEBVIEW_URL", url);
		startActivity(intent);
	}
}
