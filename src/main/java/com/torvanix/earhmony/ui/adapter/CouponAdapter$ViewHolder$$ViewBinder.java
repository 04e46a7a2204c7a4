/*
 * Finds the six views of a coupon row by id, five text views and the RelativeLayout holding the
 * coupon's colored top band. It stores them into a CouponAdapter.ViewHolder, and unbind clears
 * them again.
 */
package com.torvanix.earhmony.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with a message naming the field. So does a view of
   * the wrong type in castView, and topBgLayout must be a RelativeLayout in the row layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_item_unit, "field 'unitText'");
    target.unitText = finder.castView(view, R.id.coupon_item_unit, "field 'unitText'");
    view = finder.findRequiredView(source, R.id.coupon_item_type, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.coupon_item_type, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.coupon_item_deadline, "field 'deadlineText'");
    target.deadlineText = finder.castView(view, R.id.coupon_item_deadline, "field 'deadlineText'");
    view = finder.findRequiredView(source, R.id.coupon_item_top_bg, "field 'topBgLayout'");
    target.topBgLayout = finder.castView(view, R.id.coupon_item_top_bg, "field 'topBgLayout'");
    view = finder.findRequiredView(source, R.id.coupon_item_duration, "field 'durationText'");
    target.durationText = finder.castView(view, R.id.coupon_item_duration, "field 'durationText'");
    view = finder.findRequiredView(source, R.id.coupon_item_value, "field 'valueText'");
    target.valueText = finder.castView(view, R.id.coupon_item_value, "field 'valueText'");
  }

  /**
   * Sets all six fields filled by bind back to null.
   */
  @Override public void unbind(T target) {
    target.unitText = null;
    target.typeText = null;
    target.deadlineText = null;
    target.topBgLayout = null;
    target.durationText = null;
    target.valueText = null;
  }
}
