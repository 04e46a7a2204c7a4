/*
 * Binds the eight widgets of one transfer row onto a TransferedAdapter.ViewHolder, and clears them
 * again. bind looks up each view by resource id in source through the ButterKnife finder and casts
 * it into the matching holder field. unbind sets the same eight fields back to null. The quoted
 * field name passed with each lookup goes into the error message ButterKnife raises when a
 * required view is absent or has the wrong type.
 */
package com.torvanix.earhmony.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class TransferedAdapter$ViewHolder$$ViewBinder<T extends TransferedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of statements reuses the local view for one lookup and its cast, so the pairs are
     * independent and their order does not matter.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.transfered_item_amt_price, "field 'priceText'");
        target.priceText = finder.castView(view, R.id.transfered_item_amt_price, "field 'priceText'");
        view = finder.findRequiredView(source, R.id.transfered_item_amt_cptl_bal, "field 'amountRemainText'");
        target.amountRemainText = finder.castView(view, R.id.transfered_item_amt_cptl_bal, "field 'amountRemainText'");
        view = finder.findRequiredView(source, R.id.transfered_item_contract_number, "field 'contractNumText'");
        target.contractNumText = finder.castView(view, R.id.transfered_item_contract_number, "field 'contractNumText'");
        view = finder.findRequiredView(source, R.id.transfered_item_accept, "field 'acceptText'");
        target.acceptText = finder.castView(view, R.id.transfered_item_accept, "field 'acceptText'");
        // statusBtn is typed as Button, so the layout element with this id must be a Button or a
        // subclass, or castView fails.
        view = finder.findRequiredView(source, R.id.transfered_item_status_btn, "field 'statusBtn'");
        target.statusBtn = finder.castView(view, R.id.transfered_item_status_btn, "field 'statusBtn'");
        view = finder.findRequiredView(source, R.id.transfered_item_creat_date, "field 'creatDateText'");
        target.creatDateText = finder.castView(view, R.id.transfered_item_creat_date, "field 'creatDateText'");
        view = finder.findRequiredView(source, R.id.transfered_item_accept_date, "field 'acceptDateText'");
        target.acceptDateText = finder.castView(view, R.id.transfered_item_accept_date, "field 'acceptDateText'");
        view = finder.findRequiredView(source, R.id.transfered_item_contract_period, "field 'periodText'");
        target.periodText = finder.castView(view, R.id.transfered_item_contract_period, "field 'periodText'");
    }

    /**
     * Clears exactly the fields that bind assigned, so the holder keeps no reference to the row's
     * views after unbinding.
     */
    @Override public void unbind(T target) {
        target.priceText = null;
        target.amountRemainText = null;
        target.contractNumText = null;
        target.acceptText = null;
        target.statusBtn = null;
        target.creatDateText = null;
        target.acceptDateText = null;
        target.periodText = null;
    }
}
