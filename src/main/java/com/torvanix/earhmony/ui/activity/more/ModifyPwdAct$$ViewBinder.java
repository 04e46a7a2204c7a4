/*
 * Connects ModifyPwdAct's three password fields and its modify button to views by id when binding;
 * each lookup fails if the view is absent or cannot be cast. The button also gets a
 * DebouncingOnClickListener, which drops rapid repeat clicks and forwards each accepted click to
 * the activity's onClick with the clicked view. Unbinding sets all four fields to null but does
 * not remove the listener from the button.
 */
package com.torvanix.earhmony.ui.activity.more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvanix.earhmony.R;

public class ModifyPwdAct$$ViewBinder<T extends com.torvanix.earhmony.ui.activity.more.ModifyPwdAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_pwd_confirm_new_pwd_text, "field 'confirmPwdText'");
    target.confirmPwdText = finder.castView(view, R.id.modify_pwd_confirm_new_pwd_text, "field 'confirmPwdText'");
    view = finder.findRequiredView(source, R.id.modify_pwd_modify_btn, "field 'modifyBtn' and method 'onClick'");
    target.modifyBtn = finder.castView(view, R.id.modify_pwd_modify_btn, "field 'modifyBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.modify_pwd_new_pwd_text, "field 'newPwdText'");
    target.newPwdText = finder.castView(view, R.id.modify_pwd_new_pwd_text, "field 'newPwdText'");
    view = finder.findRequiredView(source, R.id.modify_pwd_old_pwd_text, "field 'oldPwdText'");
    target.oldPwdText = finder.castView(view, R.id.modify_pwd_old_pwd_text, "field 'oldPwdText'");
  }

  @Override public void unbind(T target) {
    target.confirmPwdText = null;
    target.modifyBtn = null;
    target.newPwdText = null;
    target.oldPwdText = null;
  }
}
