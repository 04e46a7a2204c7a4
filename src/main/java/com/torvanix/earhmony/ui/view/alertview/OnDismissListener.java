/*
 * Declares one callback, onDismiss, which receives an untyped object.
 */
package com.torvanix.earhmony.ui.view.alertview;

public interface OnDismissListener {

	void onDismiss(Object o);
}
