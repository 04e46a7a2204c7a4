/*
 * Shows a screen of platform-wide deal, income and risk figures fetched with one POST request.
 * onCreate inflates the layout, binds the views, builds the HTTP client and sends the request. The
 * response comes back through onSuccess, onFail or onNetError, tagged with a request flag. A
 * successful response is parsed into a PlatformDataModel, kept in a field, written to the views by
 * updateUI, and reused by onResume to rerun the scrolling display of the three large totals.
 */
package com.torvanix.earhmony.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.home.PlatformDataModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.view.dynamicNum.MagicTextView;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Utility;

import org.json.JSONObject;

public class PlatformDataAct extends SwipeBackActivity{

    @Bind(R.id.platform_data_today_deal_text)
    TextView todayDealText;
    @Bind(R.id.platform_data_yesterday_deal_text)
    TextView yesterDayDealText;
    @Bind(R.id.platform_data_total_deal)
    MagicTextView totalDealText;
    @Bind(R.id.platform_data_total_income)
    MagicTextView totalIncomeText;
    @Bind(R.id.platform_data_last_month_deal_text)
    TextView lastDealText;
    @Bind(R.id.platform_data_risk_fund)
    MagicTextView totalRiskFundText;
    @Bind(R.id.platform_data_this_month_deal_text)
    TextView thisMonthDealText;
    @Bind(R.id.platform_data_be_overdue)
    TextView overdueText;
    @Bind(R.id.platform_data_bad_debt)
    TextView badDebtText;
    @Bind(R.id.platform_data_layout)
    View topbarLayout;

    /**
     * Request flag sent with the POST and matched in onSuccess to tell which request a response
     * belongs to.
     */
    private final int HTTP_PLATFORM_DATA = 14;
    private CustomHttpClient httpClient;
    private PlatformDataModel platformDataModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_data_layout);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout, and precede initView, which already uses topbarLayout.
        ButterKnife.bind(PlatformDataAct.this);
        httpClient = new CustomHttpClient(this, this);
        initView();
        getPlatformData();
    }

    private void initView(){
        TextView topbar_title = ButterKnife.findById(PlatformDataAct.this, R.id.nav_main_title);
        topbar_title.setText("平台数据");

        topbarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        RelativeLayout leftLayout = (RelativeLayout)findViewById(R.id.nav_left_layout);
        ImageView leftImage = (ImageView)findViewById(R.id.nav_left_img);
        leftImage.setVisibility(View.VISIBLE);
        // Tapping the left area of the top bar closes the screen, so it acts as the back button.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getPlatformData(){
        // Sends no parameters; the response is delivered to the callbacks with HTTP_PLATFORM_DATA
        // as its flag.
        httpClient.doPost(HTTP_PLATFORM_DATA, "/main/platformFinance", null);
    }

    @Override
    public void onSuccess(int flag, JSONObject response) {
        super.onSuccess(flag, response);
        switch (flag){
            case HTTP_PLATFORM_DATA:
                // Reads the "data" object, turns it back into JSON text and lets fastjson map it
                // onto the model; the result is kept in the field so onResume can reuse it.
                platformDataModel = JSON.parseObject(response.optJSONObject("data").toString(), PlatformDataModel.class);
                if(platformDataModel != null) {
                    updateUI(platformDataModel);
                }
                break;
        }
    }

    private void updateUI(PlatformDataModel platformDataModel){
        totalDealText.setText(Utility.formatMoney(platformDataModel.getAmt_trans_accu()));
        totalIncomeText.setText(Utility.formatMoney(platformDataModel.getAmt_intr_accu()));
        totalRiskFundText.setText(Utility.formatMoney(platformDataModel.getAmt_guarantee_bal()));
        // Each MagicTextView first gets its formatted text, then the same amount as a Double
        // through setValue, after which doScroll is called to run its scrolling display.
        totalDealText.setValue(Double.valueOf(platformDataModel.getAmt_trans_accu()));
        totalIncomeText.setValue(Double.valueOf(platformDataModel.getAmt_intr_accu()));
        totalRiskFundText.setValue(Double.valueOf(platformDataModel.getAmt_guarantee_bal()));
        totalDealText.doScroll();
        totalIncomeText.doScroll();
        totalRiskFundText.doScroll();

        // Bad debt and overdue values are shown as received, without formatMoney, unlike the deal
        // amounts below.
        badDebtText.setText(platformDataModel.getBad_debt());
        overdueText.setText(platformDataModel.getBe_overdue());
        todayDealText.setText(Utility.formatMoney(platformDataModel.getAmt_trans_today()));
        yesterDayDealText.setText(Utility.formatMoney(platformDataModel.getAmt_trans_yesterday()));
        thisMonthDealText.setText(Utility.formatMoney(platformDataModel.getAmt_trans_month()));
        lastDealText.setText(Utility.formatMoney(platformDataModel.getAmt_trans_last_month()));
    }

    @Override
    public void onFail(int flag, JSONObject response) {
        super.onFail(flag, response);
        // Shows the "result" message from the failed response as a toast.
        AndroidUtils.Toast(this, response.optString("result"));
    }

    @Override
    public void onNetError(int flag, String msg) {
        super.onNetError(flag, msg);
        // Network errors show the message passed in by the client.
        AndroidUtils.Toast(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns the scroll of the three totals each time the screen resumes, but only once a
        // parsed model has been stored; before that nothing happens.
        if(platformDataModel != null) {
            totalDealText.setValue(Double.valueOf(platformDataModel.getAmt_trans_accu()));
            totalIncomeText.setValue(Double.valueOf(platformDataModel.getAmt_intr_accu()));
            totalRiskFundText.setValue(Double.valueOf(platformDataModel.getAmt_guarantee_bal()));
            totalDealText.doScroll();
            totalIncomeText.doScroll();
            totalRiskFundText.doScroll();
        }
    }
}
