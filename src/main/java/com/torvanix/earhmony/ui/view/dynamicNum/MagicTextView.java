/*
 * A TextView whose text counts up to a stored amount. setValue only stores the target; doScroll
 * starts a one-second ValueAnimator, and each update writes the formatted product of the target
 * and the animated fraction.
 */
package com.torvanix.earhmony.ui.view.dynamicNum;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvanix.earhmony.utils.Utility;

/**
 * 数字滚动的金额：doScroll 让显示的金额在一秒内从 0 数到 setValue 给的值。
 */
public class MagicTextView extends TextView {

	private double value;
	private ValueAnimator animator;

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * Cancels a running count first, so two animators never write the text at the same time.
	 */
	public void doScroll() {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The value is read on every frame; a target of 200 at fraction 0.5 passes "100.0"
				// to formatMoney.
				setText(Utility.formatMoney(String.valueOf(value * animation.getAnimatedFraction())));
			}
		});
		animator.start();
	}
}
