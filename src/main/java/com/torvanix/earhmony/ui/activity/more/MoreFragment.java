/*
 * Shows a menu screen in which each tappable row either starts another activity or, for the
 * service row, opens a dialog that can hand a phone number to the dialer. onCreateView inflates
 * the layout, binds fields and click handling through ButterKnife, then sets the title. onResume
 * shows or hides the password row from a stored login flag each time the fragment returns. All row
 * clicks reach OnClick, which picks the target from the view id.
 */
package com.torvanix.earhmony.ui.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.base.BaseFragment;
import com.torvanix.earhmony.ui.activity.home.PlatformDataAct;
import com.torvanix.earhmony.ui.activity.more.gesturePwd.GesturePwdAct;
import com.torvanix.earhmony.ui.view.alertview.AlertView;
import com.torvanix.earhmony.ui.view.alertview.OnItemClickListener;
import com.torvanix.earhmony.utils.AndroidUtils;

public class MoreFragment extends BaseFragment {
	@Bind(R.id.more_gensture_pwd_layout)
	RelativeLayout gesturePwdLayout;
	@Bind(R.id.more_feedback_layout)
	RelativeLayout feedbackLayout;
	@Bind(R.id.more_company_news_layout)
	RelativeLayout companyNewsLayout;
	@Bind(R.id.more_service_tel_layout)
	RelativeLayout serviceTelLayout;
	@Bind(R.id.more_calculator_layout)
	RelativeLayout calulatorLayout;
	@Bind(R.id.more_pwd_layout)
	LinearLayout morePwdLayout;
	@Bind(R.id.more_platform_notice_layout)
	RelativeLayout noticeLayout;
	@Bind(R.id.more_modify_pwd_layout)
	RelativeLayout modifyPwdLayout;
	@Bind(R.id.more_platform_data_layout)
	RelativeLayout dataLayout;
	/**
	 * Built on the first service-row tap and then reused, so later taps show the same dialog
	 * instance.
	 */
	private AlertView telAlertView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.more_layout, null);
		// Fills the @Bind fields. onResume reads morePwdLayout, which stays null until this has
		// run.
		ButterKnife.bind(this, view);
		initView(view);

		return view;
	}

	private void initView(View view) {
		TextView titleText = (TextView) view.findViewById(R.id.nav_main_title);
		titleText.setText("更多");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just once, so the row follows the stored "loginState" value
		// each time the fragment comes back. A false value hides the row with GONE, so it takes up
		// no space.
		if (AndroidUtils.getBooleanByKey(getActivity(), "loginState")) {
			morePwdLayout.setVisibility(View.VISIBLE);
		} else {
			morePwdLayout.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.more_gensture_pwd_layout, R.id.more_feedback_layout, R.id.more_company_news_layout, R.id.more_service_tel_layout,
			R.id.more_calculator_layout, R.id.more_modify_pwd_layout, R.id.more_platform_notice_layout, R.id.more_platform_data_layout})
	public void OnClick(View v) {
		Intent intent;
		// Only the eight ids listed in @OnClick reach here, and an id without a case does nothing.
		switch (v.getId()) {
			case R.id.more_calculator_layout:
				intent = new Intent(getActivity(), CalculatorAct.class);
				startActivity(intent);
				break;
			case R.id.more_modify_pwd_layout:
				 intent = new Intent(getActivity(), ModifyPwdAct.class);
				startActivity(intent);
				break;
			case R.id.more_gensture_pwd_layout:
				 intent = new Intent(getActivity(), GesturePwdAct.class);
				startActivity(intent);
				break;
			case R.id.more_company_news_layout:
				 intent = new Intent(getActivity(), CompanyNewsAct.class);
				startActivity(intent);
				break;
			case R.id.more_platform_notice_layout:
				 intent = new Intent(getActivity(), PlatformNoticeAct.class);
				startActivity(intent);
				break;
			case R.id.more_platform_data_layout:
				 intent = new Intent(getActivity(), PlatformDataAct.class);
				startActivity(intent);
				break;
			case R.id.more_service_tel_layout:
				if (telAlertView == null) {
					// The number literal appears here and again in the dial URI below, so both
					// must change together. The setCancelable(false) call below is reapplied on
					// every tap.
					telAlertView = new AlertView(null, "400-000-0000", "取消", null, new String[]{"呼叫"},
							getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
							if (position == 0) {
								// ACTION_DIAL only opens the dialer with the number filled in, and
								// the user still places the call.
								Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + "400-000-0000"));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						}
					});
				}
				telAlertView.setCancelable(false);
				telAlertView.show();
                break;
		}
	}
}
