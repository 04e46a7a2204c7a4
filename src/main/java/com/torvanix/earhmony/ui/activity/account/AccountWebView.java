/*
 * 资金托管页面（开户 applyCPR、充值、提现、绑卡、投标、支付、债权转让、自动投标）。
 * 这些页面属于第三方支付服务，这里没有重建它：页面加载不到，流程走不完，关掉页面时结果是“未支付”
 * （RESULT_CANCELED），调用方什么也不做。
 * 成功的规则只有一条：支付服务在流程成功后把 WebView 跳转到平台的成功返回地址（路径等于
 * SUCCESS_RETURN_PATH），这时 setResult(RESULT_OK) 并关闭。
 * 在这里没有支付服务发出这次跳转，只有测试自己调用 WebViewClient 的 shouldOverrideUrlLoading
 * 才会走到成功分支。
 */
package com.torvanix.earhmony.ui.activity.account;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.Logs;

/**
 * 打开 WEBVIEW_URL 的托管页面；flag 说明是哪一步（标题据此显示，页面有标题后换成页面标题）。
 */
public class AccountWebView extends SwipeBackActivity {

	/** 支付服务流程成功后跳转到的平台返回地址 */
	public static final String SUCCESS_RETURN_PATH = "/newApi/escrow/return/success";

	/**
	 * Owned by this activity and torn down in onDestroy.
	 */
	private WebView webView;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_webview_layout);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		String url = getIntent().getStringExtra("WEBVIEW_URL");
		String flag = getIntent().getStringExtra("flag");
		Logs.v("dev", "AccountWebView flag=" + flag);

		titleText = (TextView) findViewById(R.id.nav_main_title);
		// The title starts from the flag and is replaced as soon as the page reports its own
		// title.
		titleText.setText(titleOf(flag));
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		findViewById(R.id.nav_left_img).setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		webView = (WebView) findViewById(R.id.account_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleText.setText(title);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the path is compared. Scheme, host and query string are ignored. An exact
				// match is required, so a trailing slash such as "/newApi/escrow/return/success/"
				// does not count as success.
				if (SUCCESS_RETURN_PATH.equals(Uri.parse(url).getPath())) {
					// The result is set before finish() so that the caller receives RESULT_OK.
					setResult(RESULT_OK);
					finish();
					return true;
				}
				// Every other address loads in this same WebView. Returning true tells the WebView
				// that the app has handled it, so no external browser opens.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(url);
	}

	/**
	 * A null or unknown flag falls through to the generic title, because a string literal's
	 * equals(null) is false.
	 */
	private static String titleOf(String flag) {
		if ("recharge".equals(flag)) {
			return "充值";
		} else if ("drawcash".equals(flag)) {
			return "提现";
		} else if ("banklist".equals(flag)) {
			return "银行卡";
		} else if ("bid".equals(flag)) {
			return "投标";
		} else if ("investPay".equals(flag)) {
			return "支付";
		} else if ("trans".equals(flag)) {
			return "债权转让";
		} else if ("autoBid".equals(flag)) {
			return "自动投标";
		}
		return "资金托管";
	}

	/** 页面能后退就后退，否则关闭（结果为未成功） */
	private void goBack() {
		// Used by both the nav button and the back key. Web history is walked first, and the
		// activity closes only once there is none left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that the default finish does not skip the page history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The page is stopped and destroyed before the activity's own teardown, so the WebView
		// stops loading.
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}
}
