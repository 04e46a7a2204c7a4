/*
 * Draws the lines of the TextView's Layout itself in onDraw instead of calling super, spreading
 * each stretched line's characters across the padded width.
 */
package com.torvanix.earhmony.ui.view.justifyText;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的TextView：除段落最后一行外，每行把剩余宽度均分到字与字之间。
 * 行的折断与高度沿用TextView自己的Layout。
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		// Before the first layout there are no lines to place, so the default drawing is used.
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		// Color and drawable state are set by hand because super.onDraw, which would set them, is
		// skipped.
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		CharSequence text = getText();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < layout.getLineCount(); i++) {
			int start = layout.getLineStart(i);
			int end = layout.getLineEnd(i);
			String line = text.subSequence(start, end).toString();
			float y = top + layout.getLineBaseline(i);
			// 段落的最后一行（以换行结束或全文最后一行）不拉伸
			boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
			String shown = line.replace("\n", "");
			// A line of one character cannot be spread, and it would make the divisor below zero.
			if (lastOfParagraph || shown.length() < 2) {
				canvas.drawText(shown, left, y, paint);
				continue;
			}
			// With a width of 300 and a 5-character line measuring 280, the gap is 20 / 4 = 5
			// between each pair of characters.
			float gap = (viewWidth - paint.measureText(shown)) / (shown.length() - 1);
			float x = left;
			for (int c = 0; c < shown.length(); c++) {
				String ch = String.valueOf(shown.charAt(c));
				canvas.drawText(ch, x, y, paint);
				// Each character is measured on its own, so x advances by that character's width
				// plus the gap, and the last character ends at about the right padding.
				x += paint.measureText(ch) + gap;
			}
		}
	}
}
