/*
 * Shows three server-backed, paged lists: transferred, being taken over, and transferable. The
 * user switches between them with a radio group that stays in step with a swiping view pager. Each
 * fetch is posted through the shared HTTP client with a flag constant, and the onSuccess, onFail
 * and onNetError callbacks switch on that flag. A refresh flag replaces a list and a more flag
 * appends to it, and each list keeps its own page counter in step. Tapping a row opens loan
 * details. transfer first sends a check request, whose response opens a confirm dialog; confirming
 * sends the transfer itself, and the transferable list is then reloaded.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.PageModel;
import com.torvanix.earhmony.model.myTransfer.AchieveTransModel;
import com.torvanix.earhmony.model.myTransfer.TransferableListModel;
import com.torvanix.earhmony.model.myTransfer.TransferableModel;
import com.torvanix.earhmony.model.myTransfer.TransferedListModel;
import com.torvanix.earhmony.model.myTransfer.TransferedModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.loanList.LoanDetailsAct;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;
import com.torvanix.earhmony.ui.adapter.BasePagerAdapter;
import com.torvanix.earhmony.ui.adapter.CarryOnAdapter;
import com.torvanix.earhmony.ui.adapter.TransferableAdapter;
import com.torvanix.earhmony.ui.adapter.TransferedAdapter;
import com.torvanix.earhmony.ui.view.alertview.AlertView;
import com.torvanix.earhmony.ui.view.alertview.OnItemClickListener;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TransListAct extends SwipeBackActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener,PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private CustomHttpClient httpClient;
    @Bind(R.id.trans_list_radio)
    RadioGroup transListRG;
    @Bind(R.id.trans_viewpager)
    ViewPager transViewPager;
    private List<View> views;
    private BasePagerAdapter pagerAdapter;
    /**
     * Page indexes follow the order in which initViews adds the three layouts to views.
     * onPageSelected and onCheckedChanged translate between these indexes and the radio button
     * ids.
     */
    private static final int PAGE_TRANSFERED_LIST = 0;
    private static final int PAGE_CARRY_ON_LIST = 1;
    private static final int PAGE_TRANSFERABLE_LIST = 2;
    // 可转让
    private TransferableListModel transferableListModel;
    /**
     * Replaced by each refresh response and appended to by each more response. onItemClick indexes
     * this list directly, so it must stay the same object the adapter was built over.
     */
    private List<TransferableModel> transferableList;
    private TransferableAdapter transferableAdapter;
    private ListView transferableListView;
    private PullToRefreshListView transferableRefreshListView;
    /**
     * Given to the inner ListView as its empty view, so it shows when a loaded list has no rows.
     */
    private View transferableNoDataView;
    // 已转让
    private TransferedListModel transferedListModel;
    private List<TransferedModel> transferedList;
    private TransferedAdapter transferedAdapter;
    private ListView transferedListView;
    private PullToRefreshListView transferedRefreshListView;
    private View transferedNoDataView;
    // 承接中
    private TransferedListModel carryOnListModel;
    private List<TransferedModel> carryOnList;
    private CarryOnAdapter carryOnAdapter;
    private ListView carryOnListView;
    private PullToRefreshListView carryOnRefreshListView;
    private View carryOnNoDataView;
    // 接口
    private final int HTTP_TRANSFERED_LIST_REFRESH = 21;
    private final int HTTP_TRANSFERED_LIST_MORE = 22;
    private final int HTTP_CARRY_ON_LIST_REFRESH = 23;
    private final int HTTP_CARRY_ON_LIST_MORE = 24;
    private final int HTTP_TRANSFERABLE_LIST_REFRESH = 25;
    private final int HTTP_TRANSFERABLE_LIST_MORE = 26;
    /**
     * The check request is the only one sent with a bundle, and only the three-argument onSuccess
     * handles its flag; both onFail and onNetError take the plain form.
     */
    private final int HTTP_TRANSFE = 27;
    private final int HTTP_TRANSFE_CHECK = 28;
    // 变量
    private int transferedCurrentPage = 1;
    private int carryOnCurrentPage = 1;
    private int transferableCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_list_layout);
        ButterKnife.bind(this);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        httpClient = new CustomHttpClient(this, this);
        initView();
        // Only the first page's list is fetched up front. The other two are fetched from
        // onCheckedChanged the first time their tab is chosen while their model is still null.
        getTransferedList(HTTP_TRANSFERED_LIST_REFRESH, transferedCurrentPage);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.nav_main_title);
        title.setText("债权转让");
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        ImageView leftImg = (ImageView) findViewById(R.id.nav_left_img);
        leftImg.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
        transListRG.setOnCheckedChangeListener(this);
        transViewPager.setOnPageChangeListener(this);
    }

    /**
     * Inflates the three page layouts. From each it takes the PullToRefreshListView, its inner
     * ListView and its no-data view, then hands the layouts to the pager.
     */
    private void initViews() {
        views = new ArrayList<View>();
        // 初始化已转让视图和数据
        View transferedLayoutView = LayoutInflater.from(this).inflate(R.layout.transfered_listview_layout, null);
        transferedRefreshListView = (PullToRefreshListView) ButterKnife.findById(transferedLayoutView, R.id.transfered_listview);
        transferedNoDataView = ButterKnife.findById(transferedLayoutView, R.id.transfered_record_no_data_layout);
        transferedListView = transferedRefreshListView.getRefreshableView();
        // inner list ids are matched in onItemClick
        transferedListView.setId(3145729);
        // 初始化承接中单位视图和数据
        View carryOnLayoutView = LayoutInflater.from(this).inflate(R.layout.carry_on_listview_layout, null);
        carryOnRefreshListView = (PullToRefreshListView) ButterKnife.findById(carryOnLayoutView, R.id.carry_on_listview);
        carryOnNoDataView = ButterKnife.findById(carryOnLayoutView, R.id.carry_on_record_no_data_layout);
        carryOnListView = carryOnRefreshListView.getRefreshableView();
        // These literal ids must match the case labels in onItemClick. The outer refresh views
        // keep their layout ids, and the pull callbacks switch on those instead.
        carryOnListView.setId(3145730);
        // 初始化可转让视图和数据
        View transferableLayoutView = LayoutInflater.from(this).inflate(R.layout.transferable_listview_layout, null);
        transferableRefreshListView = (PullToRefreshListView) ButterKnife.findById(transferableLayoutView, R.id.transferable_listview);
        transferableNoDataView = ButterKnife.findById(transferableLayoutView, R.id.transferable_record_no_data_layout);
        transferableListView = transferableRefreshListView.getRefreshableView();
        transferableListView.setId(3145731);
        // 添加视图
        views.add(transferedLayoutView);
        views.add(carryOnLayoutView);
        views.add(transferableLayoutView);
        // 设置适配器
        pagerAdapter = new BasePagerAdapter(views);
        transViewPager.setAdapter(pagerAdapter);
        // 设置listview点击事件
        transferedListView.setOnItemClickListener(this);
        carryOnListView.setOnItemClickListener(this);
        transferableListView.setOnItemClickListener(this);
        // Refresh events come from the outer wrapper but item clicks come from the inner ListView,
        // which is why the two kinds of callback switch on different ids.
        transferedRefreshListView.setOnRefreshListener(this);
        carryOnRefreshListView.setOnRefreshListener(this);
        transferableRefreshListView.setOnRefreshListener(this);
    }

    /**
     * The three fetch helpers differ only in their endpoint. The flag decides whether the response
     * replaces or extends the list, and the page is sent as a decimal string, so page 2 becomes
     * "2".
     */
    private void getTransferedList(int flag, int page_current) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_current", page_current + "");
        httpClient.doPost(flag, "/loan/queryAssignList", params);
    }

    private void getCarryOnList(int flag, int page_current) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_current", page_current + "");
        httpClient.doPost(flag, "/loan/queryUndertakeList", params);
    }

    private void getTransferableList(int flag, int page_current) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_current", page_current + "");
        httpClient.doPost(flag, "/loan/queryAssigningList", params);
    }

    @Override
    public void onSuccess(int flag, JSONObject data) {
        super.onSuccess(flag, data);
        switch (flag) {
            case HTTP_TRANSFERED_LIST_REFRESH:
                transferedRefreshListView.onRefreshComplete();
                // A refresh builds a new adapter over the new list, so earlier pages are dropped.
                // Setting the empty view here makes the no-data layout appear when the server
                // returns no rows.
                transferedListModel = JSON.parseObject(data.optJSONObject("data").toString(), TransferedListModel.class);
                transferedList = transferedListModel.getLists();
                transferedAdapter = new TransferedAdapter(this, transferedList);
                transferedListView.setEmptyView(transferedNoDataView);
                transferedListView.setAdapter(transferedAdapter);
                break;
            case HTTP_TRANSFERED_LIST_MORE:
                transferedRefreshListView.onRefreshComplete();
                transferedListModel = JSON.parseObject(data.optJSONObject("data").toString(), TransferedListModel.class);
                // A more response appends to the existing list, so 10 loaded rows plus 10 more
                // gives 20. The null checks cover a more response that arrives before any refresh
                // has created the list and adapter. notifyDataSetChanged then redraws with the
                // added rows.
                List<TransferedModel> moreTransferedList =  transferedListModel.getLists();
                if(transferedList == null) {
                    transferedList = new ArrayList<TransferedModel>();
                }
                transferedList.addAll(moreTransferedList);
                if(transferedAdapter == null) {
                    transferedAdapter = new TransferedAdapter(this, transferedList);
                    transferedListView.setEmptyView(transferedNoDataView);
                    transferedListView.setAdapter(transferedAdapter);
                }
                transferedAdapter.notifyDataSetChanged();
                break;
            case HTTP_CARRY_ON_LIST_REFRESH:
                carryOnRefreshListView.onRefreshComplete();
                // The carry-on list parses into the same model classes as the transferred list;
                // only its adapter type differs.
                carryOnListModel = JSON.parseObject(data.optJSONObject("data").toString(), TransferedListModel.class);
                carryOnList = carryOnListModel.getLists();
                carryOnAdapter = new CarryOnAdapter(this, carryOnList);
                carryOnListView.setEmptyView(carryOnNoDataView);
                carryOnListView.setAdapter(carryOnAdapter);
                break;
            case HTTP_CARRY_ON_LIST_MORE:
                carryOnRefreshListView.onRefreshComplete();
                carryOnListModel = JSON.parseObject(data.optJSONObject("data").toString(), TransferedListModel.class);
                List<TransferedModel> moreCarryOnList =  carryOnListModel.getLists();
                if(carryOnList == null) {
                    carryOnList = new ArrayList<TransferedModel>();
                }
                carryOnList.addAll(moreCarryOnList);
                if(carryOnAdapter == null) {
                    carryOnAdapter = new CarryOnAdapter(this, carryOnList);
                    carryOnListView.setEmptyView(carryOnNoDataView);
                    carryOnListView.setAdapter(carryOnAdapter);
                }
                carryOnAdapter.notifyDataSetChanged();
                break;
            case HTTP_TRANSFERABLE_LIST_REFRESH:
                transferableRefreshListView.onRefreshComplete();
                transferableListModel = JSON.parseObject(data.optJSONObject("data").toString(), TransferableListModel.class);
                transferableList = transferableListModel.getLists();
                transferableAdapter = new TransferableAdapter(this, transferableList);
                transferableListView.setEmptyView(transferableNoDataView);
                transferableListView.setAdapter(transferableAdapter);
                break;
            case HTTP_TRANSFERABLE_LIST_MORE:
                transferableRefreshListView.onRefreshComplete();
                transferableListModel = JSON.parseObject(data.optJSONObject("data").toString(), TransferableListModel.class);
                List<TransferableModel> moreTransferableList =  transferableListModel.getLists();
                if(transferableList == null) {
                    transferableList = new ArrayList<TransferableModel>();
                }
                transferableList.addAll(moreTransferableList);
                if(transferableAdapter == null) {
                    transferableAdapter = new TransferableAdapter(this, transferableList);
                    transferableListView.setEmptyView(transferableNoDataView);
                    transferableListView.setAdapter(transferableAdapter);
                }
                transferableAdapter.notifyDataSetChanged();
                break;
            // A finished transfer changes which items can be transferred. The server's message is
            // toasted, and then the transferable list is reloaded from page 1.
            case HTTP_TRANSFE:
                AndroidUtils.Toast(this, data.optString("result"));
                transferableCurrentPage = 1;
                getTransferableList(HTTP_TRANSFERABLE_LIST_REFRESH, transferableCurrentPage);
                break;
        }
    }

    @Override
    public void onSuccess(int flag, JSONObject data, Bundle bundle) {
        super.onSuccess(flag, data, bundle);
        switch (flag) {
            case HTTP_TRANSFE_CHECK:
                final String id = bundle.getString("id");
                Logs.v("casey", "id:" + id);
                AchieveTransModel achieveTransModel = JSON.parseObject(data.optJSONObject("data").toString(), AchieveTransModel.class);
                // Shows the amount the server says the transfer would yield. The listener sends
                // the real transfer, via transfer(id, false), only when the tapped position is 0.
                AlertView transAlertView = new AlertView("确认转让债权", "转让后可获得金额：" + achieveTransModel.getAchieve_money(), "取消", null, new String[]{"确定"},TransListAct.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            transfer(id, false);
                        }
                    }
                });
                transAlertView.show();
                break;
        }
    }

    @Override
    public void onFail(int flag, JSONObject data) {
        super.onFail(flag, data);
        switch (flag) {
            case HTTP_TRANSFERED_LIST_REFRESH:
                transferedRefreshListView.onRefreshComplete();
                AndroidUtils.Toast(this, data.optString("result"));
                break;
            case HTTP_TRANSFERED_LIST_MORE:
                transferedRefreshListView.onRefreshComplete();
                transferedCurrentPage--;
                AndroidUtils.Toast(this, data.optString("result"));
                break;
            case HTTP_CARRY_ON_LIST_REFRESH:
                carryOnRefreshListView.onRefreshComplete();
                AndroidUtils.Toast(this, data.optString("result"));
                break;
            case HTTP_CARRY_ON_LIST_MORE:
                carryOnRefreshListView.onRefreshComplete();
                carryOnCurrentPage--;
                AndroidUtils.Toast(this, data.optString("result"));
                break;
            case HTTP_TRANSFERABLE_LIST_REFRESH:
                transferableRefreshListView.onRefreshComplete();
                AndroidUtils.Toast(this, data.optString("result"));
                break;
            case HTTP_TRANSFERABLE_LIST_MORE:
                transferableRefreshListView.onRefreshComplete();
                transferableCurrentPage--;
                AndroidUtils.Toast(this, data.optString("result"));
                break;
            case HTTP_TRANSFE:
                AndroidUtils.Toast(this, data.optString("result"));
                break;
            // A failed check shows the server's reason in a dialog with only the cancel text and
            // no listener, so nothing further is sent.
            case HTTP_TRANSFE_CHECK:
                AlertView warnAlertView = new AlertView("确认转让债权", data.optString("result"), "取消", null, null, TransListAct.this, AlertView.Style.Alert, null);
                warnAlertView.show();
                break;

        }
    }

    @Override
    public void onNetError(int flag, String error) {
        super.onNetError(flag, error);
        switch (flag) {
            case HTTP_TRANSFERED_LIST_REFRESH:
                transferedRefreshListView.onRefreshComplete();
                break;
            case HTTP_TRANSFERED_LIST_MORE:
                transferedRefreshListView.onRefreshComplete();
                transferedCurrentPage--;
                break;
            case HTTP_CARRY_ON_LIST_REFRESH:
                carryOnRefreshListView.onRefreshComplete();
                break;
            case HTTP_CARRY_ON_LIST_MORE:
                carryOnRefreshListView.onRefreshComplete();
                carryOnCurrentPage--;
                break;
            case HTTP_TRANSFERABLE_LIST_REFRESH:
                transferableRefreshListView.onRefreshComplete();
                break;
            case HTTP_TRANSFERABLE_LIST_MORE:
                transferableRefreshListView.onRefreshComplete();
                transferableCurrentPage--;
                break;
        }
        AndroidUtils.Toast(this, error);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.trans_list_transfered_tab:
                if(transViewPager.getCurrentItem() != PAGE_TRANSFERED_LIST) {
                    transViewPager.setCurrentItem(PAGE_TRANSFERED_LIST, true);
                }
                // For the first two lists, loading is started by putting the refresh view into its
                // refreshing state. The transferable list calls its fetch helper directly with its
                // current page.
                if(transferedListModel == null) {
                    transferedRefreshListView.setRefreshing(true);
                }
                break;
            case R.id.trans_list_carry_on_tab:
                if(transViewPager.getCurrentItem() != PAGE_CARRY_ON_LIST) {
                    transViewPager.setCurrentItem(PAGE_CARRY_ON_LIST, true);
                }
                if(carryOnListModel == null) {
                    carryOnRefreshListView.setRefreshing(true);
                }
                break;
            case R.id.trans_list_transferable_tab:
                if(transViewPager.getCurrentItem() != PAGE_TRANSFERABLE_LIST) {
                    transViewPager.setCurrentItem(PAGE_TRANSFERABLE_LIST, true);
                }
                Logs.v("casey","transferableListModel is null :" + (transferableListModel == null));
                if(transferableListModel == null) {
                    getTransferableList(HTTP_TRANSFERABLE_LIST_REFRESH, transferableCurrentPage);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case PAGE_TRANSFERED_LIST:
                transListRG.check(R.id.trans_list_transfered_tab);
                break;
            case PAGE_CARRY_ON_LIST:
                transListRG.check(R.id.trans_list_carry_on_tab);
                break;
            case PAGE_TRANSFERABLE_LIST:
                transListRG.check(R.id.trans_list_transferable_tab);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Both steps post the item id to the same endpoint. With isCheck true, no type is sent and the
     * id also travels in a bundle so the response can build the confirm dialog. With isCheck
     * false, type=assign is added to carry out the transfer.
     */
    public void transfer(String id, boolean isCheck) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        if(isCheck) {
            final Bundle bundle = new Bundle();
            bundle.putString("id", id);
            httpClient.doPost(HTTP_TRANSFE_CHECK, "/loan/transferAssign", params, bundle);

        } else {
            params.put("type", "assign");
            httpClient.doPost(HTTP_TRANSFE, "/loan/transferAssign", params);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()){
            case R.id.transfered_listview:
                transferedCurrentPage = 1;
                getTransferedList(HTTP_TRANSFERED_LIST_REFRESH, transferedCurrentPage);
                break;
            case R.id.carry_on_listview:
                carryOnCurrentPage = 1;
                getCarryOnList(HTTP_CARRY_ON_LIST_REFRESH, carryOnCurrentPage);
                break;
            case R.id.transferable_listview:
                Logs.v("casey","transferable-----onPullDownToRefresh");
                transferableCurrentPage = 1;
                getTransferableList(HTTP_TRANSFERABLE_LIST_REFRESH, transferableCurrentPage);
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()){
            case R.id.transfered_listview:
                if(transferedListModel != null) {
                    PageModel pageModel = transferedListModel.getPage();
                    int total = pageModel.getPage_count();
                    if(transferedCurrentPage < total) {
                        transferedCurrentPage++;
                        getTransferedList(HTTP_TRANSFERED_LIST_MORE, transferedCurrentPage);
                    } else {
                        // This branch sends no request, so this message is what stops the pull-up
                        // indicator and shows the no-more toast after 500 ms.
                        Message msg = new Message();
                        msg.what = HTTP_TRANSFERED_LIST_MORE;
                        mHandler.sendMessageDelayed(msg, 500);
                    }
                } else {
                    getTransferedList(HTTP_TRANSFERED_LIST_REFRESH, transferedCurrentPage);
                }
                break;
            case R.id.carry_on_listview:
                if(carryOnListModel != null) {
                    PageModel pageModel = carryOnListModel.getPage();
                    int total = pageModel.getPage_count();
                    if(carryOnCurrentPage < total) {
                        carryOnCurrentPage++;
                        getCarryOnList(HTTP_CARRY_ON_LIST_MORE, carryOnCurrentPage);
                    } else {
                        Message msg = new Message();
                        msg.what = HTTP_CARRY_ON_LIST_MORE;
                        mHandler.sendMessageDelayed(msg, 500);
                    }
                } else {
                    getCarryOnList(HTTP_CARRY_ON_LIST_REFRESH, carryOnCurrentPage);
                }
                break;
            case R.id.transferable_listview:
                if(transferableListModel != null) {
                    PageModel pageModel = transferableListModel.getPage();
                    int total = pageModel.getPage_count();
                    if(transferableCurrentPage < total) {
                        transferableCurrentPage++;
                        getTransferableList(HTTP_TRANSFERABLE_LIST_MORE, transferableCurrentPage);
                    } else {
                        Message msg = new Message();
                        msg.what = HTTP_TRANSFERABLE_LIST_MORE;
                        mHandler.sendMessageDelayed(msg, 500);
                    }
                } else {
                    getTransferableList(HTTP_TRANSFERABLE_LIST_REFRESH, transferableCurrentPage);
                }
                break;
        }
    }

    /**
     * Receives only the three MORE codes posted by onPullUpToRefresh when the last page is already
     * loaded. Each ends the matching list's pull indicator and toasts a no-more message. The
     * handler uses the looper of the thread that creates the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HTTP_TRANSFERED_LIST_MORE:
                    transferedRefreshListView.onRefreshComplete();
                    AndroidUtils.Toast(TransListAct.this, "没有更多");
                    break;
                case HTTP_CARRY_ON_LIST_MORE:
                    carryOnRefreshListView.onRefreshComplete();
                    AndroidUtils.Toast(TransListAct.this, "没有更多");
                    break;
                case HTTP_TRANSFERABLE_LIST_MORE:
                    transferableRefreshListView.onRefreshComplete();
                    AndroidUtils.Toast(TransListAct.this, "没有更多");
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, LoanDetailsAct.class);
        switch (parent.getId()) {
            case 3145729:
                intent.putExtra("id", transferedList.get(position - 1).getLoan_id());
                startActivity(intent);
                break;
            case 3145730:
                intent.putExtra("id", carryOnList.get(position - 1).getLoan_id());
                startActivity(intent);
                break;
            case 3145731:
                intent.putExtra("id", transferableList.get(position - 1).getLoan_id());
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the contract in the in-app web view. RequestParams encodes the stored auth_key and the
     * given id as a query string, which is appended to the contract address and passed under the
     * WEBVIEW_URL extra.
     */
    public void lookContract(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("auth_key", AndroidUtils.getStringByKey(this, "auth_key"));
        params.put("id", id);
        RequestParams requestParams = new RequestParams(params);
        String contracturl = "https://www.lender.example/newApi/loan/openContract?" + requestParams.toString();
        Logs.v("casey", "contract id=" + id);
        Intent intent = new Intent(this, WebViewAct.class);
        intent.putExtra("WEBVIEW_URL", contracturl);
        startActivity(intent);
    }
}
