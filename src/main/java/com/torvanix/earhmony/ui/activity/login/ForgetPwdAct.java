/*
 * Runs a two-page password recovery flow inside one ViewFlipper: page 0 takes a phone number, page
 * 1 takes an SMS code and a new password. onClick sends each step to the server through the shared
 * httpClient, and the answers come back through onSuccess, onFail and onNetError, switched on the
 * same flag passed to doPost. Page 1 is reached only after a successful code request, which also
 * starts the resend countdown; a Timer thread drives that countdown by posting ticks to
 * timerHandler on the main thread. The back key, the header back button and the change-number text
 * each return to page 0, and a successful reset closes the screen.
 */
package com.torvanix.earhmony.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.net.CustomHttpClient;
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
 * 类描述: 找回密码界面
 */
public class ForgetPwdAct extends SwipeBackActivity {

	/**
	 * Child indexes compared with viewFlipper.getDisplayedChild(); the flow moves from 0 to 1 only
	 * in onSuccess for a sent code.
	 */
	private static final int REGISTER_PAGE1 = 0;
	private static final int REGISTER_PAGE2 = 1;

	/**
	 * Request flags passed to httpClient.doPost; the callbacks below switch on them to tell which
	 * request answered.
	 */
	private final int HTTP_SMS_CODE = 55;
	private final int HTTP_RETRY_SMS_CODE = 56;
	private final int HTTP_FIND_PWD_CODE = 57;

	/**
	 * Seconds left before a resend is allowed. The timer thread reads and decrements it, while the
	 * main thread puts it back to 60 when a countdown ends or the number is changed.
	 */
	private int SMSCODE_TIME = 60;

	private CustomHttpClient httpClient;
	
	/**
	 * One countdown at a time: smsReAuthCode replaces both, and onDestroy cancels the timer.
	 */
	private Timer timer;
	private TimerTask timerTask;
	
	@Bind(R.id.forget_pwd_change_text)
	TextView changeText;

	@Bind(R.id.forget_pwd_sms_authcode)
	ClearEditText smsText;

	@Bind(R.id.forget_pwd_phone_text)
	ClearEditText phoneNumText;

	@Bind(R.id.forget_pwd_phone)
	EditText phoneNumText2;

	@Bind(R.id.forget_pwd_next_step_btn)
	Button nextStepBtn;

	@Bind(R.id.forget_pwd_confirm_pwd)
	ClearEditText confirmText;

	@Bind(R.id.forget_pwd_complete_btn)
	Button completeBtn;

	@Bind(R.id.forget_pwd_new_pwd)
	ClearEditText newPwdText;

	@Bind(R.id.forget_pwd_retry_text)
	TextView retryText;

	@Bind(R.id.forget_pwd_login_btn)
	Button loginBtn1;
	
	@Bind(R.id.forget_pwd_login_btn2)
	Button loginBtn2;

	@Bind(R.id.forget_pwd_viewflipper)
	ViewFlipper viewFlipper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd_layout);
		ButterKnife.bind(this);
		
		httpClient = new CustomHttpClient(this, this);
		// 左侧边缘滑动返回
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		initView();
		Utility.phoneNumAddSpace(this, phoneNumText);
	}

	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("忘记密码");
		// 头部的返回按钮
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		ImageView leftImg = (ImageView) findViewById(R.id.nav_left_img);
		leftImg.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentPgae = viewFlipper.getDisplayedChild();
				// On page 0 the screen closes; on page 1 it slides back and turns the edge swipe
				// on again, which onSuccess turned off on entering page 1.
				if (currentPgae == REGISTER_PAGE1) {
					//返回登录界面
					finish();
				} else if (currentPgae == REGISTER_PAGE2) {
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(ForgetPwdAct.this,
									 R.anim.enter_left_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(ForgetPwdAct.this,
									 R.anim.exit_right_out));
					viewFlipper.showPrevious();
					getSwipeBackLayout().setEnableGesture(true);
				}
			}
		});

		phoneNumText.addTextChangedListener(new TextWatcher() {
			// 输入手机号时，下一步按钮需判断手机号码的状态
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts characters as shown, spaces included; the spaces are stripped only when
				// next step is pressed.
				if (s.length() == 13) {
					nextStepBtn.setEnabled(true);
				} else {
					nextStepBtn.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// This sees the text before the edit, and onTextChanged runs right after with the
				// new text, so the button ends up following the new length.
				if (s.length() == 13) {
					nextStepBtn.setEnabled(true);
				} else {
					nextStepBtn.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 验证手机号
	 */
	private boolean authPhoneNum(String phoneNum) {
		// The whole check is Utility.isMobileNO; the caller has already removed spaces.
		boolean isAuth = false;
		if (Utility.isMobileNO(phoneNum))
			isAuth = true;

		return isAuth;
	}

	/**
	 * 验证用户在第二步输入的相关项
	 */
	private boolean authStep2(String mobile,String newPwd,
			String newPwdAgain,String smsAuthCode) {
		// Checks run in this order and only the first failure is shown, e.g. code 1234 with
		// password abc12 stops at the length check even if the confirmation differs. Only when all
		// pass is the request sent, so true means sent, not that the password was reset.
		boolean isAuth = true;
		if (Utility.isEmpty(smsAuthCode)) {
			isAuth = false;
			AndroidUtils.Toast(this, "请输入验证码");
		} else if (Utility.isEmpty(newPwd)) {
			isAuth = false;
			AndroidUtils.Toast(this, "请输入密码");
		} else if (newPwd.length() < 6) {
			isAuth = false;
			AndroidUtils.Toast(this, "密码长度不少于6位");
		}else if (Utility.isEmpty(newPwdAgain)){
			isAuth=false;
			AndroidUtils.Toast(this, "请输入确认密码");
		} else if (!newPwd.equals(newPwdAgain)) {
			isAuth = false;
			AndroidUtils.Toast(this, "两次密码不一致");
		} else {
			isAuth=true;
			findPwd(mobile,newPwd,smsAuthCode);
		}

		return isAuth;
	}
	
	/**
	 * 找回密码
	 */
	private void findPwd(String mobile,String newPwd,String smsAuthCode){
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", newPwd);
		params.put("verify_code", smsAuthCode);
		// The answer arrives in onSuccess or onFail under HTTP_FIND_PWD_CODE; success closes the
		// screen.
		httpClient.doPost(HTTP_FIND_PWD_CODE, "/user/findPasswordFinish", params);
	}

	@OnClick({R.id.forget_pwd_login_btn, R.id.forget_pwd_change_text,
			R.id.forget_pwd_retry_text, R.id.forget_pwd_complete_btn,
			R.id.forget_pwd_next_step_btn,R.id.forget_pwd_login_btn2
	})
	public void onClick(View v) {
		String phoneNum;
		String mobile;
		String newPwd;
		String newPwdAgain;
		String smsAuthCode;
		switch (v.getId()) {
		case R.id.forget_pwd_login_btn:
			finish();
			break;
		// Goes back to page 0 so another number can be entered: stops the countdown task, refills
		// SMSCODE_TIME, clears the phone field and re-enables resend and next step.
		case R.id.forget_pwd_change_text:
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					 R.anim.enter_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					 R.anim.exit_right_out));
			viewFlipper.showPrevious();
			getSwipeBackLayout().setEnableGesture(true);
			if(timerTask!=null) timerTask.cancel();
			SMSCODE_TIME = 60;
			phoneNumText.setText("");
			retryText.setText("重新发送");
			retryText.setClickable(true);
			retryText.setEnabled(true);
			nextStepBtn.setClickable(true);
			nextStepBtn.setEnabled(true);
			break;
		case R.id.forget_pwd_retry_text:
			// Reads the number that onSuccess copied onto page 1, so the resend goes to the number
			// the first code was requested for.
			smsReAuthCode(phoneNumText2.getText().toString(), true);
			break;
		case R.id.forget_pwd_complete_btn:
			mobile=phoneNumText2.getText().toString();
			newPwd = newPwdText.getText().toString();
			newPwdAgain = confirmText.getText().toString();
			smsAuthCode = smsText.getText().toString();
			authStep2(mobile,newPwd, newPwdAgain,smsAuthCode);
			break;
		case R.id.forget_pwd_next_step_btn:
			// Spaces are removed before validation, e.g. "123 4567 8901" becomes "12345678901".
			phoneNum = phoneNumText.getText().toString().replaceAll(" ", "");
			if (authPhoneNum(phoneNum))
				getAuthCode(phoneNum);
			else
				AndroidUtils.Toast(this, "请输入正确的手机号");
			break;
		case R.id.forget_pwd_login_btn2:
			finish();
			break;
		}
	}

	/**
	 * 获取找回密码验证码
	 */
	private void getAuthCode(String phoneNum) {
		// Kept off until the request answers: onFail and onNetError turn it back on, while
		// onSuccess starts a countdown that keeps it off.
		nextStepBtn.setEnabled(false);
		nextStepBtn.setClickable(false);
		getSmsCode(phoneNum);
	}

	/**
	 * 获取验证码
	 */
	private void getSmsCode(String phoneNum) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", phoneNum);
		httpClient.doPost(HTTP_SMS_CODE, "/user/findPassword", params);
	}

	/**
	 * Created on the activity's thread, so handleMessage runs on the main thread and may touch
	 * views, which the timer thread must not do itself.
	 */
	private Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// arg1 is SMSCODE_TIME before its decrement: ticks arrive as 60, 59, ... 1, each
				// shown as the wait, then 0 ends the countdown about 60 seconds after it began.
				int currentTime = msg.arg1;
				if (currentTime > 0) {
					retryText.setText(currentTime + "s后重试");
				} else if (currentTime == 0) {
					// Cancelling here stops further ticks so the count does not go below 0, and
					// the reset to 60 readies the next countdown.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					SMSCODE_TIME = 60;
					retryText.setEnabled(true);
					retryText.setClickable(true);
					retryText.setText("重新发送");
					nextStepBtn.setEnabled(true);
					nextStepBtn.setClickable(true);
				}
				break;
			}
		}
	};

	/**
	 * 开始重发倒计时，retry 为 true 时重新请求验证码
	 */
	private void smsReAuthCode(String phoneNum, boolean retry) {
		// The timer of an earlier countdown stops, so that its thread ends.
		if (timer != null)
			timer.cancel();
		// A cancelled Timer cannot take new tasks, so a fresh one is made for each countdown.
		timer = new Timer();
		if (timerTask != null)
			timerTask.cancel();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				// The decrement runs on the timer thread; the first tick, sent at once, carries
				// the full 60.
				message.arg1 = SMSCODE_TIME--;
				timerHandler.sendMessage(message);
			}
		};
		// First tick immediately, then one every 1000 ms.
		timer.schedule(timerTask, 0, 1000);
		// onSuccess passes false because the code was just sent, so there only the countdown
		// starts.
		if (retry)
			getRetrySmsCode(phoneNum);
		// Resend and next step stay off until the handler receives the 0 tick.
		retryText.setClickable(false);
		retryText.setEnabled(false);
		nextStepBtn.setEnabled(false);
		nextStepBtn.setClickable(false);
	}

	/**
	 * 获取重试请求验证码
	 */
	private void getRetrySmsCode(String phoneNum) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", phoneNum);
		// Answers under HTTP_RETRY_SMS_CODE, which only shows a toast; the countdown has already
		// started whatever the outcome.
		httpClient.doPost(HTTP_RETRY_SMS_CODE, "/user/findPasswordSms", params);
	}

	@Override
	public void onSuccess(int flag, JSONObject object) {
		super.onSuccess(flag, object);
		switch (flag) {
		case HTTP_SMS_CODE:
			// 返回获取短信动态码，跳转输入界面并使得按钮等待重发时间
			AndroidUtils.Toast(this, "发送成功");
			// The number is read again from the field here, since the request flag carries no copy
			// of it.
			String PhoneNum = phoneNumText.getText().toString()
					.replaceAll(" ", "");
			smsReAuthCode(PhoneNum, false);
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
							 R.anim.enter_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
							 R.anim.exit_left_out));
			viewFlipper.showNext();
			// Edge swipe is off on page 1 so a swipe does not close the screen mid-flow; each path
			// back to page 0 turns it on again.
			getSwipeBackLayout().setEnableGesture(false);
			phoneNumText2.setText(PhoneNum);
			break;
		case HTTP_RETRY_SMS_CODE:
			AndroidUtils.Toast(this, "发送成功");
			break;
		case HTTP_FIND_PWD_CODE:
			AndroidUtils.Toast(this, "修改成功");
			finish();
			break;
		}
	}

	@Override
	public void onFail(int flag, JSONObject object) {
		super.onFail(flag, object);
		switch (flag) {
		// Only a failed code request re-enables next step, since getAuthCode turned it off; the
		// server's message is taken from the result key.
		case HTTP_SMS_CODE:
			nextStepBtn.setClickable(true);
			nextStepBtn.setEnabled(true);
			AndroidUtils.Toast(this, object.optString("result"));
			break;
		case HTTP_RETRY_SMS_CODE:
			AndroidUtils.Toast(this, object.optString("result"));
			break;
		case HTTP_FIND_PWD_CODE:
			AndroidUtils.Toast(this, object.optString("result"));
			break;
		}
	}

	@Override
	public void onNetError(int flag, String error) {
		super.onNetError(flag, error);
		switch (flag) {
		case HTTP_SMS_CODE:
			nextStepBtn.setClickable(true);
			nextStepBtn.setEnabled(true);
			break;
		}
		// Shown for every flag, including the ones the switch above leaves alone.
		AndroidUtils.Toast(this, error);
	}

	/**
	 * 拦截返回键，当界面位于第二界面是会自动跳转至输入手机号的界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 截获后退键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int currentPgae = viewFlipper.getDisplayedChild();
			if (currentPgae == REGISTER_PAGE1) {
				//返回登录界面
				finish();
			} else if (currentPgae == REGISTER_PAGE2) {
				viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
								 R.anim.enter_left_in));
				viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
								 R.anim.exit_right_out));
				viewFlipper.showPrevious();
				getSwipeBackLayout().setEnableGesture(true);
			}
			// Returning true consumes the key, so the default back handling does not also close
			// the screen from page 1.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling ends the timer's thread and stops further ticks from being posted after the
		// views are gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
