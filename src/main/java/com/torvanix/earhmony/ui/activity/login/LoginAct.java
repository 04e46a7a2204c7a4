/*
 * Login screen that takes a phone number and password, enables the login button only once both
 * look complete, and posts a hashed credential to "/user/login" through CustomHttpClient. The
 * reply comes back through the onSuccess, onFail and onNetError callbacks, which switch on the
 * HTTP_LOGIN request code. On success, login state and the returned auth_key are saved to
 * preferences. A non-empty "flag" extra hands the result back to the caller; otherwise a
 * "login_success" broadcast is sent, and on first entry the gesture password setup opens. Every
 * exit path uses the same slide-down animation.
 */
package com.torvanix.earhmony.ui.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.base.BaseFragmentActivity;
import com.torvanix.earhmony.ui.activity.more.gesturePwd.GesturePwdCreateAct;
import com.torvanix.earhmony.ui.view.clearEditText.ClearEditText;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.MD5;
import com.torvanix.earhmony.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录
 * 
 */
public class LoginAct extends BaseFragmentActivity implements OnClickListener {

	private CustomHttpClient httpClient;

	private ClearEditText accountText;

	private ClearEditText pwdText;

	private TextView forgetPwdText;

	private Button registerBtn, loginBtn;

	/**
	 * Request code passed to doPost; onSuccess and onFail match it to recognise the login reply.
	 */
	private final int HTTP_LOGIN = 51;

	/**
	 * Read from the launching intent in onCreate, so it is null when the extra is absent;
	 * onSuccess uses it to choose between returning a result and broadcasting.
	 */
	private String flag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		httpClient = new CustomHttpClient(this, this);
		flag = getIntent().getStringExtra("flag");
		initView();
		// accountText is only assigned inside initView, so this call must come after it.
		Utility.phoneNumAddSpace(this, accountText);

	}

	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("登录");
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.enter_hold_view, R.anim.exit_slidedown);
			}
		});
		accountText = (ClearEditText) findViewById(R.id.login_account_text);
		pwdText = (ClearEditText) findViewById(R.id.login_pwd_text);
		forgetPwdText = (TextView) findViewById(R.id.login_forget_pwd_text);
		registerBtn = (Button) findViewById(R.id.login_register_btn);
		loginBtn = (Button) findViewById(R.id.login_login_btn);

		forgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		forgetPwdText.getPaint().setAntiAlias(true);// 抗锯齿

		forgetPwdText.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		accountText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Both watchers apply one rule: the account text is exactly 13 characters,
				// counting the spaces onClick later strips, and the password has at least 6. With
				// 12 account characters, for example, the button stays disabled.
				if (s.length() == 13 && pwdText.getText().toString().length() >=6) {
					loginBtn.setEnabled(true);
				} else
					loginBtn.setEnabled(false);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// This sees the text before the edit, so it checks the old length; onTextChanged
				// then runs on the new text, and its result is the one that holds.
				if (s.length() == 13 && pwdText.getText().toString().length() >=6) {
					loginBtn.setEnabled(true);
				} else
					loginBtn.setEnabled(false);

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		pwdText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Mirror of the account watcher, with s now holding the password.
				if (s.length() >= 6 && accountText.getText().toString().length() == 13) {
					loginBtn.setEnabled(true);
				} else
					loginBtn.setEnabled(false);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (s.length() >= 6 && accountText.getText().toString().length() == 13) {
					loginBtn.setEnabled(true);
				} else
					loginBtn.setEnabled(false);

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_login_btn:
			// Spaces are removed so that authPhone checks, and the server receives, the bare
			// number.
			String phoneNum = accountText.getText().toString().replaceAll(" ", "");
			Logs.v("devtag","phoneNum:" + phoneNum);
			String pwd = pwdText.getText().toString();
			if (authPhone(phoneNum)) {
				login(phoneNum, pwd, "android");
			} else {
				AndroidUtils.Toast(this, "请输入正确的手机号");
			}
			break;
		case R.id.login_forget_pwd_text:// 忘记密码
			Intent i = new Intent(this, ForgetPwdAct.class);
			startActivity(i);
			break;
		case R.id.login_register_btn:// 立即注册
			Intent intent = new Intent(this, RegisterAct.class);
			startActivity(intent);
			break;
		}
	}

	// 登录
	private void login(String username, String password, String source) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The password is MD5-hashed twice and joined to the number with "|" as one auth_key
		// value.
		params.put("auth_key", username + "|" + MD5.getMD5(MD5.getMD5(password)));// username|md5(md5(password))
		params.put("source", source);
		httpClient.doPost(HTTP_LOGIN, "/user/login", params);
	}

	@Override
	public void onSuccess(int flag, JSONObject json) {
		super.onSuccess(flag, json);
		// This flag parameter shadows the field: it is the request code, while this.flag below is
		// the intent extra.
		switch (flag) {
		// 登录
		case HTTP_LOGIN:
			AndroidUtils.saveBooleanByKey(this, "loginState", true);
			// The response's "data" is stored under auth_key, and its "result" becomes the toast
			// text.
			AndroidUtils.saveStringByKey(this, "auth_key", json.optString("data"));
			AndroidUtils.Toast(this, json.optString("result"));
			if (!Utility.isEmpty(this.flag)) {// flag不为空时，把结果返回给调用方
				// The launching intent is returned unchanged as the result data.
				setResult(RESULT_OK, getIntent());
			}
			else {// flag为空时，发登录广播，首次进入应用时弹出手势密码设置界面
				sendBroadcast(new Intent("login_success"));
				boolean isFirstInApp = AndroidUtils.getBooleanByKey2(this, "is_first_in_app");
				if (isFirstInApp) {
					// The first-entry marker is cleared before launching, so the gesture setup
					// screen opens only on that first login.
					AndroidUtils.saveBooleanByKey(this, "is_first_in_app", false);
					Intent intent = new Intent(this, GesturePwdCreateAct.class);
					startActivity(intent);
				}
			}
			// Runs in both branches, so the screen closes after any successful login.
			finish();
			overridePendingTransition(R.anim.enter_hold_view, R.anim.exit_slidedown);
			break;

		default:
			break;
		}
	}

	@Override
	public void onFail(int flag, JSONObject json) {
		super.onFail(flag, json);
		switch (flag) {
		// 登录
		case HTTP_LOGIN:
			// Shows the server's "result" message for a rejected login.
			AndroidUtils.Toast(LoginAct.this, json.optString("result"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(int flag, String error) {
		super.onNetError(flag, error);
		// Network errors are toasted for any request code, not only login.
		AndroidUtils.Toast(this, error);
	}

	/**
	 * 验证手机号
	 * 
	 * @param phone
	 * @return
	 */
	private boolean authPhone(String phone) {
		boolean flag = false;
		if (Utility.isMobileNO(phone))
			flag = true;
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the same slide-down animation as the nav button and
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
            overridePendingTransition(R.anim.enter_hold_view, R.anim.exit_slidedown);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
