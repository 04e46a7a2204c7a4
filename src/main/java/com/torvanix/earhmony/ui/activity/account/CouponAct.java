/*
 * Shows the user's coupons in three lists (in use, new, used), filled from one POST whose JSON
 * "data" object carries three arrays. Each request carries an integer flag, and the responses come
 * back through onSuccess, onFail or onNetError with that flag. A list response rebuilds all three
 * adapters. An activation response triggers a fresh list request. Only the new-coupon list reacts
 * to taps: a non-CASH coupon opens a confirm dialog, and confirming posts the activation.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.coupon.CouponModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.adapter.CouponAdapter;
import com.torvanix.earhmony.ui.view.alertview.AlertView;
import com.torvanix.earhmony.ui.view.alertview.OnItemClickListener;
import com.torvanix.earhmony.ui.view.customListView.CustomListView;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户优惠券界面
 */
public class CouponAct extends SwipeBackActivity implements AdapterView.OnItemClickListener{

    /**
     * Filled by the generated view binder during ButterKnife.bind, not by findViewById.
     */
    @Bind(R.id.coupon_used_listview)
    CustomListView usedListView;
    @Bind(R.id.coupon_using_listview)
    CustomListView usingListView;
    @Bind(R.id.coupon_new_listview)
    CustomListView unUseListView;

    private CouponAdapter unUseAdapter;
    private CouponAdapter usingAdapter;
    private CouponAdapter usedAdapter;

    /**
     * Null until the first list response arrives, then replaced on every reload.
     */
    private List<CouponModel> unUseList;
    private List<CouponModel> usingList;
    private List<CouponModel> usedList;

    /**
     * Request flags given to doPost and handed back to the callbacks, so onSuccess can tell a list
     * response (41) from an activation response (42).
     */
    private final int HTTP_COUPON_LIST = 41;
    private final int HTTP_ACTIVITY_COUPON_LIST = 42;
    private CustomHttpClient httpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_layout);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Created before getCouponList below, which sends its request through it.
        httpClient = new CustomHttpClient(this,this);
        initView();
        getCouponList();
    }

    private void initView()
    {
        TextView nav_main_title = (TextView) findViewById(R.id.nav_main_title);
        nav_main_title.setText("优惠券");
        RelativeLayout nav_left_layout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        ImageView nav_left_img = (ImageView) findViewById(R.id.nav_left_img);
        nav_left_img.setVisibility(View.VISIBLE);
        nav_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the new list gets a tap listener, so rows in the in-use and used lists do nothing
        // when tapped.
        unUseListView.setOnItemClickListener(this);
    }

    /**
     * 获取优惠券
     */
    private void getCouponList(){
        // Sends no parameters, and the reply is handled under HTTP_COUPON_LIST.
        httpClient.doPost(HTTP_COUPON_LIST, "/user/queryCouponList", null);
    }

    @Override
    public void onSuccess(int flag, JSONObject response) {
        super.onSuccess(flag, response);
        switch (flag){
            case HTTP_COUPON_LIST:
                // Maps data.using to usingList, data.new to unUseList and data.used to usedList.
                usingList = JSON.parseArray(response.optJSONObject("data").optJSONArray("using").toString(), CouponModel.class);
                unUseList = JSON.parseArray(response.optJSONObject("data").optJSONArray("new").toString(),CouponModel.class);
                usedList = JSON.parseArray(response.optJSONObject("data").optJSONArray("used").toString(),CouponModel.class);
                // New adapters replace the old ones on each load, so a reload redraws all three
                // lists.
                usingAdapter = new CouponAdapter(this,usingList,1);
                unUseAdapter = new CouponAdapter(this,unUseList,2);
                usedAdapter = new CouponAdapter(this,usedList,3);
                usingListView.setAdapter(usingAdapter);
                unUseListView.setAdapter(unUseAdapter);
                usedListView.setAdapter(usedAdapter);
                break;
            case HTTP_ACTIVITY_COUPON_LIST:
                // A successful activation reloads every list from the server rather than editing
                // unUseList locally.
                getCouponList();
                break;
            default:
                break;
        }
    }

    private void activeCoupon(String coupon_id){
        HashMap<String,String> params = new HashMap<>();
        params.put("coupon_id",coupon_id);
        httpClient.doPost(HTTP_ACTIVITY_COUPON_LIST,"/user/activeCoupon",params);
    }

    @Override
    public void onFail(int flag, JSONObject response) {
        super.onFail(flag, response);
        // Shows the server's "result" text for any failed request.
        AndroidUtils.Toast(this,response.optString("result"));
    }

    @Override
    public void onNetError(int flag, String error) {
        super.onNetError(flag, error);
        AndroidUtils.Toast(this,error);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tap position indexes unUseList directly, which matches because unUseAdapter was
        // built from that same list.
        CouponModel couponModel = unUseList.get(i);
        // 现金券不需要激活
        if (!couponModel.getCoupon_type().equals("CASH")){
            showActiveWarn(unUseList.get(i).getCoupon_id());
        }
    }

    private void showActiveWarn(final String coupon_id){
        // The single "确认" entry is the only other button, and it arrives in the listener as
        // position 0.
        AlertView warnAler = new AlertView(null,"确认激活优惠券",
                "取消",
                null,
                new String[]{"确认"},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only position 0 activates the coupon; any other position just closes the dialog.
                if (position == 0){
                    activeCoupon(coupon_id);
                }
            }
        });
        warnAler.setCancelable(false);
        warnAler.show();
    }
}
