/*
 * Shows a list of coupons and styles each row from its coupon type and from the flag given at
 * construction. Rows are inflated once and reused through a ViewHolder kept in the row view's tag.
 * getView first writes the name, unit, value and duration text. It then picks the background,
 * value and unit visibility, value size and value color from the type string. Last, the flag
 * decides the deadline line and, for flag 3, overrides the background and value color. Because the
 * flag step runs after the type step, its choices win.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.coupon.CouponModel;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
	private Context context;
	private List<CouponModel> list;
	/**
	 * Display mode, read only in getView. For 1 and 2 the deadline line shows the end time after a
	 * validity label, with the duration hidden for 1 and shown for 2. For 3 the duration is
	 * hidden, the creation time is shown after an issue-time label, and the row turns gray. Any
	 * other value sets none of these views.
	 */
	private int flag;

	public CouponAdapter(Context context, List<CouponModel> list, int flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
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
					R.layout.coupon_item_layout, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponModel couponModel = list.get(position);
		String coupon_type = couponModel.getCoupon_type();
		viewHolder.typeText.setText(couponModel.getCoupon_name());
		viewHolder.unitText.setText(couponModel.getCoupon_unit());
		viewHolder.valueText.setText(couponModel.getCoupon_value());
		// Duration gets a day suffix; e.g. a duration of 30 shows as "30天".
		viewHolder.durationText.setText(couponModel.getCoupon_duration() + "天");

		// Type strings are matched exactly and case-sensitively. Recharge coupons hide the value
		// and unit with INVISIBLE rather than GONE, so the two views still take up their space and
		// the row keeps its shape.
		if (coupon_type.equals("RECHARGE_REWARD")) {// 充值券
			viewHolder.topBgLayout.setBackgroundResource(R.drawable.green_coupon_bg);
			viewHolder.valueText.setVisibility(View.INVISIBLE);
			viewHolder.unitText.setVisibility(View.INVISIBLE);
			viewHolder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		} else if (coupon_type.equals("INVEST_FEE")) {// 管理费券
			viewHolder.topBgLayout.setBackgroundResource(R.drawable.red_coupon_bg);
			viewHolder.valueText.setVisibility(View.VISIBLE);
			viewHolder.unitText.setVisibility(View.VISIBLE);
			viewHolder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			viewHolder.valueText.setTextColor(context.getResources().getColor(R.color.coupon_red_color));
		} else if (coupon_type.equals("SCORE")) {// 积分券
			viewHolder.topBgLayout.setBackgroundResource(R.drawable.orange_coupon_bg);
			viewHolder.valueText.setVisibility(View.VISIBLE);
			viewHolder.unitText.setVisibility(View.VISIBLE);
			viewHolder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			viewHolder.valueText.setTextColor(context.getResources().getColor(R.color.coupon_orange_color));
		} else if (coupon_type.equals("CASH")) {// 现金券
			viewHolder.topBgLayout.setBackgroundResource(R.drawable.dark_red_coupon_bg);
			viewHolder.valueText.setVisibility(View.VISIBLE);
			viewHolder.unitText.setVisibility(View.VISIBLE);
			viewHolder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			viewHolder.valueText.setTextColor(context.getResources().getColor(R.color.coupon_dark_red_color));
		} else if (coupon_type.equals("INVEST_REWARD")) {// 加息券
			viewHolder.topBgLayout.setBackgroundResource(R.drawable.purple_coupon_bg);
			viewHolder.valueText.setVisibility(View.VISIBLE);
			viewHolder.unitText.setVisibility(View.VISIBLE);
			// Rate-increase coupons use an 18sp value text where every other type uses 22sp.
			viewHolder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			viewHolder.valueText.setTextColor(context.getResources().getColor(R.color.coupon_purple_color));
		}

		if (flag == 1) {
			viewHolder.durationText.setVisibility(View.GONE);
			viewHolder.deadlineText.setText("有效期至：" + couponModel.getEnd_time());
		} else if (flag == 2) {
			viewHolder.durationText.setVisibility(View.VISIBLE);
			viewHolder.deadlineText.setText("有效期至：" + couponModel.getEnd_time());
		} else if (flag == 3) {
			viewHolder.durationText.setVisibility(View.GONE);
			viewHolder.deadlineText.setText("发放时间：" + couponModel.getCreate_time());
			// These gray resources replace the background and value color set by the type branch
			// above, because this block runs after it.
			viewHolder.topBgLayout.setBackgroundResource(R.drawable.gray_coupon_bg);
			viewHolder.valueText.setTextColor(context.getResources().getColor(R.color.coupon_gray_color));
		}

		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.coupon_item_unit)
		TextView unitText;
		@Bind(R.id.coupon_item_type)
		TextView typeText;
		@Bind(R.id.coupon_item_deadline)
		TextView deadlineText;
		@Bind(R.id.coupon_item_top_bg)
		RelativeLayout topBgLayout;
		@Bind(R.id.coupon_item_duration)
		TextView durationText;
		@Bind(R.id.coupon_item_value)
		TextView valueText;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
