/*
 * Binds the gesture settings screen. bind looks up five required views by id and stores each in
 * the matching field of the target activity. The create, modify and open/close rows each get a
 * debouncing click listener that forwards to the target's single onClick, which tells them apart
 * by view id; exsitLayout and statusText get no listener. unbind nulls all five fields, so the
 * activity must not touch these views afterwards.
 */
package com.torvanix.earhmony.ui.activity.more.gesturePwd;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvanix.earhmony.R;

public class GesturePwdAct$$ViewBinder<T extends GesturePwdAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gensture_pwd_exsit_modify_layout, "field 'modifyPwdLayout' and method 'onClick'");
    target.modifyPwdLayout = finder.castView(view, R.id.gensture_pwd_exsit_modify_layout, "field 'modifyPwdLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container holding the modify and toggle rows is bound only so the activity can show or
    // hide it.
    view = finder.findRequiredView(source, R.id.gensture_pwd_exsit_layout, "field 'exsitLayout'");
    target.exsitLayout = finder.castView(view, R.id.gensture_pwd_exsit_layout, "field 'exsitLayout'");
    view = finder.findRequiredView(source, R.id.gensture_pwd_create_layout, "field 'createPwdLayout' and method 'onClick'");
    target.createPwdLayout = finder.castView(view, R.id.gensture_pwd_create_layout, "field 'createPwdLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gensture_pwd_open_text, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.gensture_pwd_open_text, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.gensture_pwd_open_layout, "field 'openPwdLayout' and method 'onClick'");
    target.openPwdLayout = finder.castView(view, R.id.gensture_pwd_open_layout, "field 'openPwdLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.modifyPwdLayout = null;
    target.exsitLayout = null;
    target.createPwdLayout = null;
    target.statusText = null;
    target.openPwdLayout = null;
  }
}
