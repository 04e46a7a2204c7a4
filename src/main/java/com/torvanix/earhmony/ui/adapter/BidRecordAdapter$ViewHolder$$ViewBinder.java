/*
 * Connects the nine views of a bid record row to BidRecordAdapter.ViewHolder and disconnects them
 * again. bind repeats one pattern for each field: findRequiredView looks the id up under source,
 * and the quoted field name labels the error raised if the id is missing. castView then converts
 * the view to the field's declared type before assignment. The ids and field names match the @Bind
 * annotations in the holder.
 */
package com.torvanix.earhmony.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class BidRecordAdapter$ViewHolder$$ViewBinder<T extends BidRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bid_record_item_date, "field 'dateText'");
        target.dateText = finder.castView(view, R.id.bid_record_item_date, "field 'dateText'");
        view = finder.findRequiredView(source, R.id.bid_record_item_auto, "field 'autoImg'");
        target.autoImg = finder.castView(view, R.id.bid_record_item_auto, "field 'autoImg'");
        view = finder.findRequiredView(source, R.id.bid_record_item_hand, "field 'handImg'");
        target.handImg = finder.castView(view, R.id.bid_record_item_hand, "field 'handImg'");
        view = finder.findRequiredView(source, R.id.bid_record_item_double, "field 'doubleImg'");
        target.doubleImg = finder.castView(view, R.id.bid_record_item_double, "field 'doubleImg'");
        view = finder.findRequiredView(source, R.id.bid_record_item_amount, "field 'amountText'");
        target.amountText = finder.castView(view, R.id.bid_record_item_amount, "field 'amountText'");
        view = finder.findRequiredView(source, R.id.bid_record_item_name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.bid_record_item_name, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.bid_record_item_reward, "field 'rewardImg'");
        target.rewardImg = finder.castView(view, R.id.bid_record_item_reward, "field 'rewardImg'");
        view = finder.findRequiredView(source, R.id.bid_record_item_cash, "field 'cashImg'");
        target.cashImg = finder.castView(view, R.id.bid_record_item_cash, "field 'cashImg'");
        view = finder.findRequiredView(source, R.id.bid_record_item_discount, "field 'discountImg'");
        target.discountImg = finder.castView(view, R.id.bid_record_item_discount, "field 'discountImg'");
    }

    @Override
    public void unbind(T target) {
        target.dateText = null;
        target.autoImg = null;
        target.handImg = null;
        target.doubleImg = null;
        target.amountText = null;
        target.nameText = null;
        target.rewardImg = null;
        target.cashImg = null;
        target.discountImg = null;
    }
}
