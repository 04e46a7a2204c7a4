/*
 * Wires the two views BidRecordAct gets through @Bind into its fields. bind looks up each required
 * view by id in the source, casts it to the field's type and assigns it. unbind sets both fields
 * back to null.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class BidRecordAct$$ViewBinder<T extends BidRecordAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_bid_viewpager, "field 'loanViewPager'");
        target.loanViewPager = finder.castView(view, R.id.my_bid_viewpager, "field 'loanViewPager'");
        view = finder.findRequiredView(source, R.id.bid_list_radio, "field 'bidListRG'");
        target.bidListRG = finder.castView(view, R.id.bid_list_radio, "field 'bidListRG'");
    }

    @Override
    public void unbind(T target) {
        target.loanViewPager = null;
        target.bidListRG = null;
    }
}
