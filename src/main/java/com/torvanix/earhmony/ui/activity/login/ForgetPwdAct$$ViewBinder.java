/*
 * Connects each widget of the password recovery screen to its field on a ForgetPwdAct and routes
 * taps to that activity's onClick. bind looks up every view by id in the source, casts it to the
 * field's type and assigns it. Six of the twelve views also get a click listener, and all six call
 * the same onClick, which tells them apart by view id. unbind nulls the same twelve fields so the
 * activity keeps no views after release.
 */
package com.torvanix.earhmony.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvanix.earhmony.R;

public class ForgetPwdAct$$ViewBinder<T extends ForgetPwdAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent from the
   * layout, so any layout bound here must contain all twelve ids. The quoted text only serves to
   * name the field in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_pwd_change_text, "field 'changeText' and method 'onClick'");
    // castView casts to the declared field type, so a widget of another class under this id fails
    // here at bind time rather than later in the activity.
    target.changeText = finder.castView(view, R.id.forget_pwd_change_text, "field 'changeText'");
    // The debouncing listener drops a second click that arrives before the first has been handled
    // on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_sms_authcode, "field 'smsText'");
    target.smsText = finder.castView(view, R.id.forget_pwd_sms_authcode, "field 'smsText'");
    view = finder.findRequiredView(source, R.id.forget_pwd_phone_text, "field 'phoneNumText'");
    target.phoneNumText = finder.castView(view, R.id.forget_pwd_phone_text, "field 'phoneNumText'");
    view = finder.findRequiredView(source, R.id.forget_pwd_phone, "field 'phoneNumText2'");
    target.phoneNumText2 = finder.castView(view, R.id.forget_pwd_phone, "field 'phoneNumText2'");
    view = finder.findRequiredView(source, R.id.forget_pwd_next_step_btn, "field 'nextStepBtn' and method 'onClick'");
    target.nextStepBtn = finder.castView(view, R.id.forget_pwd_next_step_btn, "field 'nextStepBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_confirm_pwd, "field 'confirmText'");
    target.confirmText = finder.castView(view, R.id.forget_pwd_confirm_pwd, "field 'confirmText'");
    view = finder.findRequiredView(source, R.id.forget_pwd_complete_btn, "field 'completeBtn' and method 'onClick'");
    target.completeBtn = finder.castView(view, R.id.forget_pwd_complete_btn, "field 'completeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_new_pwd, "field 'newPwdText'");
    target.newPwdText = finder.castView(view, R.id.forget_pwd_new_pwd, "field 'newPwdText'");
    view = finder.findRequiredView(source, R.id.forget_pwd_retry_text, "field 'retryText' and method 'onClick'");
    target.retryText = finder.castView(view, R.id.forget_pwd_retry_text, "field 'retryText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_login_btn, "field 'loginBtn1' and method 'onClick'");
    target.loginBtn1 = finder.castView(view, R.id.forget_pwd_login_btn, "field 'loginBtn1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_login_btn2, "field 'loginBtn2' and method 'onClick'");
    target.loginBtn2 = finder.castView(view, R.id.forget_pwd_login_btn2, "field 'loginBtn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_viewflipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.forget_pwd_viewflipper, "field 'viewFlipper'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.changeText = null;
    target.smsText = null;
    target.phoneNumText = null;
    target.phoneNumText2 = null;
    target.nextStepBtn = null;
    target.confirmText = null;
    target.completeBtn = null;
    target.newPwdText = null;
    target.retryText = null;
    target.loginBtn1 = null;
    target.loginBtn2 = null;
    target.viewFlipper = null;
  }
}
