/*
 * Profit calculator screen. On create it posts purpose=false to /main/calculator; the
 * HTTP_CALCULATOR_INFO reply fills calculatorModel, builds the repayment-method and member-level
 * lists and adapters, enables the calculate button and shows a profit. The user types amount and
 * rate, which text watchers hold to two decimals, picks a term from a wheel popup, and picks
 * method and level from list dialogs that write display names into text views. Calculate maps
 * those names back to codes through calculatorModel and posts with purpose=true; the
 * HTTP_CALCULATOR reply replaces the profit text.
 */
package com.torvanix.earhmony.ui.activity.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.TypeModel;
import com.torvanix.earhmony.model.calculator.CalculatorModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.adapter.TypeAdapter;
import com.torvanix.earhmony.ui.view.clearEditText.ClearEditText;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.ui.view.wheel.WheelView;
import com.torvanix.earhmony.ui.view.wheel.adapter.NumericWheelAdapter;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 计算器页面
 */
public class CalculatorAct extends SwipeBackActivity{
//限期
	private WheelView deadlineWV;
	/**
	 * Term labels "1月" to "24月"; index i holds i+1, matching wheel item i in the popup.
	 */
	private List<String> deadlineList;
	/**
	 * Created on the first tap of the term row and reused afterwards.
	 */
	private PopupWindow deadlinePop;
	private CustomHttpClient httpClient;
	/**
	 * Stays null until the info reply arrives; the list dialogs check it, and the name-to-code
	 * lookups assume it is set.
	 */
	private CalculatorModel calculatorModel;
	private List<TypeModel> payMethodList;//还款方式列表
	private List<TypeModel> userLevelList;//会员等级列表
	private TypeAdapter repayAdapter,userLevelAdapter;
	/**
	 * Flags passed to doPost and read back in onSuccess to tell the info request from a
	 * calculation request.
	 */
	private final int HTTP_CALCULATOR_INFO=421;
	private final int HTTP_CALCULATOR=422;
	@Bind(R.id.calculator_income)
    TextView incomeText;
	@Bind(R.id.calculator_vip_level_layout)
    RelativeLayout vipLevelLayout;
	@Bind(R.id.calculator_amount)
    ClearEditText amountText;
	@Bind(R.id.calculator_calculat_btn)
    Button calculateBtn;
	@Bind(R.id.calculator_deadline)
    TextView deadlineText;
	@Bind(R.id.calculator_rootview)
    LinearLayout rootView;
	@Bind(R.id.calculator_deadline_layout)
    RelativeLayout deadlineLayout;
	@Bind(R.id.calculator_repay_type_text)
    TextView repayTypeText;
	@Bind(R.id.calculator_repay_type_layout)
    RelativeLayout repayTypeLayout;
	@Bind(R.id.calculator_vip_level_text)
    TextView vipLevelText;
	@Bind(R.id.calculator_loan_apr_layout)
    RelativeLayout loanAprLayout;
	@Bind(R.id.calculator_loan_apr)
    ClearEditText loanAprText;	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_layout);
		// Binding must precede initView, which attaches watchers to amountText and loanAprText.
		ButterKnife.bind(this);
		httpClient = new CustomHttpClient(this,this);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		initView();
		initDealineList();
		// With purpose false, the five empty strings are never added to params, so only
		// purpose=false is sent.
		getCalculatorInfo(HTTP_CALCULATOR_INFO,false,"","","","","");
	}

	private void initView(){
		((TextView) findViewById(R.id.nav_main_title)).setText("计算器");
		RelativeLayout leftLayout = (RelativeLayout)findViewById(R.id.nav_left_layout);
		ImageView leftImg =(ImageView)findViewById(R.id.nav_left_img);
		leftImg.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		amountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before,  int count) {
            	// 判断小数点后只能输入两位
              if(s.toString().contains(".")&&s.length()-1-s.toString().indexOf(".")>2) {
                  s = s.toString().subSequence(0,s.toString().indexOf(".")+3);
                  // setText runs this watcher again with the shortened text, which no longer
                  // matches, so the re-entry stops after one pass.
                  amountText.setText(s);
                  amountText.setSelection(s.length());
                  }

              // A lone "." is turned into "0." with the cursor after the point.
              if(s.toString().trim().substring(0).equals(".")){
                  s = "0"+s;
                  amountText.setText(s);
                  amountText.setSelection(2);
                  }
              // A leading zero not followed by a point keeps only the "0": "05" becomes "0", while
              // "0.5" passes because index 1 is the point.
              if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
                  if(!s.toString().substring(1,2).equals(".")){
                      amountText.setText(s.subSequence(0,1));
                      amountText.setSelection(1);
                      return;
                      }
                  }
            }
 
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
 
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		// Same three rules as the amount field, applied to the rate.
		loanAprText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before,  int count) {
            	// 判断小数点后只能输入两位
              if(s.toString().contains(".")&&s.length()-1-s.toString().indexOf(".")>2) {
                  s = s.toString().subSequence(0,s.toString().indexOf(".")+3);
                  loanAprText.setText(s);
                  loanAprText.setSelection(s.length());
                  }
 
              if(s.toString().trim().substring(0).equals(".")){
                  s = "0"+s;
                  loanAprText.setText(s);
                  loanAprText.setSelection(2);
                  }
              if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
                  if(!s.toString().substring(1,2).equals(".")){
                	  loanAprText.setText(s.subSequence(0,1));
                	  loanAprText.setSelection(1);
                      return;
                      }
                  }
            }
 
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
 
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
	}
	private void initDealineList(){
		deadlineList=new ArrayList<String>();
		// i runs 0 to 23, giving "1月" at index 0 through "24月" at index 23.
		for(int i=0;i<24;i++){
			deadlineList.add((i+1)+"月");
		}
	}
	/**显示限期选项*/
	private void showLimitPop(){
		if (deadlinePop == null){
			initLimitPop();
		}
		// rootView only supplies the window the popup attaches to; the popup sits at the screen
		// bottom.
		deadlinePop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}
	/**初始化限期PopupWindow*/
	private void initLimitPop(){
		View popView = LayoutInflater.from(this).inflate(R.layout.calculator_deadline_dialog_layout, null);
		TextView cancleBtn = (TextView) popView.findViewById(R.id.calculator_deadline_dialog_cancle_text);
		TextView confirmBtn = (TextView) popView.findViewById(R.id.calculator_deadline_dialog_confirm_text);
		deadlineWV=(WheelView) popView.findViewById(R.id.calculator_deadline_wv);
		deadlineWV.setVisibleItems(7); // Number of items
		// Focusable, so the popup takes touches and the back key while shown.
		deadlinePop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		deadlinePop.setAnimationStyle(R.style.PopupSlideUpAnimation);
		// A background drawable plus outside-touchable lets a tap outside the popup dismiss it.
		deadlinePop.setBackgroundDrawable(new BitmapDrawable());
		deadlinePop.setTouchable(true);
		deadlinePop.setOutsideTouchable(true);		
		// Shows "01" to "24"; item index i displays i+1, the same mapping deadlineList uses, which
		// confirm relies on.
		NumericWheelAdapter adapter=new NumericWheelAdapter(this, 1, 24, "%02d");
		adapter.setLabel("月");
		deadlineWV.setViewAdapter(adapter);
		cancleBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				deadlinePop.dismiss();
			}});
		confirmBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Wheel item 5 (shown "06") writes "6月"; calculateIncome later strips the 月 and
				// sends "6". Cancel leaves the old term unchanged.
				deadlineText.setText(deadlineList.get(deadlineWV.getCurrentItem()));
				deadlinePop.dismiss();
			}});
		
	}
	/**获取计算器基本信息
	 * purpose 是否计算投资收益,money 金额,deadline 期限,apr 年化率,repay_method 还款方式,user_level 会员等级*/
	private void getCalculatorInfo(int flag,boolean purpose,String money,
			String deadline,String apr,String repay_method,String user_level){
		HashMap<String, String> params=new HashMap<String, String>();
		// purpose goes as the text "true" or "false"; the other five values are sent only when
		// calculating.
		params.put("purpose", purpose+"");
		if(purpose){
			params.put("money", money);
			params.put("deadline", deadline);
			params.put("apr", apr);
			params.put("repay_method",repay_method);
			params.put("user_level", user_level);
		}
		httpClient.doPost(flag, "/main/calculator", params);
	}
	@Override
	public void onSuccess(int flag, JSONObject data) {
		super.onSuccess(flag, data);
		switch (flag) {
		case HTTP_CALCULATOR_INFO:
			// The lists are kept as fields for indexing in showListDialog, and wrapped in adapters
			// for display.
			calculatorModel=JSON.parseObject(data.optJSONObject("data").toString(), CalculatorModel.class);
			userLevelList=calculatorModel.getUser_level();
			payMethodList=calculatorModel.getPay_method();
			repayAdapter=new TypeAdapter(this,payMethodList);
			userLevelAdapter=new TypeAdapter(this,userLevelList);
			// Enabled only once the method and level lists exist, since a calculation needs them
			// to map names to codes.
			calculateBtn.setEnabled(true);
			incomeText.setText(Utility.formatMoney(calculatorModel.getProfit()));
			break;
		case HTTP_CALCULATOR:
			// A calculation reply updates only the profit text; the lists and calculatorModel from
			// the info reply are kept.
			incomeText.setText(Utility.formatMoney(data.optJSONObject("data").optString("profit")));
			break;
		default:
			break;
		}
	}
    /**隐藏输入法*/
    private void hideSoft(){
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active and some view holds focus, using
		// that view's window token.
		if(imm.isActive()){
			View view=getCurrentFocus();
			if(view!=null){
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
    }
    @OnClick({R.id.calculator_deadline_layout,R.id.calculator_repay_type_layout,
    	R.id.calculator_vip_level_layout,R.id.calculator_calculat_btn})
    public void onClick(View v){
		switch (v.getId()) {
		case R.id.calculator_deadline_layout:
			hideSoft();
			showLimitPop();
			break;
		case R.id.calculator_repay_type_layout:
			hideSoft();
			// Until the info reply arrives, tapping this row or the level row does nothing.
			if(calculatorModel!=null)
				showListDialog(payMethodList, repayAdapter, 1);
			break;
		case R.id.calculator_vip_level_layout:
			hideSoft();
			if(calculatorModel!=null)
				showListDialog(userLevelList, userLevelAdapter, 2);
			break;
		case R.id.calculator_calculat_btn:
			hideSoft();
			calculateIncome();
			break;
		default:
			break;
		}
    }
    private void calculateIncome(){
    	String money=amountText.getText().toString();
    	String deadline=deadlineText.getText().toString();
    	String apr=loanAprText.getText().toString();
    	String repay_method=repayTypeText.getText().toString();
    	String user_level=vipLevelText.getText().toString();
    	// If any of the five fields is blank, a toast is shown and no request is sent.
    	if(Utility.isEmpty(money)||Utility.isEmpty(deadline)||Utility.isEmpty(apr)
    			||Utility.isEmpty(repay_method)||Utility.isEmpty(user_level)){
    		AndroidUtils.Toast(this,"请输入相关信息");
    	}else{
    		// Drops the 月 suffix: "12月" gives "12". deadlineText is only ever set from
    		// deadlineList labels, so the suffix is always present.
    		String deadlineStr=deadline.substring(0,deadline.indexOf("月"));
    		// The dialogs show names, while the request needs codes, so both are mapped back
    		// through calculatorModel.
    		String repay_methodStr=getRepayMethod(repay_method);
    		String user_levelStr=getLevel(user_level);
    		Logs.v("devtag", "deadlineStr="+deadlineStr+
    				"---repay_methodStr="+repay_methodStr+"--user_levelStr="+user_levelStr);
    		getCalculatorInfo(HTTP_CALCULATOR,true,money,deadlineStr,apr,repay_methodStr,user_levelStr);
    	}
    }
    /**获取还款方式*/
    private String getRepayMethod(String repay){
    	String repayMethod="";
    	// Linear search that takes the first method whose name matches; if none matches, "" is
    	// returned and sent as repay_method.
    	for(int i=0;i<calculatorModel.getPay_method().size();i++){
    		if(repay.equals(calculatorModel.getPay_method().get(i).getName())){
    			repayMethod=calculatorModel.getPay_method().get(i).getCode();
    			Logs.v("devtag", "repayMethod:"+repayMethod);
    			break;
    		}
    	}
    	return repayMethod;
    }
    /**获取会员等级编号*/
    private String getLevel(String levelStr){
    	String level="";
    	// Same lookup for member levels: first name match wins, "" when nothing matches.
    	for(int i=0;i<calculatorModel.getUser_level().size();i++){
    		if(levelStr.equals(calculatorModel.getUser_level().get(i).getName())){
    			level=calculatorModel.getUser_level().get(i).getCode();
    			Logs.v("devtag", "levelStr:"+levelStr);
    			break;
    		}
    	}
    	return level;
    }
    private void showListDialog(final List<TypeModel> list,TypeAdapter adapter,final int flag){
    	AlertDialog.Builder builder=new AlertDialog.Builder(this);
    	// which is the tapped row's index, read from list, so list must be the one the adapter was
    	// built from: payMethodList with repayAdapter, userLevelList with userLevelAdapter.
    	builder.setAdapter(adapter, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(flag==1)
					repayTypeText.setText(list.get(which).getName());
				else if(flag==2)
					vipLevelText.setText(list.get(which).getName());
			}}).create().show();
    }

	@Override
	public void onFail(int flag, JSONObject data) {
		super.onFail(flag, data);
		// Shows the reply's "result" text for either request.
		AndroidUtils.Toast(this, data.optString("result"));
	}

	@Override
	public void onNetError(int flag, String error) {
		super.onNetError(flag, error);
		// Shows the network error text unchanged.
		AndroidUtils.Toast(this, error);
	}
}
