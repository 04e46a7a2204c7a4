/*
 * An adapter that fills rows of investment records: amount, user name and creation time as text,
 * plus icons whose visibility follows each record and its coupon. getView reuses recycled rows
 * through the ViewHolder stored in the view tag. Because of that reuse, each call sets every icon
 * to VISIBLE or GONE; an icon left unset would keep the state from the record the row showed
 * before. A null list gives zero rows.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.loanlist.InvestRecordModel;
import com.torvanix.earhmony.utils.Utility;

import java.util.List;

public class BidRecordAdapter extends BaseAdapter {

    private Context context;
    private List<InvestRecordModel> list;

    public BidRecordAdapter(Context context, List<InvestRecordModel> list) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bid_record_listitem_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InvestRecordModel investRecordModel = list.get(position);

        // The model's values are shown as they are, with no formatting applied.
        viewHolder.amountText.setText(investRecordModel.getMoney());
        viewHolder.nameText.setText(investRecordModel.getUsername());
        viewHolder.dateText.setText(investRecordModel.getCreate_time());
        // Exactly one of the two icons shows: isType true shows autoImg, and false shows handImg.
        if (investRecordModel.isType()) {
            viewHolder.handImg.setVisibility(View.GONE);
            viewHolder.autoImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.handImg.setVisibility(View.VISIBLE);
            viewHolder.autoImg.setVisibility(View.GONE);
        }
        // Each coupon flag drives one icon: isJiangli drives rewardImg, isZhekou drives
        // discountImg and isDouble_score drives doubleImg.
        if (investRecordModel.getCoupon().isJiangli()) {
            viewHolder.rewardImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rewardImg.setVisibility(View.GONE);
        }
        if (investRecordModel.getCoupon().isZhekou()) {
            viewHolder.discountImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.discountImg.setVisibility(View.GONE);
        }
        if (investRecordModel.getCoupon().isDouble_score()) {
            viewHolder.doubleImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.doubleImg.setVisibility(View.GONE);
        }
        // The cash icon depends on whether Utility.isEmpty rejects the coupon's cash string; the
        // amount itself is not displayed.
        if (!Utility.isEmpty(investRecordModel.getCoupon().getCash())) {
            viewHolder.cashImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cashImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.bid_record_item_date)
        TextView dateText;
        @Bind(R.id.bid_record_item_auto)
        ImageView autoImg;
        @Bind(R.id.bid_record_item_hand)
        ImageView handImg;
        @Bind(R.id.bid_record_item_double)
        ImageView doubleImg;
        @Bind(R.id.bid_record_item_amount)
        TextView amountText;
        @Bind(R.id.bid_record_item_name)
        TextView nameText;
        @Bind(R.id.bid_record_item_reward)
        ImageView rewardImg;
        @Bind(R.id.bid_record_item_cash)
        ImageView cashImg;
        @Bind(R.id.bid_record_item_discount)
        ImageView discountImg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
