/*
 * Copies the three coupon list views from the inflated layout into CouponAct's package-visible
 * fields, and clears those fields again on unbind. Each bind step finds a view by id and then
 * casts it to the field's type. A missing id makes the lookup fail with the quoted field
 * description.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.customListView.CustomListView;

public class CouponAct$$ViewBinder<T extends com.torvanix.earhmony.ui.activity.account.CouponAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup, so a layout without this id fails here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.coupon_used_listview, "field 'usedListView'");
    target.usedListView = finder.castView(view, R.id.coupon_used_listview, "field 'usedListView'");
    view = finder.findRequiredView(source, R.id.coupon_using_listview, "field 'usingListView'");
    target.usingListView = finder.castView(view, R.id.coupon_using_listview, "field 'usingListView'");
    view = finder.findRequiredView(source, R.id.coupon_new_listview, "field 'unUseListView'");
    target.unUseListView = finder.castView(view, R.id.coupon_new_listview, "field 'unUseListView'");
  }

  /**
   * Nulls the fields so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.usedListView = null;
    target.usingListView = null;
    target.unUseListView = null;
  }
}
