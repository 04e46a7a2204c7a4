/*
 * Lists fund records, one reusable row per FundsRecordModel, with the row's holder kept in the
 * view's tag. Each row shows the record type, the balance after a label, and the creation time. It
 * also shows a signed, colored amount, chosen by comparing income and outlay with the string "0".
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.funds.FundsRecordModel;
import com.torvanix.earhmony.utils.Utility;

import java.util.List;

public class FundRecordAdapter extends BaseAdapter {
	private Context context;
	private List<FundsRecordModel> list;

	public FundRecordAdapter(Context context, List<FundsRecordModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fund_record_item_layout, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		FundsRecordModel model = list.get(position);
		viewHolder.typeText.setText(model.getType());
		viewHolder.remainAmountText.setText("余额："
				+ Utility.formatMoney(model.getBalance()));
		// Income and outlay are compared as strings, so only the exact text "0" counts as zero.
		// E.g. income "0" with outlay "150" shows "-" plus the formatted 150 in green. Income
		// "200" with outlay "0" shows "+" plus the formatted 200 in red.
		if (model.getIncome().equals("0")
				&& !model.getOutlay().equals("0")) {
			viewHolder.amountText.setText("-"
					+ Utility.formatMoney(model.getOutlay()));
			viewHolder.amountText.setTextColor(context.getResources().getColor(
					R.color.green_text_color));
		} else if (!model.getIncome().equals("0")
				&& model.getOutlay().equals("0")) {
			viewHolder.amountText.setText("+"
					+ Utility.formatMoney(model.getIncome()));
			viewHolder.amountText.setTextColor(context.getResources().getColor(
					R.color.red_text_color));
		}else{
			viewHolder.amountText.setText("");
			viewHolder.amountText.setTextColor(context.getResources().getColor(
					R.color.black_text_color));
		}

		viewHolder.dateText.setText(model.getCreate_time());
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.drawcash_item_type)
		TextView typeText;
		@Bind(R.id.drawcash_item_remain_amount)
		TextView remainAmountText;
		@Bind(R.id.drawcash_item_amout)
		TextView amountText;
		@Bind(R.id.drawcash_item_date)
		TextView dateText;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
