/*
 * Shows a list of transferred contracts, one row per TransferedModel from the list given to the
 * constructor. getView inflates the row layout only when the list view hands it no reusable view.
 * It then wraps the new row in a ViewHolder stored as the row's tag, and on reuse takes that
 * holder back from the tag. Every call then rewrites all eight text fields from the model at that
 * position, so a reused row keeps no text from its earlier item.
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
import com.torvanix.earhmony.model.myTransfer.TransferedModel;
import com.torvanix.earhmony.utils.Utility;

import java.util.List;

public class CarryOnAdapter extends BaseAdapter {
	private Context context;
	private List<TransferedModel> list;

	public CarryOnAdapter(Context context, List<TransferedModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. The list view then never calls getView, which reads the
		// list without a null check.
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
			// No parent is passed, so layout attributes on the row layout's root are not turned
			// into layout parameters at inflation.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.carry_on_item_layout, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		TransferedModel model = list.get(position);
		viewHolder.contractNumText.setText("合同编号："
				+ model.getContract_number());
		viewHolder.originalCreditorText.setText(model.getOriginal_creditor());
		// Rate gets a trailing percent sign and period a months suffix; e.g. rate 8.5 and period
		// 12 show as "8.5%" and "12个月".
		viewHolder.aprRateText.setText(model.getRate() + "%");
		viewHolder.periodText.setText(model.getPeriod() + "个月");
		// Both money values go through Utility.formatMoney and are prefixed with a yuan sign.
		viewHolder.amountRemainText.setText("￥"
				+ Utility.formatMoney(model.getAmt_cptl_bal()));
		viewHolder.priceText.setText("￥"
				+ Utility.formatMoney(model.getAmt_price()));
		viewHolder.acceptDateText.setText("承接日期："
				+ model.getAccept_date());
		viewHolder.creatDateText.setText("发布时间："
				+ model.getCreate_time());
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.carry_on_item_amt_cptl_bal)
		TextView amountRemainText;
		@Bind(R.id.carry_on_item_contract_period)
		TextView periodText;
		@Bind(R.id.carry_on_item_amt_price)
		TextView priceText;
		@Bind(R.id.carry_on_item_creat_date)
		TextView creatDateText;
		@Bind(R.id.carry_on_item_original_creditor)
		TextView originalCreditorText;
		@Bind(R.id.carry_on_item_rate)
		TextView aprRateText;
		@Bind(R.id.carry_on_item_contract_number)
		TextView contractNumText;
		@Bind(R.id.carry_on_item_accept_date)
		TextView acceptDateText;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
