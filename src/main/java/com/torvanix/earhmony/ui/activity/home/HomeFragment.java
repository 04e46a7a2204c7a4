/*
 * Shows the home tab: one POST to the home endpoint fills an ad banner, two animated deal totals
 * and a list of loan items, and pulling the scroll view down repeats that request. onCreateView
 * binds the views, wires the listeners, sends the request and starts a single-thread scheduler.
 * Every three seconds that scheduler messages a main-thread Handler, which advances the banner.
 * Responses come back through the flag-switched onSuccess, onFail and onNetError callbacks, which
 * end the pull-to-refresh and rebuild the adapters. Page changes redraw the indicator dots, and
 * onDestroy stops the scheduler.
 */
package com.torvanix.earhmony.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.home.HomeDataModel;
import com.torvanix.earhmony.model.home.ImageModel;
import com.torvanix.earhmony.model.home.LoanModel;
import com.torvanix.earhmony.model.home.PlatformFinanceModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.base.BaseFragment;
import com.torvanix.earhmony.ui.activity.loanList.LoanDetailsAct;
import com.torvanix.earhmony.ui.adapter.HomeBannerAdapter;
import com.torvanix.earhmony.ui.adapter.LoanListAdapter;
import com.torvanix.earhmony.ui.view.customListView.CustomListView;
import com.torvanix.earhmony.ui.view.dynamicNum.MagicTextView;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshScrollView;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener<ScrollView>,
        AdapterView.OnItemClickListener {

    @Bind(R.id.home_loan_listview)
    CustomListView                 listView;
    @Bind(R.id.home_banner_viewpager)
    ViewPager                      bannerViewPager;
    @Bind(R.id.home_total_deal)
    MagicTextView                  totalDealText;                           // 累计成交
    @Bind(R.id.home_this_month_deal)
    MagicTextView                  thisMonthDealText;                       // 本月成交
    @Bind(R.id.home_platform_data_layout)
    LinearLayout                   platformDataLayout;
    @Bind(R.id.home_pull_to_refresh)
    PullToRefreshScrollView        pullToRefreshScrollView;
    @Bind(R.id.home_banner_indicator_layout)
    LinearLayout                   indicatorLayout;

    private CustomHttpClient       httpClient;
    /**
     * Request flag passed to doPost and matched in onSuccess to pick out the home response.
     */
    private final int              HTTP_HOME   = 11;

    /**
     * Created in onCreateView and shut down in onDestroy; onDestroy expects it to be non-null.
     */
    private ScheduledExecutorService scheduledExecutorService;

    private HomeDataModel          homeDataModel;
    private PlatformFinanceModel   platformFinanceModel;
    private List<ImageModel>       imageList;
    private List<LoanModel>        loanList;

    private HomeBannerAdapter      bannerAdapter;
    private LoanListAdapter        loanListAdapter;

    private ScrollView             homeScrollView;
    /**
     * Footer row added under the loan list; its own click listener switches the activity to the
     * loan tab.
     */
    private View                   moreFooterView;                          // 查看更多理财项目

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.home_layout, null);
        // Binding must come before initView and the listener setup below, because they read the
        // bound fields.
        ButterKnife.bind(this, view);
        httpClient = new CustomHttpClient(getActivity(), this);
        initView(view);
        // The result is not returned here; it arrives later through the listener callbacks.
        queryHomeData();

        bannerViewPager.setOnPageChangeListener(this);

        // 商业广告自动滚动
        bannerAutoChange();
        return view;


    }


    /**
     * Built as a field initializer, so it binds to the Looper of the thread that creates the
     * fragment. That is the main thread when MainActivity creates it in onCreate, which lets the
     * scheduler thread hand UI work back to it.
     */
    private Handler bannerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message moves the banner one page forward; the large start item set in updateUI
            // leaves room for this to keep increasing.
            bannerViewPager.setCurrentItem(bannerViewPager.getCurrentItem() + 1);
        }
    };


    /**
     * 商业广告自动滚动
     */
    private void bannerAutoChange() {
        // 通过Scheduled executor service调度一个任务，这个任务在每3秒后进行，并且以后每3秒自动重复
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes three seconds after start and then every three seconds. Each tick
        // only posts a message, so the ViewPager is never touched off the main thread.
        scheduledExecutorService.scheduleAtFixedRate(new VpCircleTask(), 3, 3,
                TimeUnit.SECONDS);
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        ImageView actionBarImg = ButterKnife.findById(view,
                R.id.nav_main_title_bg);
        actionBarImg.setBackgroundResource(R.drawable.home_top_logo_icon);

        // The inner ScrollView is kept so that onResume can scroll it back to the top.
        homeScrollView = pullToRefreshScrollView.getRefreshableView();

        moreFooterView = LayoutInflater.from(getActivity()).inflate(
                R.layout.home_loan_footer, null);
        // Passing true makes the footer a selectable list row.
        listView.addFooterView(moreFooterView, null, true);

        pullToRefreshScrollView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        moreFooterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logs.v("mickey", "-------onClick------");
                ((MainActivity) getActivity()).checkLoanTab();
            }
        });
    }


    /**
     * 请求首页数据
     */
    private void queryHomeData() {
        // Called for the first load and again from onRefresh; both results land in onSuccess under
        // HTTP_HOME.
        httpClient.doPost(HTTP_HOME, "/main/index", null);
    }


    @Override
    public void onSuccess(int flag, JSONObject data) {
        super.onSuccess(flag, data);

        switch (flag) {
        case HTTP_HOME:
            // The refresh spinner is stopped before parsing, and onFail and onNetError stop it
            // too, so success, failure and network error all end the pull.
            pullToRefreshScrollView.onRefreshComplete();
            // The "data" member is read as a string and mapped by fastjson onto HomeDataModel,
            // whose getters supply the banner, loan and finance parts.
            homeDataModel = JSON.parseObject(data.optString("data").toString(),
                    HomeDataModel.class);

            // 轮播数据
            imageList = homeDataModel.getAdimages_list();
            // 理财项目数据
            loanList = homeDataModel.getLoan_list();
            // 平台财务数据
            platformFinanceModel = homeDataModel.getPlatform_finance();

            // 刷新UI
            updateUI();
            break;
        }
    }


    // 刷新UI
    private void updateUI() {
        // The totals are set and animated only when the response has a finance block; the banner
        // and list are rebuilt in either case.
        if (platformFinanceModel != null) {
            totalDealText.setValue(Double.valueOf(platformFinanceModel
                    .getTotal_deal()));
            thisMonthDealText.setValue(Double.valueOf(platformFinanceModel
                    .getDeal_this_month()));
            totalDealText.doScroll();
            thisMonthDealText.doScroll();
        }

        // New adapters are made on every response, so a refresh replaces the banner pages and loan
        // rows instead of appending to them.
        bannerAdapter = new HomeBannerAdapter(imageList, getActivity());
        bannerViewPager.setAdapter(bannerAdapter);
        // 设置一个较大的初始值，这样才能实现往两边滑动
        bannerViewPager.setCurrentItem(imageList.size() * 100);

        // The start page is size*100: with 4 images it is item 400, and 400 % 4 = 0, so the first
        // dot is lit. The size check avoids a modulo by zero when there are no images; then the
        // old dots are only cleared.
        if (imageList.size() != 0) {
            AndroidUtils.addNavigation(getActivity(), indicatorLayout,
                    (imageList.size() * 100) % imageList.size(),
                    imageList.size(), R.drawable.gray_dot, R.drawable.red_dot);
        } else {
            indicatorLayout.removeAllViews();
        }

        loanListAdapter = new LoanListAdapter(getActivity(), loanList);
        listView.setAdapter(loanListAdapter);
    }


    @Override
    public void onFail(int flag, JSONObject data) {
        super.onFail(flag, data);
        pullToRefreshScrollView.onRefreshComplete();
        AndroidUtils.Toast(getActivity(), data.optString("result"));
    }


    @Override
    public void onNetError(int flag, String error) {
        super.onNetError(flag, error);
        pullToRefreshScrollView.onRefreshComplete();

        AndroidUtils.Toast(getActivity(), error);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Scrolls to the top each time the fragment resumes, including the direct onResume calls
        // MainActivity makes on tab switches.
        homeScrollView.smoothScrollTo(0, 0);

        // The totals replay their scroll animation only while home is the active tab and data has
        // loaded. MainActivity sets currentFragPos before it calls onResume, so a switch to home
        // passes this check.
        if (((MainActivity) getActivity()).getCurrentFragPos() == 0
                && platformFinanceModel != null) {
            totalDealText.setValue(Double.valueOf(platformFinanceModel
                    .getTotal_deal()));
            thisMonthDealText.setValue(Double.valueOf(platformFinanceModel
                    .getDeal_this_month()));
            totalDealText.doScroll();
            thisMonthDealText.doScroll();
        }
    }


    @OnClick(R.id.home_platform_data_layout)
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.home_platform_data_layout:
            Intent intent = new Intent(getActivity(), PlatformDataAct.class);
            startActivity(intent);
            break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {
        if (getActivity() != null) {
            // Maps the ever-growing page position onto a dot: with 4 images, page 401 lights dot
            // 401 % 4 = 1. With no images there are no dots to redraw.
            if (imageList.size() != 0) {
                AndroidUtils.addNavigation(getActivity(), indicatorLayout,
                        position % imageList.size(), imageList.size(),
                        R.drawable.gray_dot, R.drawable.red_dot);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the scheduler ends the three-second ticks, so no further messages reach
        // bannerHandler after the fragment is gone.
        scheduledExecutorService.shutdown();
        scheduledExecutorService = null;
    }


    /**
     * 执行轮播图切换任务
     */
    private class VpCircleTask implements Runnable {

        /**
         * Runs on the scheduler thread, so it only posts an empty message and leaves the page
         * change to bannerHandler on the main thread.
         */
        @Override
        public void run() {
            // 发送空消息，立即执行
            bannerHandler.obtainMessage().sendToTarget();
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pulling down repeats the home request; the spinner stops in whichever callback answers.
        queryHomeData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(getActivity(), LoanDetailsAct.class);
        // The list position indexes loanList directly, and the loan id goes to the details screen
        // under the "id" extra.
        intent.putExtra("id", loanList.get(position).getId());
        startActivity(intent);
    }
}
