/*
 * Shows the gesture-password settings and sends each change through ConfirmGesturePwdAct first.
 * onResume checks whether "lock_key" exists in the "lock" preferences and shows either the create
 * row or the block with the modify and on/off rows. It labels the toggle from the boolean
 * "psw_status". onClick starts creation directly, but modify and toggle start the confirm screen
 * for a result with a request code. onActivityResult acts only on RESULT_OK, then opens creation
 * or flips "psw_status". onResume runs again after returning from these screens, so the visible
 * rows follow the stored state.
 */
package com.torvanix.earhmony.ui.activity.more.gesturePwd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;

/**
 * Description: 手势密码页面
 */

public class GesturePwdAct extends SwipeBackActivity {

    /**
     * 创建手势密码id
     */
    @Bind(R.id.gensture_pwd_create_layout)
    RelativeLayout createPwdLayout;
    /**
     * 支持修改和开关手势密码的id
     */
    @Bind(R.id.gensture_pwd_exsit_layout)
    LinearLayout exsitLayout;

    @Bind(R.id.gensture_pwd_exsit_modify_layout)
    RelativeLayout modifyPwdLayout;

    @Bind(R.id.gensture_pwd_open_layout)
    RelativeLayout openPwdLayout;

    @Bind(R.id.gensture_pwd_open_text)
    TextView statusText;

    /**
     * Request codes let onActivityResult tell which action a confirmation was for, so the three
     * values must stay distinct.
     */
    private final int REQUESTCODE_MODIFY=11;

    private final int REQUESTCODE_OPEN=12;

    private final int REQUESTCODE_CLOSE=13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_pwd_layout);
        ButterKnife.bind(this);
        initView();

    }

    private void initView(){
        // 标题的建设
        TextView mainTitle = (TextView) this.findViewById(R.id.nav_main_title);
        mainTitle.setText("手势密码设置");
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so a pattern created, or cleared
        // through the forgot-password path, is reflected when the user returns.
        SharedPreferences preferences = getSharedPreferences("lock", Context.MODE_PRIVATE);
        // 取出当前已经设置了的pwd，看看当前是否已经有密码了
        String patternStr = preferences.getString("lock_key", null);
        if (patternStr==null){
            createPwdLayout.setVisibility(View.VISIBLE);
            exsitLayout.setVisibility(View.GONE);
        }else {
            createPwdLayout.setVisibility(View.GONE);
            exsitLayout.setVisibility(View.VISIBLE);
            // 根据保存的状态来设置开关状态
            if (AndroidUtils.getBooleanByKey(this,"psw_status")){
                statusText.setText("关闭手势密码");
            }else {
                statusText.setText("打开手势密码");
            }
        }
    }

    @OnClick({R.id.gensture_pwd_create_layout,R.id.gensture_pwd_exsit_modify_layout,R.id.gensture_pwd_open_layout})
    public void onClick(View view){
        switch (view.getId()){
            // 创建密码
            case R.id.gensture_pwd_create_layout:
                // 需要跳转进入手势密码第一次创建页面
                Intent createIntent=new Intent(this,GesturePwdCreateAct.class);
                startActivity(createIntent);
                break;
            case R.id.gensture_pwd_exsit_modify_layout:
                // 先确认手势密码，验证通过后再进入修改
                Intent confirmIntent=new Intent(this,ConfirmGesturePwdAct.class);
                // The new pattern is drawn only after onActivityResult sees RESULT_OK for code 11.
                startActivityForResult(confirmIntent,REQUESTCODE_MODIFY);
                break;
            case R.id.gensture_pwd_open_layout:
                // 根据状态来设置跳转，只有验证通过后才进入下一个界面
                // 跳转进入到手势密码确认页面
                Intent toggleIntent=new Intent(this,ConfirmGesturePwdAct.class);
                // The request code fixes the direction at click time: with psw_status true the
                // confirm screen starts with 13 (close), otherwise with 12 (open).
                boolean isOpen= AndroidUtils.getBooleanByKey(this,"psw_status");
                if (isOpen){
                    startActivityForResult(toggleIntent,REQUESTCODE_CLOSE);
                }else {
                    startActivityForResult(toggleIntent,REQUESTCODE_OPEN);
                }
                break;
        }
    }

    /**
     * 开关选择框
     * @param isOpen
     */
    private void showOpenPwdDialog(final boolean isOpen){
        String msg=null;
        if (isOpen){
            msg="是否关闭手势密码？";
        }else {
            msg="是否打开手势密码？";
        }
        final AlertDialog.Builder builder=new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isOpen){
                    AndroidUtils.saveBooleanByKey(GesturePwdAct.this, "psw_status", false);
                    statusText.setText("打开手势密码");
                }else {
                    AndroidUtils.saveBooleanByKey(GesturePwdAct.this, "psw_status", true);
                    statusText.setText("关闭手势密码");
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消",null);
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.v("devtag","onActivityResult---requestCode:"+requestCode+"--resultCode:"+resultCode);
        // 进入到这里就是说已经验证通过了
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case REQUESTCODE_MODIFY:
                    // 验证通过，就走创建路由
                    Intent createIntent=new Intent(this,GesturePwdCreateAct.class);
                    startActivity(createIntent);
                    break;
                case REQUESTCODE_OPEN:
                    // 验证通过，就设置成打开状态
                    AndroidUtils.saveBooleanByKey(this, "psw_status", true);
                    statusText.setText("关闭手势密码");
                    AndroidUtils.Toast(this,"打开手势密码成功");
                    break;
                case REQUESTCODE_CLOSE:
                    // 验证通过，就设置成关闭状态
                    AndroidUtils.saveBooleanByKey(this, "psw_status", false);
                    statusText.setText("打开手势密码");
                    AndroidUtils.Toast(this,"关闭手势密码成功");
                    break;
            }
        }
    }
}
