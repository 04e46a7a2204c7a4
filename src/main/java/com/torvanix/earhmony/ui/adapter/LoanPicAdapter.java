/*
 * Reuses PicsAdapter's paging with its own item layout and adds a tap handler that opens the
 * full-screen viewer. The viewer gets every url and the index of the tapped page.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.loanList.PicsAct;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款详情的图片：每个url一页，点击图片全屏查看（PicsAct，从点中的那张开始）。
 */
public class LoanPicAdapter extends PicsAdapter {

	public LoanPicAdapter(Context context, List<String> urls) {
		super(context, urls, R.layout.loan_pic_item_layout);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The page itself comes from PicsAdapter. Only the click behaviour is added here.
		View view = (View) super.instantiateItem(container, position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PicsAct.class);
				// Wrapped in a new ArrayList because putStringArrayListExtra accepts only an
				// ArrayList.
				intent.putStringArrayListExtra("urls", new ArrayList<String>(urls));
				// The final position captured here is the page index. For example, tapping the
				// third image sends pos 2.
				intent.putExtra("pos", position);
				context.startActivity(intent);
			}
		});
		return view;
	}
}
