/*
 * Fills a list of repayment records with two texts per row taken from a RepayModel. A row is
 * inflated only when none is recycled. Both texts are set on every call, so a reused row never
 * keeps an earlier item's values.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.loanlist.RepayModel;

import java.util.List;

/**
 * 借款详情 - 还款记录：还款日期和本息
 */
public class RepayAdapter extends BaseAdapter {

    private Context context;
    private List<RepayModel> list;

    public RepayAdapter(Context context, List<RepayModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView assume a non-null list, and the
        // ListView only asks them for positions below this count.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.repay_record_listitem_layout, null);
        }
        RepayModel repayModel = list.get(position);
        ((TextView) convertView.findViewById(R.id.repay_record_item_date)).setText(repayModel.getRepayment_time());
        ((TextView) convertView.findViewById(R.id.repay_record_item_amount)).setText(repayModel.getBx());
        return convertView;
    }
}
