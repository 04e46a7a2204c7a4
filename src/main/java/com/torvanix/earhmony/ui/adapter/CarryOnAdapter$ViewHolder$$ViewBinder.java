/*
 * Looks up each of the eight text views of a carry-on row by resource id and stores them in the
 * matching fields of a CarryOnAdapter.ViewHolder, then clears those same fields in unbind.
 * ButterKnife.bind in the holder's constructor leads here, so bind runs once for each newly
 * inflated row and never for a reused one.
 */
package com.torvanix.earhmony.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class CarryOnAdapter$ViewHolder$$ViewBinder<T extends CarryOnAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the row layout lacks one of the ids, findRequiredView fails with
   * a message built from the quoted field string. If the view found is not the field's declared
   * TextView type, castView fails the same way. The quoted strings serve only those error
   * messages.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.carry_on_item_amt_cptl_bal, "field 'amountRemainText'");
    target.amountRemainText = finder.castView(view, R.id.carry_on_item_amt_cptl_bal, "field 'amountRemainText'");
    view = finder.findRequiredView(source, R.id.carry_on_item_contract_period, "field 'periodText'");
    target.periodText = finder.castView(view, R.id.carry_on_item_contract_period, "field 'periodText'");
    view = finder.findRequiredView(source, R.id.carry_on_item_amt_price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.carry_on_item_amt_price, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.carry_on_item_creat_date, "field 'creatDateText'");
    target.creatDateText = finder.castView(view, R.id.carry_on_item_creat_date, "field 'creatDateText'");
    view = finder.findRequiredView(source, R.id.carry_on_item_accept_date, "field 'acceptDateText'");
    target.acceptDateText = finder.castView(view, R.id.carry_on_item_accept_date, "field 'acceptDateText'");
    view = finder.findRequiredView(source, R.id.carry_on_item_contract_number, "field 'contractNumText'");
    target.contractNumText = finder.castView(view, R.id.carry_on_item_contract_number, "field 'contractNumText'");
    view = finder.findRequiredView(source, R.id.carry_on_item_rate, "field 'aprRateText'");
    target.aprRateText = finder.castView(view, R.id.carry_on_item_rate, "field 'aprRateText'");
    view = finder.findRequiredView(source, R.id.carry_on_item_original_creditor, "field 'originalCreditorText'");
    target.originalCreditorText = finder.castView(view, R.id.carry_on_item_original_creditor, "field 'originalCreditorText'");
  }

  /**
   * Nulls all eight fields that bind set, so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.amountRemainText = null;
    target.periodText = null;
    target.priceText = null;
    target.creatDateText = null;
    target.acceptDateText = null;
    target.contractNumText = null;
    target.aprRateText = null;
    target.originalCreditorText = null;
  }
}
