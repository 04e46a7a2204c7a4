/*
 * Backs a list of notices, one row per NoticeModel showing its title and time. A row layout is
 * inflated only when the ListView has no view to recycle. A ViewHolder stored as the row's tag
 * keeps both TextViews, so recycled rows skip findViewById and only get new texts.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.notice.NoticeModel;

import java.util.List;

/**
 * 新闻、公告列表适配器。持有调用方的列表本身，调用方追加数据后 notifyDataSetChanged 即可显示。
 * 每行显示标题和时间。
 */
public class NoticeAdapter extends BaseAdapter {
	private Context context;
	private List<NoticeModel> list;

	public NoticeAdapter(Context context, List<NoticeModel> list) {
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
		// The position doubles as the item id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.notice_item_title);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.notice_item_time);
			// The else branch reads this tag back with a cast, so a recycled view must carry this
			// holder and no other tag.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NoticeModel model = list.get(position);
		viewHolder.titleText.setText(model.getTitle());
		viewHolder.timeText.setText(model.getAdd_time());
		return convertView;
	}

	static class ViewHolder {
		TextView titleText;
		TextView timeText;
	}
}
