/*
 * Lets a logged-in member choose a top-up amount and a payment channel, then starts a WeChat or
 * Alipay payment. initViews fills the account header and keeps the shared moneyCount in step with
 * both the preset radio group and the amount field, and listenClick routes taps. The sure_recharge
 * tap runs rechargeCount, which checks the amount and calls reCharge. reCharge asks the server to
 * create a recharge record, then either hands its payment id to WxManager or, for Alipay, fetches
 * merchant parameters in RequestPay before calling AliPayManager. A server error code, an empty
 * result, bad JSON or a network failure opens RechargeFailActivity through startFail.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.utils.pay.AiliPayInfo;
import com.vallevex.shoubao.utils.pay.Alipay.AliPayManager;
import com.vallevex.shoubao.utils.pay.RechargeInfo;
import com.vallevex.shoubao.utils.pay.wxPay.WxManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
@ContentView(R.layout.activity_personalcenter_recharge)
public class RechargeActivity extends BaseActivity {
    private String TAG = "RechargeActivity";
    private Intent mIntent;
    /**
     * WeChat API handle, created and registered in initViews; rechargeCount uses it to check for
     * WeChat, and reCharge passes it to WxManager.
     */
    private IWXAPI iwxapi;
    @ViewInject(R.id.radioGroup2)
    private RadioGroup countRG;
    /**
     * The preset button currently shown in the highlight colour, so the next change of selection
     * can turn it grey again.
     */
    private RadioButton radioButton;
    @ViewInject(R.id.activity_personal_recharge_custommoney)
    private EditText customMoneyEt;
    @ViewInject(R.id.wechat_recharg)
    private TextView wechatRecharg;
    @ViewInject(R.id.alipay_recharg)
    private TextView alipayRecharg;
    @ViewInject(R.id.activity_personal_recharge_number)
    private TextView numberTv;
    @ViewInject(R.id.activity_personal_recharge_grade)
    private TextView gradeTv;
    @ViewInject(R.id.activity_person_recharge_record)
    private TextView xiaofeiRecordTv;

    @ViewInject(R.id.layout_recharge)
    private LinearLayout layoutRecharge;
    @ViewInject(R.id.layout_recharge_sure)
    private LinearLayout layoutSure;
    @ViewInject(R.id.activity_recharge_count)
    private TextView countTvInSureRecharge;
    @ViewInject(R.id.activity_recharge_countjifen)
    private TextView jifenCountTvInSureRecharge;
    @ViewInject(R.id.activity_personal_recharge_photo)
    private ImageView touxiangImage;
    /**
     * Shared by reCharge and RequestPay: it is created when a recharge starts and dismissed by
     * whichever callback ends the network step.
     */
    private ProgressDialog progressDialog;
    private SharePreUtils utils;
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    /**
     * Each tap on one method sets the other method's flag back to true, so at most one of the two
     * is false at a time.
     */
    private boolean wechatUnselected = true, alipayUnselected = true;//wechatUnselected:微信未选中选中和交替 alipayUnselected：支付宝未选中选中和交替
    private int payMethod = 1;//1为微信付款，2为支付宝付款，0为未选择付款方式(默认第一项选中)

    private String body;
    /**
     * Starts at 100 to match the 100 preset. rechargeCount only checks that it parses as an int;
     * the amount actually sent is read again from customMoneyEt.
     */
    private String moneyCount = "100";//充值金额
    private String numberStr;
    private TextView rechargeCountTv;
    private int flag = 0;//0默认充值界面的标记,1为确认充值界面的标记

    @Override
    protected void initViews() {
        titleTv.setText("充值");
        // The app id is registered with WeChat right away so that later openWXApp and pay calls
        // through this handle use it.
        iwxapi = WXAPIFactory.createWXAPI(this, AppUtils.APP_ID);
        iwxapi.registerApp(AppUtils.APP_ID);
        customMoneyEt.requestFocus();
        numberStr = GetLoginData.getAccount();
        numberTv.setText("账号：" + numberStr);
        gradeTv.setText("等级：VIP" + GetLoginData.getGrade());
        // The avatar loads only when a head URL exists; that path is appended to the image host
        // from Urls.GetImgIp().
        if (!StringUtils.isEmpty(GetLoginData.getHead_Url())) {
            Log.i("touxiang:", GetLoginData.getHead_Url());
            Picasso.with(this).load(Urls.GetImgIp() + GetLoginData.getHead_Url()).into(touxiangImage);
        }
        // Seeds the highlight tracker with the 100 preset, so the first change of selection greys
        // that button out.
        radioButton = (RadioButton) findViewById(R.id.radioGroup_100);
        customMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String moneyStr = customMoneyEt.getText().toString();
                if (count != 1 || !s.equals("0")) {
                    if (moneyStr.trim() != null && moneyStr.trim() != "") {
                        // Copies the field into moneyCount after stripping any yuan sign, so
                        // "¥250" is stored as "250".
                        moneyCount = customMoneyEt.getText().toString().replace("\u00a5", "");
                        Log.i("money:", moneyCount + "");
                        Log.i("CahrSequwnce:", s + "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each preset sets moneyCount, greys the previously highlighted button, highlights the new
        // one and then writes the amount into the field.
        countRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioGroup_100:
                        moneyCount = "100";
                        if (radioButton != null) {
                            radioButton.setTextColor(Color.parseColor("#333333"));
                        }
                        radioButton = (RadioButton) findViewById(checkedId);
                        radioButton.setTextColor(Color.parseColor("#efd125"));
                        Log.i("MoneyCount:", "money=100");
                        break;
                    case R.id.radioGroup_200:
                        moneyCount = "200";
                        if (radioButton != null) {
                            radioButton.setTextColor(Color.parseColor("#333333"));
                        }
                        radioButton = (RadioButton) findViewById(checkedId);
                        radioButton.setTextColor(Color.parseColor("#efd125"));
                        Log.i("MoneyCount:", "money=200");
                        break;
                    case R.id.radioGroup_300:
                        moneyCount = "300";
                        if (radioButton != null) {
                            radioButton.setTextColor(Color.parseColor("#333333"));
                        }
                        radioButton = (RadioButton) findViewById(checkedId);
                        radioButton.setTextColor(Color.parseColor("#efd125"));
                        Log.i("MoneyCount:", "money=300");
                        break;
                    case R.id.radioGroup_500:
                        moneyCount = "500";
                        if (radioButton != null) {
                            radioButton.setTextColor(Color.parseColor("#333333"));
                        }
                        radioButton = (RadioButton) findViewById(checkedId);
                        radioButton.setTextColor(Color.parseColor("#efd125"));
                        Log.i("MoneyCount:", "money=500");
                        break;
                }
                // Setting the field fires onTextChanged, which stores the same value back into
                // moneyCount, so the field and the preset stay in step.
                customMoneyEt.setText(moneyCount);
                customMoneyEt.requestFocus();
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * 事件监听
     *
     * @param view
     */
    @OnClick({R.id.activity_common_title_back, R.id.activity_person_recharge_record, R.id.wechat_recharg, R.id.alipay_recharg, R.id.commit_recharge, R.id.sure_recharge})
    private void listenClick(View view) {
        // Handles the clicks bound by the OnClick annotation; only sure_recharge starts a payment
        // here, while commit_recharge hands off to another screen.
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                // With flag 0 the activity closes; with flag 1 the confirmation layout is hidden
                // and the amount layout shown again.
                if (flag == 0) {
                    finish();
                } else if (flag == 1) {
                    layoutRecharge.setVisibility(View.VISIBLE);
                    layoutSure.setVisibility(View.GONE);
                    flag = 0;
                } else if (flag == 2) {
                    layoutRecharge.setVisibility(View.GONE);
                    layoutSure.setVisibility(View.VISIBLE);
                    flag = 1;
                }
                break;
            case R.id.activity_person_recharge_record:
                mIntent = new Intent(this, ExchangeRecordActivity.class);
                mIntent.putExtra("flag", 1);
                startActivity(mIntent);
                break;
            case R.id.commit_recharge:
                // Passes the raw field text, e.g. "300", as RechargeMoney to SureRechargeActivity;
                // an empty field shows a toast instead.
                if (!customMoneyEt.getText().toString().equals("")) {
                    Intent intent = new Intent(this, SureRechargeActivity.class);
                    intent.putExtra("RechargeMoney", customMoneyEt.getText().toString());
                    startActivity(intent);
                } else {
                    showToast("请输入价格");
                }
                break;
            case R.id.wechat_recharg://微信选择
                // The first tap greys the WeChat button and whitens Alipay; a second tap swaps the
                // two backgrounds and marks both as unselected.
                if (wechatUnselected) {
                    wechatRecharg.setBackgroundColor(getResources().getColor(R.color.lineGray));
                    alipayRecharg.setBackgroundColor(getResources().getColor(R.color.white));
                    wechatUnselected = false;
                    alipayUnselected = true;
                } else {
                    wechatRecharg.setBackgroundColor(getResources().getColor(R.color.white));
                    alipayRecharg.setBackgroundColor(getResources().getColor(R.color.lineGray));
                    wechatUnselected = true;
                    alipayUnselected = true;
                }
                // Set on every tap, whichever branch ran above.
                payMethod = 1;
                break;
            case R.id.alipay_recharg://支付宝
                if (alipayUnselected) {
                    wechatRecharg.setBackgroundColor(getResources().getColor(R.color.white));
                    alipayRecharg.setBackgroundColor(getResources().getColor(R.color.lineGray));
                    alipayUnselected = false;
                    wechatUnselected = true;
                } else {
                    wechatRecharg.setBackgroundColor(getResources().getColor(R.color.lineGray));
                    alipayRecharg.setBackgroundColor(getResources().getColor(R.color.white));
                    alipayUnselected = true;
                    wechatUnselected = true;
                }
                payMethod = 2;
                break;
            case R.id.sure_recharge:
                rechargeCount();//充值操作
                break;
        }
    }

    //充值
    private void reCharge(int money, int channel, String note) {
        // Creates the server-side recharge record for money in yuan on channel 1 (WeChat) or 2
        // (Alipay). The dialog shown here is closed by the callbacks below or by RequestPay.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("支付中...");
        progressDialog.show();
        // The same timestamp goes into params and is also passed to memberRechargeMoney as its own
        // argument, together with the login token.
        Long time = System.currentTimeMillis();
        String token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", time);
        params.put("memberId", memberId);
        params.put("money", money);
        params.put("channel", channel);
        params.put("note", note);
        NetworkUtil.getInstance().memberRechargeMoney(token, time, params, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    int resultCode = jsonObject.getInt("resultCode");
                    // resultCode 0 means the record was created; only the first RechargeInfo in
                    // data is used, for its payment id.
                    if (resultCode == 0) {
                        String data = jsonObject.getString("data");
                        List<RechargeInfo> rechargeInfos = JsonHelper.GetRechargeInfo(data);
                        if (rechargeInfos == null || rechargeInfos.size() == 0) {
                            //错误
                            startFail();
                        } else {
                            // payMethod is read when the response arrives, not when the request
                            // was sent.
                            if (payMethod == 2) {
                                RequestPay(rechargeInfos.get(0).getPaymentid());
                            } else if (payMethod == 1) {
                                // On the WeChat path the dialog closes here; on the Alipay path it
                                // stays open until RequestPay gets its response.
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                WxManager wxManager = new WxManager(iwxapi, RechargeActivity.this);
                                // The amount goes to WeChat in fen: a field value of 100 becomes
                                // 10000. The attach string is "4|" plus the payment id, so id 57
                                // gives "4|57".
                                wxManager.setParams("充值余额", Integer.valueOf(customMoneyEt.getText().toString()) * 100, "" + rechargeInfos.get(0).getPaymentid(), "4|" + rechargeInfos.get(0).getPaymentid());
                                wxManager.startPayExecute();

                            }
                        }
                    } else {
                        // A non-zero resultCode means the server refused the recharge.
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        startFail();
                    }
                } catch (JSONException e) {
                    // Thrown when the response is not JSON or lacks resultCode or data.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    startFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // Network-level failure: no recharge record was created that this screen knows of.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                startFail();
            }
        });
    }

    //支付宝支付
    private void RequestPay(final String RechargeId) {
        // Fetches the Alipay merchant parameters for this member; RechargeId is the payment id
        // that reCharge got from the server.
        Map<String, Object> param = new HashMap<>();
        param.put("memberId", GetLoginData.getLoginMemberId());
        NetworkUtil.getInstance().GetAliPayInfo(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                // The dialog from reCharge is closed before the response is parsed, whatever it
                // contains.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    String ResultCode = jsonObject.getString("resultCode");
                    // resultCode is compared as text here; JSONObject.getString returns a numeric
                    // 0 as "0".
                    if (ResultCode.equals("0")) {
                        Gson gson = new Gson();
                        AiliPayInfo ailiPayInfo = gson.fromJson(jsonObject.getString("data"), AiliPayInfo.class);
                        // payMethod is checked again, so if it changed to 1 while the request was
                        // running, no Alipay payment starts.
                        if (payMethod == 2) {
                            // For payment id 57 the body is "AndroidAliPay|4|57". The amount is
                            // passed in yuan as the field text, while the WeChat path multiplies
                            // it by 100.
                            body = "AndroidAliPay|4|" + RechargeId;
                            AliPayManager aliPayManager = new AliPayManager(RechargeActivity.this);
                            aliPayManager.setParams("充值余额", body, "" + customMoneyEt.getText().toString(), "" + RechargeId,
                                    ailiPayInfo.getRsaprivate(), ailiPayInfo.getPartner(), ailiPayInfo.getSeller(), 2);
                            aliPayManager.Pay();
                        }
                    } else {
                        startFail();
                    }
                } catch (JSONException e) {
                    startFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                startFail();
                Log.i(TAG, error.getMessage());
            }
        });
    }

    private void startFail() {
        // The failure screen opens on top of this one, so closing it returns the member here to
        // try again.
        Intent intent = new Intent(this, RechargeFailActivity.class);
        startActivity(intent);
    }

    //充值操作
    //payMethod 支付方式：1、微信 2、支付宝
    private void rechargeCount() {
        // Returns without a message when moneyCount is empty or payMethod is 0.
        if (moneyCount.length() == 0 || payMethod == 0) {//未输入金额或未选择支付方式时不做处理
            return;
        } else {
            try {
                // Only checks the format: "12.5" or "abc" produce the toast, while "300" passes.
                Integer.parseInt(moneyCount);
            } catch (NumberFormatException e) {
                showToast("请输入正确的金额！");
                return;
            }
            //充值
            if (payMethod == 1) {//微信支付（当前充值）
                //判断是否安装了微信
                if (!iwxapi.openWXApp()) {
                    showToast("请安装微信");
                } else
                    reCharge(Integer.valueOf(customMoneyEt.getText().toString()), 1, "");//直接调用API接口
            } else {//支付宝充值
                reCharge(Integer.valueOf(customMoneyEt.getText().toString()), 2, "");
            }
        }
    }
}
