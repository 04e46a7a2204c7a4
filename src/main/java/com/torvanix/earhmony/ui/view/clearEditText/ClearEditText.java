/*
 * An EditText whose right compound drawable acts as a clear button. The icon is attached only
 * while the field is focused and not empty: focus changes and text changes both call
 * setClearIconVisible, which swaps just the right drawable and keeps the other three. onTouchEvent
 * clears the text when a touch ends on the icon area, and that area counts only while the icon is
 * attached.
 */
package com.torvanix.earhmony.ui.view.clearEditText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.torvanix.earhmony.R;

/**
 * 带清除按钮的输入框：获得焦点且有内容时，右侧显示清除图标，点击图标清空内容。
 * 图标取 android:drawableRight，未设置时用 R.drawable.dismiss_btn。
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener {

	private Drawable clearDrawable;

	/**
	 * Copy of the last focus state. The text watcher reads it so that text changes in an unfocused
	 * field do not show the icon.
	 */
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Index 2 of the compound drawables is the right one (left, top, right, bottom).
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.dismiss_btn);
		}
		// The icon is a square 1.2 times the text size; for example, 40 px text gives a 48 px
		// icon.
		int size = (int) (getTextSize() * 1.2f);
		clearDrawable.setBounds(0, 0, size, size);
		// Starts hidden; the icon appears on the first focus or text change that meets the rule.
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (hasFocus) {
					setClearIconVisible(s.length() > 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** 抬起的位置落在清除图标上时清空内容 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getCompoundDrawables()[2] is non-null only while the icon is shown, so a tap where the
		// hidden icon would be does nothing.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The band from width minus total right padding to width minus plain right padding
			// covers the drawable together with its drawable padding.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				// Clearing fires onTextChanged, which hides the icon again while focused.
				setText("");
			}
		}
		// The event still goes to EditText so normal cursor and focus handling happens.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		setClearIconVisible(hasFocus && getText().length() > 0);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}
}
