/*
 * Base for fragment activities. It answers every CustomHttpClient.OnResponseListener callback with
 * an empty body, so subclasses override only the ones they use. It also ties one broadcast
 * receiver's lifetime to onCreate and onDestroy. Subclasses that override either method must call
 * super to keep that pairing.
 */
package com.torvanix.earhmony.ui.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torvanix.earhmony.net.CustomHttpClient;

import org.json.JSONObject;

/**
 * No-op implementations of every response callback, like BaseFragment. The activity finishes on
 * the "finish" broadcast that MainActivity sends on exit.
 */
public class BaseFragmentActivity extends FragmentActivity implements
        CustomHttpClient.OnResponseListener {

    /**
     * A single instance per activity, so the same object is both registered and unregistered.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the plain "finish" action. Any sender of that action closes every live
        // subclass instance.
        registerReceiver(finishReceiver, new IntentFilter("finish"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onSuccess(int flag, JSONObject data) {

    }

    @Override
    public void onFail(int flag, JSONObject data) {

    }

    @Override
    public void onSuccess(int flag, JSONObject data, Bundle bundle) {

    }

    @Override
    public void onNetError(int flag, String error) {

    }

    @Override
    public void onImageSuccess(int flag, Drawable img) {

    }
}
