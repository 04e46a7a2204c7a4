/*
 * A ListView that reports the height of all its rows, so an enclosing ScrollView does the
 * scrolling.
 */
package com.torvanix.earhmony.ui.view.customListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：高度量到全部行，由外面的 ScrollView 滚动。
 */
public class CustomListView extends ListView {

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the list measure every row. Shifting by 2 keeps the value
		// inside the bits MeasureSpec uses for size, leaving the top two bits for the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
