/*
 * Connects the withdrawal screen's fields to its layout views. bind looks up eleven views by id in
 * the source, casts each to its field's declared type and stores it on the target. On three of
 * them (the withdrawal type row, the bank info row and the next-step button) it also installs a
 * debounced click listener that forwards to the target's single onClick. unbind clears the same
 * eleven fields, so bind must run before the activity reads them.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvanix.earhmony.R;

public class DrawcashAct$$ViewBinder<T extends DrawcashAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails at bind time
   * with the quoted field description instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawcash_type_layout, "field 'drawcashLayout' and method 'onClick'");
    target.drawcashLayout = finder.castView(view, R.id.drawcash_type_layout, "field 'drawcashLayout'");
    // The debouncing wrapper drops clicks that arrive in quick succession, and all three listeners
    // pass the clicked view through so the activity's onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawcash_free_fee, "field 'freeFeeText'");
    target.freeFeeText = finder.castView(view, R.id.drawcash_free_fee, "field 'freeFeeText'");
    view = finder.findRequiredView(source, R.id.drawcash_bank_logo, "field 'bankLogoImg'");
    target.bankLogoImg = finder.castView(view, R.id.drawcash_bank_logo, "field 'bankLogoImg'");
    view = finder.findRequiredView(source, R.id.drawcash_drawcash_amount, "field 'drawcashAmountText'");
    target.drawcashAmountText = finder.castView(view, R.id.drawcash_drawcash_amount, "field 'drawcashAmountText'");
    view = finder.findRequiredView(source, R.id.drawcash_rootview, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.drawcash_rootview, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.drawcash_aviable_amount, "field 'balanceText'");
    target.balanceText = finder.castView(view, R.id.drawcash_aviable_amount, "field 'balanceText'");
    view = finder.findRequiredView(source, R.id.drawcash_bank_cardNum, "field 'cardNumText'");
    target.cardNumText = finder.castView(view, R.id.drawcash_bank_cardNum, "field 'cardNumText'");
    view = finder.findRequiredView(source, R.id.drawcash_bank_name, "field 'bankNameText'");
    target.bankNameText = finder.castView(view, R.id.drawcash_bank_name, "field 'bankNameText'");
    view = finder.findRequiredView(source, R.id.drawcash_bank_info_layout, "field 'bankInfoLayout' and method 'onClick'");
    target.bankInfoLayout = finder.castView(view, R.id.drawcash_bank_info_layout, "field 'bankInfoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawcash_next_step_btn, "field 'nextStepBtn' and method 'onClick'");
    target.nextStepBtn = finder.castView(view, R.id.drawcash_next_step_btn, "field 'nextStepBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawcash_type, "field 'drawcashTypeText'");
    target.drawcashTypeText = finder.castView(view, R.id.drawcash_type, "field 'drawcashTypeText'");
  }

  /**
   * Nulls exactly the fields set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.drawcashLayout = null;
    target.freeFeeText = null;
    target.bankLogoImg = null;
    target.drawcashAmountText = null;
    target.rootView = null;
    target.balanceText = null;
    target.cardNumText = null;
    target.bankNameText = null;
    target.bankInfoLayout = null;
    target.nextStepBtn = null;
    target.drawcashTypeText = null;
  }
}
