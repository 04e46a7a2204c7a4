/*
 * Shows a paged list of company news fetched by POST with a page_current parameter, and opens a
 * tapped item's detail page in a web view. One HTTP client carries both request kinds, told apart
 * by flag, and its success, failure and network-error callbacks come back to this activity. A pull
 * down reloads page 1 and installs a new adapter, while a pull up appends the next page as long as
 * the last response's page count allows. Each path ends the list's refresh indicator, either in a
 * callback or, when no pages remain, through a delayed handler message.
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

public class CompanyNewsAct extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView> , AdapterView.OnItemClickListener {

    private NoticeAdapter noticeAdapter ;

    private CustomHttpClient httpClient ;

    /**
     * The page number starts at 1. Pull-down resets it to 1, and pull-up raises it just before
     * each "more" request, which lowers it again when it fails.
     */
    private int currentPage = 1 ;
    /**
     * Last parsed response, from either a refresh or a more request; its page info caps pull-up
     * paging, and null means no load has succeeded yet.
     */
    private NoticeListModel noticeListModel ;
    /**
     * Rows shown by the adapter; pages fetched by pull-up are appended to this same list.
     */
    private List<NoticeModel> noticeList ;

    /**
     * Request flags handed to the HTTP client and passed back in its callbacks to pick the branch;
     * HTTP_NEWS_MORE is also the handler's message code.
     */
    private final int HTTP_NEWS_REFRESH = 411 ;
    private final int HTTP_NEWS_MORE = 412 ;

    @Bind(R.id.company_news_listview)
    PullToRefreshListView  pullToRefreshListView ;

    /**
     * Inner ListView taken from the pull-to-refresh wrapper; item clicks and the adapter are set
     * on it.
     */
    ListView newsListView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_news_layout);
        ButterKnife.bind(this);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        httpClient = new CustomHttpClient(this , this) ;
        initView() ;
        // The first load uses the refresh flag, so its result replaces the list rather than being
        // appended.
        getNewsList(HTTP_NEWS_REFRESH , currentPage);
    }

    private void initView(){
        TextView mainTitle = (TextView)findViewById(R.id.nav_main_title) ;
        mainTitle.setText("公司新闻");
        RelativeLayout leftLayout = (RelativeLayout)findViewById(R.id.nav_left_layout) ;
        ImageView leftImg = (ImageView)findViewById(R.id.nav_left_img) ;
        leftImg.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        newsListView = pullToRefreshListView.getRefreshableView() ;
        newsListView.setOnItemClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
    }

    private void getNewsList(int flag , int page_current){
        HashMap<String,String> params = new HashMap<String, String>() ;
        params.put("page_current" , page_current+"") ;
        httpClient.doPost(flag, "/main/QueryCompanyList" , params);
    }

    @Override
    public void onSuccess(int flag, JSONObject data) {
        super.onSuccess(flag, data);
        switch(flag){
            case HTTP_NEWS_REFRESH:
                pullToRefreshListView.onRefreshComplete();
                // Parses the response's data object into the list model and keeps it, so its page
                // count steers later pull-ups.
                noticeListModel = JSON.parseObject(data.optJSONObject("data").toString() , NoticeListModel.class) ;
                noticeList = noticeListModel.getLists();
                // A fresh adapter over the new list drops any rows appended by earlier pull-ups.
                noticeAdapter = new NoticeAdapter(this , noticeList) ;
                newsListView.setAdapter(noticeAdapter);
                break ;
            case HTTP_NEWS_MORE:
                pullToRefreshListView.onRefreshComplete();
                noticeListModel = JSON.parseObject(data.optJSONObject("data").toString() , NoticeListModel.class) ;
                List<NoticeModel> moreNoticeList = noticeListModel.getLists();
                // Lets the append work even when no refresh has stored a list yet.
                if(noticeList == null){
                    noticeList = new ArrayList<NoticeModel>();
                }
                noticeList.addAll(moreNoticeList);
                if(noticeAdapter == null){
                    noticeAdapter = new NoticeAdapter(this , noticeList) ;
                    newsListView.setAdapter(noticeAdapter);
                }
                // Tells the adapter the data grew so the appended rows are drawn.
                noticeAdapter.notifyDataSetChanged();
                break ;
            default:
                break ;
        }
    }

    @Override
    public void onFail(int flag, JSONObject data) {
        super.onFail(flag, data);
        switch(flag){
            case HTTP_NEWS_REFRESH:
                pullToRefreshListView.onRefreshComplete();
                break ;
            case HTTP_NEWS_MORE:
                pullToRefreshListView.onRefreshComplete();
                // Example: a failed request for page 3 leaves currentPage at 2, so the next
                // pull-up asks for page 3 again.
                currentPage--;
                break ;
            default:
                break ;
        }
        // Runs after the switch for every flag and shows the server's result text.
        AndroidUtils.Toast(this ,data.optString("result"));
    }
    @Override
    public void onNetError(int flag, String error) {
        super.onNetError(flag, error);
        switch(flag){
            case HTTP_NEWS_REFRESH:
                pullToRefreshListView.onRefreshComplete();
                break ;
            case HTTP_NEWS_MORE:
                pullToRefreshListView.onRefreshComplete();
                currentPage--;
                break ;
            default:
                break ;
        }
        // The error string from the client is shown as is.
        AndroidUtils.Toast(this ,error);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets paging before reloading, so the next pull-up continues from page 2.
        currentPage = 1 ;
        getNewsList(HTTP_NEWS_REFRESH,currentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A null model means nothing has loaded yet, so the else branch retries a refresh of the
        // current page instead of paging.
        if(noticeListModel!=null){
            PageModel pageModel = noticeListModel.getPage() ;
            int total = pageModel.getPage_count() ;
            // Example: with a page count of 3, pulls at pages 1 and 2 fetch pages 2 and 3; at page
            // 3 no request is sent.
            if(currentPage < total){
                currentPage++ ;
                getNewsList(HTTP_NEWS_MORE , currentPage);
            }else {
                // No request is made here, so no callback will end the refresh; the handler
                // message does that 500 ms later and shows a no-more toast.
                Message msg = new Message();
                msg.what = HTTP_NEWS_MORE;
                mHandler.sendMessageDelayed(msg, 500);
            }
        }else{
            getNewsList(HTTP_NEWS_REFRESH , currentPage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this , WebViewAct.class) ;
        // Subtracting one maps list position 1 to noticeList index 0; that item's id is appended
        // to a fixed detail URL.
        String url = "https://news.example/weixin/list/viewNotemp/id/" + noticeList.get(position-1).getId();
        intent.putExtra("WEBVIEW_URL" , url);
        startActivity(intent);
    }

    /**
     * Acts only on the no-more message posted from onPullUpToRefresh; any other message code is
     * ignored.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case HTTP_NEWS_MORE:
                    pullToRefreshListView.onRefreshComplete();
                    AndroidUtils.Toast(getApplicationContext() , "没有更多");
                    break ;
            }
        }
    } ;

}
