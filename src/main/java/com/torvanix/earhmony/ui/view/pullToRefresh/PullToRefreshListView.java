/*
 * Supplies a ListView as the pullable inner view and answers whether that list is scrolled fully
 * to its top or fully to its bottom, the states in which a pull at that end may begin.
 */
package com.torvanix.earhmony.ui.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载更多的 ListView。
 * 内层列表带一行空的表头，不可点，所以调用方拿到的行号都要减 1。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// Passing false as the last argument keeps the blank header from reacting to taps, and
		// turning off header dividers stops a divider line from drawing under the empty row.
		listView.addHeaderView(new View(context), null, false);
		listView.setHeaderDividersEnabled(false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		View first = listView.getChildAt(0);
		// With no child laid out, the list counts as ready. Otherwise position 0 must be showing
		// and its top must not sit above the top padding, so nothing is scrolled off the top.
		return first == null
				|| listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// This is the same test at the bottom: the last adapter position is visible and its bottom
		// stays within the height minus the bottom padding.
		return last == null || listView.getLastVisiblePosition() == listView.getCount() - 1
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}
}
