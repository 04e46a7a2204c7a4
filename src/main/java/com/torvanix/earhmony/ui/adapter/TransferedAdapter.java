/*
 * Supplies list rows that describe transferred contracts, taken from a list of TransferedModel.
 * getCount reports the list size and treats a null list as empty. getView inflates
 * transfered_item_layout only when no recycled row is given, and stores a ViewHolder as the row's
 * tag so later calls reuse the bound widgets. It then writes the model's fields into those widgets
 * as labelled strings, with money amounts formatted by Utility.formatMoney after a "￥" prefix.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.myTransfer.TransferedModel;
import com.torvanix.earhmony.utils.Utility;

import java.util.List;

public class TransferedAdapter extends BaseAdapter{
    private Context context;
    private List<TransferedModel> list;

    public TransferedAdapter(Context context, List<TransferedModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * getView reads rows directly from the list, so it does not depend on getItem or getItemId.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("null")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.transfered_item_layout, null);
            holder = new ViewHolder(convertView);
            // The tag carries the holder so a recycled convertView reaches its widgets without
            // binding again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // position must lie in 0..size-1. The widget asks only for positions below getCount, so a
        // null list yields no getView calls.
        TransferedModel model = list.get(position);
        holder.contractNumText.setText("合同编号：" + model.getContract_number());
        holder.acceptText.setText(model.getAccept_user());
        // The period is shown as the raw number with a months suffix, for example 12 becomes
        // "12个月".
        holder.periodText.setText(model.getPeriod() + "个月");
        holder.amountRemainText.setText("￥" + Utility.formatMoney(model.getAmt_cptl_bal()));
        holder.priceText.setText("￥" + Utility.formatMoney(model.getAmt_price()));
        holder.acceptDateText.setText("承接日期：" + model.getAccept_date());
        holder.statusBtn.setText(model.getStatus_name());
        holder.creatDateText.setText("发布时间：" + model.getCreate_time());

        return convertView;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the generated binder. They
     * are package-private so that binder, in the same package, can assign them.
     */
    static class ViewHolder{
        @Bind(R.id.transfered_item_amt_price) TextView priceText;
        @Bind(R.id.transfered_item_amt_cptl_bal) TextView amountRemainText;
        @Bind(R.id.transfered_item_contract_number) TextView contractNumText;
        @Bind(R.id.transfered_item_accept) TextView acceptText;
        @Bind(R.id.transfered_item_status_btn) Button statusBtn;
        @Bind(R.id.transfered_item_creat_date) TextView creatDateText;
        @Bind(R.id.transfered_item_accept_date) TextView acceptDateText;
        @Bind(R.id.transfered_item_contract_period) TextView periodText;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
