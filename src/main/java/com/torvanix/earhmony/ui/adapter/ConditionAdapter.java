/*
 * Adapter over a list of condition options. Each row is inflated once and then recycled, and the
 * count falls back to zero when the list is null. Row ids are the positions, so the selected
 * position indexes straight into the list to get the ConditionModel whose code is sent.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.funds.ConditionModel;

import java.util.List;

/**
 * 筛选条件列表（资金记录、投资记录的下拉框）：每项一行，显示名称。
 */
public class ConditionAdapter extends BaseAdapter {
	private Context context;
	private List<ConditionModel> list;

	public ConditionAdapter(Context context, List<ConditionModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id. Callers map it back to the model through getItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.condition_item_layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.condition_item_name)).setText(list.get(position).getName());
		return convertView;
	}
}
