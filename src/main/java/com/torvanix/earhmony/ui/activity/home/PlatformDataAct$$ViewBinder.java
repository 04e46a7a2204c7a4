/*
 * Wires the ten view fields of a PlatformDataAct to the views found under fixed resource ids in
 * the given source, and clears those same fields again on unbind. bind looks up each view through
 * the finder, casts it to the field's declared type and stores it on the target. unbind is meant
 * to follow a bind, so the target stops holding those views afterward.
 */
package com.torvanix.earhmony.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.dynamicNum.MagicTextView;

public class PlatformDataAct$$ViewBinder<T extends PlatformDataAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout lacking one of these ids makes bind fail
    // instead of leaving the field null; the quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.platform_data_today_deal_text, "field 'todayDealText'");
    target.todayDealText = finder.castView(view, R.id.platform_data_today_deal_text, "field 'todayDealText'");
    view = finder.findRequiredView(source, R.id.platform_data_total_deal, "field 'totalDealText'");
    target.totalDealText = finder.castView(view, R.id.platform_data_total_deal, "field 'totalDealText'");
    view = finder.findRequiredView(source, R.id.platform_data_total_income, "field 'totalIncomeText'");
    target.totalIncomeText = finder.castView(view, R.id.platform_data_total_income, "field 'totalIncomeText'");
    view = finder.findRequiredView(source, R.id.platform_data_last_month_deal_text, "field 'lastDealText'");
    target.lastDealText = finder.castView(view, R.id.platform_data_last_month_deal_text, "field 'lastDealText'");
    view = finder.findRequiredView(source, R.id.platform_data_risk_fund, "field 'totalRiskFundText'");
    target.totalRiskFundText = finder.castView(view, R.id.platform_data_risk_fund, "field 'totalRiskFundText'");
    view = finder.findRequiredView(source, R.id.platform_data_this_month_deal_text, "field 'thisMonthDealText'");
    target.thisMonthDealText = finder.castView(view, R.id.platform_data_this_month_deal_text, "field 'thisMonthDealText'");
    view = finder.findRequiredView(source, R.id.platform_data_be_overdue, "field 'overdueText'");
    target.overdueText = finder.castView(view, R.id.platform_data_be_overdue, "field 'overdueText'");
    // topbarLayout is declared as a plain View, so the found view is stored without a castView
    // step.
    view = finder.findRequiredView(source, R.id.platform_data_layout, "field 'topbarLayout'");
    target.topbarLayout = view;
    view = finder.findRequiredView(source, R.id.platform_data_yesterday_deal_text, "field 'yesterDayDealText'");
    target.yesterDayDealText = finder.castView(view, R.id.platform_data_yesterday_deal_text, "field 'yesterDayDealText'");
    view = finder.findRequiredView(source, R.id.platform_data_bad_debt, "field 'badDebtText'");
    target.badDebtText = finder.castView(view, R.id.platform_data_bad_debt, "field 'badDebtText'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the ten fields set in bind, so none of them keeps a reference to the old view
    // tree.
    target.todayDealText = null;
    target.totalDealText = null;
    target.totalIncomeText = null;
    target.lastDealText = null;
    target.totalRiskFundText = null;
    target.thisMonthDealText = null;
    target.overdueText = null;
    target.topbarLayout = null;
    target.yesterDayDealText = null;
    target.badDebtText = null;
  }
}
