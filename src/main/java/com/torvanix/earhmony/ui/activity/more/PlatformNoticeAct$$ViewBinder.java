/*
 * Binds PlatformNoticeAct's pullToRefreshListView field to the view with id
 * platform_notice_listview, failing in bind if the layout lacks it, and clears the field in
 * unbind.
 */
package com.torvanix.earhmony.ui.activity.more;

import android.view.View;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;

public class PlatformNoticeAct$$ViewBinder<T extends PlatformNoticeAct> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.platform_notice_listview, "field 'pullToRefreshListView'");
		target.pullToRefreshListView = finder.castView(view, R.id.platform_notice_listview, "field 'pullToRefreshListView'");
	}

	@Override public void unbind(T target) {
		target.pullToRefreshListView = null;
	}
}
