/*
 * Shows and edits a user's automatic bidding settings. It fetches the current settings from the
 * server and fills the screen. The user can then change the bid amount method, the amount range,
 * the loan term range, the loan types and the repayment method. onCreate binds the views, installs
 * the amount input filters and the term labels, and then posts /user/queryAutobid. onSuccess
 * parses the reply into autoBidInfoModel, and updateUI fills the texts and builds the option lists
 * and adapters that the pickers later reuse. The open, modify and close buttons read values back
 * from the displayed texts, check them, and open AccountWebView for a result; a RESULT_OK reply
 * triggers a fresh fetch.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.TypeModel;
import com.torvanix.earhmony.model.autobid.AutoBidInfoModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.adapter.LoanTypeAdapter;
import com.torvanix.earhmony.ui.adapter.TypeAdapter;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.ui.view.wheel.WheelView;
import com.torvanix.earhmony.ui.view.wheel.adapter.NumericWheelAdapter;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The network callbacks onSuccess, onFail and onNetError override the superclass's, and each reply
 * is matched to its request by the int flag given to httpClient.
 */
public class AutoBidSettingAct extends SwipeBackActivity {
    /**
     * Flag sent with the settings request and checked in onSuccess.
     */
    private final int HTTP_GET_SETTINGS = 31;
    /**
     * Request code that both modifySettings and closeAutoBid pass to startActivityForResult, so
     * onActivityResult refetches after either page returns.
     */
    private final int REQUESTCODE_MODIFY = 21;
    private final int REQUESTCODE_CLOSE = 22;
    //处于状态
    @Bind(R.id.auto_bid_setting_status)
    TextView statusText;
    //处于状态的动态关闭按钮
    @Bind(R.id.auto_bid_close_btn_layout)
    LinearLayout closeLayout;
    //排名
    @Bind(R.id.auto_bid_setting_rank)
    TextView rankText;
    //账户可用余额
    @Bind(R.id.auto_bid_aviable_amount)
    TextView banlanceText;
    //累计投标金额
    @Bind(R.id.auto_bid_total_amount)
    TextView totalAmountText;
    //投标金额方式layout
    @Bind(R.id.auto_bid_bid_amount_method_layout)
    RelativeLayout amountMethodLayout;
    //投标金额方式
    @Bind(R.id.auto_bid_bid_amount_method)
    TextView amountMethodText;
    //投标金额限制layout
    @Bind(R.id.auto_bid_amount_limit_layout)
    LinearLayout amountLimitLayout;
    //单笔金额最小值
    @Bind(R.id.auto_bid_amount_min)
    EditText amountMinText;
    //单笔金额最大值
    @Bind(R.id.auto_bid_amount_max)
    EditText amountMaxText;
    //借款类型layout
    @Bind(R.id.auto_bid_loan_type_layout)
    RelativeLayout loanTypeLayout;
    //借款类型
    @Bind(R.id.auto_bid_loan_type)
    TextView loanTypeText;
    //借款期限layout
    @Bind(R.id.auto_bid_deadline_layout)
    RelativeLayout deadlineLayout;
    //借款期限
    @Bind(R.id.auto_bid_deadline)
    TextView deadlineText;
    //还款方式layout
    @Bind(R.id.auto_bid_repay_type_layout)
    RelativeLayout repayMethodLayout;
    //还款方式
    @Bind(R.id.auto_bid_repay_type_text)
    TextView repayMthodText;
    //根布局
    @Bind(R.id.auto_bid_rootview)
    LinearLayout rootLayout;
    //设置按钮
    @Bind(R.id.auto_bid_modify_btn)
    Button modifyBtn;
    //关闭自动投标按钮
    @Bind(R.id.auto_bid_close_btn)
    Button closeBtn;
    //开启自动投标按钮
    @Bind(R.id.auto_bid_open_btn)
    Button openBtn;
    /**
     * Created in onCreate with this activity. Its replies arrive in onSuccess, onFail or
     * onNetError.
     */
    private CustomHttpClient httpClient;
    //业务数据
    private AutoBidInfoModel autoBidInfoModel;
    //投标金额方式
    private List<TypeModel> bidAmountTypeList;
    /**
     * Adapter for the bid amount method dialog, rebuilt from bidAmountTypeList on each fetch.
     */
    private TypeAdapter bidAmountAdapter;
    //借款类型
    private List<TypeModel> borrowTypeList;
    /**
     * Adapter for the loan type multi-select dialog. It is given the same borrowTypeList object
     * whose check flags getLoanTypeStr and setLoanType read.
     */
    private LoanTypeAdapter borrewTypeAdapter;

    /**
     * Labels "1月" to "24月". Index i holds month i+1, matching wheel item i, since both wheels also
     * run from 1 to 24.
     */
    private List<String> deadlineList;
    //借款期限
    private PopupWindow deadlinePop;
    /**
     * Wheels for the minimum and maximum term, created once in initLimitPop together with
     * deadlinePop.
     */
    private WheelView minDeadlineWV, maxDeadlineWV;
    //借款类型对话框
    private Dialog loanDialog;
    private ListView loanTypeListView;
    //还款方式
    private List<TypeModel> repayTypeList;
    /**
     * Adapter for the repayment method dialog, built in updateUI.
     */
    private TypeAdapter repayAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to follow setContentView so the ids exist. initView uses the bound
        // EditTexts, so it must follow bind. The fetch comes last, once every view the reply fills
        // is ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_bid_setting_layout);
        setTheme(R.style.ActionSheetStyleIOS7);
        // The swipe-back gesture starts only from the left edge.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        ButterKnife.bind(this);
        httpClient = new CustomHttpClient(this, this);
        initView();
        getAutoSettings();
    }

    /**
     * Sets the title and back action on the navigation bar and builds the term labels. It also
     * attaches the same amount-formatting watcher to both amount fields.
     */
    private void initView(){
        TextView navTitle = ButterKnife.findById(this, R.id.nav_main_title);
        navTitle.setText("自动投标");
        RelativeLayout navLeft = ButterKnife.findById(this, R.id.nav_left_layout);
        ImageView imgLeft = ButterKnife.findById(this, R.id.nav_left_img);
        imgLeft.setVisibility(View.VISIBLE);
        navLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initDealineList();

        // Rewrites the minimum amount while it is typed. More than two digits after the point are
        // cut. A lone "." becomes "0.". A leading 0 followed by anything other than a point
        // collapses to "0". Each setText fires this watcher again with the new text, which then
        // passes the checks unchanged.
        amountMinText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 最多保留两位小数，补全前导0，去掉多余的前导0
                if (s.toString().contains(".")) {
                    // Digits after the point = length - 1 - index of the point. For "12.345" that
                    // is 6 - 1 - 2 = 3, so the text keeps indexOf + 3 = 5 characters and becomes
                    // "12.34", with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        amountMinText.setText(s);
                        amountMinText.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so this matches only a text that is
                // exactly ".". The cursor is then placed after "0.".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountMinText.setText(s);
                    amountMinText.setSelection(2);
                }

                // For "05" the second character is not a point, so the field drops to its first
                // character "0" with the cursor after it. "0.5" is left as it is.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountMinText.setText(s.subSequence(0, 1));
                        amountMinText.setSelection(1);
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
        // The same three rules as the minimum field, applied to the maximum field.
        amountMaxText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 最多保留两位小数，补全前导0，去掉多余的前导0
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        amountMaxText.setText(s);
                        amountMaxText.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountMaxText.setText(s);
                    amountMaxText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountMaxText.setText(s.subSequence(0, 1));
                        amountMaxText.setSelection(1);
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

    /**
     * Hides the keyboard through the focused view's window token before a picker opens. Nothing
     * happens when no view has focus or the input method is not active.
     */
    private void hideSoft(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()){
            View view = getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }
        }
    }

    /**
     * The request carries no parameters. The reply comes back in onSuccess with flag
     * HTTP_GET_SETTINGS, or in onFail or onNetError.
     */
    private void getAutoSettings() {
        httpClient.doPost(HTTP_GET_SETTINGS, "/user/queryAutobid", null);
    }

    @Override
    public void onSuccess(int flag, JSONObject data) {
        super.onSuccess(flag, data);
        switch (flag){
            case HTTP_GET_SETTINGS:
                // The reply's "data" object is mapped onto AutoBidInfoModel with fastjson. Each
                // fetch replaces the earlier model, so the refetch after a returning web page
                // rebuilds the texts and option lists from the server's state.
                autoBidInfoModel = JSON.parseObject(data.optJSONObject
                        ("data").toString(), AutoBidInfoModel.class);
                if (autoBidInfoModel != null){
                    updateUI(autoBidInfoModel);
                }
                break;
        }
    }

    /**
     * A status of "1" means on: the status shows in green, the close layout and rank are shown,
     * and the open button is hidden. Any other status shows off in red, shows the open button and
     * clears the rank.
     */
    private void updateUI(AutoBidInfoModel autoBidInfoModel){
        if (autoBidInfoModel.getStatus().equals("1")){
            statusText.setText("开启");
            statusText.setTextColor(getResources().getColor(R.color.green_text_color));
            closeLayout.setVisibility(View.VISIBLE);
            openBtn.setVisibility(View.GONE);
            rankText.setText("("+"第"+autoBidInfoModel.getRank()+"名)");
        }else{
            statusText.setText("关闭");
            statusText.setTextColor(getResources().getColor(R.color.red_text_color));
            closeLayout.setVisibility(View.GONE);
            openBtn.setVisibility(View.VISIBLE);
            rankText.setText("");
        }
        // Balance and total are formatted by Utility.formatMoney from the model's values.
        banlanceText.setText(Utility.formatMoney(autoBidInfoModel.getBalance()));
        totalAmountText.setText(Utility.formatMoney(autoBidInfoModel.getRank_total()));
        // The method text is the name whose code equals invest_type, so the open and modify
        // buttons later compare against that name, not the code.
        amountMethodText.setText(getBidAmountMethod(autoBidInfoModel.getInvest_type_list(),
                autoBidInfoModel.getInvest_type()));
        // Code "scope" is the custom range method, which shows the min and max fields. Other codes
        // hide them.
        if (autoBidInfoModel.getInvest_type().equals("scope")){
            amountLimitLayout.setVisibility(View.VISIBLE);
        }else{
            amountLimitLayout.setVisibility(View.GONE);
        }
        // setText runs the amount watchers on the server values. The cursor is then moved to the
        // end so typing appends.
        amountMaxText.setText(autoBidInfoModel.getMoney_max());
        amountMinText.setText(autoBidInfoModel.getMoney_min());
        amountMaxText.setSelection(amountMaxText.getText().toString().length());
        amountMinText.setSelection(amountMinText.getText().toString().length());
        // The term text is written as "<min>月-<max>月", for example "3月-12月". onClick splits
        // exactly this shape on "-" and "月" to read the months back.
        deadlineText.setText(autoBidInfoModel.getMonth_min()+"月-"+autoBidInfoModel.getMonth_max()+"月");
        String loan_type = autoBidInfoModel.getLoan_type();
        // loan_type is a comma-separated list of codes, for example "a,c". Each code sets the
        // check flag on every entry of loan_type_list with that code.
        String[] loanTypeArray = loan_type.split(",");
        repayMthodText.setText(getRepayType(autoBidInfoModel.getRepay_method_list(),
                autoBidInfoModel.getRepay_method()));
        //设置投标金额方式配置列表
        bidAmountTypeList = autoBidInfoModel.getInvest_type_list();
        bidAmountAdapter = new TypeAdapter(this, bidAmountTypeList);
        //设置借款方式配置列表
        borrowTypeList = autoBidInfoModel.getLoan_type_list();
        //设置已选列表
        for (int i=0; i<loanTypeArray.length; i++){
            String loanType = loanTypeArray[i];
            for (int j=0;j<borrowTypeList.size(); j++){
                if (borrowTypeList.get(j).getCode().equals(loanType)){
                    borrowTypeList.get(j).setCheck(true);
                }
            }
        }
        // With fewer than four codes, the label comes from setLoanType using the checked entries.
        // Four or more show a count, for example "5项已选".
        if (loanTypeArray.length < 4){
            loanTypeText.setText(setLoanType(borrowTypeList));
        }else{
            loanTypeText.setText(loanTypeArray.length+"项已选");
        }
        // The adapters are rebuilt on each fetch, so the dialogs always show the newest lists and
        // flags.
        borrewTypeAdapter = new LoanTypeAdapter(this, borrowTypeList);
        //还款方式配置列表
        repayTypeList = autoBidInfoModel.getRepay_method_list();
        repayAdapter = new TypeAdapter(this, repayTypeList);
    }

    /**
     * Returns the name of the first entry whose code equals invest_type, or "" when none matches.
     */
    private String getBidAmountMethod(List<TypeModel> list, String invest_type){
        String type = "";
        for (int i=0;i<list.size();i++){
            if (list.get(i).getCode().equals(invest_type)){
                type  = list.get(i).getName();
                break;
            }
        }
        return type;
    }

    /**
     * Returns the name of the first entry whose code equals repay_method, or "" when none matches.
     */
    private String getRepayType(List<TypeModel> list, String repay_method){
        String repayMethod = "";
        for (int i=0; i<list.size();i++){
            if (list.get(i).getCode().equals(repay_method)){
                repayMethod = list.get(i).getName();
                break;
            }
        }
        return repayMethod;
    }

    /**
     * Shows the reply's "result" text as a toast for any failed request.
     */
    @Override
    public void onFail(int flag, JSONObject data) {
        super.onFail(flag, data);
        AndroidUtils.Toast(this, data.optString("result"));
    }

    /**
     * Shows the network error text as a toast.
     */
    @Override
    public void onNetError(int flag, String error) {
        super.onNetError(flag, error);
        AndroidUtils.Toast(this, error);
    }

    /**
     * Handles the seven clicks wired by the binder. The list pickers and close do nothing until
     * autoBidInfoModel has loaded. The term popup does not depend on it.
     */
    @OnClick({R.id.auto_bid_loan_type_layout, R.id.auto_bid_bid_amount_method_layout,
            R.id.auto_bid_deadline_layout, R.id.auto_bid_repay_type_layout,
            R.id.auto_bid_open_btn, R.id.auto_bid_modify_btn, R.id.auto_bid_close_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.auto_bid_bid_amount_method_layout:
                hideSoft();
                if (autoBidInfoModel != null){
                    showListDialog(bidAmountTypeList, bidAmountAdapter, 1);
                }
                break;
            case R.id.auto_bid_loan_type_layout:
                hideSoft();
                if (autoBidInfoModel != null){
                    showLoanTypeDialog();
                }
                break;
            case R.id.auto_bid_deadline_layout:
                hideSoft();
                showLimitPop();
                break;
            case R.id.auto_bid_repay_type_layout:
                hideSoft();
                if (autoBidInfoModel != null){
                    showListDialog(repayTypeList, repayAdapter, 2);
                }
                break;
            // Reads every value back from what the screen shows, not from the model. The texts
            // must therefore keep the formats written by updateUI and the pickers.
            case R.id.auto_bid_open_btn:
                String invest_type = amountMethodText.getText().toString();
                String money_min = amountMinText.getText().toString();
                String money_max = amountMaxText.getText().toString();

                // For "3月-12月", split("-") gives ["3月", "12月"], and cutting each part at "月" gives
                // month_max "12" and month_min "3".
                String month_maxStr = deadlineText.getText().toString().split("-")[1];
                String month_max = month_maxStr.substring(0, month_maxStr.indexOf("月"));

                String month_minStr = deadlineText.getText().toString().split("-")[0];
                String month_min = month_minStr.substring(0, month_minStr.indexOf("月"));

                String loan_typeStr = loanTypeText.getText().toString();
                String repay_methodStr = repayMthodText.getText().toString();
                //如果没有开通cpr，跳到CPR页面
                if (Utility.isEmpty(AndroidUtils.getStringByKey(this, "UsrCustId"))
                        && Utility.isEmpty(AndroidUtils.getStringByKey(this, "UsrId"))){
                    // Reached when both stored ids UsrCustId and UsrId are empty. Instead of
                    // submitting, the user is sent to the applyCPR page in AccountWebView with the
                    // auth key.
                    String url = "https://www.app.example/newApi/user/applyCPR?auth_key="+AndroidUtils.getStringByKey(this, "auth_key");
                    // Only the part before "?" is logged, which keeps the auth key out of the log.
                    Logs.v("devtag", "url="+url.substring(0, url.indexOf("?")));
                    Intent intent = new Intent(this, AccountWebView.class);
                    intent.putExtra("WEBVIEW_URL", url);
                    startActivity(intent);
                    return;
                }
                // "自定义" is the displayed name of the custom range method and is sent as
                // invest_type "scope". Both amounts must be present, max must be at least min, and
                // each must lie between 50 and 1000000. For example, min 50 and max 2000 pass,
                // while min 30 is rejected.
                if (invest_type.equals("自定义")){
                    if (!Utility.isEmpty(money_min) && !Utility.isEmpty(money_max)){
                        if (Double.valueOf(money_max) >= Double.valueOf(money_min)){
                            if (Double.valueOf(money_min) < 50){
                                AndroidUtils.Toast(this, "最小投标最小值为50");
                                return;
                            }
                            if (Double.valueOf(money_min) > 1000000){
                                AndroidUtils.Toast(this, "最大投标最大值为1000000");
                                return;
                            }
                            if (Double.valueOf(money_max) < 50){
                                AndroidUtils.Toast(this, "最小投标金额最小值为50");
                                return;
                            }
                            if (Double.valueOf(money_max) > 1000000){
                                AndroidUtils.Toast(this, "最大投标金额最大值为1000000");
                                return;
                            }
                            // A non-empty loan type label is required. The codes actually sent
                            // come from the check flags through getLoanTypeStr, and the displayed
                            // repayment name is mapped back to its code.
                            if (!Utility.isEmpty(loan_typeStr)){
                                modifySettings(AndroidUtils.getStringByKey(this, "auth_key"), autoBidInfoModel.getId(), "scope",
                                        money_min, money_max, month_min, month_max, getLoanTypeStr(), getRepayMethod(repay_methodStr));
                            }else{
                                AndroidUtils.Toast(this,"请选择借款类型");
                            }
                        }else{
                            AndroidUtils.Toast(this,"最大金额必须大于等于最小金额");
                        }
                    }else{
                        AndroidUtils.Toast(this,"请输入最小和最大投资金额");
                    }
                }else{
                    // Any other method is sent as "all", with the amounts passed as typed and no
                    // range checks.
                    if (!Utility.isEmpty(loan_typeStr)){
                        modifySettings(AndroidUtils.getStringByKey(this, "auth_key"), autoBidInfoModel.getId(), "all",
                                money_min, money_max, month_min, month_max, getLoanTypeStr(), getRepayMethod(repay_methodStr));
                    }else{
                        AndroidUtils.Toast(this,"请选择借款类型");
                    }
                }
                break;
            // After the model has loaded and the same stored-id check as the open button, this
            // opens the close page.
            case R.id.auto_bid_close_btn:
                if (autoBidInfoModel != null){
                    //如果没有开通cpr，跳到CPR页面
                    if (Utility.isEmpty(AndroidUtils.getStringByKey(this, "UsrCustId"))
                            && Utility.isEmpty(AndroidUtils.getStringByKey(this, "UsrId"))){
                        String url = "https://www.app.example/newApi/user/applyCPR?auth_key="+AndroidUtils.getStringByKey(this, "auth_key");
                        Logs.v("devtag", "url="+url.substring(0, url.indexOf("?")));
                        Intent intent = new Intent(this, AccountWebView.class);
                        intent.putExtra("WEBVIEW_URL", url);
                        startActivity(intent);
                        return;
                    }
                    // Only the auth key is sent to close automatic bidding.
                    closeAutoBid(AndroidUtils.getStringByKey(this, "auth_key"));
                }
                break;
            // Same reading, checks and submission as the open button, sending the current model
            // id.
            case R.id.auto_bid_modify_btn:
                String invest_type1 = amountMethodText.getText().toString();
                String money_min1 = amountMinText.getText().toString();
                String money_max1 = amountMaxText.getText().toString();

                String month_maxStr1 = deadlineText.getText().toString().split("-")[1];
                String month_max1 = month_maxStr1.substring(0, month_maxStr1.indexOf("月"));

                String month_minStr1 = deadlineText.getText().toString().split("-")[0];
                String month_min1 = month_minStr1.substring(0, month_minStr1.indexOf("月"));

                String loan_typeStr1 = loanTypeText.getText().toString();
                String repay_methodStr1 = repayMthodText.getText().toString();
                //如果没有开通cpr，跳到CPR页面
                if (Utility.isEmpty(AndroidUtils.getStringByKey(this, "UsrCustId"))
                        && Utility.isEmpty(AndroidUtils.getStringByKey(this, "UsrId"))){
                    String url = "https://www.app.example/newApi/user/applyCPR?auth_key="+AndroidUtils.getStringByKey(this, "auth_key");
                    Logs.v("devtag", "url="+url.substring(0, url.indexOf("?")));
                    Intent intent = new Intent(this, AccountWebView.class);
                    intent.putExtra("WEBVIEW_URL", url);
                    startActivity(intent);
                    return;
                }
                if (invest_type1.equals("自定义")){
                    if (!Utility.isEmpty(money_min1) && !Utility.isEmpty(money_max1)){
                        if (Double.valueOf(money_max1) >= Double.valueOf(money_min1)){
                            if (Double.valueOf(money_min1) < 50){
                                AndroidUtils.Toast(this,"最小投标金额最小值为50");
                                return;
                            }
                            if (Double.valueOf(money_min1) > 1000000){
                                AndroidUtils.Toast(this,"最大投标金额最大值为1000000");
                                return;
                            }
                            if (Double.valueOf(money_max1) < 50){
                                AndroidUtils.Toast(this,"最小投标金额最小值为50");
                                return;
                            }
                            if (Double.valueOf(money_max1) > 1000000){
                                AndroidUtils.Toast(this,"最大投标金额最大值为1000000");
                                return;
                            }
                            if (!Utility.isEmpty(loan_typeStr1)){
                                modifySettings(AndroidUtils.getStringByKey(this, "auth_key"), autoBidInfoModel.getId(), "scope",
                                        money_min1, money_max1, month_min1, month_max1, getLoanTypeStr(), getRepayMethod(repay_methodStr1));
                            }else{
                                AndroidUtils.Toast(this,"请选择借款类型");
                            }
                        }else{
                            AndroidUtils.Toast(this,"最大金额必须大于等于最小金额");
                        }
                    }else{
                        AndroidUtils.Toast(this,"请输入最小和最大投资金额");
                    }
                }else{
                    if (!Utility.isEmpty(loan_typeStr1)){
                        modifySettings(AndroidUtils.getStringByKey(this, "auth_key"), autoBidInfoModel.getId(), "all",
                                money_min1, money_max1, month_min1, month_max1, getLoanTypeStr(), getRepayMethod(repay_methodStr1));
                    }else{
                        AndroidUtils.Toast(this,"请选择借款类型");
                    }
                }
                break;
        }
    }

    /**
     * Joins the codes of checked entries: each is appended as ",code", then the first character is
     * dropped, so checked codes a and c give "a,c". It relies on at least one entry being checked.
     */
    private String getLoanTypeStr(){
        String loan_type = "";
        for (int i = 0; i < borrowTypeList.size(); i++){
            if (borrowTypeList.get(i).isCheck()){
                loan_type = new StringBuffer(loan_type).append(","+borrowTypeList.get(i).getCode()).toString();
            }
        }
        Logs.v("devtag", "loan_type:"+loan_type);
        return loan_type.substring(1, loan_type.length());
    }

    /**
     * Finds the code for the displayed repayment name in the model's list. Returns "" when no name
     * matches, for example when the text is empty.
     */
    private String getRepayMethod(String repay){
        String repayMethod = "";
        for (int i=0; i<autoBidInfoModel.getRepay_method_list().size();i++){
            if (repay.equals(autoBidInfoModel.getRepay_method_list().get(i).getName())){
                repayMethod = autoBidInfoModel.getRepay_method_list().get(i).getCode();
                Logs.v("devtag", "repayMethod:"+repayMethod);
                break;
            }
        }
        return repayMethod;
    }

    /**
     * which is the tapped row's index in list, so the adapter must hold the same items in the same
     * order. flag 1 is the bid amount method, flag 2 the repayment method.
     */
    private void showListDialog(final List<TypeModel> list, TypeAdapter adapter,
                                final int flag){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a method with code "scope" shows the min and max fields. Other codes
                // hide them, and the chosen name becomes the method text.
                if (flag == 1){
                    if (list.get(which).getCode().equals("scope")){
                        amountLimitLayout.setVisibility(View.VISIBLE);
                    }else{
                        amountLimitLayout.setVisibility(View.GONE);
                    }
                    amountMethodText.setText(list.get(which).getName());
                }else if (flag == 2){
                    repayMthodText.setText(list.get(which).getName());
                }
            }
        }).create().show();
    }

    /**
     * Builds "1月" to "24月" so that index 0 is month 1, the same mapping the wheels use.
     */
    private void initDealineList(){
        deadlineList = new ArrayList<String>();
        for (int i=0;i<24;i++){
            deadlineList.add((i+1)+"月");
        }
    }

    /**
     * The popup is built on first use and then reused, so the wheel positions persist between
     * openings.
     */
    private void showLimitPop(){
        if (deadlinePop == null){
            initLimitPop();
        }
        // Anchored to the root layout at the bottom of the screen.
        deadlinePop.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

    }

    private void initLimitPop(){
        View deadlineView = LayoutInflater.from(this).inflate(R.layout.deadline_dialog_layout, null);
        TextView cancleBtn = (TextView)deadlineView.findViewById(R.id.deadline_dialog_cancle_text);
        TextView confirmBtn = (TextView)deadlineView.findViewById(R.id.deadline_dialog_confirm_text);
        minDeadlineWV = (WheelView)deadlineView.findViewById(R.id.deadline_min_wv);
        maxDeadlineWV = (WheelView)deadlineView.findViewById(R.id.deadline_max_wv);
        minDeadlineWV.setVisibleItems(7);
        maxDeadlineWV.setVisibleItems(7);
        // A focusable popup. With a background drawable and outside touches enabled, a tap outside
        // dismisses it.
        deadlinePop = new PopupWindow(deadlineView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        deadlinePop.setAnimationStyle(R.style.PopupSlideUpAnimation);
        deadlinePop.setBackgroundDrawable(new BitmapDrawable());
        deadlinePop.setTouchable(true);
        deadlinePop.setOutsideTouchable(true);
        // Both wheels share one adapter showing 01 to 24 with the label 月. Item index 0 is month
        // 1.
        NumericWheelAdapter adapter = new NumericWheelAdapter(this, 1, 24, "%02d");
        adapter.setLabel("月");
        minDeadlineWV.setViewAdapter(adapter);
        maxDeadlineWV.setViewAdapter(adapter);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deadlinePop.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A minimum above the maximum is rejected with a toast and the popup stays open.
                if (minDeadlineWV.getCurrentItem() > maxDeadlineWV.getCurrentItem()){
                    AndroidUtils.Toast(AutoBidSettingAct.this, "最小期限不能大于最大期限");
                } else {
                    // Items 2 and 11 give "3月-12月" from deadlineList, the format onClick parses.
                    deadlineText.setText(
                            deadlineList.get(minDeadlineWV.getCurrentItem()) + "-"
                                    + deadlineList.get(maxDeadlineWV.getCurrentItem()));
                    deadlinePop.dismiss();
                }
            }
        });
    }

    /**
     * Opens a new modal multi-select dialog of loan types on each call, backed by
     * borrewTypeAdapter.
     */
    private void showLoanTypeDialog() {
        final List<TypeModel> orignList = borrowTypeList;
        // orignList is the same list object as borrowTypeList, not a copy. Only this flags array
        // keeps the state from before the dialog opened.
        final boolean[] orignChecks = new boolean[orignList.size()];
        for (int i = 0; i < orignChecks.length; i++) {
            orignChecks[i] = orignList.get(i).isCheck();
        }
        loanDialog = new Dialog(this, R.style.PswDialog);
        View loanTypeView = LayoutInflater.from(this).inflate(R.layout.loan_type_dialog_layout, null);
        loanDialog.setContentView(loanTypeView);
        TextView cancleText = (TextView)loanTypeView.findViewById(R.id.loan_type_dialog_cancle);
        TextView confirmText = (TextView)loanTypeView.findViewById(R.id.loan_type_dialog_confirm);
        loanTypeListView = (ListView)loanTypeView.findViewById(R.id.loan_type_dialog_listview);
        loanTypeListView.setAdapter(borrewTypeAdapter);

        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores every flag from the snapshot, undoing ticks made while the
                // dialog was open, and leaves the label text unchanged.
                borrowTypeList = orignList;
                for (int i = 0; i < orignChecks.length; i++) {
                    borrowTypeList.get(i).setCheck(orignChecks[i]);
                }
                setLoanType(borrowTypeList);
                loanDialog.dismiss();
            }
        });

        loanTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter handles the toggle. The label is recomputed only on confirm.
                borrewTypeAdapter.setCheckStatus(position);
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm keeps the current flags and rewrites the label from them through
                // setLoanType.
                loanDialog.dismiss();
                loanTypeText.setText(setLoanType(borrowTypeList));
            }
        });
        Window dialogWindow = loanDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // The width is 80% of the screen width; for example, 1080 px gives 864.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Not cancelable, so the back key does not close it and the user must use Cancel or
        // Confirm.
        loanDialog.setCancelable(false);
        loanDialog.show();
    }

    /**
     * Builds the label from the checked entries. More than three gives a count, such as "4项已选".
     * None gives "". Otherwise the names are joined by commas, so checked names A and B give
     * "A,B".
     */
    private String setLoanType(List<TypeModel> list){
        String loanTypeStr = "";
        int seleCount = 0;
        for (int i=0; i<list.size(); i++){
            if (list.get(i).isCheck()){
                seleCount++;
            }
        }
        if (seleCount > 3){
            loanTypeStr = seleCount+"项已选";
        }else if(seleCount == 0){
            loanTypeStr = "";
        } else{
            for (int i=0; i<list.size(); i++){
                if (list.get(i).isCheck()){
                    loanTypeStr = new StringBuffer(loanTypeStr).append(","+list.get(i).getName()).toString();
                }
            }
            loanTypeStr = loanTypeStr.substring(1, loanTypeStr.length());
            Logs.v("devtag", "loanTypeStr="+loanTypeStr);
            return loanTypeStr;
        }
        return loanTypeStr;
    }

    /**
     * Packs the settings into query parameters and opens them in AccountWebView for a result. The
     * page makes the change, not an HTTP call from this class.
     */
    private void modifySettings(String auth_key, String id, String invest_type, String money_min, String money_max,
                                String month_min, String month_max, String loan_type, String repay_method){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("auth_key", auth_key);
        params.put("id", id);
        params.put("invest_type", invest_type);
        params.put("money_min", money_min);
        params.put("money_max", money_max);
        params.put("month_min", month_min);
        params.put("month_max", month_max);
        params.put("loan_type", loan_type);
        params.put("repay_method", repay_method);
        // RequestParams renders the map as an encoded query string. HashMap order decides the
        // order of the parameters.
        String url = "https://www.app.example/newApi/user/setAutobid?"+new RequestParams(params).toString();
        Intent intent = new Intent(this, AccountWebView.class);
        intent.putExtra("flag", "autoBid");
        intent.putExtra("WEBVIEW_URL", url);
        startActivityForResult(intent, REQUESTCODE_MODIFY);
    }

    /**
     * Opens the closeAutobid page with the auth key under the same request code as modify, so its
     * result also triggers a refetch.
     */
    private void closeAutoBid(String auth_key){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("auth_key", auth_key);
        String url = "https://www.app.example/newApi/user/closeAutobid?"+new RequestParams(params).toString();
        Intent intent = new Intent(this, AccountWebView.class);
        intent.putExtra("flag", "autoBid");
        intent.putExtra("WEBVIEW_URL", url);
        startActivityForResult(intent, REQUESTCODE_MODIFY);
    }

    /**
     * Only RESULT_OK with REQUESTCODE_MODIFY triggers a refetch. Other results leave the screen as
     * it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.v("devtag", "onActivityResult---requestCode:"+requestCode+"--resultCode:"+resultCode);
        if (resultCode == RESULT_OK){

            switch (requestCode){
                case REQUESTCODE_MODIFY:
                    getAutoSettings();
                    break;
            }
        }

    }
}
