/*
 * Hosts a two-page list screen, a loan list and a transfer list, each a pull-to-refresh ListView
 * inside a ViewPager that is kept in step with a RadioGroup of tabs. Each list is paged from the
 * server, and every request carries a flag. The shared onSuccess, onFail and onNetError callbacks
 * switch on that flag to replace the list (refresh), append to it (more) or roll the page counter
 * back. Tapping a loan opens its details; a transfer goes through a server check, then a web page,
 * and a successful return reloads the transfer list. A broadcast lets other screens force a
 * loan-list reload.
 */
package com.torvanix.earhmony.ui.activity.loanList;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.PageModel;
import com.torvanix.earhmony.model.home.LoanModel;
import com.torvanix.earhmony.model.loanlist.LoanListModel;
import com.torvanix.earhmony.model.trans.TransListModel;
import com.torvanix.earhmony.model.trans.TransModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.account.AccountWebView;
import com.torvanix.earhmony.ui.activity.base.BaseFragment;
import com.torvanix.earhmony.ui.adapter.BasePagerAdapter;
import com.torvanix.earhmony.ui.adapter.LoanListAdapter;
import com.torvanix.earhmony.ui.adapter.TransAdapter;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LoanListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Request flags passed to httpClient and echoed back to the callbacks; they must stay distinct
     * from each other and from HTTP_TRANS_CHECK so each switch picks the right branch.
     */
    private final int HTTP_LOAN_LIST_REFRESH = 21;
    private final int HTTP_LOAN_LIST_MORE = 22;
    private final int HTTP_TRANS_LIST_REFRESH = 23;
    private final int HTTP_TRANS_LIST_MORE = 24;

    /**
     * Pager indexes; they match the order in which loanView and transView are added to views in
     * initViews.
     */
    private final static int PAGE_LOAN = 0;
    private final static int PAGE_TRANS = 1;

    @Bind(R.id.loan_list_radio)
    RadioGroup loanListRG;
    @Bind(R.id.loan_viewpager)
    ViewPager loanViewPager;

    private List<View> views;
    private BasePagerAdapter pagerAdapter;
    private PullToRefreshListView loanRefreshListView;
    private PullToRefreshListView transRefreshListView;
    private ListView loanListView;
    private ListView transListView;
    private LoanListAdapter loanListAdapter;
    private TransAdapter transListAdapter;

    private View loanNoDataView;
    private View transNoDataView;

    private CustomHttpClient httpClient;

    /**
     * One-based page numbers last requested for each list. A pull-up raises them before its
     * request and the failure callbacks lower them again, so a failed load-more leaves them at the
     * last page that loaded.
     */
    private int loanCurrentPage = 1;
    private int transCurrentPage = 1;

    private List<LoanModel> loanList;
    private List<TransModel> transList;

    /**
     * Latest parsed response for each list, holding its page info; null means that list has not
     * loaded yet, which the tab and pull-up handlers test.
     */
    private LoanListModel loanListModel;
    private TransListModel transListModel;

    /**
     * Flag for the transfer check, handled by the Bundle-carrying onSuccess and by onFail; the
     * next field is the request code for the payment page.
     */
    private final int HTTP_TRANS_CHECK = 25;

    private final int REQUESTCODE_TRANS = 26;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, using the host activity, so the
        // receiver lives for the fragment's whole lifetime.
        registerBroadcast();
    }

    private void registerBroadcast() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_loan_list");
        getActivity().registerReceiver(refreashReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.loan_list_layout, null);

        // Binding must come before initView, which uses loanListRG and loanViewPager, and
        // httpClient must exist before the first getLoanList call.
        ButterKnife.bind(this, view);

        httpClient = new CustomHttpClient(getActivity(), this);

        initView(view);

        // Only the loan list is requested here, starting at page 1; the transfer list is not
        // requested at this point.
        getLoanList(HTTP_LOAN_LIST_REFRESH, loanCurrentPage);

        return view;
    }

    private void initView(View view) {
        TextView textView = (TextView) view.findViewById(R.id.nav_main_title);
        textView.setText("投标列表");

        initViews();

        loanListRG.setOnCheckedChangeListener(this);
        loanViewPager.setOnPageChangeListener(this);
    }

    /**
     * Inflates one page per list, each holding a pull-to-refresh list and a no-data view, and
     * makes this fragment the item-click and refresh listener of both.
     */
    private void initViews() {
        views = new ArrayList<>();
        View loanView = LayoutInflater.from(getActivity())
                .inflate(R.layout.loan_list_view_layout, null);
        loanRefreshListView = (PullToRefreshListView) ButterKnife.findById(loanView, R.id.loan_listview);
        loanNoDataView = ButterKnife.findById(loanView, R.id.loan_record_no_data_layout);
        loanListView = loanRefreshListView.getRefreshableView();
        // Custom ids let onItemClick tell the two inner ListViews apart through parent.getId();
        // the pull-to-refresh wrappers keep their layout ids, which the refresh callbacks switch
        // on instead.
        loanListView.setId(0X200001);

        View transView = LayoutInflater.from(getActivity())
                .inflate(R.layout.trans_list_view_layout, null);
        transRefreshListView = (PullToRefreshListView) ButterKnife.findById(transView, R.id.trans_listview);
        transNoDataView = ButterKnife.findById(transView, R.id.trans_record_no_data_layout);
        transListView = transRefreshListView.getRefreshableView();
        transListView.setId(0X200002);

        views.add(loanView);
        views.add(transView);

        pagerAdapter = new BasePagerAdapter(views);
        loanViewPager.setAdapter(pagerAdapter);

        loanListView.setOnItemClickListener(this);
        transListView.setOnItemClickListener(this);
        loanRefreshListView.setOnRefreshListener(this);
        transRefreshListView.setOnRefreshListener(this);
    }

    /**
     * Posts a page request; the flag decides whether the response replaces or extends the list.
     */
    private void getLoanList(int flag, int page_current) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_current", page_current + "");
        httpClient.doPost(flag, "/loan/queryLoanList", params);
    }

    private void getTransList(int flag, int page_current) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_current", page_current + "");
        httpClient.doPost(flag, "/loan/queryTransferList", params);
    }

    /**
     * Handles the delayed end-of-data messages from onPullUpToRefresh: it closes the pull-up
     * spinner of the matching list and shows the no-more toast. The load-more flag values double
     * as message codes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HTTP_LOAN_LIST_MORE:
                    loanRefreshListView.onRefreshComplete();
                    AndroidUtils.Toast(getActivity(), "没有更多");
                    break;
                case HTTP_TRANS_LIST_MORE:
                    transRefreshListView.onRefreshComplete();
                    AndroidUtils.Toast(getActivity(), "没有更多");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dispatches list responses by flag; the "data" object is parsed into a model whose lists
     * become the rows and whose page info limits paging.
     */
    @Override
    public void onSuccess(int flag, JSONObject result) {
        super.onSuccess(flag, result);
        switch (flag) {
            // A refresh drops the old rows and adapter and builds new ones from this response; the
            // empty view shows when the list comes back empty.
            case HTTP_LOAN_LIST_REFRESH:
                loanRefreshListView.onRefreshComplete();
                loanListModel = JSON.parseObject(result.optJSONObject("data").toString(), LoanListModel.class);
                loanList = loanListModel.getLists();
                loanListAdapter = new LoanListAdapter(getActivity(), loanList);
                loanListView.setEmptyView(loanNoDataView);
                loanListView.setAdapter(loanListAdapter);
                break;
            // A load-more appends the new page to the existing rows and notifies the adapter. The
            // null checks cover a first successful response arriving through this branch, creating
            // the list and adapter then. The model field is overwritten, so page_count comes from
            // the newest response.
            case HTTP_LOAN_LIST_MORE:
                loanRefreshListView.onRefreshComplete();
                loanListModel = JSON.parseObject(result.optJSONObject("data").toString(), LoanListModel.class);
                List<LoanModel> moreLoanList = loanListModel.getLists();
                if (loanList == null) {
                    loanList = new ArrayList<>();
                }
                loanList.addAll(moreLoanList);
                if (loanListAdapter == null) {
                    loanListAdapter = new LoanListAdapter(getActivity(), loanList);
                    loanListView.setEmptyView(loanNoDataView);
                    loanListView.setAdapter(loanListAdapter);
                }
                loanListAdapter.notifyDataSetChanged();
                break;
            // Same refresh path for transfers; the adapter also receives this fragment.
            case HTTP_TRANS_LIST_REFRESH:
                transRefreshListView.onRefreshComplete();
                transListModel = JSON.parseObject(result.optJSONObject("data").toString(), TransListModel.class);
                transList = transListModel.getLists();
                transListAdapter = new TransAdapter(getActivity(), transList, LoanListFragment.this);
                transListView.setEmptyView(transNoDataView);
                transListView.setAdapter(transListAdapter);
                break;
            case HTTP_TRANS_LIST_MORE:
                transRefreshListView.onRefreshComplete();
                transListModel = JSON.parseObject(result.optJSONObject("data").toString(), TransListModel.class);
                List<TransModel> moreTransList = transListModel.getLists();
                if (transList == null) {
                    transList = new ArrayList<>();
                }
                transList.addAll(moreTransList);
                if (transListAdapter == null) {
                    transListAdapter = new TransAdapter(getActivity(), transList, LoanListFragment.this);
                    transListView.setEmptyView(transNoDataView);
                    transListView.setAdapter(transListAdapter);
                }
                transListAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * Receives responses that carry a Bundle; for the transfer check, the id saved in transCheck
     * comes back here and, once the server accepts it, the payment page opens.
     */
    @Override
    public void onSuccess(int flag, JSONObject result, Bundle data) {
        super.onSuccess(flag, result, data);
        switch (flag) {
            case HTTP_TRANS_CHECK:
                String id = data.getString("id");
                Logs.v("devlog", "id=" + id);
                transferPay(id);
                break;
        }
    }

    /**
     * Opens the transfer payment in AccountWebView, sending the id and the stored auth_key as
     * query parameters, and waits for a result under REQUESTCODE_TRANS.
     */
    private void transferPay(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("auth_key", AndroidUtils.getStringByKey(getActivity(), "auth_key"));
        String url = "https://www.p2p-lender.example/newApi/loan/transferPay?" + new RequestParams(params).toString();
        Intent intent = new Intent(getActivity(), AccountWebView.class);
        intent.putExtra("flag", "trans");
        intent.putExtra("WEBVIEW_URL", url);
        startActivityForResult(intent, REQUESTCODE_TRANS);
    }

    /**
     * Only an OK result for the transfer payment reloads the transfer list from page 1; any other
     * result code changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.v("devlog", "onActivityResult---requestCode:" + requestCode + "--resultCode:" + resultCode);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUESTCODE_TRANS:
                        transCurrentPage = 1;
                        getTransList(HTTP_TRANS_LIST_REFRESH, transCurrentPage);
                        break;
                }
                break;
        }
    }

    /**
     * Closes any open refresh spinner and, for a failed load-more, undoes the page increment so
     * the next pull-up asks for the same page again: page 2 loaded, pull-up sets 3, failure
     * returns it to 2. A failed transfer check reloads the transfer list. The server's "result"
     * text is toasted in every case.
     */
    @Override
    public void onFail(int flag, JSONObject result) {
        super.onFail(flag, result);
        switch (flag) {
            case HTTP_LOAN_LIST_REFRESH:
                loanRefreshListView.onRefreshComplete();
                break;
            case HTTP_LOAN_LIST_MORE:
                loanRefreshListView.onRefreshComplete();
                loanCurrentPage--;
                break;
            case HTTP_TRANS_LIST_REFRESH:
                transRefreshListView.onRefreshComplete();
                break;
            case HTTP_TRANS_LIST_MORE:
                transRefreshListView.onRefreshComplete();
                transCurrentPage--;
                break;
            case HTTP_TRANS_CHECK:
                transCurrentPage = 1;
                getTransList(HTTP_TRANS_LIST_REFRESH, transCurrentPage);
                break;
        }
        AndroidUtils.Toast(getActivity(), result.optString("result"));
    }

    /**
     * Network errors get the same spinner close and page rollback as onFail, but no reload for the
     * transfer check; the message string is toasted.
     */
    @Override
    public void onNetError(int flag, String message) {
        super.onNetError(flag, message);
        switch (flag) {
            case HTTP_LOAN_LIST_REFRESH:
                loanRefreshListView.onRefreshComplete();
                break;
            case HTTP_LOAN_LIST_MORE:
                loanRefreshListView.onRefreshComplete();
                loanCurrentPage--;
                break;
            case HTTP_TRANS_LIST_REFRESH:
                transRefreshListView.onRefreshComplete();
                break;
            case HTTP_TRANS_LIST_MORE:
                transRefreshListView.onRefreshComplete();
                transCurrentPage--;
                break;
        }
        AndroidUtils.Toast(getActivity(), message);
    }

    /**
     * Public entry for the transfer flow; the fragment is handed to TransAdapter when that adapter
     * is built. The id goes both in the request and in a Bundle, so onSuccess can read it back
     * with the response.
     */
    public void transCheck(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        httpClient.doPost(HTTP_TRANS_CHECK, "/loan/transferCheck", params, bundle);
    }

    /**
     * Only the loan list opens a screen; a transfer row click matches no case. The row position is
     * one ahead of loanList's index, so position 1 opens loanList.get(0).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), LoanDetailsAct.class);
        switch (parent.getId()) {
            case 0X200001: //投标列表
                intent.putExtra("id", loanList.get(position - 1).getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * This handler and onPageSelected keep tabs and pager in step: a swipe checks the matching
     * tab, which calls back here, and the current-item test stops that round trip from setting the
     * page again. A list with no loaded model is put into its refreshing state.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.loan_list_loanlist_tab:
                if (loanViewPager.getCurrentItem() != PAGE_LOAN) {
                    loanViewPager.setCurrentItem(PAGE_LOAN, true);
                }
                if (loanListModel == null) {
                    loanRefreshListView.setRefreshing(true);
                }
                break;
            case R.id.loan_list_translist_tab:
                if (loanViewPager.getCurrentItem() != PAGE_TRANS) {
                    loanViewPager.setCurrentItem(PAGE_TRANS, true);
                }
                if (transListModel == null) {
                    transRefreshListView.setRefreshing(true);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Mirrors the pager position onto the RadioGroup; any position other than the two pages does
     * nothing.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case PAGE_LOAN:
                loanListRG.check(R.id.loan_list_loanlist_tab);
                break;
            case PAGE_TRANS:
                loanListRG.check(R.id.loan_list_translist_tab);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A pull-down restarts at page 1 with a refresh flag, so the response replaces the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
            case R.id.loan_listview:
                loanCurrentPage = 1;
                getLoanList(HTTP_LOAN_LIST_REFRESH, loanCurrentPage);
                break;
            case R.id.trans_listview:
                transCurrentPage = 1;
                getTransList(HTTP_TRANS_LIST_REFRESH, transCurrentPage);
                break;
        }
    }

    /**
     * A pull-up asks for the next page while the current page is below page_count: at page 2 of 3
     * it requests page 3, but at page 3 of 3 a message posted after 500 ms closes the spinner and
     * toasts. With no model yet, it retries the current page as a refresh.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
            case R.id.loan_listview:
                if (loanListModel != null) {
                    PageModel pageModel = loanListModel.getPage();
                    int total = pageModel.getPage_count();
                    if (loanCurrentPage < total) {
                        loanCurrentPage += 1;
                        getLoanList(HTTP_LOAN_LIST_MORE, loanCurrentPage);
                    } else {
                        Message msg = new Message();
                        msg.what = HTTP_LOAN_LIST_MORE;
                        mHandler.sendMessageDelayed(msg, 500);
                    }
                } else {
                    getLoanList(HTTP_LOAN_LIST_REFRESH, loanCurrentPage);
                }
                break;
            case R.id.trans_listview:
                if (transListModel != null) {
                    PageModel pageModel = transListModel.getPage();
                    int total = pageModel.getPage_count();
                    if (transCurrentPage < total) {
                        transCurrentPage += 1;
                        getTransList(HTTP_TRANS_LIST_MORE, transCurrentPage);
                    } else {
                        Message msg = new Message();
                        msg.what = HTTP_TRANS_LIST_MORE;
                        mHandler.sendMessageDelayed(msg, 500);
                    }
                } else {
                    getTransList(HTTP_TRANS_LIST_REFRESH, transCurrentPage);
                }
                break;
        }
    }

    //广播接收器
    private BroadcastReceiver refreashReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "refresh_loan_list" broadcast reloads the loan list from page 1, replacing its
            // rows.
            if (intent.getAction().equals("refresh_loan_list")) {
                loanCurrentPage = 1;
                getLoanList(HTTP_LOAN_LIST_REFRESH, loanCurrentPage);
            }
        }
    };

    /**
     * Unregisters the receiver registered in onCreate, ending the broadcast-driven reloads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //记得反注册广播
        getActivity().unregisterReceiver(refreashReceiver);
    }
}
