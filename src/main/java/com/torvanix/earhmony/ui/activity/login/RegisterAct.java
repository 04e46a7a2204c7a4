/*
 * Runs a two-page registration screen inside a ViewFlipper. Page one takes a phone number and
 * agreement consent and requests an SMS code; on success it starts a countdown and flips to page
 * two. Page two collects the code, nickname, password, confirmation and an optional referrer,
 * validates them and posts the registration. Responses come back through onSuccess, onFail and
 * onNetError, which switch on the request flag. A Timer thread counts down the shared SMSCODE_TIME
 * and posts each value to timerHandler, which updates the views on the main thread.
 */
package com.torvanix.earhmony.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;
import com.torvanix.earhmony.ui.view.clearEditText.ClearEditText;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Utility;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterAct extends SwipeBackActivity implements View.OnClickListener{
	
	/**
	 * Page indices match the ViewFlipper's child order, so they are compared directly with
	 * getDisplayedChild().
	 */
	private static final int REGISTER_PAGE1 = 0;
	private static final int REGISTER_PAGE2 = 1;
	private ViewFlipper viewFlipper;
	//第一页控件
	private ClearEditText phoneNumText;
	/**
	 * Must be checked before a code request is sent; onClick tests the phone number first and this
	 * box second.
	 */
	private CheckBox agreementCb;
	private TextView serviceText,privacyText;
	private Button getAuthcodeBtn,loginBtn1;
	//第二页控件
	private EditText phoneNumText2;
	private TextView changeText,retryText;
	private ClearEditText smsText,nickNameText,pwdText,confirmText,recomentUserText;
	private Button completeBtn,loginBtn2;
	
	/**
	 * Request flags passed to doPost; the three callbacks switch on them to tell which request
	 * answered.
	 */
	private final int HTTP_SMS_CODE = 52;
	private final int HTTP_RETRY_SMS_CODE = 53;
	private final int HTTP_REGISTER_CODE = 54;
	
	private CustomHttpClient httpClient;
	
	//验证码计时
	private TimerTask timerTask;
	/**
	 * Countdown timer, replaced on every smsReAuthCode call and cancelled when the count reaches
	 * zero or in onDestroy.
	 */
	private Timer timer;
	/**
	 * Seconds left. The TimerTask decrements it on the Timer thread and the handler resets it to
	 * 60 at zero; the change-number action also resets it.
	 */
	private int SMSCODE_TIME = 60;
	
	/**
	 * Handler() binds to the looper of the thread that creates it. The activity is built on the
	 * main thread, so handleMessage runs there and may update views.
	 */
	private Handler timerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: 
				int currentTime = msg.arg1;
				// The first tick sends 60, showing "60s后重试". Ticks are one second apart, so 0
				// arrives after about 60 seconds.
				if(currentTime > 0){
					retryText.setText(currentTime + "s后重试");
				}else if(currentTime == 0){
					if(timer != null){
						timer.cancel();
						timer = null;
					}
					// Reset so the next countdown starts again from 60.
					SMSCODE_TIME = 60;
					retryText.setEnabled(true);
					retryText.setClickable(true);
					retryText.setText("重新发送");
					getAuthcodeBtn.setEnabled(true);
					getAuthcodeBtn.setClickable(true);
				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		httpClient = new CustomHttpClient(this, this);
		// Only a swipe from the left edge closes the activity.
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		initView();
		// Runs after initView so that phoneNumText is already bound.
		Utility.phoneNumAddSpace(this, phoneNumText);
	}
	
	private void initView() {
		//标题栏
		TextView titleText = (TextView) findViewById(R.id.nav_main_title);
		titleText.setText("注册");
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		((ImageView)findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same logic as onKeyDown: close on page one, step back to page one from page two.
				int currentPgae = viewFlipper.getDisplayedChild();
				if(currentPgae == REGISTER_PAGE1){
					finish();
				}else if(currentPgae == REGISTER_PAGE2){
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(RegisterAct.this, R.anim.enter_left_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(RegisterAct.this, R.anim.exit_right_out));
					viewFlipper.showPrevious();
					// Restores the swipe gesture that is switched off when page two is shown.
					getSwipeBackLayout().setEnableGesture(true);
				}
			}
		});
		
		viewFlipper = (ViewFlipper) findViewById(R.id.register_viewflipper);
		phoneNumText = (ClearEditText) findViewById(R.id.register_phone_text);
		agreementCb = (CheckBox) findViewById(R.id.register_agreement_cb);
		serviceText = (TextView) findViewById(R.id.register_service_text);
		privacyText = (TextView) findViewById(R.id.register_privacy_text);
		getAuthcodeBtn = (Button) findViewById(R.id.register_get_authcode_btn);
		loginBtn1 = (Button) findViewById(R.id.register_login_btn);
		phoneNumText2 = (EditText) findViewById(R.id.register_phone);
		changeText = (TextView) findViewById(R.id.register_change_text);
		smsText = (ClearEditText) findViewById(R.id.register_sms_authcode);
		retryText = (TextView) findViewById(R.id.register_retry_text);
		nickNameText = (ClearEditText) findViewById(R.id.register_nickname);
		pwdText = (ClearEditText) findViewById(R.id.register_pwd);
		confirmText = (ClearEditText) findViewById(R.id.register_confirm_pwd);
		recomentUserText = (ClearEditText) findViewById(R.id.register_recoment_user_name);
		completeBtn = (Button) findViewById(R.id.register_complete_btn);
		loginBtn2 = (Button) findViewById(R.id.register_login_btn2);
		
		serviceText.setOnClickListener(this);
		privacyText.setOnClickListener(this);
		getAuthcodeBtn.setOnClickListener(this);
		loginBtn1.setOnClickListener(this);
		changeText.setOnClickListener(this);
		retryText.setOnClickListener(this);
		completeBtn.setOnClickListener(this);
		loginBtn2.setOnClickListener(this);
		
		phoneNumText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Enables the button only when the raw field, spaces included, is exactly 13
				// characters. onClick strips spaces before the real isMobileNO check.
				if (s.length() == 13) {
					getAuthcodeBtn.setEnabled(true);
		        } else {
		        	getAuthcodeBtn.setEnabled(false);
		        }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				if (s.length() == 13) {
					getAuthcodeBtn.setEnabled(true);
		        } else {
		        	getAuthcodeBtn.setEnabled(false);
		        }
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_service_text://注册协议
			Intent serviceIntent = new Intent(RegisterAct.this,WebViewAct.class);
			serviceIntent.putExtra("WEBVIEW_URL", "https://www.finance-app.example/pact/servepact.html");
			startActivity(serviceIntent);
			break;
		case R.id.register_privacy_text://隐私条款
			Intent privateIntent = new Intent(RegisterAct.this,WebViewAct.class);
			privateIntent.putExtra("WEBVIEW_URL", "https://www.finance-app.example/pact/privacy.html");
			startActivity(privateIntent);
			break;
		case R.id.register_get_authcode_btn://获取验证码
			// Removes the spaces that the field's formatting may insert, so validation and the
			// request use digits only.
			String phoneNum = phoneNumText.getText().toString().replaceAll(" ", "");
			// A bad number is reported before a missing agreement tick, so only one toast appears.
			if (authPhone(phoneNum)) {
				if(agreementCb.isChecked()){
					getAuthCode(phoneNum);
				}else{
					AndroidUtils.Toast(this, "请先同意服务协议和隐私条款");
				}
				
			} else {
				AndroidUtils.Toast(this, "请输入正确的手机号");
			}
			break;
		case R.id.register_login_btn://登录
			finish();
			break;
		case R.id.register_change_text://更改手机号码
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(RegisterAct.this, R.anim.enter_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(RegisterAct.this, R.anim.exit_right_out));
			viewFlipper.showPrevious();
			getSwipeBackLayout().setEnableGesture(true);
			// Cancels the countdown task and resets the counter and buttons, so page one is usable
			// again at once.
			if (timerTask != null) { // 停止验证码功能
				timerTask.cancel();
			}
			SMSCODE_TIME = 60;
			phoneNumText.setText("");
			retryText.setText("重新发送");
			retryText.setClickable(true);
			retryText.setEnabled(true);
			getAuthcodeBtn.setClickable(true);
			getAuthcodeBtn.setEnabled(true);
			break;
		case R.id.register_retry_text:// 重新发送
			// Uses the number copied into page two. Passing true restarts the countdown and sends
			// the retry request.
			smsReAuthCode(phoneNumText2.getText().toString(),true);
			break;
		case R.id.register_complete_btn:// 注册完成
			String mobile = phoneNumText2.getText().toString();
			String nickname = nickNameText.getText().toString();
			String pwd = pwdText.getText().toString();
			String confirmPwd = confirmText.getText().toString();
			String recUser = recomentUserText.getText().toString();
			String authcode = smsText.getText().toString();
			// The boolean result is ignored here; authStep2 shows its own toasts.
			authStep2(mobile, nickname, pwd, confirmPwd, recUser, authcode);
			break;
		case R.id.register_login_btn2://登录
			finish();
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getAuthCode(String mobile) {
		// Stays disabled while the request is in flight. onFail and onNetError re-enable it for
		// HTTP_SMS_CODE; on success the countdown keeps it disabled.
		getAuthcodeBtn.setEnabled(false);
		getAuthcodeBtn.setClickable(false);
		getSmsCode(mobile);
	}
	
	/**
	 * 请求注册接口
	 */
	private void getSmsCode(String mobile) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		// The first code request goes to /user/register; the account itself is created by
		// /user/registerFinish in register().
		httpClient.doPost(HTTP_SMS_CODE, "/user/register", params);
	}
	
	/**
	 * 请求重新获取验证码接口
	 */
	private void getRetrySmsCode(String mobile) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		httpClient.doPost(HTTP_RETRY_SMS_CODE, "/user/registerSms", params);
	}
	
	/**
	 * 注册第二步验证
	 */
	private boolean authStep2(String mobile, String nickname, String password,String confirmPwd, String recommand_user, String verify_code) {
		// Checks run in order and only the first failure is reported. For example, an empty code
		// with an empty nickname shows only "请输入验证码".
		boolean isAuth = false;
		if(Utility.isEmpty(verify_code)){
			AndroidUtils.Toast(this,"请输入验证码");
		}else if(Utility.isEmpty(nickname)){
			AndroidUtils.Toast(this,"请输入昵称");
		}else if(Utility.isEmpty(password)){
			AndroidUtils.Toast(this,"请输入密码");
		}else if(password.length()<6){
			AndroidUtils.Toast(this,"密码长度不小于6位");
		}else if(Utility.isEmpty(confirmPwd)){
			AndroidUtils.Toast(this,"请输入确认密码");
		}else if(!password.equals(confirmPwd)){
			AndroidUtils.Toast(this,"两次密码不一致");
		}else if(!Utility.isEmpty(recommand_user)){		//推荐人 不是必填项，但是编写输入时一定要用正确的手机号
			if(Utility.isMobileNO(recommand_user)){
				isAuth = true;
				register(mobile,nickname,password,recommand_user,verify_code,"android");
			}else{
				AndroidUtils.Toast(this,"请输入正确的手机号");
			}
		}else{
			// With no referrer, an empty string is sent as recommand_user.
			isAuth = true;
			register(mobile,nickname,password,recommand_user,verify_code,"android");
		}
		return isAuth;
	}
	
	private void register(String mobile,String nickname,String password,String recommand_user,String verify_code,String source){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("nickname", nickname);
		params.put("password", password);
		params.put("recommand_user", recommand_user);
		params.put("verify_code", verify_code);
		// authStep2 always passes "android" as the source.
		params.put("source", source);
		httpClient.doPost(HTTP_REGISTER_CODE, "/user/registerFinish", params);
	}
	
	/**
	 * 验证码计时
	 */
	private void smsReAuthCode(String mobile, boolean isRetry) {
		// Any previous timer and task are cancelled so two countdowns never decrement SMSCODE_TIME at
		// once, and the old timer's thread ends.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		if (timerTask != null) 
			timerTask.cancel();
		// Runs on the Timer's background thread, so it posts a Message instead of touching views.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				// Post-decrement sends the current value and then lowers it, so the sequence is
				// 60, 59, ... 0.
				msg.arg1 = SMSCODE_TIME--;
				timerHandler.sendMessage(msg);
			}
		};
		//schedule(TimerTask task, long delay, long period)，其中delay为延迟执行的时间，period为循环执行的间隔时间
		timer.schedule(timerTask, 0, 1000);// 每隔一秒执行
		
		// onSuccess passes false because the first code request has already gone out; only the
		// resend link sends a new one.
		if(isRetry){// 重新再次获取验证码，发送重试获取短信的请求
			getRetrySmsCode(mobile);
		}
		
		// The resend link and the page-one button stay disabled until the handler sees zero.
		retryText.setClickable(false);
		retryText.setEnabled(false);
		getAuthcodeBtn.setEnabled(false);
		getAuthcodeBtn.setClickable(false);
	}

	
	/**
	 * 验证手机号
	 */
	private boolean authPhone(String phone) {
		boolean isPhoneNum = false;
		// Validity rules live entirely in Utility.isMobileNO.
		if (Utility.isMobileNO(phone)) {
			isPhoneNum = true;
		}
		return isPhoneNum;
	}
	
	/**
	 * 成功回调
	 */
	@Override
	public void onSuccess(int flag, JSONObject json) {
		super.onSuccess(flag, json);
		String phoneNum;
		switch (flag) {
		// After the first code is sent, this starts the countdown without a second request, flips
		// to page two and copies the stripped number there with the cursor at the end.
		case HTTP_SMS_CODE:
			AndroidUtils.Toast(RegisterAct.this,"发送成功");
			if("https://www.finance-app.example".equals("http://203.0.113.10")){
				AndroidUtils.Toast(RegisterAct.this,json.optString("result"));
			}
			phoneNum = phoneNumText.getText().toString().replaceAll(" ", "");
			smsReAuthCode(phoneNum,false);
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.exit_left_out));
			viewFlipper.showNext();
			// Swipe-back is off on page two, so a swipe cannot close the activity
			// mid-registration; the back key and the title arrow return to page one instead.
			getSwipeBackLayout().setEnableGesture(false);
			phoneNumText2.setText(phoneNum);
			phoneNumText2.setSelection(phoneNum.length());
			break;
		case HTTP_RETRY_SMS_CODE:
			AndroidUtils.Toast(RegisterAct.this,"发送成功");
			if("https://www.finance-app.example".equals("http://203.0.113.10")){
				AndroidUtils.Toast(RegisterAct.this,json.optString("result"));
			}
			break;
		case HTTP_REGISTER_CODE:
			// Shows the server's result text and closes the screen, back to whatever started it.
			AndroidUtils.Toast(RegisterAct.this,json.optString("result"));
			finish();
			break;
		}
	}

	/**
	 * 错误回调
	 */
	@Override
	public void onFail(int flag, JSONObject json) {
		super.onFail(flag, json);
		switch (flag) {
		case HTTP_SMS_CODE:
			// Undoes the disable done in getAuthCode so the user can try again.
			getAuthcodeBtn.setClickable(true);
			getAuthcodeBtn.setEnabled(true);
			AndroidUtils.Toast(RegisterAct.this,json.optString("result"));
			break;
		case HTTP_RETRY_SMS_CODE:
			// The countdown started by the resend keeps running, so the resend link stays disabled
			// until it reaches zero.
			AndroidUtils.Toast(RegisterAct.this,json.optString("result"));
			break;
		case HTTP_REGISTER_CODE:
			AndroidUtils.Toast(RegisterAct.this,json.optString("result"));
			break;
		}
	}
	
	/**
	 * 网络错误回调
	 */
	@Override
	public void onNetError(int flag, String msg) {
		super.onNetError(flag, msg);
		switch (flag) {
		case HTTP_SMS_CODE:
			getAuthcodeBtn.setClickable(true);
			getAuthcodeBtn.setEnabled(true);
			break; 
		}
		// Shown for every flag; only the first code request gets its button restored.
		AndroidUtils.Toast(RegisterAct.this, msg);
	}
	
	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int currentPgae = viewFlipper.getDisplayedChild();
			if(currentPgae == REGISTER_PAGE1){
				finish();
			}else if(currentPgae == REGISTER_PAGE2){
				viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_left_in));
				viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.exit_right_out));
				viewFlipper.showPrevious();
				getSwipeBackLayout().setEnableGesture(true);
			}
			// Back is consumed on both pages, so super never handles it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer thread so it no longer posts to the handler after the activity is gone.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	
}
