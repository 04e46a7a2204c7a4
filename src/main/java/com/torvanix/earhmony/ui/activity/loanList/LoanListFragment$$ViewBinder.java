/*
 * Copies the two views LoanListFragment binds by id, the tab RadioGroup and the page ViewPager,
 * from the inflated layout into its fields, failing with the quoted field name if either id is
 * absent; unbind sets both fields back to null.
 */
package com.torvanix.earhmony.ui.activity.loanList;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class LoanListFragment$$ViewBinder<T extends LoanListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loan_list_radio, "field 'loanListRG'");
    target.loanListRG = finder.castView(view, R.id.loan_list_radio, "field 'loanListRG'");
    view = finder.findRequiredView(source, R.id.loan_viewpager, "field 'loanViewPager'");
    target.loanViewPager = finder.castView(view, R.id.loan_viewpager, "field 'loanViewPager'");
  }

  @Override public void unbind(T target) {
    target.loanListRG = null;
    target.loanViewPager = null;
  }
}
