/*
 * Binds the views of AutoBidSettingAct's layout to the activity's fields, wires their clicks, and
 * clears the fields again on unbind. bind finds each id in source through the Finder, casts the
 * view to the field's type and stores it on the target. ButterKnife's findRequiredView fails with
 * the quoted description when a view is missing. Seven of the views also get a debouncing listener
 * that forwards to target.onClick, and the activity tells them apart by view id. unbind nulls the
 * same twenty fields and leaves the views and their listeners untouched.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.torvanix.earhmony.R;

/**
 * The bound type T may be AutoBidSettingAct or a subclass. The binder writes the fields directly,
 * so the activity must keep them non-private and in this package.
 */
public class AutoBidSettingAct$$ViewBinder<T extends com.torvanix.earhmony.ui.activity.account.AutoBidSettingAct> implements ViewBinder<T> {
  /**
   * source is the object the Finder searches for the ids. Each description string is what appears
   * in the error if the lookup or the cast fails.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every id, so each listener has to be attached before view is
    // reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.auto_bid_close_btn_layout, "field 'closeLayout'");
    target.closeLayout = finder.castView(view, R.id.auto_bid_close_btn_layout, "field 'closeLayout'");
    view = finder.findRequiredView(source, R.id.auto_bid_setting_rank, "field 'rankText'");
    target.rankText = finder.castView(view, R.id.auto_bid_setting_rank, "field 'rankText'");
    view = finder.findRequiredView(source, R.id.auto_bid_loan_type_layout, "field 'loanTypeLayout' and method 'onClick'");
    target.loanTypeLayout = finder.castView(view, R.id.auto_bid_loan_type_layout, "field 'loanTypeLayout'");
    // The debouncing listener guards against a quick double tap calling onClick twice. The click
    // goes to doClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. onClick switches on the id of
        // p0, so every listener here can forward to the same method.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_bid_rootview, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.auto_bid_rootview, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.auto_bid_bid_amount_method, "field 'amountMethodText'");
    target.amountMethodText = finder.castView(view, R.id.auto_bid_bid_amount_method, "field 'amountMethodText'");
    // The open button is both a field and a click source, like the other six views whose
    // description mentions method 'onClick'.
    view = finder.findRequiredView(source, R.id.auto_bid_open_btn, "field 'openBtn' and method 'onClick'");
    target.openBtn = finder.castView(view, R.id.auto_bid_open_btn, "field 'openBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_bid_bid_amount_method_layout, "field 'amountMethodLayout' and method 'onClick'");
    target.amountMethodLayout = finder.castView(view, R.id.auto_bid_bid_amount_method_layout, "field 'amountMethodLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_bid_total_amount, "field 'totalAmountText'");
    target.totalAmountText = finder.castView(view, R.id.auto_bid_total_amount, "field 'totalAmountText'");
    view = finder.findRequiredView(source, R.id.auto_bid_setting_status, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.auto_bid_setting_status, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.auto_bid_loan_type, "field 'loanTypeText'");
    target.loanTypeText = finder.castView(view, R.id.auto_bid_loan_type, "field 'loanTypeText'");
    view = finder.findRequiredView(source, R.id.auto_bid_deadline_layout, "field 'deadlineLayout' and method 'onClick'");
    target.deadlineLayout = finder.castView(view, R.id.auto_bid_deadline_layout, "field 'deadlineLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_bid_deadline, "field 'deadlineText'");
    target.deadlineText = finder.castView(view, R.id.auto_bid_deadline, "field 'deadlineText'");
    // The modify and close buttons forward to the same onClick as the pickers, which then reads
    // the settings back from the bound views.
    view = finder.findRequiredView(source, R.id.auto_bid_modify_btn, "field 'modifyBtn' and method 'onClick'");
    target.modifyBtn = finder.castView(view, R.id.auto_bid_modify_btn, "field 'modifyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_bid_amount_min, "field 'amountMinText'");
    target.amountMinText = finder.castView(view, R.id.auto_bid_amount_min, "field 'amountMinText'");
    view = finder.findRequiredView(source, R.id.auto_bid_aviable_amount, "field 'banlanceText'");
    target.banlanceText = finder.castView(view, R.id.auto_bid_aviable_amount, "field 'banlanceText'");
    view = finder.findRequiredView(source, R.id.auto_bid_amount_max, "field 'amountMaxText'");
    target.amountMaxText = finder.castView(view, R.id.auto_bid_amount_max, "field 'amountMaxText'");
    view = finder.findRequiredView(source, R.id.auto_bid_repay_type_layout, "field 'repayMethodLayout' and method 'onClick'");
    target.repayMethodLayout = finder.castView(view, R.id.auto_bid_repay_type_layout, "field 'repayMethodLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_bid_repay_type_text, "field 'repayMthodText'");
    target.repayMthodText = finder.castView(view, R.id.auto_bid_repay_type_text, "field 'repayMthodText'");
    view = finder.findRequiredView(source, R.id.auto_bid_close_btn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = finder.castView(view, R.id.auto_bid_close_btn, "field 'closeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_bid_amount_limit_layout, "field 'amountLimitLayout'");
    target.amountLimitLayout = finder.castView(view, R.id.auto_bid_amount_limit_layout, "field 'amountLimitLayout'");
  }

  /**
   * Releases the activity's references to the views bound above. Nothing here removes the click
   * listeners or changes the views themselves.
   */
  @Override public void unbind(T target) {
    target.closeLayout = null;
    target.rankText = null;
    target.loanTypeLayout = null;
    target.rootLayout = null;
    target.amountMethodText = null;
    target.openBtn = null;
    target.amountMethodLayout = null;
    target.totalAmountText = null;
    target.statusText = null;
    target.loanTypeText = null;
    target.deadlineLayout = null;
    target.deadlineText = null;
    target.modifyBtn = null;
    target.amountMinText = null;
    target.banlanceText = null;
    target.amountMaxText = null;
    target.repayMethodLayout = null;
    target.repayMthodText = null;
    target.closeBtn = null;
    target.amountLimitLayout = null;
  }
}
