/*
 * Binds the fields of MyBidRecordAdapter.ViewHolder to the views of a bid record row, and releases
 * them again. bind looks up each of the nine ids in source with findRequiredView, which fails with
 * an error naming the quoted field if the id is absent. castView then converts the found view to
 * the type of the field it is stored in. unbind sets the same nine fields back to null, so the
 * holder stops referencing the row's views.
 */
package com.torvanix.earhmony.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class MyBidRecordAdapter$ViewHolder$$ViewBinder<T extends MyBidRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides what kind of object source is, so the same lookups work for a row View passed
   * to ButterKnife.bind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bid_item_earnings, "field 'incomeText'");
    target.incomeText = finder.castView(view, R.id.bid_item_earnings, "field 'incomeText'");
    view = finder.findRequiredView(source, R.id.bid_item_cancle_btn, "field 'cancleBtn'");
    target.cancleBtn = finder.castView(view, R.id.bid_item_cancle_btn, "field 'cancleBtn'");
    view = finder.findRequiredView(source, R.id.bid_item_agreement_btn, "field 'lookContractText'");
    target.lookContractText = finder.castView(view, R.id.bid_item_agreement_btn, "field 'lookContractText'");
    view = finder.findRequiredView(source, R.id.bid_item_pay_btn, "field 'payBtn'");
    target.payBtn = finder.castView(view, R.id.bid_item_pay_btn, "field 'payBtn'");
    view = finder.findRequiredView(source, R.id.bid_item_date, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.bid_item_date, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.bid_item_unpay_layout, "field 'unpayLayout'");
    target.unpayLayout = finder.castView(view, R.id.bid_item_unpay_layout, "field 'unpayLayout'");
    view = finder.findRequiredView(source, R.id.bid_item_status, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.bid_item_status, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.bid_item_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.bid_item_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.bid_item_amout, "field 'amountText'");
    target.amountText = finder.castView(view, R.id.bid_item_amout, "field 'amountText'");
  }

  /**
   * Must clear every field that bind sets; any field added to the holder needs a line in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.incomeText = null;
    target.cancleBtn = null;
    target.lookContractText = null;
    target.payBtn = null;
    target.dateText = null;
    target.unpayLayout = null;
    target.statusText = null;
    target.titleText = null;
    target.amountText = null;
  }
}
