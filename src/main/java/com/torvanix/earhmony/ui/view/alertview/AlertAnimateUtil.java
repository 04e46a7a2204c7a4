/*
 * Maps a dialog gravity to its enter or exit animation: CENTER fades, BOTTOM slides, and any other
 * value gives -1.
 */
package com.torvanix.earhmony.ui.view.alertview;

import android.view.Gravity;

import com.torvanix.earhmony.R;

public class AlertAnimateUtil {
	private static final int INVALID = -1;

	/**
	 * The gravity must match exactly, so a combination such as BOTTOM|CENTER_HORIZONTAL returns
	 * -1.
	 */
	static int getAnimationResource(int gravity, boolean isInAnimation) {
		int animResId = INVALID;

		switch (gravity) {
		case Gravity.CENTER:
			animResId = isInAnimation ? R.anim.fade_in_center
					: R.anim.fade_out_center;
			break;

		case Gravity.BOTTOM:
			animResId = isInAnimation ? R.anim.slide_in_bottom
					: R.anim.slide_out_bottom;
			break;
		}

		return animResId;
	}
}
