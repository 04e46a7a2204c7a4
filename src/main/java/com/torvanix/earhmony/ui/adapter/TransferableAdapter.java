/*
 * Lists the user's transferable claims from TransferableModel items, showing contract number,
 * borrower, two amounts and the next repayment date. Each row's contract and transfer buttons pass
 * the claim's id to the hosting TransListAct, calling lookContract or transfer with true. The
 * adapter therefore works only when its context is that activity. Rows are recycled through a
 * ViewHolder that ButterKnife fills and that is kept as the view's tag.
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
import com.torvanix.earhmony.model.myTransfer.TransferableModel;
import com.torvanix.earhmony.ui.activity.account.TransListAct;
import com.torvanix.earhmony.utils.Utility;

import java.util.List;

/**
 * 可转让的债权列表适配器
 *
 */
public class TransferableAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<TransferableModel> list;

    public TransferableAdapter(Context context, List<TransferableModel> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.transferable_item_layout, null);
            // Binding runs only for newly inflated rows; recycled rows take their holder from the
            // tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TransferableModel model = list.get(position);

        holder.contractNumText.setText("合同编号：" + model.getContract_number());
        holder.borrowerText.setText(model.getBorrower());                 // 借款人
        // Both amounts get a "￥" prefix after Utility.formatMoney, while borrower and contract
        // number are shown as given.
        holder.bxReturnText.setText("￥" + Utility.formatMoney(model.getBx_return()));  // 金额
        holder.bxSurplusText.setText("￥" + Utility.formatMoney(model.getBx_surplus()));
        // Both listeners are replaced on every bind and capture this row's model, so a recycled
        // row's buttons act on the claim now shown.
        holder.agreementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看合同按钮
                ((TransListAct)context).lookContract(model.getId());
            }
        });
        // The transfer tap sends the id with true as the second argument; as with the contract
        // button, the cast to TransListAct runs only when the button is pressed.
        holder.transBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 转让按钮
                ((TransListAct)context).transfer(model.getId(), true);
            }
        });

        holder.repaymentTimeText.setText("下一还款日：" + model.getRepayment_time());

        return convertView;
    }

    /**
     * 控件库
     */
    static class ViewHolder {
        @Bind(R.id.transferable_item_bx_return) TextView bxReturnText;
        @Bind(R.id.transferable_item_repayment_time) TextView repaymentTimeText;
        @Bind(R.id.transferable_item_bx_surplus) TextView bxSurplusText;
        @Bind(R.id.transferable_item_trans_btn) Button transBtn;
        @Bind(R.id.transferable_item_borrower) TextView borrowerText;
        @Bind(R.id.transferable_item_contract_number) TextView contractNumText;
        @Bind(R.id.transferable_item_agreement_btn) TextView agreementBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
