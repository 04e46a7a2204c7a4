/*
 * Generated ButterKnife binder that wires the account screen's layout into the fields of an
 * AccountFragment and routes its clickable views to that fragment's single onClick method. bind
 * looks up each layout id in the given source, casts the view to the field's declared type and
 * stores it. Fourteen of the views also get a debouncing click listener that forwards the clicked
 * view to target.onClick, which then tells the views apart by id. unbind clears every field that
 * bind set, so it is only meaningful after bind has run on the same target.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

/**
 * T is bounded by AccountFragment so the binder can assign that fragment's package-private fields
 * directly, which in Java requires this class to stay in the same package as the fragment.
 */
public class AccountFragment$$ViewBinder<T extends com.torvanix.earhmony.ui.activity.account.AccountFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each lookup is independent of the others,
   * so the order of the steps only affects which missing id is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the id is not in the inflated
    // layout. A layout that lacks any of these ids therefore fails during binding rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.nav_main_title, "field 'titleTV'");
    // castView casts to the type of the field being assigned, for example TextView here. If the
    // layout declares a different widget type under this id, it throws with the same description.
    target.titleTV = finder.castView(view, R.id.nav_main_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.my_remain_interest_layout, "field 'remainInterestLayout' and method 'onClick'");
    target.remainInterestLayout = finder.castView(view, R.id.my_remain_interest_layout, "field 'remainInterestLayout'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // protects the screens that onClick starts from being opened twice by a double tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener in this method forwards to the same onClick. The clicked view p0 must
          // be passed unchanged, because onClick chooses its action by p0.getId().
          target.onClick(p0);
        }
      });
    // Views whose description names only a field get no listener and are just displayed or updated
    // by the fragment.
    view = finder.findRequiredView(source, R.id.my_remain_reward_text, "field 'remainRewardText'");
    target.remainRewardText = finder.castView(view, R.id.my_remain_reward_text, "field 'remainRewardText'");
    view = finder.findRequiredView(source, R.id.account_my_funds_record_layout, "field 'myFundsLayout' and method 'onClick'");
    target.myFundsLayout = finder.castView(view, R.id.account_my_funds_record_layout, "field 'myFundsLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_coupon_record_num, "field 'couponNumText'");
    target.couponNumText = finder.castView(view, R.id.my_coupon_record_num, "field 'couponNumText'");
    view = finder.findRequiredView(source, R.id.my_remain_principal_layout, "field 'remainPrincipalLayout' and method 'onClick'");
    target.remainPrincipalLayout = finder.castView(view, R.id.my_remain_principal_layout, "field 'remainPrincipalLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_freeze_amount, "field 'freezeAmountText'");
    target.freezeAmountText = finder.castView(view, R.id.account_freeze_amount, "field 'freezeAmountText'");
    view = finder.findRequiredView(source, R.id.account_bank_card, "field 'bankcardNumText'");
    target.bankcardNumText = finder.castView(view, R.id.account_bank_card, "field 'bankcardNumText'");
    view = finder.findRequiredView(source, R.id.account_drawcash_btn, "field 'drawcashBtn' and method 'onClick'");
    target.drawcashBtn = finder.castView(view, R.id.account_drawcash_btn, "field 'drawcashBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_remain_reward_layout, "field 'remainRewardLayout' and method 'onClick'");
    target.remainRewardLayout = finder.castView(view, R.id.my_remain_reward_layout, "field 'remainRewardLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_auto_bid_layout, "field 'autoBidLayout' and method 'onClick'");
    target.autoBidLayout = finder.castView(view, R.id.account_auto_bid_layout, "field 'autoBidLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_coupon_record_layout, "field 'couponLayout' and method 'onClick'");
    target.couponLayout = finder.castView(view, R.id.account_coupon_record_layout, "field 'couponLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_remain_account_layout, "field 'remainAccountLayout'");
    target.remainAccountLayout = finder.castView(view, R.id.my_remain_account_layout, "field 'remainAccountLayout'");
    view = finder.findRequiredView(source, R.id.account_freez_amount_layout, "field 'freezAmountLayout'");
    target.freezAmountLayout = finder.castView(view, R.id.account_freez_amount_layout, "field 'freezAmountLayout'");
    // The logout button uses the same listener pattern, so its confirmation dialog is also shown
    // from the shared onClick.
    view = finder.findRequiredView(source, R.id.my_loginout_btn, "field 'loginOutBtn' and method 'onClick'");
    target.loginOutBtn = finder.castView(view, R.id.my_loginout_btn, "field 'loginOutBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_recharge_btn, "field 'rechargeBtn' and method 'onClick'");
    target.rechargeBtn = finder.castView(view, R.id.account_recharge_btn, "field 'rechargeBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_score, "field 'scoreText'");
    target.scoreText = finder.castView(view, R.id.account_score, "field 'scoreText'");
    view = finder.findRequiredView(source, R.id.account_my_trans_layout, "field 'myTransLayout' and method 'onClick'");
    target.myTransLayout = finder.castView(view, R.id.account_my_trans_layout, "field 'myTransLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_remain_interest_text, "field 'remainInterestText'");
    target.remainInterestText = finder.castView(view, R.id.my_remain_interest_text, "field 'remainInterestText'");
    view = finder.findRequiredView(source, R.id.account_my_invest_layout, "field 'myInvestLayout' and method 'onClick'");
    target.myInvestLayout = finder.castView(view, R.id.account_my_invest_layout, "field 'myInvestLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.auto_bid_status, "field 'bidStatusText'");
    target.bidStatusText = finder.castView(view, R.id.auto_bid_status, "field 'bidStatusText'");
    // remainAccountText is a TextView, but it still gets a click listener because its id is in the
    // fragment's @OnClick list.
    view = finder.findRequiredView(source, R.id.my_remain_account_text, "field 'remainAccountText' and method 'onClick'");
    target.remainAccountText = finder.castView(view, R.id.my_remain_account_text, "field 'remainAccountText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_bank_card_layout, "field 'bankcardLayout' and method 'onClick'");
    target.bankcardLayout = finder.castView(view, R.id.account_bank_card_layout, "field 'bankcardLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // avFundsText is likewise a clickable TextView that forwards to onClick.
    view = finder.findRequiredView(source, R.id.account_available_funds, "field 'avFundsText' and method 'onClick'");
    target.avFundsText = finder.castView(view, R.id.account_available_funds, "field 'avFundsText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_topbar_layout, "field 'topbarLayout'");
    // topbarLayout is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.topbarLayout = view;
    view = finder.findRequiredView(source, R.id.account_score_layout, "field 'scoreLayout'");
    target.scoreLayout = finder.castView(view, R.id.account_score_layout, "field 'scoreLayout'");
    // This is the last binding. After it, all 27 fields are non-null and the fragment may use
    // them.
    view = finder.findRequiredView(source, R.id.my_remain_principal_text, "field 'remainPrincipalText'");
    target.remainPrincipalText = finder.castView(view, R.id.my_remain_principal_text, "field 'remainPrincipalText'");
  }

  /**
   * Nulls every field that bind set, so the fragment stops holding references to the view
   * hierarchy. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleTV = null;
    target.remainInterestLayout = null;
    target.remainRewardText = null;
    target.myFundsLayout = null;
    target.couponNumText = null;
    target.remainPrincipalLayout = null;
    target.freezeAmountText = null;
    target.bankcardNumText = null;
    target.drawcashBtn = null;
    target.remainRewardLayout = null;
    target.autoBidLayout = null;
    target.couponLayout = null;
    target.remainAccountLayout = null;
    target.freezAmountLayout = null;
    target.loginOutBtn = null;
    target.rechargeBtn = null;
    target.scoreText = null;
    target.myTransLayout = null;
    target.remainInterestText = null;
    target.myInvestLayout = null;
    target.bidStatusText = null;
    target.remainAccountText = null;
    target.bankcardLayout = null;
    target.avFundsText = null;
    target.topbarLayout = null;
    target.scoreLayout = null;
    target.remainPrincipalText = null;
  }
}
