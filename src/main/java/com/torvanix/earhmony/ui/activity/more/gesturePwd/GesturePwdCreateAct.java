/*
 * Runs a two-step gesture setup driven by the firstPattern state. The first drawing must have at
 * least 4 cells and is held. The second must equal it, and only then is the pattern encoded with
 * LockPatternUtils and written to shared preferences. A mismatch drops back to step one. After a
 * rejected drawing, mClearPatternRunnable clears the grid 2 s later, and starting a new stroke
 * cancels that pending clear.
 */
package com.torvanix.earhmony.ui.activity.more.gesturePwd;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.pswLock.LockPatternUtils;
import com.torvanix.earhmony.ui.view.pswLock.LockPatternView;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;

import java.util.List;

/**
 * 创建手势密码：先绘制一个至少 4 个点的图案，再绘制一遍确认，两次一致时保存到
 * "lock" 文件的 "lock_key"（GesturePwdAct 与 ConfirmGesturePwdAct 从这里读取）。
 * 开关状态 psw_status 不在这里改变。
 */
public class GesturePwdCreateAct extends SwipeBackActivity {

    private TextView mHeadTextView;
    private LockPatternView mLockPatternView;
    private Animation mShakeAnim;

    /**
     * 第一次绘制的图案，为 null 时表示还在第一步
     */
    private List<LockPatternView.Cell> firstPattern;

    /**
     * Posted with a delay after a rejected drawing. It is removed in onPatternStart and
     * onPatternCleared so that a late clear cannot wipe a drawing the user has already started.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_pwd_create_layout);
        initView();
    }

    private void initView() {
        // 标题的建设
        TextView mainTitle = (TextView) this.findViewById(R.id.nav_main_title);
        mainTitle.setText("设置手势密码");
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

        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_create_text);
        mHeadTextView.setText("请绘制手势密码，至少连接4个点");
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        // All step logic lives in this listener. The activity itself keeps no other state.
        mLockPatternView.setOnPatternListener(mCreateListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
    }

    /**
     * Used only for the second-step mismatch. It leaves the text red until a later successful
     * first step resets the color.
     */
    private void showError(String msg) {
        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        mHeadTextView.setText(msg);
        mHeadTextView.setTextColor(Color.RED);
        mHeadTextView.startAnimation(mShakeAnim);
        // 2秒后重置
        mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
    }

    private LockPatternView.OnPatternListener mCreateListener = new LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        // Example traces. A 3-cell first drawing is rejected and firstPattern stays null. A 5-cell
        // first drawing is held. A second drawing of the same 5 cells in the same order saves. A
        // different second drawing resets to step one.
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (firstPattern == null) {
                // The length check applies only on the first step. A short second drawing is
                // simply a mismatch.
                if (pattern.size() < 4) {
                    // 长度不够
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    AndroidUtils.Toast(GesturePwdCreateAct.this, "输入长度不够，请重试");
                    mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
                    return;
                }
                firstPattern = pattern;
                mHeadTextView.setText("请再次绘制手势密码");
                // Restores the normal color in case an earlier mismatch turned the text red.
                mHeadTextView.setTextColor(getResources().getColor(R.color.black_text_color));
                // Clears the grid right away, with no delay, so the confirming drawing starts from
                // empty.
                mLockPatternView.clearPattern();
            } else if (pattern.equals(firstPattern)) {
                // 两次一致，保存
                getSharedPreferences("lock", Context.MODE_PRIVATE).edit()
                        .putString("lock_key", LockPatternUtils.patternToString(pattern)).commit();
                AndroidUtils.Toast(GesturePwdCreateAct.this, "手势密码设置成功");
                finish();
                // Must follow finish() to replace the default close animation.
                overridePendingTransition(R.anim.enter_hold_view, R.anim.exit_slidedown);
            } else {
                // 两次不一致，从第一步重新开始
                firstPattern = null;
                showError("与上次绘制不一致，请重新绘制");
            }
        }
    };
}
