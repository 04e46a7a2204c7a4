/*
 * Runs a withdrawal form. On creation it binds the views, sets up the amount input filter and
 * posts one query. A successful response fills a DrawcashModel, caches the bank and type lists,
 * shows the balance and fee-free totals, and selects the first bank and first type as defaults.
 * The bank row opens a lazily built bottom popup and the type row opens a list dialog, and both
 * change the displayed selection. The next-step button checks the amount against the limits and
 * opens AccountWebView on a URL carrying the request parameters; a RESULT_OK from it moves on to
 * FundRecordAct and closes this screen.
 */
package com.torvanix.earhmony.ui.activity.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.TypeModel;
import com.torvanix.earhmony.model.bank.BankModel;
import com.torvanix.earhmony.model.drawcash.DrawcashModel;
import com.torvanix.earhmony.net.CustomHttpClient;
import com.torvanix.earhmony.ui.adapter.BankCardAdapter;
import com.torvanix.earhmony.ui.adapter.TypeAdapter;
import com.torvanix.earhmony.ui.view.clearEditText.ClearEditText;
import com.torvanix.earhmony.ui.view.swipeBack.SwipeBackLayout;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：提现界面
 */
public class DrawcashAct extends SwipeBackActivity {

    @Bind(R.id.drawcash_free_fee)
    TextView freeFeeText;
    @Bind(R.id.drawcash_bank_logo)
    ImageView bankLogoImg;
    @Bind(R.id.drawcash_drawcash_amount)
    ClearEditText drawcashAmountText;
    @Bind(R.id.drawcash_rootview)
    LinearLayout rootView;
    @Bind(R.id.drawcash_aviable_amount)
    TextView balanceText;
    @Bind(R.id.drawcash_bank_cardNum)
    TextView cardNumText;
    @Bind(R.id.drawcash_bank_name)
    TextView bankNameText;
    @Bind(R.id.drawcash_bank_info_layout)
    RelativeLayout bankInfoLayout;
    @Bind(R.id.drawcash_type_layout)
    RelativeLayout drawcashLayout;
    @Bind(R.id.drawcash_type)
    TextView drawcashTypeText;

    /**
     * Screen height in pixels, read in onCreate; the bank popup is built at half of it.
     */
    private int height;
    private CustomHttpClient httpClient;
    /**
     * Request flag passed to doPost and matched again in onSuccess to recognise the
     * withdrawal-info response.
     */
    private final int HTTP_DRAWCASH_INFO = 21;
    private DrawcashModel drawcashModel;
    /**
     * Bank that the next-step button withdraws to. It is set from the first list entry in updateUI
     * or from the popup choice, and it stays null until one of those runs, which makes the button
     * show the prompt to bind a card.
     */
    private BankModel defaultBank;
    private List<BankModel> bankList;
    private List<TypeModel> drawcashTypeList;
    private PopupWindow bankChoosePop;
    private BankCardAdapter bankCardAdapter;
    @Bind(R.id.drawcash_next_step_btn)
    Button nextStepBtn;
    private TypeAdapter drawcashMethodAdapter;
    /**
     * Request code for the page started in drawcash; onActivityResult reacts only to this code.
     */
    private final int REQUESTCODE_DRAWCASH = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which adds a watcher to the bound amount
        // field, and httpClient must exist before queryDrawcashInfo posts through it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawcash_layout);
        setTheme(R.style.ActionSheetStyleIOS7);
        ButterKnife.bind(this);
        WindowManager wm = this.getWindowManager();
        height = wm.getDefaultDisplay().getHeight();
        httpClient = new CustomHttpClient(this, this);
        // 左边缘滑动返回
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        initView();
        queryDrawcashInfo();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The title bar views have no @Bind fields, so they are looked up by id here; the left
        // button just closes the screen.
        TextView titleText = ButterKnife.findById(DrawcashAct.this, R.id.nav_main_title);
        titleText.setText("提现");
        final RelativeLayout leftLayout = (RelativeLayout) ButterKnife.findById(DrawcashAct.this, R.id.nav_left_layout);
        ImageView leftImg = ButterKnife.findById(DrawcashAct.this, R.id.nav_left_img);
        leftImg.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawcashAct.this.finish();
            }
        });
        drawcashAmountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    nextStepBtn.setEnabled(true);
                } else {
                    nextStepBtn.setEnabled(false);
                }
                // 判断小数点后只能输入两位
                if (s.toString().contains(".")) {
                    // Digits after the point are length - 1 - index. For "12.345" that is 6 - 1 -
                    // 2 = 3, so the text is cut to index + 3 = 5 characters, "12.34", with the
                    // cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        drawcashAmountText.setText(s);
                        drawcashAmountText.setSelection(s.length());
                    }
                }
                // 以小数点开头时前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    drawcashAmountText.setText(s);
                    drawcashAmountText.setSelection(2);
                }
                // 以0开头时后面只能跟小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        drawcashAmountText.setText(s.subSequence(0, 1));
                        drawcashAmountText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    nextStepBtn.setEnabled(true);
                } else {
                    nextStepBtn.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 查询提现信息
     */
    private void queryDrawcashInfo() {
        // Passes null as the parameters; the response arrives later through onSuccess, onFail or
        // onNetError carrying this flag.
        httpClient.doPost(HTTP_DRAWCASH_INFO, "/user/queryDrawcash", null);
    }

    @Override
    public void onSuccess(int flag, JSONObject obj) {
        super.onSuccess(flag, obj);
        switch (flag) {
            case HTTP_DRAWCASH_INFO:
                // Only the "data" object of the response is mapped. The two lists are kept in
                // fields so the bank popup and the type-code lookup can use them after this call.
                drawcashModel = JSON.parseObject(obj.optJSONObject("data").toString(), DrawcashModel.class);
                bankList = drawcashModel.getBank_list();
                drawcashTypeList = drawcashModel.getType_list();
                if (drawcashModel != null) {
                    updateUI(drawcashModel);
                }
                break;
        }
    }

    /**
     * 更新界面
     *
     * @param drawcashModel
     */
    private void updateUI(DrawcashModel drawcashModel) {
        // Both amounts go through Utility.formatMoney, and the first type and first bank become
        // the initial selection. The type dialog's adapter is created only here, so the type row
        // cannot open its dialog before this response.
        balanceText.setText(Utility.formatMoney(drawcashModel.getBalance()));
        freeFeeText.setText(Utility.formatMoney(drawcashModel.getFeeTotal()));
        if (drawcashModel.getType_list() != null && drawcashModel.getType_list().size() != 0) {
            drawcashTypeText.setText(drawcashModel.getType_list().get(0).getName());
        }
        if (drawcashModel.getBank_list() != null && drawcashModel.getBank_list().size() != 0) {
            updateBankInfo(drawcashModel.getBank_list().get(0));
        }
        drawcashMethodAdapter = new TypeAdapter(DrawcashAct.this, drawcashModel.getType_list());
    }

    /**
     * 更新bank的信息
     *
     * @param bankModel
     */
    private void updateBankInfo(BankModel bankModel) {
        defaultBank = bankModel;
        bankNameText.setText(Utility.getBankNameByCode(bankModel.getBank().toLowerCase(Locale.getDefault())));
        // Passes the range from eight to four characters before the end of the card number; for a
        // 16-digit card that is 8 to 12.
        cardNumText.setText(Utility.replaceBankNum(bankModel.getCard(), bankModel.getCard().length() - 8, bankModel.getCard().length() - 4));
        ApplicationInfo appInfo = this.getApplicationInfo();
        // The lower-cased bank code is used as a drawable name. getIdentifier returns 0 when no
        // such drawable exists, and that case falls back to the generic logo.
        int resID = this.getResources().getIdentifier(bankModel.getBank().toLowerCase(Locale.getDefault()),
                "drawable", appInfo.packageName);
        Logs.v("devtag", "resID=" + resID);
        if (resID != 0) {
            bankLogoImg.setBackgroundResource(resID);
        } else {
            bankLogoImg.setBackgroundResource(R.drawable.other);
        }
    }

    @Override
    public void onFail(int flag, JSONObject obj) {
        super.onFail(flag, obj);
        // Shows the server's "result" text for a failed request, whatever its flag.
        AndroidUtils.Toast(DrawcashAct.this, obj.optString("result"));
    }

    @Override
    public void onNetError(int flag, String error) {
        super.onNetError(flag, error);
        AndroidUtils.Toast(DrawcashAct.this, error);
    }

    @OnClick({R.id.drawcash_bank_info_layout, R.id.drawcash_type_layout, R.id.drawcash_next_step_btn})
    public void onClick(View view) {
        // All three clicks do nothing until the query response has arrived. The bank row needs a
        // non-empty bank list, and the type row and next-step need drawcashModel.
        switch (view.getId()) {
            case R.id.drawcash_bank_info_layout:
                if (null != bankList && bankList.size() != 0) {
                    showBankPop();
                }
                break;
            case R.id.drawcash_type_layout:
                if (null != drawcashModel) {
                    showDrawcashMethodDialog(drawcashTypeList, drawcashMethodAdapter);
                }
                break;
            case R.id.drawcash_next_step_btn:
                //校验用户选择
                if (null != drawcashModel) {
                    String drawcashAmount = drawcashAmountText.getText().toString();
                    String maxAmount = drawcashModel.getFeeTotal();
                    String balance = drawcashModel.getBalance();
                    //金额不能小于50
                    if (Double.valueOf(drawcashAmount) < 50) {
                        AndroidUtils.Toast(DrawcashAct.this, "提现金额不能少于50");
                        return;
                    }
                    //免手续费提现
                    if (drawcashTypeText.getText().toString().equals("免手续费")) {
                        //免费额度内的提现
                        if (Double.valueOf(drawcashAmount) > Double.valueOf(maxAmount)) {
                            AndroidUtils.Toast(DrawcashAct.this, "提现金额大于免手续费金额");
                            return;
                        }
                    } else {
                        //额度之外的提现
                        if (Double.valueOf(drawcashAmount) > Double.valueOf(balance)) {
                            AndroidUtils.Toast(DrawcashAct.this, "提现金额大于可提现金额");
                            return;
                        }
                    }
                    // The type is sent as its code, found from the displayed name through
                    // getDrawcashType.
                    if (null != defaultBank) {
                        drawcash(AndroidUtils.getStringByKey(DrawcashAct.this, "auth_key"),
                                drawcashAmountText.getText().toString(), defaultBank.getId(),
                                getDrawcashType(drawcashTypeText.getText().toString()));
                    } else {
                        AndroidUtils.Toast(DrawcashAct.this, "请先绑卡");
                    }
                }
                break;
        }
    }

    /**
     * @param auth_key 认证key
     * @param money    提现的数额money
     * @param bank_id  提现到对应账户的id
     * @param type     提现方式 code
     */
    private void drawcash(String auth_key, String money, String bank_id, String type) {
        // RequestParams.toString renders the map as a URL-encoded query string appended to the
        // endpoint. The page runs in AccountWebView, which reports back through onActivityResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("auth_key", auth_key);
        params.put("money", money);
        params.put("bank_id", bank_id);
        params.put("type", type);
        RequestParams rp = new RequestParams(params);
        String url = "https://www.company.example/newApi/user/drawcash?" + rp.toString();
        Intent intent = new Intent(DrawcashAct.this, AccountWebView.class);
        intent.putExtra("flag", "drawcash");
        intent.putExtra("WEBVIEW_URL", url);
        startActivityForResult(intent, REQUESTCODE_DRAWCASH);
    }

    /**
     * Linear search for the first type whose name equals the given text; returns an empty string
     * when none matches.
     */
    private String getDrawcashType(String type) {
        String drawcashType = "";
        for (int i = 0; i < drawcashTypeList.size(); i++) {
            if (type.equals(drawcashTypeList.get(i).getName())) {
                drawcashType = drawcashTypeList.get(i).getCode();
                break;
            }
        }
        return drawcashType;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.v("devtag", "onActivityResult---requestCode:" + requestCode + "--resultCode:" + resultCode);
        // Any result other than RESULT_OK leaves the form open for another try. Success opens the
        // fund records and closes this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_DRAWCASH:
                    Intent intent = new Intent(DrawcashAct.this, FundRecordAct.class);
                    startActivity(intent);
                    finish();
                    break;
            }

        }
    }

    private void showBankPop() {
        // The popup and its adapter are built once, on first use, over the bankList held at that
        // moment; later openings reuse them.
        if (null == bankChoosePop) {
            initBankChoosePop();
        }
        bankChoosePop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void initBankChoosePop() {
        View bankChooseView = LayoutInflater.from(this).inflate(R.layout.drawcash_bank_choose_pop_layout, null);
        ImageView dismissBtn = (ImageView) bankChooseView.findViewById(R.id.drawcash_choose_bank_dismiss);
        ListView bankListView = (ListView) bankChooseView.findViewById(R.id.drawcash_choose_bank_listview);
        // Full width and half the screen height; the true argument makes the popup focusable, and
        // showBankPop anchors it at the bottom of rootView.
        bankChoosePop = new PopupWindow(bankChooseView, WindowManager.LayoutParams.FILL_PARENT, height / 2, true);
        bankChoosePop.setBackgroundDrawable(new ColorDrawable(R.color.half_transparent));
        bankChoosePop.setOutsideTouchable(false);
        bankChoosePop.setAnimationStyle(R.style.PopupSlideUpAnimation);
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankChoosePop.dismiss();
            }
        });
        bankCardAdapter = new BankCardAdapter(this, bankList);
        bankListView.setAdapter(bankCardAdapter);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a card closes the popup and makes that card the withdrawal target shown
                // in the bank row.
                bankChoosePop.dismiss();
                defaultBank = bankList.get(position);
                updateBankInfo(defaultBank);
            }
        });

    }

    /**
     * show 提现方式 dialog
     *
     * @param list
     * @param adapter
     */
    private void showDrawcashMethodDialog(final List<TypeModel> list, TypeAdapter adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Only the visible type name is updated; next-step maps it back to a code through
        // getDrawcashType.
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                drawcashTypeText.setText(list.get(which).getName());
            }
        }).create().show();
    }


}
