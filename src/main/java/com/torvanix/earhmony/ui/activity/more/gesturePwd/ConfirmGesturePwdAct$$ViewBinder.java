/*
 * Wires the confirmation screen's layout into its fields. bind looks up each required view by id
 * and casts it into the matching field of the target activity. Clicks on the forgot-password text
 * go through a debouncing listener to the target's onClick. unbind nulls the same three fields so
 * the activity stops holding those views.
 */
package com.torvanix.earhmony.ui.activity.more.gesturePwd;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvanix.earhmony.R;

public class ConfirmGesturePwdAct$$ViewBinder<T extends ConfirmGesturePwdAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gesturepwd_confirm_text, "field 'mHeadTextView'");
    target.mHeadTextView = finder.castView(view, R.id.gesturepwd_confirm_text, "field 'mHeadTextView'");
    // The description names both the field and the click method, so a missing view reports both in
    // its failure message.
    view = finder.findRequiredView(source, R.id.gesturepwd_confirm_forget, "field 'forgetPswText' and method 'onClick'");
    target.forgetPswText = finder.castView(view, R.id.gesturepwd_confirm_forget, "field 'forgetPswText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gesturepwd_confirm_lockview, "field 'mLockPatternView'");
    target.mLockPatternView = finder.castView(view, R.id.gesturepwd_confirm_lockview, "field 'mLockPatternView'");
  }

  @Override public void unbind(T target) {
    target.mHeadTextView = null;
    target.forgetPswText = null;
    target.mLockPatternView = null;
  }
}
