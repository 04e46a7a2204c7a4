/*
 * Builds a centered prompt from a layout and lays it over the Activity's content view; the
 * constructor casts context, so it must be an Activity. The constructor fills the texts and
 * buttons, show attaches the root view and plays the enter animation, and dismiss plays the exit
 * animation and removes the root afterwards. Showing is judged by the root view having a parent,
 * so show and dismiss can be called repeatedly.
 */
package com.torvanix.earhmony.ui.view.alertview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvanix.earhmony.R;

/**
 * 居中的提示框，盖在当前 Activity 的内容之上（不是 Dialog）。
 * 按钮：取消在最左，然后是 others 的按钮（调用方的 destructive 都是 null）。
 * 点击按钮先回调 OnItemClickListener.onItemClick(this, position) 再关闭：
 * others 的第一个按钮是 0，依次递增；取消是 CANCELPOSITION (-1)。
 * 取消按钮 id 为 alertview_cancel，其余按钮依次排在 alertview_buttons 里它的后面。
 */
public class AlertView {
	public enum Style {
		Alert
	}

	public static final int CANCELPOSITION = -1;

	private final Context context;
	private final OnItemClickListener onItemClickListener;
	private final ViewGroup decorView;
	private final ViewGroup rootView;
	private final View contentContainer;
	private final int gravity = Gravity.CENTER;
	private boolean cancelable = true;
	private boolean dismissing;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, OnItemClickListener onItemClickListener) {
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		// The content frame of the Activity window is the parent the overlay is attached to and
		// removed from.
		decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		// decorView is passed only for layout params; the root is attached later, in show.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.alertview_layout, decorView, false);
		contentContainer = rootView.findViewById(R.id.alertview_content);
		TextView titleText = (TextView) rootView.findViewById(R.id.alertview_title);
		TextView msgText = (TextView) rootView.findViewById(R.id.alertview_msg);
		// The title and message are made visible only when given; a null keeps whatever visibility
		// the layout sets.
		if (title != null) {
			titleText.setText(title);
			titleText.setVisibility(View.VISIBLE);
		}
		if (msg != null) {
			msgText.setText(msg);
			msgText.setVisibility(View.VISIBLE);
		}
		Button cancelBtn = (Button) rootView.findViewById(R.id.alertview_cancel);
		if (cancel != null) {
			cancelBtn.setText(cancel);
			cancelBtn.setVisibility(View.VISIBLE);
			// Only a cancel button that is shown gets a listener, and it reports CANCELPOSITION.
			cancelBtn.setOnClickListener(new OnButtonClick(CANCELPOSITION));
		}
		LinearLayout buttons = (LinearLayout) rootView.findViewById(R.id.alertview_buttons);
		// Positions of the others buttons count up from 0; for others {"A","B"}, A reports 0 and B
		// reports 1.
		int position = 0;
		if (others != null) {
			for (String text : others) {
				buttons.addView(newButton(text, position++));
			}
		}
		// A click on the backdrop closes the box only when cancelable, and it does not call the
		// listener.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
		// 点在框内不关闭
		contentContainer.setClickable(true);
	}

	/**
	 * A width of 0 with weight 1 makes all added buttons share the row equally.
	 */
	private Button newButton(String text, int position) {
		Button button = (Button) LayoutInflater.from(context).inflate(R.layout.alertview_button, null);
		button.setText(text);
		button.setOnClickListener(new OnButtonClick(position));
		button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return button;
	}

	private class OnButtonClick implements View.OnClickListener {
		private final int position;

		OnButtonClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(AlertView.this, position);
			}
			// The listener runs first. Every button press then closes the box, whatever the
			// listener did.
			dismiss();
		}
	}

	/** 点框外是否关闭 */
	public AlertView setCancelable(boolean isCancelable) {
		cancelable = isCancelable;
		return this;
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	/**
	 * Does nothing while the root is attached, including during an exit animation, because the
	 * root is removed only after that animation.
	 */
	public void show() {
		if (isShowing()) {
			return;
		}
		decorView.addView(rootView);
		// AlertAnimateUtil gets true here and false in dismiss, choosing the resource for showing
		// or for closing at the fixed gravity.
		contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
				AlertAnimateUtil.getAnimationResource(gravity, true)));
	}

	public void dismiss() {
		// The dismissing flag stops a second call during the exit animation from posting another
		// removal.
		if (dismissing || !isShowing()) {
			return;
		}
		dismissing = true;
		android.view.animation.Animation out = AnimationUtils.loadAnimation(context,
				AlertAnimateUtil.getAnimationResource(gravity, false));
		contentContainer.startAnimation(out);
		// 退出动画结束后再移除
		decorView.postDelayed(new Runnable() {
			@Override
			public void run() {
				decorView.removeView(rootView);
				dismissing = false;
			}
		}, out.getDuration());
	}
}
