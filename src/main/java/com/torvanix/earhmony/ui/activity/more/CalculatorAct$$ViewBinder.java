/*
 * Binds a CalculatorAct's view fields to the views in its layout, and clears those fields again.
 * bind looks up each required view by resource id through the Finder and casts it into the
 * matching field on the target. For the vip level row, calculate button, deadline row and repay
 * type row, it also installs a click listener that forwards to the target's single onClick. unbind
 * nulls the same twelve fields that bind assigned.
 */
package com.torvanix.earhmony.ui.activity.more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvanix.earhmony.R;

public class CalculatorAct$$ViewBinder<T extends CalculatorAct> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, for an activity the activity itself; the description
   * string lets findRequiredView report a missing id by field name instead of returning null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each click listener must be attached right after its
    // cast while view still holds that widget.
    View view;
    view = finder.findRequiredView(source, R.id.calculator_income, "field 'incomeText'");
    target.incomeText = finder.castView(view, R.id.calculator_income, "field 'incomeText'");
    view = finder.findRequiredView(source, R.id.calculator_vip_level_layout, "field 'vipLevelLayout' and method 'onClick'");
    target.vipLevelLayout = finder.castView(view, R.id.calculator_vip_level_layout, "field 'vipLevelLayout'");
    // The debouncing listener filters rapid repeat clicks, so a double tap on a row opens one
    // popup or dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All four listeners call the same target.onClick, which tells the rows apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calculator_amount, "field 'amountText'");
    target.amountText = finder.castView(view, R.id.calculator_amount, "field 'amountText'");
    view = finder.findRequiredView(source, R.id.calculator_calculat_btn, "field 'calculateBtn' and method 'onClick'");
    target.calculateBtn = finder.castView(view, R.id.calculator_calculat_btn, "field 'calculateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calculator_deadline, "field 'deadlineText'");
    target.deadlineText = finder.castView(view, R.id.calculator_deadline, "field 'deadlineText'");
    view = finder.findRequiredView(source, R.id.calculator_rootview, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.calculator_rootview, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.calculator_deadline_layout, "field 'deadlineLayout' and method 'onClick'");
    target.deadlineLayout = finder.castView(view, R.id.calculator_deadline_layout, "field 'deadlineLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calculator_repay_type_text, "field 'repayTypeText'");
    target.repayTypeText = finder.castView(view, R.id.calculator_repay_type_text, "field 'repayTypeText'");
    view = finder.findRequiredView(source, R.id.calculator_repay_type_layout, "field 'repayTypeLayout' and method 'onClick'");
    target.repayTypeLayout = finder.castView(view, R.id.calculator_repay_type_layout, "field 'repayTypeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calculator_vip_level_text, "field 'vipLevelText'");
    target.vipLevelText = finder.castView(view, R.id.calculator_vip_level_text, "field 'vipLevelText'");
    // The rate row and its edit field get no listener; the rate is typed directly into
    // loanAprText.
    view = finder.findRequiredView(source, R.id.calculator_loan_apr_layout, "field 'loanAprLayout'");
    target.loanAprLayout = finder.castView(view, R.id.calculator_loan_apr_layout, "field 'loanAprLayout'");
    view = finder.findRequiredView(source, R.id.calculator_loan_apr, "field 'loanAprText'");
    target.loanAprText = finder.castView(view, R.id.calculator_loan_apr, "field 'loanAprText'");
  }

  /**
   * Clears every field bind assigned so the target stops referencing its views; the listeners
   * remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.incomeText = null;
    target.vipLevelLayout = null;
    target.amountText = null;
    target.calculateBtn = null;
    target.deadlineText = null;
    target.rootView = null;
    target.deadlineLayout = null;
    target.repayTypeText = null;
    target.repayTypeLayout = null;
    target.vipLevelText = null;
    target.loanAprLayout = null;
    target.loanAprText = null;
  }
}
