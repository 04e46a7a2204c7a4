/*
 * A list adapter that turns BankModel entries into rows showing a bank logo, bank name and card
 * number. getView inflates a row only when no recycled view is offered, and it keeps that row's
 * ViewHolder in the view tag so a reused row skips the lookups. A null list gives zero rows.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.bank.BankModel;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private Context context;
    private List<BankModel> list;

    public BankCardAdapter(Context context, List<BankModel> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.bankcard_listitem_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BankModel bankModel = list.get(position);
        // The bank code is lowercased before Utility maps it to a display name.
        viewHolder.bankNameText.setText(Utility.getBankNameByCode(bankModel.getBank().toLowerCase()));
        // The card number goes to Utility.replaceBankNum with 4 and its length minus 4; for a
        // 16-character number those are 4 and 12.
        viewHolder.bankCardText.setText(Utility.replaceBankNum(bankModel.getCard(), 4, (bankModel.getCard().length() - 4)));
        ApplicationInfo appInfo = context.getApplicationInfo();
        // The lowercased bank code is used as a drawable name in this app's package; a code "xyz"
        // looks for drawable "xyz". getIdentifier returns 0 when no such drawable exists, and then
        // the generic "other" drawable is used.
        int resID = context.getResources().getIdentifier(bankModel.getBank().toLowerCase(), "drawable", appInfo.packageName);
        Logs.v("robin", "resID=" + resID);
        if (resID != 0) {
            viewHolder.bankLogoImg.setBackgroundResource(resID);
        } else {
            viewHolder.bankLogoImg.setBackgroundResource(R.drawable.other);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.bank_logo)
        ImageView bankLogoImg;
        @Bind(R.id.bank_name)
        TextView bankNameText;
        @Bind(R.id.bank_bankcard)
        TextView bankCardText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
