/*
 * Connects HomeFragment's view fields to the inflated home layout. bind looks up each required
 * view by id in the source, casts it to the field's type and stores it on the target; it also
 * sends clicks on the platform data layout to the target's onClick. unbind clears the same seven
 * fields, so the fragment stops referencing those views. bind has to run after the layout is
 * inflated and before any of these fields is read.
 */
package com.torvanix.earhmony.ui.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.customListView.CustomListView;
import com.torvanix.earhmony.ui.view.dynamicNum.MagicTextView;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshScrollView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // fails the same way when the view is not of the field's type, so a layout change shows up at
    // bind time rather than as a later null or cast error.
    view = (View) finder.findRequiredView(source, R.id.home_total_deal, "field 'totalDealText'");
    target.totalDealText = (MagicTextView) finder.castView(view, R.id.home_total_deal, "field 'totalDealText'");
    view = (View) finder.findRequiredView(source, R.id.home_loan_listview, "field 'listView'");
    target.listView = (CustomListView) finder.castView(view, R.id.home_loan_listview, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.home_this_month_deal, "field 'thisMonthDealText'");
    target.thisMonthDealText = (MagicTextView) finder.castView(view, R.id.home_this_month_deal, "field 'thisMonthDealText'");
    view = (View) finder.findRequiredView(source, R.id.home_platform_data_layout, "field 'platformDataLayout' and method 'onClick'");
    target.platformDataLayout = (LinearLayout) finder.castView(view, R.id.home_platform_data_layout, "field 'platformDataLayout'");
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_banner_viewpager, "field 'bannerViewPager'");
    target.bannerViewPager = (ViewPager) finder.castView(view, R.id.home_banner_viewpager, "field 'bannerViewPager'");
    view = (View) finder.findRequiredView(source, R.id.home_pull_to_refresh, "field 'pullToRefreshScrollView'");
    target.pullToRefreshScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.home_pull_to_refresh, "field 'pullToRefreshScrollView'");
    view = (View) finder.findRequiredView(source, R.id.home_banner_indicator_layout, "field 'indicatorLayout'");
    target.indicatorLayout = (LinearLayout) finder.castView(view, R.id.home_banner_indicator_layout, "field 'indicatorLayout'");
  }

  @Override
  public void unbind(T target) {
    target.totalDealText = null;
    target.listView = null;
    target.thisMonthDealText = null;
    target.platformDataLayout = null;
    target.bannerViewPager = null;
    target.pullToRefreshScrollView = null;
    target.indicatorLayout = null;
  }
}
