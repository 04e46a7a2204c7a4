/*
 * An activity that shows one web page in an embedded WebView, with a title bar, a load progress
 * bar and an optional bottom bar of back, forward and stop/reload buttons, and that closes on a
 * swipe from the left edge. onCreate inflates the layout, then initView reads the URL and the
 * "flag" extra from the starting Intent, configures scripting, storage and cache, installs the two
 * client classes and starts the first load. The chrome client feeds load progress and the page
 * title into the header. The page client swaps the stop/reload icon, shows and hides the progress
 * bar, and refreshes the back and forward icons whenever history changes. The header back button
 * and the hardware back key both step back through page history before finishing, and onDestroy
 * tears the WebView down before the superclass does.
 */
package com.torvanix.earhmony.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;

public class WebViewAct extends SwipeBackActivity implements View.OnClickListener {

    private SwipeBackLayout swipeBackLayout;
    private WebView webView;
    private RelativeLayout main;
    private TextView tittleTxt;
    private ProgressBar progressBar;
    private ImageView gobackBtn, goForwardBtn, loadingBtn;//底部可能隐藏的“上一层”、“下一层”、刷新按钮
    private LinearLayout bottomMenuLayout;//底部可能隐藏的LinearLayout
    private String flag;//标示是否在底部显示操作按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        initView();
        // Fetched after setContentView, so the swipe layout already wraps the inflated content;
        // only drags that begin at the left edge start the close gesture.
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT); //设置滑动方向，可设置EDGE_LEFT, EDGE_RIGHT, EDGE_ALL,
    }

    private void initView() {
        Intent intent = getIntent();
        // An empty string selects the fallback page at the end of this method; the value is
        // compared with equals below, so the extra has to be supplied.
        String url = intent.getStringExtra("WEBVIEW_URL");
        flag = intent.getStringExtra("flag");
        tittleTxt = (TextView) findViewById(R.id.webview_tittle);
        findViewById(R.id.webview_back).setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        gobackBtn = (ImageView) findViewById(R.id.webview_go_back);
        gobackBtn.setOnClickListener(this);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.webview_bottom_menu);
        goForwardBtn = (ImageView) findViewById(R.id.webview_go_forward);
        goForwardBtn.setOnClickListener(this);
        loadingBtn = (ImageView) findViewById(R.id.webview_loading);
        loadingBtn.setOnClickListener(this);
        main = (RelativeLayout) findViewById(R.id.webview_main);
        webView = (WebView) findViewById(R.id.my_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持javascript
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setDatabaseEnabled(true);   //开启 database storage API 功能
        //缓存数据信息
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        //可以读取文件缓存(manifest生效)
        String appCaceDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCaceDir);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 1024 * 8 * 1024 = 8,388,608 bytes. When a page needs more than this,
        // onReachedMaxAppCacheSize below raises the quota.
        settings.setAppCacheMaxSize(1024 * 8 * 1024);//设置缓冲的大小 8M
        settings.setAllowFileAccess(false);//不允许通过file协议读取本地文件(应用缓存不受影响)
        // Also stops pages loaded from file URLs from reading other file URLs or content from any
        // other origin.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setPluginState(WebSettings.PluginState.ON);//设置webview支持插件，Flash

        //webView客户端设置
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        //加载url
        if (!url.equals("")) {
            Logs.v("robin", "url=" + url);
            webView.loadUrl(url);
        } else {
            webView.loadUrl("https://www.lender.example/");
        }
        // Utility.isEmpty decides the case: a flag it rejects hides the bottom bar, and any other
        // value shows it.
        if (!Utility.isEmpty(flag)) {
            bottomMenuLayout.setVisibility(View.VISIBLE);
        } else {
            bottomMenuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of two drawables for each arrow from the WebView's current history state. It is
     * called from doUpdateVisitedHistory, so the icons follow every navigation, including
     * navigation through the bottom-bar buttons.
     */
    private void canBackOrForward() {
        if (webView.canGoBack()) {
            gobackBtn.setImageResource(R.drawable.back_btn);
        } else {
            gobackBtn.setImageResource(R.drawable.navbar_left_back_sel_btn);
        }
        if (webView.canGoForward()) {
            goForwardBtn.setImageResource(R.drawable.forward_btn);
        } else {
            goForwardBtn.setImageResource(R.drawable.navbar_right_forward_sel);
        }
    }

    @Override
    public void onClick(View v) {
        // The back and forward buttons do nothing when history has no entry in that direction, so
        // a tap at either end of history is ignored.
        switch (v.getId()) {
            case R.id.webview_back:
                doExit();
                break;
            case R.id.webview_go_back: //上一层
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.webview_go_forward: //下一层
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.webview_loading:
                // Progress strictly between 0 and 100 counts as a load in progress, which is then
                // stopped. At 0 or 100 the page is reloaded, so at 45 a tap stops the load and at
                // 100 it reloads.
                if (webView.getProgress() < 100 && webView.getProgress() > 0) { //正在加载中
                    webView.stopLoading(); //取消加载
                } else { //已加载完成 强制刷新
                    webView.reload();
                }
                break;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        @Deprecated
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested size each time the limit is hit: a request for 10,000,000
            // bytes sets the quota to 20,000,000.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }

        /**
         * 获取网页加载的进度
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress arrives as 0–100 and is passed through unchanged.
            progressBar.setProgress(newProgress);//获取网页加载过程
        }

        /**
         * 收到网页标题时显示在标题栏
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logs.v("robin", "title:" + title);
            // Displays the WebView's own current title instead of the title argument.
            tittleTxt.setText(webView.getTitle());
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // While a page loads, this button shows the stop icon; onClick stops a load in that
            // state.
            loadingBtn.setImageResource(R.drawable.dismiss_btn);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingBtn.setImageResource(R.drawable.loading_btn);
            progressBar.setVisibility(View.GONE);
        }

        /**
         * 网页加载失败的时候会回调
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error description is shown as a long toast, and the WebView is left on whatever
            // it displays for the failed load.
            Toast.makeText(WebViewAct.this, description, Toast.LENGTH_LONG).show();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // History has been updated by this point, so canGoBack and canGoForward already
            // reflect the new entry.
            canBackOrForward();//判断 可不可以上一层 下一层
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link tap inside this WebView
            // instead of passing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    //返回事件  返回上一层或退出
    private void doExit() {
        // Shared by the header back button: it steps back one page while history allows and
        // finishes the activity only at the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The order matters: pause and stop the page, detach the WebView from its parent, and only
        // then destroy it, all before the activity's own teardown.
        webView.onPause();
        webView.stopLoading();
        main.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same rule as doExit, and returns true in both branches, so the key never
        // reaches the default handler that would close the activity at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //如果是返回键
            if (webView.canGoBack()) {//如果webView可以后退，后退WebView界面
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
