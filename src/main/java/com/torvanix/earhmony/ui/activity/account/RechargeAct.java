/*
 * Runs the recharge screen: it shows the stored cash balance and checks whether stored account ids
 * exist, opening an account-opening web view when neither is present. The amount field is cleaned
 * up as the user types, and the next-step button checks the amount before opening the recharge web
 * page. Results come back through onActivityResult. A successful recharge moves on to the fund
 * record screen. A successful account opening posts a user-info request, and onSuccess saves the
 * returned ids and balance under the same storage keys this screen reads.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.user.UserInfoModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

public class RechargeAct extends SwipeBackActivity implements View.OnClickListener {
	private ImageView rechargeTypeImg;
	private EditText rechargeAmoutText;
	private TextView aviableAmoutText;
	private Button nextStepBtn;
	private CustomHttpClient httpClient;
	private SwipeBackLayout swipeBackLayout;

	/**
	 * The two request codes tell onActivityResult which web view returned, and HTTP_USER_INFO tags
	 * the post so onSuccess can pick out its response, so all three values must stay distinct.
	 */
	private final int REQUESTCODE_RECHARGE = 22;
	private final int REQUESTCODE_OPEN_ACCOUNT = 23;
	private final int HTTP_USER_INFO = 24;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_layout);
		httpClient = new CustomHttpClient(this, this);
		initView();
		swipeBackLayout = getSwipeBackLayout();
		swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// The balance is read from the stored "amt_cash" value and set only here, so a value saved
		// later by onSuccess is not shown until the screen is created again.
		aviableAmoutText.setText(Utility.formatMoney(AndroidUtils.getStringByKey(RechargeAct.this, "amt_cash")));
		// This runs at creation so a user without ids is sent to account opening at once; the
		// returned flag is ignored here.
		isOpenAccount();
	}

	/**
	 * 检查是否开户
	 */
	private boolean isOpenAccount() {
		Logs.v("devlog", "UsrCustId:" + Utility.isEmpty(AndroidUtils.getStringByKey(RechargeAct.this, "UsrCustId")) + "---" + "UsrId:" + Utility.isEmpty(AndroidUtils.getStringByKey(RechargeAct.this, "UsrId")));
		boolean isOpenAccount;
		// The account counts as not opened only when both ids are empty, and if either one is
		// stored the check passes. The check also launches the web view, so every call from
		// onClick can open it again.
		if (Utility.isEmpty(AndroidUtils.getStringByKey(RechargeAct.this, "UsrCustId")) && Utility.isEmpty(AndroidUtils.getStringByKey(RechargeAct.this, "UsrId"))) {
			isOpenAccount = false;
			String url = "https://www.finance-portal.example/newApi/user/applyCPR" + "?auth_key=" + AndroidUtils.getStringByKey(RechargeAct.this, "auth_key");
			Intent intent = new Intent(RechargeAct.this, AccountWebView.class);
			intent.putExtra("WEBVIEW_URL", url);
			intent.putExtra("flag", "recharge");
			startActivityForResult(intent, REQUESTCODE_OPEN_ACCOUNT);
		} else {
			isOpenAccount = true;
		}
		return isOpenAccount;
	}

	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("充值");
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		ImageView leftImg = (ImageView) findViewById(R.id.nav_left_img);
		leftImg.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rechargeTypeImg = (ImageView) findViewById(R.id.recharge_type);
		rechargeAmoutText = (EditText) findViewById(R.id.recharge_recharge_amount);
		aviableAmoutText = (TextView) findViewById(R.id.recharge_aviable_amount);
		nextStepBtn = (Button) findViewById(R.id.recharge_next_step_btn);
		rechargeAmoutText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button is enabled exactly when the field is non-empty.
				if (s.length() > 0)
					nextStepBtn.setEnabled(true);
				else
					nextStepBtn.setEnabled(false);
				if (s.toString().contains(".")) {
					// Keeps at most two decimals, e.g. "12.345" has length 6 with the dot at index
					// 2, and 6-1-2=3 > 2 cuts it to "12.34" with the cursor at the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						rechargeAmoutText.setText(s);
						rechargeAmoutText.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					rechargeAmoutText.setText(s);
					rechargeAmoutText.setSelection(2);
				}
				// A leading zero followed by anything but a dot collapses to "0", e.g. "05"
				// becomes "0" while "0.5" is kept.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						rechargeAmoutText.setText(s.subSequence(0, 1));
						rechargeAmoutText.setSelection(1);
						return;
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (s.length() > 0)
					nextStepBtn.setEnabled(true);
				else
					nextStepBtn.setEnabled(false);

			}

			public void afterTextChanged(Editable s) {
			}
		});
		nextStepBtn.setOnClickListener(this);
	}

	private void recharge(String money) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("money", money);
		params.put("auth_key", AndroidUtils.getStringByKey(this, "auth_key"));
		// The money and auth_key pairs are turned into a query string and appended to the recharge
		// address.
		String url = "https://www.finance-portal.example/newApi/user/recharge" + "?" + new RequestParams(params).toString();
		Intent intent = new Intent(this, AccountWebView.class);
		intent.putExtra("flag", "recharge");
		intent.putExtra("WEBVIEW_URL", url);
		startActivityForResult(intent, REQUESTCODE_RECHARGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.v("devlog", "onActivityResult---requestCode:" + requestCode + "--" + "resultCode:" + resultCode);
		// Any result other than RESULT_OK is ignored and the user stays on this screen.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUESTCODE_RECHARGE: {
					Intent intent = new Intent(this, FundRecordAct.class);
					startActivity(intent);
					// The screen finishes so that back navigation from the record screen does not
					// return to a completed recharge.
					finish();
				}
				break;
				case REQUESTCODE_OPEN_ACCOUNT:
					getUserInfo();
					break;
			}
		}
	}

	private void getUserInfo() {
		httpClient.doPost(HTTP_USER_INFO, "/user/queryUserInfo", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.recharge_next_step_btn:
				String money = rechargeAmoutText.getText().toString();
				if (isOpenAccount()) {
					// Only amounts from 1 to 1000000 inclusive are accepted, e.g. 0.5 shows the
					// toast and 1000000 goes through.
					if (Double.valueOf(money) > 1000000 || Double.valueOf(money) < 1) {
						AndroidUtils.Toast(this, "充值金额应大于1元且不能超过100万元");
					} else {
						recharge(money);
					}
				}

				break;
		}
	}

	@Override
	public void onSuccess(int flag, JSONObject data) {
		super.onSuccess(flag, data);
		switch (flag) {
			case HTTP_USER_INFO:
				// The response's "data" object is mapped onto the user model.
				UserInfoModel userInfoModel = JSON.parseObject(data.optJSONObject("data").toString(), UserInfoModel.class);
				if (null != userInfoModel) {
					AndroidUtils.saveStringByKey(this, "UsrId", userInfoModel.getUsrId());
					AndroidUtils.saveStringByKey(this, "UsrCustId", userInfoModel.getUsrCustId());
					// These keys are the ones isOpenAccount and the balance text read, so after
					// they are saved the next tap passes the account check.
					AndroidUtils.saveStringByKey(this, "amt_cash", userInfoModel.getFinance().getAmt_cash());
				}
				break;
		}
	}

	@Override
	public void onFail(int flag, JSONObject result) {
		super.onFail(flag, result);
		// Shows the server's "result" message for any failed request.
		AndroidUtils.Toast(this, result.optString("result"));
	}

	@Override
	public void onNetError(int flag, String error) {
		super.onNetError(flag, error);
		AndroidUtils.Toast(this, error);
	}

}
