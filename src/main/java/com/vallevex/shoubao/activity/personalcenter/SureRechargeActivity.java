/*
 * Confirms a cash recharge of the amount passed in as the RechargeMoney extra and starts payment
 * through WeChat or Alipay. Tapping a payment option sets payMethod to 1 (WeChat, the default) or
 * 2 (Alipay). The confirm button runs rechargeCount, which calls reCharge to create a recharge
 * record on the server. For WeChat the returned payment id goes straight to WxManager; for Alipay,
 * RequestPay first fetches partner, seller and key values for AliPayManager. A progress dialog
 * from reCharge stays up until one of these steps ends, and each failure path opens
 * RechargeFailActivity.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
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

public class SureRechargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created and registered in initView; used to launch WeChat and handed to WxManager.
     */
    private IWXAPI iwxapi;
    private ImageView activity_common_title_back;
    private TextView activity_common_title;
    private TextView SureRechargeMoney;
    private TextView SureRechargeWechat;
    private TextView SureRechargeAlipay;
    private Button SureRechargeBtn;
    /**
     * Amount string from the Intent or the saved state; it is parsed for the server request and
     * passed as-is to Alipay.
     */
    private String RechargeMoney;
    /**
     * A new dialog is created on each reCharge call; the callbacks dismiss it only when it is
     * showing.
     */
    private ProgressDialog progressDialog;
    private  String TAG="SureRechargeActivity";
    /**
     * These two flags are read only by the option click handlers; payMethod is set independently
     * of them.
     */
    private boolean wechatUnselected = true;//false选中
    private boolean alipayUnselected = true;//false选中
    /**
     * Read both when confirming and inside the network callbacks, so switching the option while a
     * request runs changes which branch the response takes.
     */
    private int payMethod = 1;//1为微信支付（默认），2为支付宝，0为未选择
    private String body;//支付内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_recharge);
        initView(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        // Stores the amount so initView can fall back to it when the Intent has none.
        savedInstanceState.putString("RechargeMoney", RechargeMoney);
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    private void initView(Bundle savedInstanceState) {
        iwxapi = WXAPIFactory.createWXAPI(this, AppUtils.APP_ID);
        // Registration uses the same APP_ID the API was created with.
        iwxapi.registerApp(AppUtils.APP_ID);
        RechargeMoney = getIntent().getStringExtra("RechargeMoney");
        // Falls back to the saved amount only when the extra is empty.
        if (StringUtils.isEmpty(RechargeMoney))
            RechargeMoney = savedInstanceState.getString("RechargeMoney");
        activity_common_title = (TextView) findViewById(R.id.activity_common_title);
        activity_common_title.setText("确认充值");
        SureRechargeMoney = (TextView) findViewById(R.id.SureRechargeMoney);
        SureRechargeWechat = (TextView) findViewById(R.id.SureRechargeWechat);
        SureRechargeAlipay = (TextView) findViewById(R.id.SureRechargeAlipay);
        SureRechargeBtn = (Button) findViewById(R.id.SureRechargeBtn);
        SureRechargeBtn.setOnClickListener(this);
        activity_common_title_back = (ImageView) findViewById(R.id.activity_common_title_back);
        activity_common_title_back.setOnClickListener(this);
        SureRechargeWechat.setOnClickListener(this);
        SureRechargeAlipay.setOnClickListener(this);
        SureRechargeMoney.setText(RechargeMoney);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back://返回
                finish();
                break;
            case R.id.SureRechargeWechat://微信支付
                // Each WeChat tap highlights WeChat and whitens Alipay; the flag flips between
                // taps, and payMethod becomes 1 either way.
                if (wechatUnselected) {
                    SureRechargeWechat.setBackgroundColor(getResources().getColor(R.color.lineGray));
                    SureRechargeAlipay.setBackgroundColor(getResources().getColor(R.color.white));
                    wechatUnselected = false;
                    alipayUnselected = true;
                } else {
                    SureRechargeWechat.setBackgroundColor(getResources().getColor(R.color.lineGray));
                    SureRechargeAlipay.setBackgroundColor(getResources().getColor(R.color.white));
                    wechatUnselected = true;
                    alipayUnselected = true;
                }
                payMethod = 1;//1为微信支付
                break;
            case R.id.SureRechargeAlipay://支付宝支付
                // Mirror of the WeChat case: Alipay is highlighted on every tap, and payMethod
                // becomes 2.
                if (alipayUnselected) {
                    SureRechargeWechat.setBackgroundColor(getResources().getColor(R.color.white));
                    SureRechargeAlipay.setBackgroundColor(getResources().getColor(R.color.lineGray));
                    alipayUnselected = false;
                    wechatUnselected = true;
                } else {
                    SureRechargeWechat.setBackgroundColor(getResources().getColor(R.color.white));
                    SureRechargeAlipay.setBackgroundColor(getResources().getColor(R.color.lineGray));
                    alipayUnselected = true;
                    wechatUnselected = true;
                }
                payMethod = 2;//2为支付宝支付
                break;
            case R.id.SureRechargeBtn:
                rechargeCount();
                break;
        }
    }
    private void rechargeCount() {
        // Needs a non-empty amount and a method other than 0.
        if (!RechargeMoney.equals("") && 0 != payMethod) {
            // The amount is parsed with Integer.valueOf, so it is expected as a whole number such
            // as "50".
            if (payMethod == 1) {//1为微信支付
                // If openWXApp returns false, a toast is shown and no request is sent.
                if (!iwxapi.openWXApp())
                    showToast("请安装微信");
                else
                    reCharge(Integer.valueOf(RechargeMoney), 1, "");
            } else//2为支付宝支付
                reCharge(Integer.valueOf(RechargeMoney), 2, "");
        }
    }


    /**
     * 此接口用于用户现金充值操作
     */
    private void reCharge(final int money, final int channel, String note) {
        // Shown before the request; the dialog is dismissed inside the callbacks or, for Alipay,
        // in RequestPay.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("支付中...");
        progressDialog.show();
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        // The channel uses the same codes as payMethod (1 WeChat, 2 Alipay); both callers pass an
        // empty note.
        map.put("money", money);
        map.put("channel", channel);
        map.put("note", note);
        NetworkUtil.getInstance().memberRechargeMoney(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // resultCode is compared as an int here.
                    if (object.getInt("resultCode") == 0) {
                        // The "data" string is parsed into RechargeInfo entries, and only the
                        // first one is used.
                        List<RechargeInfo> listRespose = JsonHelper.GetRechargeInfo(object.getString("data"));
                        if (null != listRespose && listRespose.size() != 0) {
                            // For Alipay the dialog stays up while RequestPay runs its second
                            // request.
                            if(payMethod==2)
                                RequestPay(listRespose.get(0).getPaymentid());
                            else if(payMethod==1){
                                if(progressDialog!=null&&progressDialog.isShowing())
                                    progressDialog.dismiss();
                                WxManager wxManager=new WxManager(iwxapi,SureRechargeActivity.this);
                                // The amount is multiplied by 100, so 50 is passed as 5000. The
                                // payment id is sent both plain and with a "4|" prefix.
                                wxManager.setParams("充值余额",money*100,""+listRespose.get(0).getPaymentid(),"4|"+listRespose.get(0).getPaymentid());
                                wxManager.startPayExecute();
                            }
                        } else {
                            // An empty or missing list counts as a failure.
                            if(progressDialog!=null&&progressDialog.isShowing())
                                progressDialog.dismiss();
                            startFail();
                        }
                    } else {
                        if(progressDialog!=null&&progressDialog.isShowing())
                            progressDialog.dismiss();
                        startFail();
                    }
                } catch (JSONException e) {
                    if(progressDialog!=null&&progressDialog.isShowing())
                        progressDialog.dismiss();
                    startFail();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error) {
                if(progressDialog!=null&&progressDialog.isShowing())
                    progressDialog.dismiss();
                startFail();
            }
        });
    }

    /**
     * Second request for Alipay only: sends memberId alone and builds an AliPayManager from the
     * returned values and the recharge id.
     */
    private void RequestPay(final String RechargeId) {
        Map<String, Object> param = new HashMap<>();
        param.put("memberId", GetLoginData.getLoginMemberId());
        NetworkUtil.getInstance().GetAliPayInfo(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // Dismissed on success before parsing, so error branches below need no dismissal.
                if(progressDialog!=null&&progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // resultCode is compared as the string "0" here, unlike reCharge.
                    if (jsonObject.getString("resultCode").equals("0")) {
                        Gson gson = new Gson();
                        AiliPayInfo ailiPayInfo = gson.fromJson(jsonObject.getString("data"), AiliPayInfo.class);
                        // If payMethod is no longer 2, the response is dropped and no failure
                        // screen opens.
                        if(payMethod==2){//请求支付宝支付参数
                            // For example, recharge id 123 gives the body "AndroidAliPay|4|123".
                            body="AndroidAliPay|4|"+RechargeId;
                            AliPayManager aliPayManager=new AliPayManager(SureRechargeActivity.this);
                            // Passes the original amount string, e.g. "50", whereas the WeChat
                            // path sends money*100.
                            aliPayManager.setParams("充值余额",body,""+RechargeMoney,""+RechargeId,ailiPayInfo.getRsaprivate(),ailiPayInfo.getPartner(),ailiPayInfo.getSeller(),2);
                            aliPayManager.Pay();
                        }
                    } else
                        startFail();
                } catch (JSONException e) {
                    startFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                if(progressDialog!=null&&progressDialog.isShowing())
                    progressDialog.dismiss();
                startFail();
                // Logs the HTTP error message after the failure screen is started.
                Log.i(TAG,error.getMessage());
            }
        });
    }

    /**
     * Opens the failure screen without finishing this activity, so Back returns here.
     */
    private void startFail() {
        Intent intent = new Intent(this, RechargeFailActivity.class);
        startActivity(intent);
    }
}
