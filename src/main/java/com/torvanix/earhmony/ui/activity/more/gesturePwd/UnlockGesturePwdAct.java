/*
 * Holds the start-up gate. The stored pattern string is read once in onCreate and decoded into a
 * cell list, and each finished drawing is compared with it in order. Swipe-back is disabled, and
 * the back key broadcasts the app-wide "finish" action, so neither route passes the gate without
 * the right pattern.
 */
package com.torvanix.earhmony.ui.activity.more.gesturePwd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.pswLock.LockPatternUtils;
import com.torvanix.earhmony.ui.view.pswLock.LockPatternView;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;

import java.util.List;

/**
 * 启动解锁：MainActivity 在已登录且打开了手势密码时打开本页。画对保存的图案才关闭本页回到首页；
 * 画错提示后可重画。返回键退出应用，不能跳过解锁。
 */
public class UnlockGesturePwdAct extends SwipeBackActivity {

    private TextView mHeadTextView;
    private LockPatternView mLockPatternView;
    private Animation mShakeAnim;

    /**
     * Set only when a stored pattern exists. Without one the activity finishes straight away.
     */
    private List<LockPatternView.Cell> lockPattern;

    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_gesture_pwd_layout);
        // 不能滑动返回跳过解锁
        getSwipeBackLayout().setEnableGesture(false);
        initView();

        // Reads the same "lock" file and "lock_key" entry that GesturePwdCreateAct writes.
        String patternStr = getSharedPreferences("lock", Context.MODE_PRIVATE).getString("lock_key", null);
        // 没有已设置的密码（例如忘记手势密码时被清除）就直接关闭页面
        if (patternStr == null) {
            finish();
        } else {
            lockPattern = LockPatternUtils.stringToPattern(patternStr);
        }
    }

    private void initView() {
        TextView mainTitle = (TextView) this.findViewById(R.id.nav_main_title);
        mainTitle.setText("手势密码解锁");

        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        mHeadTextView.setText("请绘制手势密码");
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        // Unlock logic runs only through this listener.
        mLockPatternView.setOnPatternListener(mUnlockListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
    }

    private LockPatternView.OnPatternListener mUnlockListener = new LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // A match in the same cell order is required. Closing this activity reveals whatever
            // screen lies beneath it.
            if (pattern.equals(lockPattern)) {
                finish();
                overridePendingTransition(R.anim.enter_hold_view, R.anim.exit_slidedown);
            } else {
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // Length only picks the message. A 3-cell drawing shows a toast, while a wrong
                // drawing of 4 or more cells shakes red text. Both show the wrong display mode and
                // clear after 2 s.
                if (pattern.size() >= 4) {
                    // 密码错误
                    mHeadTextView.setText("手势密码不正确");
                    mHeadTextView.setTextColor(Color.RED);
                    mHeadTextView.startAnimation(mShakeAnim);
                } else {
                    // 密码长度不对
                    AndroidUtils.Toast(UnlockGesturePwdAct.this, "输入长度不够，请重试");
                }
                // 2秒后重置
                mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 未解锁时返回即退出应用，与 MainActivity 退出时一样发 "finish" 广播
            sendBroadcast(new Intent("finish"));
            // This activity also finishes itself, since nothing shown here registers it for the
            // broadcast.
            finish();
            // Consuming the key stops the default back behaviour, which would close only this
            // screen and expose the app beneath it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
