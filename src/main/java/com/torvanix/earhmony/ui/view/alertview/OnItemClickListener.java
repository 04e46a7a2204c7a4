/*
 * Declares one callback that receives an untyped object and an int position.
 */
package com.torvanix.earhmony.ui.view.alertview;

public interface OnItemClickListener {
	void onItemClick(Object o, int position);
}
