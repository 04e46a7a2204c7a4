/*
 * Declares what a swipe-back activity exposes: its SwipeBackLayout, an enable switch and a
 * scroll-to-finish call.
 */
package com.torvanix.earhmony.ui.view.swipeBack.app;

import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;

public interface SwipeBackActivityBase {
	public SwipeBackLayout getSwipeBackLayout();

	public void setSwipeBackEnable(boolean enable);

	public void scrollToFinishActivity();

}
