/*
 * Fills and clears the three view fields of BankCardAdapter.ViewHolder. bind looks up each id in
 * the row view, requires it to exist and casts it into the matching holder field. unbind sets the
 * same three fields back to null.
 */
package com.torvanix.earhmony.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class BankCardAdapter$ViewHolder$$ViewBinder<T extends BankCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bank_logo, "field 'bankLogoImg'");
        target.bankLogoImg = finder.castView(view, R.id.bank_logo, "field 'bankLogoImg'");
        view = finder.findRequiredView(source, R.id.bank_name, "field 'bankNameText'");
        target.bankNameText = finder.castView(view, R.id.bank_name, "field 'bankNameText'");
        view = finder.findRequiredView(source, R.id.bank_bankcard, "field 'bankCardText'");
        target.bankCardText = finder.castView(view, R.id.bank_bankcard, "field 'bankCardText'");
    }

    @Override
    public void unbind(T target) {
        target.bankLogoImg = null;
        target.bankNameText = null;
        target.bankCardText = null;
    }
}
