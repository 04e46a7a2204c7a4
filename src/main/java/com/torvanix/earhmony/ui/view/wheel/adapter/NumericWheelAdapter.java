/*
 * getItem goes through getEmptyItem, which either blanks a TextView handed back for reuse or
 * builds a fresh styled one, and then sets the number's text on it. The observer methods only add
 * to and remove from a DataSetObservable.
 */
package com.torvanix.earhmony.ui.view.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.utils.Utility;

/**
 * 数字滚轮适配器：第 index 项显示 minValue+index，按 format 格式化并加上 label。
 * 行视图不在适配器里保存，同一个适配器可以给多个滚轮用。
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private Context context;
    private int minValue;
    private int maxValue;
    private String format;
    private String label = "";
    private DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: minValue 1 and maxValue 12 give 12 rows, and a maxValue below
        // minValue gives 0 or less.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView = (TextView) getEmptyItem(convertView, parent);
        int value = minValue + index;
        // With minValue 1, format "%02d" and label "月", index 4 becomes value 5 and shows "05月".
        // With a null format the plain number is used.
        textView.setText((format != null ? String.format(format, value) : Integer.toString(value)) + label);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // A reused view keeps the styling it was built with; only its text is cleared. A
        // convertView that is not a TextView is ignored and a new view is built.
        if (convertView instanceof TextView) {
            ((TextView) convertView).setText("");
            return convertView;
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(context.getResources().getColor(R.color.black_text_color));
        int padding = Utility.dip2px(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        // The height a WheelView sees comes from the 18sp text plus 8dp padding above and below,
        // since it measures rows with an unconstrained height.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
