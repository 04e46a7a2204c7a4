/*
 * Connects the fields of TransferableAdapter.ViewHolder to the seven views of a transferable-claim
 * row. bind looks up each id in source with findRequiredView, which raises an error naming the
 * quoted field if the id is absent. castView converts each found view to the declared type of the
 * field it fills. unbind nulls all seven fields so the holder releases the row's views; adding a
 * field to the holder requires matching lines in both methods.
 */
package com.torvanix.earhmony.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class TransferableAdapter$ViewHolder$$ViewBinder<T extends TransferableAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transferable_item_bx_return, "field 'bxReturnText'");
    target.bxReturnText = finder.castView(view, R.id.transferable_item_bx_return, "field 'bxReturnText'");
    view = finder.findRequiredView(source, R.id.transferable_item_repayment_time, "field 'repaymentTimeText'");
    target.repaymentTimeText = finder.castView(view, R.id.transferable_item_repayment_time, "field 'repaymentTimeText'");
    view = finder.findRequiredView(source, R.id.transferable_item_bx_surplus, "field 'bxSurplusText'");
    target.bxSurplusText = finder.castView(view, R.id.transferable_item_bx_surplus, "field 'bxSurplusText'");
    view = finder.findRequiredView(source, R.id.transferable_item_borrower, "field 'borrowerText'");
    target.borrowerText = finder.castView(view, R.id.transferable_item_borrower, "field 'borrowerText'");
    view = finder.findRequiredView(source, R.id.transferable_item_contract_number, "field 'contractNumText'");
    target.contractNumText = finder.castView(view, R.id.transferable_item_contract_number, "field 'contractNumText'");
    view = finder.findRequiredView(source, R.id.transferable_item_agreement_btn, "field 'agreementBtn'");
    target.agreementBtn = finder.castView(view, R.id.transferable_item_agreement_btn, "field 'agreementBtn'");
    // transBtn is declared a Button in the holder, so the view with this id must be a Button or a
    // subclass for the cast to succeed.
    view = finder.findRequiredView(source, R.id.transferable_item_trans_btn, "field 'transBtn'");
    target.transBtn = finder.castView(view, R.id.transferable_item_trans_btn, "field 'transBtn'");
  }

  @Override public void unbind(T target) {
    target.bxReturnText = null;
    target.repaymentTimeText = null;
    target.bxSurplusText = null;
    target.borrowerText = null;
    target.contractNumText = null;
    target.agreementBtn = null;
    target.transBtn = null;
  }
}
