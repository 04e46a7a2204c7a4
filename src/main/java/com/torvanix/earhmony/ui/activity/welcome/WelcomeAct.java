/*
 * Splash screen that fades in its root view with the R.anim.alpha animation. When that animation
 * ends, the listener opens MainActivity and finishes this activity. Leaving the screen depends
 * only on the animation-end callback, so changing the animation's duration changes how long the
 * splash stays.
 */
package com.torvanix.earhmony.ui.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.base.BaseFragmentActivity;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.utils.Logs;

/**
 * description: 启动页
 */
public class WelcomeAct extends BaseFragmentActivity {

    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        rootView = findViewById(R.id.welcome_rootview);
        alphaAnimation(rootView);
    }

    /*淡入效果*/
    private void alphaAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation1) {
                Logs.v("robin", "---onAnimationStart---");
            }

            @Override
            public void onAnimationRepeat(Animation animation1) {
                Logs.v("robin", "---onAnimationRepeat---");
            }

            @Override
            public void onAnimationEnd(Animation animation1) {
                Logs.v("robin", "---onAnimationEnd---");
                Intent intent = new Intent(WelcomeAct.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back on the main
                // screen does not return here.
                WelcomeAct.this.finish();
            }
        });
        view.startAnimation(animation);
    }
}
