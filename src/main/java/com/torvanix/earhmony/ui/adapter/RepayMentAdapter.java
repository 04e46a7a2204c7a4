/*
 * Lists received payments, showing a contract number, amount, reward and time per row, each behind
 * a fixed label. Rows are inflated once and their four TextViews cached in a ViewHolder kept as
 * the view tag. Each getView call rewrites all four, so recycled rows show the current item.
 * Amounts go through Utility.formatMoney before the currency sign is prepended.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.tende.PaymentModel;
import com.torvanix.earhmony.utils.Utility;

import java.util.List;

/**
 * 回款记录适配器
 *
 */
public class RepayMentAdapter extends BaseAdapter {

    private Context context;
    private List<PaymentModel> list;

    public RepayMentAdapter(Context context, List<PaymentModel> list) {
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
        // The position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.repayment_record_item_layout, null);
            holder = new ViewHolder();
            holder.contractNumText = (TextView) convertView.findViewById(R.id.repayment_item_contract_number);
            holder.amountText = (TextView) convertView.findViewById(R.id.repayment_item_amt_bx);
            holder.rewardText = (TextView) convertView.findViewById(R.id.repayment_item_amt_reward);
            holder.timeText = (TextView) convertView.findViewById(R.id.repayment_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PaymentModel model = list.get(position);
        // Labels are joined to the raw value by string concatenation, so a null field appears as
        // the text "null".
        holder.contractNumText.setText("合同编号：" + model.getContract_number());
        holder.amountText.setText("回款金额：￥" + Utility.formatMoney(model.getAmt_bx()));     // 本息
        holder.rewardText.setText("奖励：￥" + Utility.formatMoney(model.getAmt_reward()));
        holder.timeText.setText("回款时间：" + model.getRepayment_time());
        return convertView;
    }

    /**
     * Holds the four row TextViews. It is created once per inflated row and reached afterwards
     * through getTag.
     */
    static class ViewHolder {
        TextView contractNumText;
        TextView amountText;
        TextView rewardText;
        TextView timeText;
    }
}
