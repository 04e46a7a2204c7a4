/*
 * Shows one loan's details, fetched by the loan id from the launching intent through a POST that
 * is sent in onResume, on pull-to-refresh and after some returned results. Each successful fetch
 * is parsed into a LoanDetailModel. That model is shared state read by updateUI, the click
 * handlers, the bid dialog and the page listener, so none of them should run before the first
 * load. updateUI fills the text fields and four tab pages in a ViewFlipper whose height follows
 * the checked tab. It also sets the bid button's label and enabled state from the user info and
 * loan status, starting a one-second Timer countdown for loans that are new or tendering. A bid
 * goes from the button to a dialog, through a local amount check and a server check, and on
 * success to a web view started for a result.
 */
package com.torvanix.earhmony.ui.activity.loanList;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.loanlist.LoanDetailModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.account.AccountWebView;
import com.torvanix.earhmony.ui.activity.account.BidRecordAct;
import com.torvanix.earhmony.ui.activity.account.RechargeAct;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.adapter.BidRecordAdapter;
import com.torvanix.earhmony.ui.adapter.LoanPicAdapter;
import com.torvanix.earhmony.ui.adapter.RepayAdapter;
import com.torvanix.earhmony.ui.view.clearEditText.ClearEditText;
import com.torvanix.earhmony.ui.view.customListView.CustomListView;
import com.torvanix.earhmony.ui.view.justifyText.JustifyTextView;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshBase.OnRefreshListener;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshScrollView;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as its own listener for the tab group, the clicks, the picture pager and the
 * pull-to-refresh, and receives HTTP replies from CustomHttpClient through its onSuccess, onFail
 * and onNetError overrides, dispatched by the request flag.
 */
public class LoanDetailsAct extends SwipeBackActivity implements OnCheckedChangeListener, OnClickListener,
		OnPageChangeListener, OnRefreshListener<ScrollView> {
	/**
	 * Request flags passed to doPost and returned in the callbacks to tell the replies apart, so
	 * each must differ from the others.
	 */
	private final int HTTP_LOAN_DETAILS = 21;
	private final int HTTP_CHECK_BID = 25;
	private TextView aprText, extraRewardText, deadlineText, amountText, avAmountText, loanProgressText, loanTitle,
			loanerText, loanUseText, loanTypeText, bidMaxAmountText;
	private ProgressBar loanPb;
	private Button bidBtn, bidBtn2;
	private JustifyTextView describeText;
	private CustomListView bidRecordListView, repayRecordListView;
	private BidRecordAdapter bidRecordAdapter;
	private RepayAdapter repayRecordAdapter;
	private View bidRecordNoDataView, repayRecordNoDataView, topbarBg;
	private CustomHttpClient httpClient;
	private LoanDetailModel loanDetailModel;
	private SwipeBackLayout swipeBackLayout;
	private String loan_id = "";

	/**
	 * Request codes matched in onActivityResult to choose between reloading the details and, for a
	 * finished bid, broadcasting and opening the bid records.
	 */
	private final int REQUESTCODE_LOGIN = 22, REQUESTCODE_PAY = 23, REQUESTCODE_BID = 24;
	private final int REQUESTCODE_LOOK_PIC = 26;

	/**
	 * Timer that runs the countdown task: created in onCreate, cancelled and nulled by updateUI
	 * and onDestroy, and created again on demand by serverTimeChange.
	 */
	private Timer timer;
	/**
	 * Receives each ticked server time on the main thread; updateUI replaces it on every load, or
	 * leaves it null when no countdown should drive the button.
	 */
	private OnTimeChangeListener onTimeChangeListener;
	/**
	 * Message code that makes refreshHandler reload the details.
	 */
	private final int REFRESH_TIME = 27;
	private PullToRefreshScrollView scrollView;

	/**
	 * Swapping the listener changes which button logic the running ticks drive, without touching
	 * the timer.
	 */
	public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
		this.onTimeChangeListener = onTimeChangeListener;
	}

	// 启动计时器，计算拉标的倒计时
	private void serverTimeChange(int mServerTime) {
		// Cancelling the previous task stops its ticks, so only one countdown feeds the handler at
		// a time.
		if (myTimerTask != null) {
			myTimerTask.cancel();
		}
		// The task starts from the server time of the latest load and adds one on each run; e.g.
		// 1000 yields ticks 1001, 1002 and so on.
		myTimerTask = new MyTimerTask(mServerTime);
		// updateUI cancels and nulls the timer before each load's branches, so a later countdown
		// needs a fresh Timer.
		if (timer == null) {
			timer = new Timer();
		}
		// A delay of 0 makes the first tick, server time plus one, arrive at once, then one every
		// 1000 ms; at a fixed rate, runs missed through delay are caught up in a burst.
		timer.scheduleAtFixedRate(myTimerTask, 0, 1000);
	}

	/**
	 * Built on the main thread with the activity, so the ticks posted from the timer thread reach
	 * the listener where views may be changed; msg.what carries the server time in seconds.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (onTimeChangeListener != null) {
				onTimeChangeListener.changeTime(msg.what);
			}
		};
	};

	/**
	 * Reloads whenever the screen comes back, including the first show after onCreate and the
	 * return from login, so the button state follows the latest server data; an empty id sends no
	 * request.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!Utility.isEmpty(loan_id)) {
			getLoanDetails(loan_id);
		}
	}

	/**
	 * Only wires the views and reads the id extra; the first request comes from onResume, which
	 * runs after this.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_details_layout);
		timer = new Timer();
		swipeBackLayout = getSwipeBackLayout();
		swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		httpClient = new CustomHttpClient(this, this);
		// This id is the only key sent with every details request.
		loan_id = getIntent().getStringExtra("id");
		initView();
	}

	/**
	 * Looks up every view of the main layout and registers the listeners; it must run before any
	 * reply arrives, since the callbacks write to these fields.
	 */
	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("借款详情");
		topbarBg = findViewById(R.id.loan_details_topbar);
		topbarBg.setBackgroundColor(getResources().getColor(R.color.loan_detail_topbar_bgColor));

		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		scrollView = (PullToRefreshScrollView) findViewById(R.id.loan_details_scrollview);
		aprText = (TextView) findViewById(R.id.loan_details_apr);
		extraRewardText = (TextView) findViewById(R.id.loan_details_extra_reward);
		deadlineText = (TextView) findViewById(R.id.loan_details_deadline);
		loanPb = (ProgressBar) findViewById(R.id.loan_details_progress);
		loanProgressText = (TextView) findViewById(R.id.loan_details_progress_text);
		amountText = (TextView) findViewById(R.id.loan_details_amount);
		avAmountText = (TextView) findViewById(R.id.loan_details_avamount);
		loanTitle = (TextView) findViewById(R.id.loan_details_loan_title);
		loanerText = (TextView) findViewById(R.id.loan_details_loaner);
		loanUseText = (TextView) findViewById(R.id.loan_details_loan_use);
		loanTypeText = (TextView) findViewById(R.id.loan_details_repay_type);
		bidBtn = (Button) findViewById(R.id.loan_details_bid_btn);
		loanRG = (RadioGroup) findViewById(R.id.loan_details_group);
		viewFlipper = (ViewFlipper) findViewById(R.id.loan_details_viewflipper);
		describeText = (JustifyTextView) findViewById(R.id.loan_details_description);
		bidRecordLayout = (LinearLayout) findViewById(R.id.loan_details_bid_record_listview_layout);
		bidRecordListView = (CustomListView) findViewById(R.id.loan_details_bid_record_listview);
		bidRecordNoDataView = findViewById(R.id.loan_details_bid_record_no_data_layout);
		repayRecordLayout = (LinearLayout) findViewById(R.id.loan_details_repay_record_listview_layout);
		repayRecordListView = (CustomListView) findViewById(R.id.loan_details_repay_record_listview);
		repayRecordNoDataView = findViewById(R.id.loan_details_repay_record_no_data_layout);
		picLayout = (LinearLayout) findViewById(R.id.loan_details_pic_container_layout);
		picViewPager = (ViewPager) findViewById(R.id.loan_details_pic_viewpager);
		unloginText = (TextView) findViewById(R.id.loan_details_unlogin_text);
		noPicText = (TextView) findViewById(R.id.loan_details_no_pic);
		containerLayout = (LinearLayout) findViewById(R.id.loan_details_pic_container);
		indicateLayout = (LinearLayout) findViewById(R.id.loan_details_pic_indicate_layout);
		// Keeps up to three pages on each side of the current one alive, so swiping back and forth
		// does not rebuild them.
		picViewPager.setOffscreenPageLimit(3);

		picViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.padding_10));
		picViewPager.setOnPageChangeListener(this);
		// Touches on the surrounding container are forwarded to the pager, so swipes that start
		// outside the pager's bounds still move the pictures.
		containerLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return picViewPager.dispatchTouchEvent(event);
			}
		});
		loanRG.setOnCheckedChangeListener(this);
		bidBtn.setOnClickListener(this);
		unloginText.setOnClickListener(this);
		scrollView.setOnRefreshListener(this);

	}

	/*
	 * 在下一次绘制前记录view的测量高度：flag为1时记录describeText，为2时记录bidRecordLayout，
	 * 为3时记录repayRecordLayout，为4时记录picLayout
	 */
	private void calutorHeight(final View view, final int flag) {
		// The listener removes itself on its first call, so each request measures only once;
		// returning true lets that frame draw.
		final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
		viewTreeObserver.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				viewTreeObserver.removeOnPreDrawListener(this);
				// The height comes from the layout pass just done; a page that measures 0 leaves
				// its stored height at 0, so updateUI asks for it again on the next load.
				int height = view.getMeasuredHeight();
				view.getMeasuredWidth();
				Logs.v("trace", "view " + flag + " height:" + height);
				if (flag == 1) {
					tab1Height = height;
				} else if (flag == 2) {
					tab2Height = height;
				} else if (flag == 3) {
					tab3Height = height;
				} else if (flag == 4) {
					tab4Height = height;
				}
				return true;
			}
		});
	}

	/**
	 * Sends the id as the only form field; the reply arrives in onSuccess, onFail or onNetError
	 * under HTTP_LOAN_DETAILS.
	 */
	private void getLoanDetails(String loan_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loan_id", loan_id);
		httpClient.doPost(HTTP_LOAN_DETAILS, "/loan/queryLoanDetail", params);
	}

	/**
	 * Dispatches on the request flag after the base class has handled the reply.
	 */
	@Override
	public void onSuccess(int flag, JSONObject data) {
		super.onSuccess(flag, data);
		switch (flag) {
		case HTTP_LOAN_DETAILS:
			// The refresh spinner is stopped before parsing, so it ends whatever the parse does.
			scrollView.onRefreshComplete();
			// Only the nested data object is mapped by fastjson onto the model, which then
			// replaces the one read by clicks, the dialog and the pager listener.
			loanDetailModel = JSON.parseObject(data.optJSONObject("data").toString(), LoanDetailModel.class);
			updateUI(loanDetailModel);
			break;
		// The server accepted the bid check, so the amount and password are read again from the
		// dialog fields as they are now.
		case HTTP_CHECK_BID:
			String money = bidAmountText.getText().toString();
			// The password field shows only when the loan has an appoint value, set in
			// initBidDialog; an empty password then stops the bid with a toast and leaves the
			// dialog open.
			if (pwdText.getVisibility() == View.VISIBLE) {
				if (!Utility.isEmpty(pwdText.getText().toString())) {
					if (bidDialog != null && bidDialog.isShowing()) {
						bidDialog.dismiss();
					}
					bid(loanDetailModel.getId(), money, pwdText.getText().toString());
				} else {
					AndroidUtils.Toast(this, "请输入约标密码");
				}

			} else {
				if (bidDialog != null && bidDialog.isShowing()) {
					bidDialog.dismiss();
				}
				bid(loanDetailModel.getId(), money, "");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Holds the four tab pages, chosen by the PAGE_ indexes and resized to the matching measured
	 * height.
	 */
	private ViewFlipper viewFlipper;

	private TextView noPicText, unloginText;
	private LinearLayout containerLayout;

	private RadioGroup loanRG;
	private RadioButton describeRB, bidRecordRB, repayRecordRB, photosRB;
	private LinearLayout repayRecordLayout, bidRecordLayout, picLayout;
	private ViewPager picViewPager;
	private LoanPicAdapter picAdapter;
	private LinearLayout indicateLayout;
	/**
	 * Fills every field from one model, then sets the flipper height, the timer state, the picture
	 * pager and the bid button, in that order.
	 */
	private void updateUI(LoanDetailModel loanDetailModel) {
		aprText.setText(loanDetailModel.getRate());
		extraRewardText.setText("+" + loanDetailModel.getReward_rate() + "%");
		deadlineText.setText(loanDetailModel.getTerm());
		// Needs the percent as a whole-number string; e.g. "45" sets progress 45.
		loanPb.setProgress(Integer.valueOf(loanDetailModel.getPercent()));
		amountText.setText(Utility.formatMoney(loanDetailModel.getAmt_loan()));
		avAmountText.setText(Utility.formatMoney(loanDetailModel.getAmt_loan_bal()));
		String status = loanDetailModel.getStatus();
		// While the loan is new or tendering the progress text is the percent, e.g. "45%"; in any
		// other status it shows the server's status name.
		if (status.equals("tendering") || status.equals("new")) {
			loanProgressText.setText(loanDetailModel.getPercent() + "%");
		} else {
			loanProgressText.setText(loanDetailModel.getStatus_name());
		}
		loanTitle.setText(loanDetailModel.getTitle());
		loanerText.setText(loanDetailModel.getLoaner());

		loanUseText.setText(loanDetailModel.getUsefund());
		loanTypeText.setText(loanDetailModel.getPay_method());
		// The description arrives as HTML and is shown as styled text.
		describeText.setText(Html.fromHtml(loanDetailModel.getDescription()));

		// New adapters are built on every load, and each empty view shows when its list has no
		// rows.
		bidRecordAdapter = new BidRecordAdapter(this, loanDetailModel.getInvest_list());
		bidRecordListView.setEmptyView(bidRecordNoDataView);
		bidRecordListView.setAdapter(bidRecordAdapter);

		repayRecordAdapter = new RepayAdapter(this, loanDetailModel.getRepay_list());
		repayRecordListView.setEmptyView(repayRecordNoDataView);
		repayRecordListView.setAdapter(repayRecordAdapter);
		// Each load scrolls back to the top.
		scrollView.getRefreshableView().smoothScrollTo(0, 0);

		// Each tab is measured only while its height is 0; a nonzero height is kept for later
		// loads and tab switches, so it does not follow content that changes size.
		if (tab1Height == 0) {
			calutorHeight(describeText, 1);
		}

		if (tab2Height == 0) {
			calutorHeight(bidRecordLayout, 2);
		}
		if (tab3Height == 0) {
			calutorHeight(repayRecordLayout, 3);
		}
		if (tab4Height == 0) {
			calutorHeight(picLayout, 4);
		}

		// Applies the stored height of the tab already checked, so a reload keeps the flipper
		// sized to the visible page; on the first load all heights are still 0, since the pre-draw
		// listeners run only at the next draw, and the flipper keeps its layout height.
		switch (loanRG.getCheckedRadioButtonId()) {
		case R.id.loan_details_describe_rb:
			Logs.v("trace", "-------1-------");
			if (tab1Height != 0) {

				LayoutParams lp = viewFlipper.getLayoutParams();
				lp.height = tab1Height;
				lp.width = LayoutParams.MATCH_PARENT;
				viewFlipper.setLayoutParams(lp);
			}

			break;
		case R.id.loan_details_bid_record_rb:
			Logs.v("trace", "-------2-------");
			if (tab2Height != 0) {
				LayoutParams lp = viewFlipper.getLayoutParams();
				lp.height = tab2Height;
				lp.width = LayoutParams.MATCH_PARENT;
				viewFlipper.setLayoutParams(lp);
			}

			break;
		case R.id.loan_details_repay_record_rb:
			Logs.v("trace", "-------3-------");
			if (tab3Height != 0) {
				LayoutParams lp = viewFlipper.getLayoutParams();
				lp.height = tab3Height;
				lp.width = LayoutParams.MATCH_PARENT;
				viewFlipper.setLayoutParams(lp);
			}

			break;
		case R.id.loan_details_photos_rb:
			Logs.v("trace", "-------4-------");
			if (tab4Height != 0) {
				LayoutParams lp = viewFlipper.getLayoutParams();
				lp.height = tab4Height;
				lp.width = LayoutParams.MATCH_PARENT;
				viewFlipper.setLayoutParams(lp);
			}

			break;

		default:
			break;
		}
		// The button is visible in every state below; only its label and enabled state change.
		bidBtn.setVisibility(View.VISIBLE);
		// The countdown of an earlier load stops, so that only the branch below sets the button.
		if (myTimerTask != null) {
			myTimerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// With the listener cleared, any tick still queued in the handler does nothing.
		setOnTimeChangeListener(null);
		// An earlier load may have disabled the button. Each branch below that needs it off turns it
		// off again.
		bidBtn.setEnabled(true);
		Logs.v("trace", "loanDetailModel.getCurrent_user_info() is null :" + (loanDetailModel.getCurrent_user_info() == null));
		// Without user info the button leads to login, and the pictures are replaced by the login
		// prompt text.
		if (loanDetailModel.getCurrent_user_info() == null) {
			bidBtn.setText("去登录");
			picViewPager.setVisibility(View.GONE);
			unloginText.setVisibility(View.VISIBLE);
		} else {
			unloginText.setVisibility(View.GONE);
			// Pictures show only when the list is non-empty; addNavigation gets index 0 and the
			// picture count, the same call onPageSelected repeats with the new index.
			if (loanDetailModel.getPic_list() != null && loanDetailModel.getPic_list().size() != 0) {
				noPicText.setVisibility(View.GONE);
				picViewPager.setVisibility(View.VISIBLE);
				picAdapter = new LoanPicAdapter(this, loanDetailModel.getPic_list());
				picViewPager.setAdapter(picAdapter);
				AndroidUtils.addNavigation(this, indicateLayout, 0, loanDetailModel.getPic_list().size(), R.drawable.gray_dot, R.drawable.red_dot);
			} else {
				picViewPager.setVisibility(View.GONE);
				noPicText.setVisibility(View.VISIBLE);
			}

			// A pending unpaid investment takes priority over every other state, and the button
			// leads to payment.
			if (!Utility.isEmpty(loanDetailModel.getCurrent_user_info().getNew_invest())) {
				bidBtn.setText("有未支付记录，去支付");
			} else {

				// Users who are not newhand get a disabled button with its label left as it was,
				// and onClick does nothing for them either.
				boolean is_newhand = loanDetailModel.getCurrent_user_info().isIs_newhand();
				if (is_newhand) {
					boolean is_need_recharge = loanDetailModel.getCurrent_user_info().isIs_need_recharge();
					// The recharge need is checked before the status, so the button leads to
					// recharge whatever the loan status.
					if (is_need_recharge) {
						bidBtn.setText("余额不足，去充值");
					} else {
						// A new loan's button stays disabled until the ticking time reaches
						// tender_time; e.g. server_time 1000 and tender_time 1060 give remainTime
						// 59 at the first tick and a countdown label, and at tick 1060 remainTime
						// is 0, so the button turns on.
						if (status.equals("new")) {
							serverTimeChange(loanDetailModel.getServer_time());
							bidBtn.setEnabled(false);
							setOnTimeChangeListener(new OnTimeChangeListener() {

								@Override
								public void changeTime(int serverTime) {
									// On each tick the remaining seconds are the tender start
									// minus the ticked server time.
									int remainTime = Integer.valueOf(loanDetailModel.getTender_time()) - serverTime;
									if (remainTime <= 0) {
										bidBtn.setEnabled(true);
										bidBtn.setText("去投标");
									} else {
										bidBtn.setText("开始" + Utility.formatBidRemainTime(serverTime, Integer.parseInt(loanDetailModel.getTender_time())));
									}

								}
							});
						} else if (status.equals("tendering")) {
							// A tendering loan stays open for raise days after tender_time; e.g.
							// raise 3 and tender_time 1000 give an end of 3 * 86400 + 1000 =
							// 260200, and the button is disabled from the tick where server time
							// reaches 260200.
							serverTimeChange(loanDetailModel.getServer_time());
							setOnTimeChangeListener(new OnTimeChangeListener() {

								@Override
								public void changeTime(int serverTime) {
									String raise = loanDetailModel.getRaise();
									long raiseInt = Integer.valueOf(raise) * 24 * 60 * 60 + Integer.valueOf(loanDetailModel.getTender_time());

									if (raiseInt <= serverTime) {
										bidBtn.setText("已过期");
										bidBtn.setEnabled(false);
									} else {
										bidBtn.setText("去投标");
										bidBtn.setEnabled(true);
									}
								}
							});

						} else {
							// Any other status shows the server's status name on a disabled
							// button.
							bidBtn.setEnabled(false);
							bidBtn.setText(loanDetailModel.getStatus_name());
						}
					}
				}

				else {
					bidBtn.setEnabled(false);
				}

			}
		}
	}

	/**
	 * Stops the spinner for a failed details load, then shows the server's result text whatever
	 * the request flag.
	 */
	@Override
	public void onFail(int flag, JSONObject data) {
		super.onFail(flag, data);
		switch (flag) {
		case HTTP_LOAN_DETAILS:
			scrollView.onRefreshComplete();
			break;
		default:
			break;
		}
		AndroidUtils.Toast(this, data.optString("result"));
	}

	/**
	 * Shows the network error text for every flag; the spinner is stopped only for the details
	 * request.
	 */
	@Override
	public void onNetError(int flag, String error) {
		super.onNetError(flag, error);
		switch (flag) {
		case HTTP_LOAN_DETAILS:
			scrollView.onRefreshComplete();
		default:
			break;
		}
		AndroidUtils.Toast(this, error);
	}

	/**
	 * Child indexes of the four pages in the ViewFlipper, matching the four tab buttons.
	 */
	private static int PAGE_DESCRIBE = 0, PAGE_BID_RECORD = 1, PAGE_REPAY_RECORD = 2, PAGE_PHOTOS = 3;
	/**
	 * Measured heights of the four pages, filled by calutorHeight; 0 means not yet measured, and
	 * then the flipper's height is left unchanged.
	 */
	private int tab1Height = 0, tab2Height = 0, tab3Height = 0, tab4Height = 0;

	/**
	 * Resizes the flipper to the chosen page's measured height before switching, so the scroll
	 * content's height matches the visible page.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The scroll position is read before the resize and restored after it, so the new flipper
		// height does not move what the user is looking at.
		int scrollY = scrollView.getRefreshableView().getScrollY();
		switch (checkedId) {
		case R.id.loan_details_describe_rb:
			if (tab1Height != 0) {
				LayoutParams lp = viewFlipper.getLayoutParams();
				lp.height = tab1Height;
				lp.width = LayoutParams.MATCH_PARENT;
				viewFlipper.setLayoutParams(lp);
			}
			scrollView.getRefreshableView().smoothScrollTo(0, scrollY);
			viewFlipper.setDisplayedChild(PAGE_DESCRIBE);

			break;
		case R.id.loan_details_bid_record_rb:
			if (tab2Height != 0) {
				LayoutParams lp = viewFlipper.getLayoutParams();
				lp.height = tab2Height;
				lp.width = LayoutParams.MATCH_PARENT;
				viewFlipper.setLayoutParams(lp);
			}
			scrollView.getRefreshableView().smoothScrollTo(0, scrollY);
			viewFlipper.setDisplayedChild(PAGE_BID_RECORD);

			break;
		case R.id.loan_details_repay_record_rb:
			if (tab3Height != 0) {
				LayoutParams lp = viewFlipper.getLayoutParams();
				lp.height = tab3Height;
				lp.width = LayoutParams.MATCH_PARENT;
				viewFlipper.setLayoutParams(lp);
			}
			scrollView.getRefreshableView().smoothScrollTo(0, scrollY);
			viewFlipper.setDisplayedChild(PAGE_REPAY_RECORD);
			break;
		case R.id.loan_details_photos_rb:
			if (tab4Height != 0) {
				LayoutParams lp = viewFlipper.getLayoutParams();
				lp.height = tab4Height;
				lp.width = LayoutParams.MATCH_PARENT;
				viewFlipper.setLayoutParams(lp);
			}
			scrollView.getRefreshableView().smoothScrollTo(0, scrollY);
			viewFlipper.setDisplayedChild(PAGE_PHOTOS);
			break;

		default:
			break;
		}

	}

	/**
	 * Built again on each bid tap by initBidDialog; onSuccess dismisses it only if it is still
	 * showing.
	 */
	private Dialog bidDialog;
	/**
	 * Fields of the latest dialog; onSuccess reads them when the bid check replies.
	 */
	ClearEditText bidAmountText, pwdText;

	/**
	 * A fresh dialog with fresh fields is built on each tap, so no earlier input carries over.
	 */
	private void showBidDialog() {
		initBidDialog();
		bidDialog.show();

	}

	private void initBidDialog() {
		bidDialog = new Dialog(this, R.style.PswDialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View bidDialogView = inflater.inflate(R.layout.bid_dialog_layout, null);
		bidDialog.setContentView(bidDialogView);
		bidAmountText = ButterKnife.findById(bidDialogView, R.id.bid_dialog_bid_amount);
		pwdText = ButterKnife.findById(bidDialogView, R.id.bid_dialog_bid_pwd);
		bidMaxAmountText = ButterKnife.findById(bidDialogView, R.id.bid_dialog_max_bid_amount);
		bidBtn2 = ButterKnife.findById(bidDialogView, R.id.loan_details_bid_btn2);
		// For a loan of type "second" the amount is fixed to the second_tender value and cannot be
		// edited.
		if (loanDetailModel.getType().equals("second")) {
			bidAmountText.setText(loanDetailModel.getSecond_tender());
			bidAmountText.setEnabled(false);
		}
		// The limit shown is the same max_tender that isAuthBid checks against.
		bidMaxAmountText.setText(String.format(getResources().getString(R.string.bid_max_amount), Utility.formatMoney(loanDetailModel.getCurrent_user_info()
				.getMax_tender())));
		// A non-empty appoint value makes the password required; this field's visibility is what
		// isAuthBid and onSuccess test.
		if (!Utility.isEmpty(loanDetailModel.getAppoint())) {
			pwdText.setVisibility(View.VISIBLE);
		} else {
			pwdText.setVisibility(View.GONE);
		}
		// Keeps the amount a decimal with at most two fraction digits and no leading zero; each
		// setText fires this watcher again, and the new text then passes the checks unchanged.
		bidAmountText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// The digits after the dot are length minus 1 minus the dot index; e.g.
					// "12.345" gives 6 - 1 - 2 = 3, so it is cut at index 5 to "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						bidAmountText.setText(s);
						bidAmountText.setSelection(s.length());
					}
				}
				// A lone dot becomes "0." with the cursor after it at index 2.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					bidAmountText.setText(s);
					bidAmountText.setSelection(2);
				}

				// A leading zero may only be followed by a dot; e.g. "05" is cut back to "0",
				// while "0.5" is kept.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						bidAmountText.setText(s.subSequence(0, 1));
						bidAmountText.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The dialog sits at the bottom, full width with wrap-content height, and uses the given
		// window animation.
		Window dialogWindow = bidDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager m = getWindowManager();
		m.getDefaultDisplay();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f; // 设置本身透明度
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.anim.slide_in_from_bottom);
		// Back and taps outside close the dialog without a bid.
		bidDialog.setCancelable(true);
		bidDialog.setCanceledOnTouchOutside(true);

		// After 200 ms, on the main thread, focus moves to the amount field and the keyboard is
		// requested.
		bidAmountText.postDelayed(new Runnable() {
			public void run() {
				showKeyboard(bidAmountText);
			}
		}, 200);

		// The confirm button only runs the local and server checks; the dialog stays open until
		// the check succeeds in onSuccess.
		bidBtn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isAuthBid();
			}
		});

	}

	/**
	 * Checks the amount against the user's limits before any request; the result is true only when
	 * the check request was sent.
	 */
	private boolean isAuthBid() {
		boolean isBid = false;
		String money = bidAmountText.getText().toString();
		if (!Utility.isEmpty(money)) {
			// Limits are compared as doubles; e.g. max 5000 and min 100 reject 6000 and 50 and
			// accept 100 through 5000 inclusive.
			if (Double.valueOf(loanDetailModel.getCurrent_user_info().getMax_tender()) < Double.valueOf(money)) {
				AndroidUtils.Toast(this, "投标金额不能大于单笔可投金额");
			} else if (Double.valueOf(loanDetailModel.getCurrent_user_info().getMin_tender()) > Double.valueOf(money)) {
				AndroidUtils.Toast(this, "最小投标金额" + loanDetailModel.getCurrent_user_info().getMin_tender() + "元");
			} else {
				if (pwdText.getVisibility() == View.VISIBLE) {
					if (!Utility.isEmpty(pwdText.getText().toString())) {
						isBid = true;
						checkBid(loanDetailModel.getId(), money, pwdText.getText().toString());
					} else {
						AndroidUtils.Toast(this, "请输入约标密码");
					}

				} else {
					isBid = true;
					checkBid(loanDetailModel.getId(), money, "");
				}
			}
		} else {
			AndroidUtils.Toast(this, "请输入投标金额");
		}
		return isBid;
	}

	/**
	 * Asks the server whether the bid may go ahead; appoint is sent only when a password was
	 * given, and the reply arrives in onSuccess under HTTP_CHECK_BID.
	 */
	private void checkBid(String loan_id, String money, String appoint) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loan_id", loan_id);
		params.put("money", money);
		if (!Utility.isEmpty(appoint)) {
			params.put("appoint", appoint);
		}
		httpClient.doPost(HTTP_CHECK_BID, "/loan/investCheck", params);
	}

	/**
	 * Puts the same fields plus the stored auth_key into the query of the invest page and opens it
	 * in AccountWebView for a result, handled under REQUESTCODE_BID.
	 */
	private void bid(String loan_id, String money, String appoint) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loan_id", loan_id);
		params.put("money", money);
		if (!Utility.isEmpty(appoint)) {
			params.put("appoint", appoint);
		}
		params.put("auth_key", AndroidUtils.getStringByKey(this, "auth_key"));
		String url = "https://www.lender-site.example/newApi/loan/invest?" + new RequestParams(params).toString();
		Intent intent = new Intent(this, AccountWebView.class);
		intent.putExtra("flag", "bid");
		intent.putExtra("WEBVIEW_URL", url);
		startActivityForResult(intent, REQUESTCODE_BID);
	}

	/**
	 * A null field does nothing; focusability is turned on first, since requestFocus has no effect
	 * on a view that cannot take focus.
	 */
	public void showKeyboard(EditText editText) {
		if (editText != null) {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			// 获取焦点,弹出软键盘
			editText.requestFocus();
			InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);
		}

	}

	/**
	 * The main button follows updateUI's order from the same model: login, then pending payment,
	 * then recharge, then the bid dialog.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.loan_details_bid_btn:
			// Login is started without a result, so the reload after login comes from onResume.
			if (loanDetailModel.getCurrent_user_info() == null) {
				intent = new Intent(this, LoginAct.class);
				intent.putExtra("flag", "bidDetails");
				startActivity(intent);
				overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
			} else {
				boolean is_newhand = loanDetailModel.getCurrent_user_info().isIs_newhand();
				if (is_newhand) {
					// The pending investment id and the stored auth_key go into the payment page's
					// query.
					if (!Utility.isEmpty(loanDetailModel.getCurrent_user_info().getNew_invest())) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("invest_id", loanDetailModel.getCurrent_user_info().getNew_invest());
						params.put("auth_key", AndroidUtils.getStringByKey(this, "auth_key"));
						String url = "https://www.lender-site.example/newApi/loan/investPay?" + new RequestParams(params).toString();
						intent = new Intent(this, AccountWebView.class);
						intent.putExtra("WEBVIEW_URL", url);
						intent.putExtra("flag", "investPay");
						startActivity(intent);
					} else {
						boolean is_need_recharge = loanDetailModel.getCurrent_user_info().isIs_need_recharge();
						if (is_need_recharge) {
							intent = new Intent(this, RechargeAct.class);
							startActivity(intent);
						} else {
							showBidDialog();
						}
					}
				}

			}
			break;
		// Tapping the login prompt over the pictures also opens login, with its own flag value.
		case R.id.loan_details_unlogin_text:
			intent = new Intent(this, LoginAct.class);
			intent.putExtra("flag", "lookPic");
			startActivity(intent);
			overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.v("trace", "onActivityResult---requestCode:" + requestCode + "--resultCode:" + resultCode);
		// Canceled results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE_LOGIN:
				getLoanDetails(loan_id);
				break;
			case REQUESTCODE_PAY:
				getLoanDetails(loan_id);
				break;
			case REQUESTCODE_BID:
				// A finished bid broadcasts the refresh_loan_list action to registered receivers,
				// then opens the bid records.
				sendBroadcast(new Intent("refresh_loan_list"));
				Intent intent = new Intent(this, BidRecordAct.class);
				startActivity(intent);

				break;
			case REQUESTCODE_LOOK_PIC:
				getLoanDetails(loan_id);
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Redraws the dots with the selected page marked; it reads the model's picture list, which is
	 * set whenever the pager has an adapter.
	 */
	@Override
	public void onPageSelected(int position) {
		AndroidUtils.addNavigation(this, indicateLayout, position, loanDetailModel.getPic_list().size(), R.drawable.gray_dot, R.drawable.red_dot);
	}

	/**
	 * The task now scheduled, kept so serverTimeChange and updateUI can cancel it.
	 */
	private MyTimerTask myTimerTask;

	/**
	 * Runs on the Timer's own thread, so it only counts and posts; all view work happens through
	 * the handler.
	 */
	private class MyTimerTask extends TimerTask {
		int serverGetTime;

		public MyTimerTask(int mServerGetTime) {
			this.serverGetTime = mServerGetTime;
		}

		@Override
		public void run() {
			// Counting from the given server time by one per run keeps it in step with server
			// seconds while runs hold their one-second pace.
			serverGetTime = serverGetTime + 1;
			Logs.v("trace", "serverGetTime:" + serverGetTime);
			// The time travels as the message's what field and is passed to the listener
			// unchanged.
			Message msg = new Message();
			msg.what = serverGetTime;
			handler.sendMessage(msg);
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further ticks once the activity is gone, as a cancelled Timer
		// runs no more tasks.
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Called on the main thread with the current ticked server time.
	 */
	public interface OnTimeChangeListener {
		public void changeTime(int serverTime);
	}

	/**
	 * Pull-to-refresh reloads the same id; the detail callbacks stop the spinner.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (!Utility.isEmpty(loan_id)) {
			getLoanDetails(loan_id);
		}
	}

	/**
	 * Reloads the details when it receives a REFRESH_TIME message and the id is not empty.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_TIME:
				if (!Utility.isEmpty(loan_id)) {
					getLoanDetails(loan_id);
				}
				break;

			default:
				break;
			}
		}
	};

}
