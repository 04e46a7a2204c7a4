/*
 * Connects the activity's radio group and view pager fields to its layout. bind looks each one up
 * by id in the source, casts it and stores it on the target, and unbind sets both fields back to
 * null.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.torvanix.earhmony.R;

public class TransListAct$$ViewBinder<T extends TransListAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a layout that lacks either id fails here instead of leaving a
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trans_list_radio, "field 'transListRG'");
    target.transListRG = finder.castView(view, R.id.trans_list_radio, "field 'transListRG'");
    view = finder.findRequiredView(source, R.id.trans_viewpager, "field 'transViewPager'");
    target.transViewPager = finder.castView(view, R.id.trans_viewpager, "field 'transViewPager'");
  }

  @Override public void unbind(T target) {
    target.transListRG = null;
    target.transViewPager = null;
  }
}
