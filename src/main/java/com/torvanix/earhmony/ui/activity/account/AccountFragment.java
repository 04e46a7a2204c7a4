/*
 * Account screen fragment that fetches the logged-in user's profile and funds, shows them, and
 * opens the related account screens. onCreateView inflates and binds the views and creates the
 * HTTP client. Each onResume posts a user-info request when the host MainActivity is on position 2
 * and the user is logged in. The reply in onSuccess becomes userInfoModel, which fills the views
 * and gates the recharge, draw-cash and bank-card actions. Draw-cash and bank-card first check
 * whether the account has its user ids. If both are empty, a web view is opened for a result, and
 * onActivityResult continues to the target screen once that web view returns RESULT_OK.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.user.UserInfoModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.base.BaseFragment;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.view.alertview.AlertView;
import com.torvanix.earhmony.ui.view.alertview.OnItemClickListener;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;

import org.json.JSONObject;

/**我的账户*/
public class AccountFragment extends BaseFragment {

	@Bind(R.id.nav_main_title)
	TextView titleTV;
	@Bind(R.id.my_remain_account_text)
	TextView remainAccountText;
	@Bind(R.id.my_remain_account_layout)
	RelativeLayout remainAccountLayout;
	@Bind(R.id.my_remain_interest_text)
	TextView remainInterestText;
	@Bind(R.id.my_remain_interest_layout)
	RelativeLayout remainInterestLayout;
	@Bind(R.id.my_remain_principal_layout)
	RelativeLayout remainPrincipalLayout;
	@Bind(R.id.my_remain_reward_text)
	TextView remainRewardText;
	@Bind(R.id.my_remain_reward_layout)
	RelativeLayout remainRewardLayout;
	@Bind(R.id.my_remain_principal_text)
	TextView remainPrincipalText;

	@Bind(R.id.account_available_funds)
	TextView avFundsText;
	@Bind(R.id.account_freeze_amount)
	TextView freezeAmountText;
	@Bind(R.id.account_bank_card)
	TextView bankcardNumText;
	@Bind(R.id.auto_bid_status)
	TextView bidStatusText;
	@Bind(R.id.my_coupon_record_num)
	TextView couponNumText;
	@Bind(R.id.account_score)
	TextView scoreText;

	@Bind(R.id.account_recharge_btn)
	Button rechargeBtn;
	@Bind(R.id.account_drawcash_btn)
	Button drawcashBtn;
	@Bind(R.id.my_loginout_btn)
	Button loginOutBtn;

	@Bind(R.id.account_my_funds_record_layout)
	RelativeLayout myFundsLayout;
	@Bind(R.id.account_freez_amount_layout)
	RelativeLayout freezAmountLayout;
	@Bind(R.id.account_bank_card_layout)
	RelativeLayout bankcardLayout;
	@Bind(R.id.account_auto_bid_layout)
	RelativeLayout autoBidLayout;
	@Bind(R.id.account_coupon_record_layout)
	RelativeLayout couponLayout;
	@Bind(R.id.account_score_layout)
	RelativeLayout scoreLayout;
	@Bind(R.id.account_my_trans_layout)
	RelativeLayout myTransLayout;
	@Bind(R.id.account_my_invest_layout)
	RelativeLayout myInvestLayout;
	/**
	 * The top bar is bound as a plain View because only its background color is changed.
	 */
	@Bind(R.id.account_topbar_layout)
	View topbarLayout;

	private CustomHttpClient httpClient;
	/**
	 * This stays null until the first user-info response parses successfully. While it is null,
	 * the recharge, draw-cash and bank-card clicks do nothing.
	 */
	private UserInfoModel userInfoModel;
	/**
	 * 31 is the flag passed to doPost and matched again in onSuccess. 32 and 33 are activity
	 * request codes, so these three values must stay distinct.
	 */
	private final int HTTP_USER_INFO = 31;
	private final int HTTP_REQUESTCODE_DRAWCASH = 32;
	private final int HTTP_REQUESTCODE_BANKLIST = 33;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.account_layout, container, false);
		// Binding must happen before titleTV and topbarLayout are used on the following lines,
		// otherwise those fields are still null.
		ButterKnife.bind(this,view);
		httpClient = new CustomHttpClient(getActivity(), this);

		// This is a fixed initial title. updateUI later replaces it with the username.
		titleTV.setText("我的");
		topbarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast assumes the host is MainActivity; any other host would throw
		// ClassCastException. Because the check runs on every resume, returning to this tab while
		// logged in refreshes the data.
		if (((MainActivity)getActivity()).getCurrentFragPos()==2 && AndroidUtils.getBooleanByKey(getActivity(), "loginState")) {
			getUserInfo();
		}
	}

	/*获取用户信息*/
	private void getUserInfo() {
		// Posts to the user-info path with null parameters. The reply arrives in onSuccess under
		// flag HTTP_USER_INFO.
		httpClient.doPost(HTTP_USER_INFO, "/user/queryUserInfo", null);
	}

	@Override
	public void onSuccess(int flag, JSONObject data) {
		super.onSuccess(flag, data);
		switch (flag) {
		case HTTP_USER_INFO:
			// Reads the "data" object of the reply and maps it to UserInfoModel with fastjson.
			userInfoModel = JSON.parseObject(data.optJSONObject("data").toString(), UserInfoModel.class);
			if (userInfoModel!=null) {
				updateUI(userInfoModel);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * All money values go through Utility.formatMoney. The method then stores UsrId, UsrCustId and
	 * amt_cash under those keys via AndroidUtils so other code can read them.
	 */
	private void updateUI(UserInfoModel userInfo) {
		scoreText.setText(Utility.formatMoney(userInfo.getScore_bal()));
		avFundsText.setText(Utility.formatMoney(userInfo.getFinance().getAmt_cash()));
		freezeAmountText.setText(Utility.formatMoney(userInfo.getFinance().getAmt_frozen_cash()));
		remainAccountText.setText(Utility.formatMoney(userInfo.getFinance().getAmt_total_received()));
		remainPrincipalText.setText(Utility.formatMoney(userInfo.getFinance().getAmt_capital_bal()));
		remainRewardText.setText(Utility.formatMoney(userInfo.getFinance().getAmt_reward_bal()));
		remainInterestText.setText(Utility.formatMoney(userInfo.getFinance().getAmt_interest_bal()));
		// bankcount is concatenated as returned, followed by a counter suffix, so a value of "2"
		// displays as "2张".
		bankcardNumText.setText(userInfo.getBankcount()+"张");
		titleTV.setText(userInfo.getUsername());
		couponNumText.setText(userInfo.getCoupon_count() + "张");
		// Only the exact string "1" shows the enabled label in green. Any other value shows the
		// disabled label in red.
		if (userInfo.getAutobid_status().equals("1")) {
			bidStatusText.setText("开启");
			bidStatusText.setTextColor(getActivity().getResources().getColor(R.color.green_text_color));
		}else {
			bidStatusText.setText("关闭");
			bidStatusText.setTextColor(getActivity().getResources().getColor(R.color.red_text_color));
		}
		AndroidUtils.saveStringByKey(getActivity(), "UsrId", userInfo.getUsrId());
		AndroidUtils.saveStringByKey(getActivity(), "UsrCustId", userInfo.getUsrCustId());
		AndroidUtils.saveStringByKey(getActivity(), "amt_cash", userInfo.getFinance().getAmt_cash());
	}

	@Override
	public void onFail(int flag, JSONObject data) {
		super.onFail(flag, data);
		// Shows the "result" text of the failed reply as a toast.
		AndroidUtils.Toast(getActivity(), data.optString("result"));
	}


	@Override
	public void onNetError(int flag, String error) {
		super.onNetError(flag, error);
		// Shows the network error message as a toast.
		AndroidUtils.Toast(getActivity(), error);
	}

	/**
	 * Four of these ids (the interest, reward and principal layouts and the two text views) have
	 * no case in the switch, so clicking them has no effect.
	 */
	@OnClick({R.id.account_recharge_btn,R.id.account_drawcash_btn,R.id.account_bank_card_layout,
		R.id.my_loginout_btn,R.id.account_my_funds_record_layout,R.id.account_my_invest_layout,
		R.id.account_my_trans_layout,R.id.account_coupon_record_layout,R.id.account_auto_bid_layout,
		R.id.my_remain_interest_layout,R.id.my_remain_reward_layout,R.id.my_remain_principal_layout,
		R.id.my_remain_account_text,R.id.account_available_funds})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_recharge_btn:
			if (userInfoModel!=null) {
				Intent intent = new Intent(getActivity(),RechargeAct.class);
				startActivity(intent);
			}
			break;
		case R.id.account_drawcash_btn:
			if (userInfoModel!=null) {
				// The web flow is chosen only when both UsrCustId and UsrId are empty. If either
				// one is present, the code goes straight to the native screens.
				if (Utility.isEmpty(userInfoModel.getUsrCustId()) && Utility.isEmpty(userInfoModel.getUsrId())) {
					String url = "https://www.lender.example/newApi/user/applyCPR?auth_key="+AndroidUtils.getStringByKey(getActivity(), "auth_key");
					// Logs only the part of the URL before '?', so the auth_key value is never
					// written to the log.
					Logs.v("dev","url="+url.substring(0, url.indexOf('?')));
					Intent intent = new Intent(getActivity(),AccountWebView.class);
					intent.putExtra("WEBVIEW_URL", url);
					intent.putExtra("flag", "drawcash");
					// This request code leads onActivityResult to open DrawcashAct after the web
					// view returns RESULT_OK.
					startActivityForResult(intent, HTTP_REQUESTCODE_DRAWCASH);
				}else {
					// Example: a bankcount of "0" or null shows a toast and opens the bank list
					// instead of the draw-cash screen.
					if (userInfoModel.getBankcount()!=null && !userInfoModel.getBankcount().equals("0")) {
						Intent intent = new Intent(getActivity(),DrawcashAct.class);
						startActivity(intent);
					}else{
						AndroidUtils.Toast(getActivity(), "请先绑卡");
						Intent intent = new Intent(getActivity(),MyBankListAct.class);
						startActivity(intent);
					}
				}
			}
			break;
		case R.id.account_bank_card_layout:
			if (userInfoModel!=null) {
				if (Utility.isEmpty(userInfoModel.getUsrCustId()) && Utility.isEmpty(userInfoModel.getUsrId())) {
					String url = "https://www.lender.example/newApi/user/applyCPR?auth_key="+AndroidUtils.getStringByKey(getActivity(), "auth_key");
					Logs.v("dev","url="+url.substring(0, url.indexOf('?')));
					Intent intent = new Intent(getActivity(),AccountWebView.class);
					intent.putExtra("WEBVIEW_URL", url);
					intent.putExtra("flag", "banklist");
					// This request code leads onActivityResult to open MyBankListAct after the web
					// view returns RESULT_OK.
					startActivityForResult(intent, HTTP_REQUESTCODE_BANKLIST);
				}else {
					Intent intent = new Intent(getActivity(),MyBankListAct.class);
					startActivity(intent);
				}
			}
			break;
		// The record screens open without checking userInfoModel, so they are available even
		// before any profile data has loaded.
		case R.id.account_my_funds_record_layout:
			Intent intent1 = new Intent(getActivity(),FundRecordAct.class);
			startActivity(intent1);
			break;
		case R.id.account_my_invest_layout:
			Intent intent2 = new Intent(getActivity(),BidRecordAct.class);
			startActivity(intent2);
			break;
		case R.id.account_my_trans_layout:
			Intent intent3 = new Intent(getActivity(),TransListAct.class);
			startActivity(intent3);
			break;
		case R.id.account_coupon_record_layout:
			Intent intent4 = new Intent(getActivity(),CouponAct.class);
			startActivity(intent4);
			break;
		case R.id.account_auto_bid_layout:
			Intent intent5 = new Intent(getActivity(),AutoBidSettingAct.class);
			startActivity(intent5);
			break;
		case R.id.my_loginout_btn:
			AlertView loginOutDialog = new AlertView(null, "是否退出登录？", "取消", null, new String[]{"确定"}, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
				@Override
				public void onItemClick(Object o, int position) {
					// Logout runs only when position 0 is reported. It clears loginState and
					// auth_key, broadcasts "login_out", and then opens LoginAct with a slide-up
					// transition.
					if (position==0) {
						AndroidUtils.saveBooleanByKey(getActivity(), "loginState", false);
						AndroidUtils.deleteStringByKey(getActivity(), "auth_key");
						getActivity().sendBroadcast(new Intent("login_out"));
						Intent intent = new Intent(getActivity(), LoginAct.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.enter_slide_up,R.anim.enter_hold_view);
					}
				}
			});
			loginOutDialog.setCancelable(false);
			loginOutDialog.show();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.v("dev","onActivityResult---requestCode:"+requestCode+"--resultCode:"+resultCode);
		// Only a RESULT_OK result continues the flow. A cancelled web view leaves the user on this
		// screen.
		if (resultCode==getActivity().RESULT_OK) {
			switch (requestCode) {
			case HTTP_REQUESTCODE_DRAWCASH:
				Intent intent = new Intent(getActivity(),DrawcashAct.class);
				startActivity(intent);
				break;
			case HTTP_REQUESTCODE_BANKLIST:
				Intent intent2 = new Intent(getActivity(),MyBankListAct.class);
				startActivity(intent2);
				break;
			default:
				break;
			}
		}
	}


}
