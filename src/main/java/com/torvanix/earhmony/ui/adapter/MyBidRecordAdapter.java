/*
 * Shows the current user's bid records in a list, one row per TendeRecordModel. getView reuses
 * rows through a ViewHolder whose fields ButterKnife fills, then formats amount and expected
 * income. The status string decides which controls show and what colour the status text takes.
 * Pay, cancel and contract taps pass the record's id to the hosting BidRecordAct, so the adapter
 * must be built with that activity as its context.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.tende.TendeRecordModel;
import com.torvanix.earhmony.ui.activity.account.BidRecordAct;
import com.torvanix.earhmony.utils.Utility;

import java.util.List;

/**
 * 我的投标记录适配器
 *
 */
public class MyBidRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; a null list yields zero rows.
     */
    private List<TendeRecordModel> list;

    public MyBidRecordAdapter(Context context, List<TendeRecordModel> list) {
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
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bid_record_item_layout, null);
            // The holder constructor binds every widget once per inflated row; recycled rows get
            // it back from the tag below.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TendeRecordModel model = list.get(position);

        // The amount and the expected interest both pass through Utility.formatMoney before the
        // yuan suffix is added.
        holder.amountText.setText("投资金额：" + Utility.formatMoney(model.getMoney()) + "元");
        holder.incomeText.setText("预期收益：" + Utility.formatMoney(model.getExpectIntr()) + "元");
        holder.titleText.setText(model.getLoan_title());

        String tendeStatus = model.getStatus();      // 状态
        // 待支付显示取消和支付按钮，其它显示状态
        if(tendeStatus.equals("new")) {
            // Visibility is set in both branches because a recycled row may arrive with the other
            // state still applied.
            holder.unpayLayout.setVisibility(View.VISIBLE);
            // 待支付时隐藏状态文字
            holder.statusText.setVisibility(View.GONE);
        } else {
            holder.unpayLayout.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(model.getStatus_name());
        }

        // 根据状态选择不同的颜色显示
        if(tendeStatus.equals("fail")) {
            // A colour is set for every status, including "new" whose text is hidden, so a reused
            // row never keeps a previous record's colour; "repay" and any unlisted status share
            // the green colour.
            holder.statusText.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        } else if(tendeStatus.equals("paid")) {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red_text_color));
        } else if(tendeStatus.equals("repay")) {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.green_text_color));
        } else if(tendeStatus.equals("return")) {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.orange_text_color));
        } else {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.green_text_color));
        }

        holder.dateText.setText(model.getCreate_time());

        // A new listener is attached on every bind and captures this position's model, so a
        // recycled button acts on the record now shown, not the one the row was first built for.
        holder.payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 待支付状态支付按钮事件
                ((BidRecordAct)context).investPay(model.getId());
            }
        });

        holder.cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 待支付状态取消按钮事件
                ((BidRecordAct)context).investCancle(model.getId());
            }
        });

        // 回款中和已还完的才有查阅按钮
        if(tendeStatus.equals("repay") || tendeStatus.equals("return")) {
            // The listener further down is attached whatever the status, but a view set to GONE
            // takes no taps, so only "repay" and "return" rows can open a contract.
            holder.lookContractText.setVisibility(View.VISIBLE);
        } else {
            holder.lookContractText.setVisibility(View.GONE);
        }

        // Context is cast to BidRecordAct only at tap time, so an adapter given another Context
        // still builds rows and fails only when a button is pressed.
        holder.lookContractText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 投资记录中查看合同
                ((BidRecordAct)context).lookContract(model.getId());
            }
        });

        return convertView;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields. Every id must exist in
     * bid_record_item_layout, or inflating a new row throws.
     */
    static class ViewHolder {
        @Bind(R.id.bid_item_unpay_layout) LinearLayout unpayLayout;
        @Bind(R.id.bid_item_amout) TextView amountText;
        @Bind(R.id.bid_item_earnings) TextView incomeText;
        @Bind(R.id.bid_item_status) TextView statusText;
        @Bind(R.id.bid_item_title) TextView titleText;
        @Bind(R.id.bid_item_date) TextView dateText;
        @Bind(R.id.bid_item_agreement_btn) TextView lookContractText;
        @Bind(R.id.bid_item_pay_btn) Button payBtn;
        @Bind(R.id.bid_item_cancle_btn) Button cancleBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
