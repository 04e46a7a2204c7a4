/*
 * Looks up the picture pager and the dot indicator row in PicsAct's layout by id and stores them
 * in its fields, failing with the quoted field name if either is missing; unbind sets both fields
 * back to null.
 */
package com.torvanix.earhmony.ui.activity.loanList;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class PicsAct$$ViewBinder<T extends PicsAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_pop_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pic_pop_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.pic_pop_indicate_layout, "field 'indicateLayout'");
    target.indicateLayout = finder.castView(view, R.id.pic_pop_indicate_layout, "field 'indicateLayout'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.indicateLayout = null;
  }
}
