/*
 * Asks the user to redraw the saved gesture pattern and reports a match back to the screen that
 * started it. onCreate reads the string under "lock_key" from the "lock" preferences and converts
 * it to a cell list; if nothing is saved, the screen closes at once. The pattern listener compares
 * each finished drawing with that list. A match returns RESULT_OK, and a mismatch shows a timed
 * wrong state. The forgot-password dialog instead wipes the login flags and the whole "lock" file,
 * then sends the user to the login screen.
 */
package com.torvanix.earhmony.ui.activity.more.gesturePwd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.view.alertview.AlertView;
import com.torvanix.earhmony.ui.view.alertview.OnItemClickListener;
import com.torvanix.earhmony.ui.view.pswLock.LockPatternUtils;
import com.torvanix.earhmony.ui.view.pswLock.LockPatternView;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;

import java.util.List;

public class ConfirmGesturePwdAct extends SwipeBackActivity {

    @Bind(R.id.gesturepwd_confirm_text)
    TextView mHeadTextView;
    @Bind(R.id.gesturepwd_confirm_forget)
    TextView forgetPswText;

    @Bind(R.id.gesturepwd_confirm_lockview)
    LockPatternView mLockPatternView;
    /**
     * Loaded in initView and replayed on the header text for each wrong pattern of four or more
     * cells.
     */
    private Animation mShakeAnim;

    private SharedPreferences preferences;
    /**
     * Set only when onCreate finds a stored string; every finished drawing is compared against it.
     */
    private List<LockPatternView.Cell> lockPattern;

    /**
     * Posted with a 2000 ms delay after a wrong drawing so the red pattern stays visible before
     * the view resets. The listener removes it whenever a new drawing starts or the pattern is
     * cleared.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_gesture_pwd_layout);
        ButterKnife.bind(this);
        initView();

        preferences = getSharedPreferences("lock", Context.MODE_PRIVATE);
        // 取出当前已经设置了的pwd
        String patternStr = preferences.getString("lock_key", null);
        // 没有已设置的密码就直接关闭页面
        if (patternStr == null) {
            // Finishes without setResult, so the caller receives the default RESULT_CANCELED and
            // takes no action.
            finish();
            overridePendingTransition(R.anim.enter_hold_view, R.anim.exit_slidedown);
        } else {
            // 取出当前已经存在的pwd
            lockPattern = LockPatternUtils.stringToPattern(patternStr);
        }

    }

    private void initView() {
        // 标题的建设
        TextView mainTitle = (TextView) this.findViewById(R.id.nav_main_title);
        mainTitle.setText("身份信息确认");
        // 左侧的建设
        RelativeLayout leftLayout = (RelativeLayout) this.findViewById(R.id.nav_left_layout);
        ImageView imageViewLeft = (ImageView) this.findViewById(R.id.nav_left_img);
        imageViewLeft.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        // The listener can only be attached after ButterKnife.bind, because mLockPatternView is
        // null until binding fills it.
        mLockPatternView.setOnPatternListener(mConfirmListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
    }

    protected LockPatternView.OnPatternListener mConfirmListener = new LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            // Cancels any pending reset so a clear scheduled by the previous wrong attempt cannot
            // wipe the stroke now being drawn.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // 与已经存在的解锁密码比较
            if (pattern != null) {
                // List.equals checks the size and then each cell in order using the cell's own
                // equals, so the same cells drawn in a different order do not match.
                if (pattern.equals(lockPattern)) {
                    // Returns the incoming intent with RESULT_OK; GesturePwdAct uses the request
                    // code it started this screen with to decide what happens next.
                    setResult(RESULT_OK, getIntent());
                    finish();
                    overridePendingTransition(R.anim.enter_hold_view, R.anim.exit_slidedown);

                } else {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Example: a wrong three-cell drawing only gets the short-input toast, while a
                    // wrong five-cell drawing turns the header red and shakes it. Both keep the
                    // Wrong display and clear after two seconds.
                    if (pattern.size() >= 4) {
                        /**
                         * 密码错误
                         */
                        mHeadTextView.setText("手势密码不正确");
                        mHeadTextView.setTextColor(Color.RED);
                        mHeadTextView.startAnimation(mShakeAnim);
                        // 2秒后重置
                        mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
                    } else {
                        /**
                         * 密码长度不对
                         */
                        AndroidUtils.Toast(ConfirmGesturePwdAct.this, "输入长度不够，请重试");
                        mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
                    }
                }
            }
        }

        private void patternInProgress() {
        }
    };


    @OnClick({R.id.gesturepwd_confirm_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gesturepwd_confirm_forget:
                showForgetPswDialog();
                break;
        }
    }

    /**
     * 忘记密码提示框
     */
    private void showForgetPswDialog() {
        AlertView alertView = new AlertView(null, "忘记手势密码，要重新登录", "取消", null, new String[]{"重新登录"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only position 0, the single entry in the others array, triggers the reset.
                if (position == 0) {
                    clearLoginInfo();
                }
            }
        });
        alertView.setCancelable(false);
        alertView.show();
    }

    /**
     * Marks the user logged out and deletes auth_key through AndroidUtils, then clears every key
     * in the "lock" file, including lock_key, so GesturePwdAct offers creation next time. It
     * finishes without setResult, so the caller sees RESULT_CANCELED.
     */
    private void clearLoginInfo() {
        AndroidUtils.saveBooleanByKey(this, "loginState", false);
        AndroidUtils.deleteStringByKey(this, "auth_key");
        preferences.edit().clear().commit();
        Intent intent = new Intent(this, LoginAct.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
    }
}
