/*
 * Binds the four views that FundRecordAct reads by looking each one up in the source by id,
 * casting the status, date and list views to their field types, and storing them on the target.
 * The status and date text views also get a debounced listener that forwards taps to the target's
 * single onClick, which tells the two apart by view id. unbind clears the same four fields so the
 * activity stops holding the views.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;

public class FundRecordAct$$ViewBinder<T extends com.torvanix.earhmony.ui.activity.account.FundRecordAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fund_record_no_data_layout, "field 'noDataView'");
    target.noDataView = view;
    view = finder.findRequiredView(source, R.id.fund_record_status_text, "field 'statusText' and method 'onClick'");
    target.statusText = finder.castView(view, R.id.fund_record_status_text, "field 'statusText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fund_record_listview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.fund_record_listview, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.fund_record_date_text, "field 'dateText' and method 'onClick'");
    target.dateText = finder.castView(view, R.id.fund_record_date_text, "field 'dateText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must null every field that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.noDataView = null;
    target.statusText = null;
    target.pullToRefreshListView = null;
    target.dateText = null;
  }
}
