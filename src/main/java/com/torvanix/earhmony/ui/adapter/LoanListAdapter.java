/*
 * Feeds a list view of loan rows from a list of LoanModel given at construction. getCount returns
 * the list size, or zero when the list is null. getView inflates a row only when no recycled view
 * is passed in, and caches that row's widgets in a ViewHolder stored as the view's tag. Each call
 * then rewrites every widget from the model at that position, so a reused row never shows an
 * earlier loan's values.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.home.LoanModel;

import java.util.List;

/**
 * 首页借款标列表适配器
 *
 */
public class LoanListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; a null list makes getCount return zero, so no row is ever
     * requested.
     */
    private List<LoanModel> list;

    public LoanListAdapter(Context context, List<LoanModel> list) {
        super();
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
            // Only new rows pay for inflation and the eight findViewById lookups; the tag set
            // below lets later calls skip both.
            convertView = LayoutInflater.from(context).inflate(R.layout.loan_listitem_layout, null);

            holder = new ViewHolder();
            holder.loanTitle = (TextView) convertView.findViewById(R.id.loan_list_loan_title);   // 标题
            holder.loanPb = (ProgressBar) convertView.findViewById(R.id.loan_list_progress);     // 进度条
            holder.loanProgress = (TextView) convertView.findViewById(R.id.loan_list_progress_text);   // 进度显示
            holder.loanAmount = (TextView) convertView.findViewById(R.id.loan_list_amount);      // 金额
            holder.loanDeadline = (TextView) convertView.findViewById(R.id.loan_list_deadline);  // 期限
            holder.loanApr = (TextView) convertView.findViewById(R.id.loan_list_apr);            // 利率
            holder.loanExtraApr = (TextView) convertView.findViewById(R.id.loan_list_reward_text); // 奖励利率
            holder.tenderTime = (TextView) convertView.findViewById(R.id.loan_list_tender_time); // 投标时间

            convertView.setTag(holder);

        } else {
            // A recycled row carries its holder in the tag, so its widgets are reached without
            // searching the view tree again.
            holder = (ViewHolder) convertView.getTag();
        }

        LoanModel model = list.get(position);

        // 标题
        holder.loanTitle.setText(model.getTitle());
        // 金额
        holder.loanAmount.setText(model.getAmt_loan());
        // 期限
        holder.loanDeadline.setText(model.getTerm());
        // 年利率
        holder.loanApr.setText(model.getRate());

        // 如果奖励利率为0，显示为空
        if(!model.getReward_rate().equals("0")) {
            // The test above is an exact string match: a reward rate of "1.5" shows "+1.5%", and
            // only the exact text "0" takes the branch below, so "0.00" would still show "+0.00%".
            holder.loanExtraApr.setText("+" + model.getReward_rate() + "%");
        } else {
            // Cleared explicitly rather than left alone, because a recycled row would otherwise
            // keep the previous loan's reward text.
            holder.loanExtraApr.setText("");
        }

        // 投标中或新标显示百分比进度，其它显示状态名
        String loanStatus = model.getStatus();
        // Statuses are compared as exact lowercase strings, so a "tendering" or "new" loan at
        // percent 45 shows "45%", while any other status shows its display name.
        if(loanStatus.equals("tendering") || loanStatus.equals("new")) {
            holder.loanProgress.setText(model.getPercent() + "%");
        } else {
            holder.loanProgress.setText(model.getStatus_name());
        }
        // 进度
        holder.loanPb.setProgress(Integer.valueOf(model.getPercent()));
        // 若进度为100显示满标时间，其它为投标时间
        if(model.getPercent().equals("100")) {
            // Only a percent equal to the text "100" picks the completion time; 99, for example,
            // falls through to the tender time below.
            holder.tenderTime.setText("满标时间：" + model.getCompleted_time());
        } else {
            holder.tenderTime.setText("投标时间：" + model.getTender_time());
        }

        return convertView;
    }

    /**
     * A plain field holder, filled once per inflated row in getView; it keeps no model data, so
     * one holder serves whatever position its row is reused for.
     */
    static class ViewHolder {
        TextView loanTitle;
        TextView loanAmount;
        TextView loanDeadline;
        TextView loanProgress;
        TextView loanApr;
        TextView loanExtraApr;
        TextView tenderTime;
        ProgressBar loanPb;
    }
}
