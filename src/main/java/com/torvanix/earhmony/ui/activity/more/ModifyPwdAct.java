/*
 * Changes the login password through three input fields, a button that is enabled only when each
 * field holds at least six characters, and a POST of the old, new and repeated password. Text
 * watchers on the fields recompute the button state on every edit, and the click handler checks
 * that the new and repeated passwords match before sending. On success the stored login state and
 * key are cleared, a logout broadcast is sent and the login screen replaces this one; failures and
 * network errors only show a toast.
 */
package com.torvanix.earhmony.ui.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.view.clearEditText.ClearEditText;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ModifyPwdAct extends SwipeBackActivity {

    @Bind(R.id.modify_pwd_confirm_new_pwd_text)
    ClearEditText confirmPwdText ;
    @Bind(R.id.modify_pwd_modify_btn)
    Button modifyBtn ;
    @Bind(R.id.modify_pwd_new_pwd_text)
    ClearEditText newPwdText ;
    @Bind(R.id.modify_pwd_old_pwd_text)
    ClearEditText oldPwdText ;


    private CustomHttpClient httpClient ;

    /**
     * Request flag passed back by the HTTP client so onSuccess can recognise this request.
     */
    private final int HTTP_MODIFY_PWD = 53 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pwd_layout);
        ButterKnife.bind(this);
        httpClient = new CustomHttpClient(this , this);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        initView();
    }

    private void initView(){
        TextView titleText = (TextView) findViewById(R.id.nav_main_title) ;
        titleText.setText("修改登录密码");

        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout) ;
        ImageView leftImg = (ImageView) findViewById(R.id.nav_left_img) ;
        leftImg.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 监听输入框按钮的可用状态
         */
        oldPwdText.addTextChangedListener(new TextWatcher() {

            // All three watchers apply the same rule: the button is enabled only when the edited
            // text and both other fields are at least six characters long.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                if(s.length()>=6 && newPwdText.getText().toString().length() >=6 && confirmPwdText.getText().toString().length() >= 6){
                    modifyBtn.setEnabled(true);
                }else {
                    modifyBtn.setEnabled(false);
                }
            }

            // Here s is the text before the edit, so the state set here can be stale;
            // onTextChanged runs afterwards with the new text, and its result is the one that
            // stays. Example: the other two fields hold 6 characters and this one grows from 5 to
            // 6; this call disables the button, then onTextChanged enables it.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                if(s.length()>=6 && newPwdText.getText().toString().length() >=6 && confirmPwdText.getText().toString().length() >= 6){
                    modifyBtn.setEnabled(true);
                }else {
                    modifyBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same check, with the new password as the edited text.
        newPwdText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                if(s.length()>=6 && oldPwdText.getText().toString().length() >=6 && confirmPwdText.getText().toString().length() >= 6){
                    modifyBtn.setEnabled(true);
                }else {
                    modifyBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                if(s.length()>=6 && oldPwdText.getText().toString().length() >=6 && confirmPwdText.getText().toString().length() >= 6){
                    modifyBtn.setEnabled(true);
                }else {
                    modifyBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same check, with the repeated password as the edited text.
        confirmPwdText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                if(s.length()>=6 && oldPwdText.getText().toString().length() >=6 && newPwdText.getText().toString().length() >= 6){
                    modifyBtn.setEnabled(true);
                }else {
                    modifyBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                if(s.length()>=6 && oldPwdText.getText().toString().length() >=6 && newPwdText.getText().toString().length() >= 6){
                    modifyBtn.setEnabled(true);
                }else {
                    modifyBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reached through the debouncing listener set on bind. Lengths are enforced only by the
     * button's enabled state, so this handler checks only that the new and repeated passwords
     * match.
     */
    @OnClick({R.id.modify_pwd_modify_btn})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.modify_pwd_modify_btn:
                String oldPwd = oldPwdText.getText().toString() ;
                String newPwd = newPwdText.getText().toString() ;
                String confirmPwd = confirmPwdText.getText().toString() ;
                // Exact, case-sensitive string comparison; on a mismatch a toast is shown and
                // nothing is sent.
                if(newPwd.equals(confirmPwd)){
                    modifyPwd(oldPwd , newPwd , confirmPwd);
                }else{
                    AndroidUtils.Toast(this , "两次输入的密码不一致");
                }
                break ;
        }
    }

    /**
     * 修改密码
     */
    private void modifyPwd(String old_password , String new_password , String rep_password){
        HashMap<String,String> params = new HashMap<String,String>() ;
        params.put("old_password" , old_password) ;
        params.put("new_password" , new_password) ;
        params.put("rep_password" , rep_password) ;
        // Posted under the modify flag, so the result arrives in onSuccess, onFail or onNetError
        // below.
        httpClient.doPost(HTTP_MODIFY_PWD , "/user/alertLoginPassword" , params);
    }

    @Override
    public void onSuccess(int flag, JSONObject data) {
        super.onSuccess(flag, data);
        switch(flag){
            case HTTP_MODIFY_PWD:
                // A successful change signs the user out instead of returning to the previous
                // screen.
                goForwardLoginAct() ;
                break ;
            default:
                break ;
        }
    }

    /**
     * 清除登录状态信息
     */
    private void clearLoginInfo(){
        // Resets the stored login flag and removes the saved auth key, then announces the logout
        // with a login_out broadcast to any registered receivers.
        AndroidUtils.saveBooleanByKey(this, "loginState" , false);
        AndroidUtils.deleteStringByKey(this, "auth_key");
        sendBroadcast(new Intent("login_out"));
    }

    private void goForwardLoginAct(){
        clearLoginInfo();
        Intent intent = new Intent(this , LoginAct.class) ;
        startActivity(intent);
        // finish removes this screen, so pressing back on the login page does not return here.
        finish();
    }

    @Override
    public void onFail(int flag, JSONObject data) {
        super.onFail(flag, data);
        // Shows the server's result text for any failed request.
        AndroidUtils.Toast(this ,data.optString("result"));
    }

    @Override
    public void onNetError(int flag, String error) {
        super.onNetError(flag, error);
        AndroidUtils.Toast(this ,error);
    }
}
