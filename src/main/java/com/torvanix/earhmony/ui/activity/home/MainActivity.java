/*
 * Hosts the app's four tabs (home, loan list, account, more) in one container and switches among
 * them by RadioGroup selection, adding each fragment on first use and hiding the others. Startup
 * registers a login-state receiver, adds the home fragment and may open the gesture-unlock screen.
 * It also posts the installed versionCode so that an update dialog can be offered. The account tab
 * opens only when the stored login flag is set; otherwise the login screen starts. Login and
 * logout broadcasts change the selected tab, and two back presses within two seconds broadcast
 * "finish" and close the activity.
 */
package com.torvanix.earhmony.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.account.AccountFragment;
import com.torvanix.earhmony.ui.activity.base.BaseFragmentActivity;
import com.torvanix.earhmony.ui.activity.loanList.LoanListFragment;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.activity.more.MoreFragment;
import com.torvanix.earhmony.ui.activity.more.gesturePwd.UnlockGesturePwdAct;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.LoadApkUtils;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * The index in this list is the tab position used by onTabchecked, showTab and currentFragPos:
     * 0 home, 1 loan list, 2 account, 3 more.
     */
    private List<Fragment>         fragments    = new ArrayList<Fragment>();
    private RadioGroup             mRadioGroup;
    private RadioButton            homeRb, loanListRb, accountRb, moreRb;
    /**
     * Read by HomeFragment through getCurrentFragPos to decide whether to replay its animations.
     */
    private int                    currentFragPos = 0;
    private RadioButton            selectedRb;                            // 当前选择的按钮

    // 版本检测
    private CustomHttpClient       httpClient;
    /**
     * Flag for the version request, matched in onSuccess.
     */
    private final int              HTTP_CHECK_VERSION = 91;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        httpClient = new CustomHttpClient(this, this);
        registerBroadCast();
        // The fragments must exist before initView adds the first one.
        initFragments();
        initView();

        entryIntoPswActivity();

        // 检测版本
        if (getVersionCode() != -1) {
            // Skipped when the package lookup fails and getVersionCode returns -1.
            checkVersion(getVersionCode() + "", "android");
        }
    }


    /**
     * 进入手势密码解锁页
     */
    private void entryIntoPswActivity() {
        // 已登录且开启了手势密码时进入解锁页
        boolean loginState = AndroidUtils.getBooleanByKey(this, "loginState");
        boolean psw_status = AndroidUtils.getBooleanByKey(this, "psw_status");
        // Both flags are read through AndroidUtils by key; the unlock screen slides up over the
        // main screen.
        if (loginState && psw_status) {
            Intent intent = new Intent(this, UnlockGesturePwdAct.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_slide_up,
                    R.anim.enter_hold_view);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadCast in onCreate.
        unregisterReceiver(loginStateReceiver);
    }


    // 检测版本
    private void checkVersion(String version, String platform) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", version);
        params.put("platform", platform);

        httpClient.doPost(HTTP_CHECK_VERSION, "/main/checkVersion",
                params);
    }


    // 获取版本号
    private int getVersionCode() {
        // Stays -1 when the package lookup throws, which tells onCreate to skip the version check.
        int versionCode = -1;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    @Override
    public void onSuccess(int flag, JSONObject data) {
        super.onSuccess(flag, data);
        switch (flag) {
        case HTTP_CHECK_VERSION:
            // 下载链接
            String url = data.optJSONObject("data").optString("url");
            // 版本更新内容
            String feature = data.optJSONObject("data").optString("feature");
            // An empty url means no update is offered; the dialog appears only when the server
            // returns a link.
            if (!Utility.isEmpty(url)) {
                // 提示更新
                LoadApkUtils.showUpdateDialog(this, url, feature);
            }
            break;
        }
    }


    @Override
    public void onFail(int flag, JSONObject data) {
        super.onFail(flag, data);
    }


    @Override
    public void onNetError(int flag, String error) {
        super.onNetError(flag, error);

        AndroidUtils.Toast(this, error);
    }


    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        intentFilter.addAction("login_out");
        registerReceiver(loginStateReceiver, intentFilter);
    }


    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checking a tab button fires onCheckedChanged, so each broadcast drives the same
            // switch a user tap would.
            if (action.equals("login_success")) {
                // 登录成功，点击帐户按钮
                accountRb.setChecked(true);
            } else if (action.equals("login_out")) {
                // 退出登录，点击首页按钮
                homeRb.setChecked(true);
            }
        }
    };


    private void initFragments() {
        fragments.add(new HomeFragment());
        fragments.add(new LoanListFragment());
        fragments.add(new AccountFragment());
        fragments.add(new MoreFragment());
    }


    private void initView() {

        mRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
        homeRb = (RadioButton) findViewById(R.id.main_home_tab);
        loanListRb = (RadioButton) findViewById(R.id.main_loanlist_tab);
        accountRb = (RadioButton) findViewById(R.id.main_account_tab);
        moreRb = (RadioButton) findViewById(R.id.main_more_tab);
        // Home is the starting selection, matching the fragment added just below and
        // currentFragPos 0.
        selectedRb = homeRb;
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_content, fragments.get(0),
                        fragments.get(0).getClass().getName()).commitAllowingStateLoss();
        mRadioGroup.setOnCheckedChangeListener(this);
    }


    public int getCurrentFragPos() {
        return currentFragPos;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.main_home_tab:
            selectedRb = homeRb;
            currentFragPos = 0;
            onTabchecked(0);
            break;
        case R.id.main_loanlist_tab:
            selectedRb = loanListRb;
            currentFragPos = 1;
            onTabchecked(1);
            break;
        case R.id.main_account_tab:
            // With the flag unset, selectedRb still holds the previous tab, so the setChecked
            // below re-checks that button. The RadioGroup reports this as a change and this method
            // runs again for that tab, showing it again while the login screen opens on top.
            boolean flag = AndroidUtils.getBooleanByKey(this,
                    "loginState");
            if (flag) {
                selectedRb = accountRb;
                currentFragPos = 2;
                onTabchecked(2);
            } else {
                Intent intent = new Intent(this, LoginAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_slide_up,
                        R.anim.enter_hold_view);
            }
            // 未登录时切换回之前选中的按钮
            selectedRb.setChecked(true);
            break;
        case R.id.main_more_tab:
            selectedRb = moreRb;
            currentFragPos = 3;
            onTabchecked(3);
            break;
        }
    }


    /**
     * 从"首页-查看更多理财项目"进入理财tab
     */
    public void checkLoanTab() {
        Logs.v("mickey", "------checkLoanTab----");
        // Checking the button rather than calling onTabchecked keeps the RadioGroup and
        // currentFragPos in step, because the listener does the switch.
        loanListRb.setChecked(true);
    }


    private void onTabchecked(int pos) {
        Fragment fragment = fragments.get(pos);
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // A fragment that is already added is not added again. Its onResume is called directly so
        // it can refresh for the tab switch, since show and hide do not resume it.
        if (fragment.isAdded()) {
            fragment.onResume(); // 强行调用显示内容的方法
        } else {
            ft.add(R.id.main_content, fragment, fragment.getClass().getName());
        }
        showTab(pos);
        ft.commitAllowingStateLoss();
    }


    /**
     * 切换Fragment
     * 
     * @param idx
     */
    private void showTab(int idx) {
        // Each fragment gets its own transaction; only the one at idx is shown and all others are
        // hidden.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
    }


    // 上次按返回键的时间，两次间隔小于2秒则退出程序
    private long oldTime        = 0;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealt = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long newTime = System.currentTimeMillis();
            // Example: a press at 10,000 ms stores oldTime. A second press at 11,500 ms gives
            // 1,500 < 2,000 and exits, while one at 12,500 ms only restarts the window. The first
            // press always shows the toast because oldTime starts at 0.
            if (newTime - oldTime < 2000) {
                Intent intent = new Intent("finish");
                sendBroadcast(intent);

                finish();
            } else {
                oldTime = newTime;
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            }
            dealt = true;
        }

        // Only the back key is reported as handled; other keys return false.
        return dealt;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
