/*
 * Renders a single-line option list in which each TypeModel becomes a row showing its name.
 * Recycled views are reused, and only the name text is rewritten.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.TypeModel;

import java.util.List;

/**
 * 选项列表（提现方式、还款方式、会员等级等）：每项一行，显示名称。
 */
public class TypeAdapter extends BaseAdapter {
	private Context context;
	private List<TypeModel> list;

	public TypeAdapter(Context context, List<TypeModel> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the row layout's own layout_
			// attributes without adding the view to the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.type_item_layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.type_item_name)).setText(list.get(position).getName());
		return convertView;
	}
}
