/*
 * Connects CompanyNewsAct's pull-to-refresh list field to the layout view with the company news
 * list id when binding, failing if that view is missing or cannot be cast, and sets the field back
 * to null on unbind.
 */
package com.torvanix.earhmony.ui.activity.more;

import android.view.View;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class CompanyNewsAct$$ViewBinder<T extends com.torvanix.earhmony.ui.activity.more.CompanyNewsAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_news_listview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.company_news_listview, "field 'pullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
  }
}
