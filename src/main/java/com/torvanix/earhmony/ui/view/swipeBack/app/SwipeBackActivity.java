/*
 * Puts whatever content the activity sets inside a SwipeBackLayout it owns, so that layout becomes
 * the window's view. The swipe methods forward to the layout. The activity finishes itself on a
 * broadcast with action "finish", registered in onCreate and unregistered in onDestroy. The
 * response callbacks are empty and can be overridden.
 */
package com.torvanix.earhmony.ui.view.swipeBack.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;

import org.json.JSONObject;

/**
 * An activity whose content sits in a SwipeBackLayout, so a swipe from the tracked edge finishes
 * it. No-op response callbacks as in BaseFragment; it finishes on the "finish" broadcast.
 */
public class SwipeBackActivity extends Activity implements SwipeBackActivityBase,
		CustomHttpClient.OnResponseListener {

	private SwipeBackLayout swipeBackLayout;

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before any setContentView call, since both overloads use it; a subclass has
		// to call super.onCreate before setting its content.
		swipeBackLayout = new SwipeBackLayout(this);
		registerReceiver(finishReceiver, new IntentFilter("finish"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with the layout as parent so the root gets its layout params, but not attached,
		// so the View overload below can add it itself.
		setContentView(getLayoutInflater().inflate(layoutResID, swipeBackLayout, false));
	}

	@Override
	public void setContentView(View view) {
		// Clears earlier content so repeated calls leave exactly one child, the one
		// SwipeBackLayout moves as getChildAt(0).
		swipeBackLayout.removeAllViews();
		swipeBackLayout.addView(view);
		super.setContentView(swipeBackLayout);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		swipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		swipeBackLayout.scrollToFinishActivity();
	}

	@Override
	public void onSuccess(int flag, JSONObject data) {

	}

	@Override
	public void onFail(int flag, JSONObject data) {

	}

	@Override
	public void onSuccess(int flag, JSONObject data, Bundle bundle) {

	}

	@Override
	public void onNetError(int flag, String error) {

	}

	@Override
	public void onImageSuccess(int flag, Drawable img) {

	}
}
