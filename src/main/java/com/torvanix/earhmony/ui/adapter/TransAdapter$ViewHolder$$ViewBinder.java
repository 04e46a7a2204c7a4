/*
 * Connects the fields of TransAdapter.ViewHolder to the seven views of a transfer row. bind finds
 * each id in source with findRequiredView, which raises an error naming the quoted field when the
 * id is missing. castView converts the found view to that field's declared type, so the Button
 * field needs a Button-compatible view. unbind nulls the same seven fields so the holder no longer
 * points at the row's views; a field added to the holder must be handled in both methods.
 */
package com.torvanix.earhmony.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class TransAdapter$ViewHolder$$ViewBinder<T extends TransAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trans_item_amt_cptl_bal, "field 'amountRemainText'");
    target.amountRemainText = finder.castView(view, R.id.trans_item_amt_cptl_bal, "field 'amountRemainText'");
    view = finder.findRequiredView(source, R.id.trans_item_contract_number, "field 'contractNumText'");
    target.contractNumText = finder.castView(view, R.id.trans_item_contract_number, "field 'contractNumText'");
    view = finder.findRequiredView(source, R.id.trans_item_status_btn, "field 'statusBtn'");
    // This view backs statusBtn, whose text, enabled state and listener the adapter rewrites on
    // every bind.
    target.statusBtn = finder.castView(view, R.id.trans_item_status_btn, "field 'statusBtn'");
    view = finder.findRequiredView(source, R.id.trans_item_accept_date, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.trans_item_accept_date, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.trans_item_contract_period, "field 'periodText'");
    target.periodText = finder.castView(view, R.id.trans_item_contract_period, "field 'periodText'");
    view = finder.findRequiredView(source, R.id.trans_item_amt_price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.trans_item_amt_price, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.trans_item_rate, "field 'rateText'");
    target.rateText = finder.castView(view, R.id.trans_item_rate, "field 'rateText'");
  }

  @Override public void unbind(T target) {
    target.amountRemainText = null;
    target.contractNumText = null;
    target.statusBtn = null;
    target.dateText = null;
    target.periodText = null;
    target.priceText = null;
    target.rateText = null;
  }
}
