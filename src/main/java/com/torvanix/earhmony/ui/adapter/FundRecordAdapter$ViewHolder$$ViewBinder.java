/*
 * Binds the four text views of a fund-record row by id into a FundRecordAdapter.ViewHolder, and
 * nulls them again in unbind.
 */
package com.torvanix.earhmony.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class FundRecordAdapter$ViewHolder$$ViewBinder<T extends FundRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required and cast to the field's TextView type. A missing id or a view of another
   * type fails with a message that names the field from the quoted string.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawcash_item_amout, "field 'amountText'");
    target.amountText = finder.castView(view, R.id.drawcash_item_amout, "field 'amountText'");
    view = finder.findRequiredView(source, R.id.drawcash_item_date, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.drawcash_item_date, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.drawcash_item_remain_amount, "field 'remainAmountText'");
    target.remainAmountText = finder.castView(view, R.id.drawcash_item_remain_amount, "field 'remainAmountText'");
    view = finder.findRequiredView(source, R.id.drawcash_item_type, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.drawcash_item_type, "field 'typeText'");
  }

  /**
   * Clears all four fields that bind set, releasing the holder's hold on the row's views.
   */
  @Override public void unbind(T target) {
    target.amountText = null;
    target.dateText = null;
    target.remainAmountText = null;
    target.typeText = null;
  }
}
