/*
 * Shows a list of TypeModel rows, each with a name and a checkbox, for picking several items. The
 * checked state lives only in the model objects of the caller's list, so the caller reads the
 * selection back from its own list. setCheckStatus flips one model and calls notifyDataSetChanged,
 * and getView then redraws every checkbox from the models.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.TypeModel;

import java.util.List;

/**
 * 借款类型多选适配器：勾选状态就是列表里 TypeModel 自身的 check，点一行勾上或取消。
 *
 */
public class LoanTypeAdapter extends BaseAdapter {

    private Context context;
    private List<TypeModel> list;

    public LoanTypeAdapter(Context context, List<TypeModel> list) {
        this.context = context;
        this.list = list;
    }

    /** 切换第 position 项的勾选状态并刷新 */
    public void setCheckStatus(int position) {
        // A position outside the list throws IndexOutOfBoundsException, and unlike getCount this
        // does not guard against a null list.
        TypeModel model = list.get(position);
        model.setCheck(!model.isCheck());
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.loan_type_item_layout, null);
        }
        // Row views are recycled, so both the name and the checkbox are set on every call;
        // otherwise a reused row would keep another item's state.
        TypeModel model = list.get(position);
        ((TextView) convertView.findViewById(R.id.loan_type_item_name)).setText(model.getName());
        ((CheckBox) convertView.findViewById(R.id.loan_type_item_check)).setChecked(model.isCheck());
        return convertView;
    }
}
