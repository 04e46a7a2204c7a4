/*
 * Gives fragments a common base that already implements the CustomHttpClient response callbacks,
 * so a subclass can pass itself as the listener and override only the outcomes it handles; each
 * callback here, including the onSuccess variant that takes a Bundle, does nothing.
 */
package com.torvanix.earhmony.ui.activity.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvanix.earhmony.net.CustomHttpClient;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements
        CustomHttpClient.OnResponseListener {

    public BaseFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fragment's default onCreateView returns null, so a subclass that does not override this
        // shows no view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    @Override
    public void onSuccess(int flag, JSONObject data) {

    }


    @Override
    public void onFail(int flag, JSONObject data) {

    }


    @Override
    public void onNetError(int flag, String error) {

    }


    @Override
    public void onImageSuccess(int flag, Drawable img) {

    }


    @Override
    public void onSuccess(int flag, JSONObject data, Bundle bundle) {

    }
}
