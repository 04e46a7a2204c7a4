/*
 * Lists debt transfer offers from TransModel items, each row showing contract number, rate,
 * period, remaining principal, price and acceptance date. The status button is enabled and given
 * the accept label only for status "new"; otherwise it is disabled and shows the status name. A
 * tap reads the stored login flag at that moment. A logged-in user's offer id goes to the hosting
 * LoanListFragment's transCheck; otherwise a toast appears and the login screen opens.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.trans.TransModel;
import com.torvanix.earhmony.ui.activity.loanList.LoanListFragment;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Utility;

import java.util.List;

/**
 * 投资 - 债权转让列表适配器
 *
 */
public class TransAdapter extends BaseAdapter {

    private Context context;
    private List<TransModel> list;
    /**
     * Receives accept taps through transCheck and supplies the activity used for the login
     * screen's transition.
     */
    private LoanListFragment loanListFragment;

    public TransAdapter(Context context, List<TransModel> list, LoanListFragment loanListFragment) {
        this.context = context;
        this.list = list;
        this.loanListFragment = loanListFragment;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trans_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TransModel model = list.get(position);
        holder.contractNumText.setText("合同编号：" + model.getContract_number());        // 合同编号
        // Rate and period are appended as given, so a rate of "8.5" shows "8.5%" and a period of
        // "12" shows "12个月"; only the two money amounts go through Utility.formatMoney.
        holder.rateText.setText(model.getRate() + "%");                                   // 利率
        holder.periodText.setText(model.getPeriod() + "个月");  // 期限
        holder.amountRemainText.setText("￥" + Utility.formatMoney(model.getAmt_cptl_bal()));        // 本金余额
        holder.priceText.setText("￥" + Utility.formatMoney(model.getAmt_price()));        // 转让价格
        holder.dateText.setText("承接日期：" + model.getAccept_date());

        // 状态：若为new可以显示”承接“按钮，其它为状态文字
        holder.statusBtn.setText(model.getStatus_name());
        if(model.getStatus().equals("new")) {
            // The enabled state is set in both branches because a recycled row could otherwise
            // stay enabled for an offer that is no longer new; a disabled button ignores taps, so
            // the listener below fires only for "new" rows.
            holder.statusBtn.setEnabled(true);
            holder.statusBtn.setText("承接");
        } else {
            holder.statusBtn.setEnabled(false);
            holder.statusBtn.setText(model.getStatus_name());
        }
        // Replaced on every bind by a listener that captures this row's model, so a reused button
        // acts on the offer now displayed.
        holder.statusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 承接按钮点击事件
                if(AndroidUtils.getBooleanByKey(context, "loginState")) {
                    // 登录情况可以进行债权检测
                    loanListFragment.transCheck(model.getId());
                } else {
                    // 未登录跳转登录界面
                    AndroidUtils.Toast(context, "请先登录");
                    Intent intent = new Intent(context, LoginAct.class);
                    context.startActivity(intent);
                    // overridePendingTransition must come straight after startActivity to apply
                    // these animations to that launch.
                    loanListFragment.getActivity().overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
                }
            }
        });

        return convertView;
    }

    /**
     * 控件库
     */
    static class ViewHolder {
        @Bind(R.id.trans_item_contract_number) TextView contractNumText;
        @Bind(R.id.trans_item_amt_cptl_bal) TextView amountRemainText;
        @Bind(R.id.trans_item_rate) TextView rateText;
        @Bind(R.id.trans_item_contract_period) TextView periodText;
        @Bind(R.id.trans_item_accept_date) TextView dateText;
        @Bind(R.id.trans_item_amt_price) TextView priceText;
        @Bind(R.id.trans_item_status_btn) Button statusBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
