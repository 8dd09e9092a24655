/*
 * Shows an order summary built from intent extras and lets the user either submit the order or pay
 * it from account balance. Submitting posts the item list, pay method, invoice data and note to
 * the server. When exactly one order comes back, its number, id and time limit are handed to
 * ConfirmPayActivity and this screen closes. Balance payment opens a full-screen popup that
 * collects a six-digit password, has the server check it, and only then sends a payment for
 * ordersId with payway 0. A successful payment writes the returned balance into the stored login
 * JSON and the in-memory login entity before leaving; a countdown started in initViews rewrites
 * the remaining-time label each second until onDestroy cancels it.
 */
package com.vallevex.shoubao.activity.form;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;
import com.vallevex.shoubao.activity.personalcenter.MyOrderActivity;
import com.vallevex.shoubao.activity.personalcenter.RechargeActivity;
import com.vallevex.shoubao.app.AppManager;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.LoginEntity;
import com.vallevex.shoubao.entity.OrderAllInfo;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.vallevex.shoubao.view.customdialog.CustomDialog2;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确定订单
 *
 */
@ContentView(R.layout.activity_sureorder)
public class SureOrderActivity extends BaseActivity {
    /**
     * Not injected; initViews finds it inside the included common-title layout.
     */
    private TextView titleTv;
    @ViewInject(R.id.activity_sureoeder_item_name)
    private TextView nameTv;
    @ViewInject(R.id.SureOrderImg)
    private ImageView SureOrderImg;
    @ViewInject(R.id.activity_sureoeder_item_count)
    private TextView countTv;
    @ViewInject(R.id.activity_sureoeder_item_price)
    private TextView priceTv;
    @ViewInject(R.id.activity_sureoeder_totla_cast)
    private TextView totlaCastTv;
    @ViewInject(R.id.activity_sureoeder_item_beizhu)
    private TextView beizhuTv;
    @ViewInject(R.id.activity_suerorder_submit_order)
    private TextView sureBtnTv;
    @ViewInject(R.id.activity_sureorder_ll)
    private LinearLayout sureorderLl;
    @ViewInject(R.id.activity_sureorder_money_ll)
    private LinearLayout moneyTimeLl;
    @ViewInject(R.id.activity_pay_order_integral_ll)
    private View payOrderIntegralLl;
    @ViewInject(R.id.activity_pay_order_integral_name)
    private TextView storeNameTv;
    @ViewInject(R.id.activity_pay_order_integral_total)
    private TextView integralTotalTv;
    @ViewInject(R.id.activity_pay_order_integral_total_tv)
    private TextView payIntegralTotalTv;
    @ViewInject(R.id.activity_pay_order_integral_can_use)
    private TextView canUseIntegralTv;
    @ViewInject(R.id.activity_sureorder_money_time)
    private TextView activity_sureorder_money_time;
    private TextView sureSettingTv,cancelSettingTv,payIntegerBtn,cancelPayIntegerBtn,payIntegerMun;
    private GridPasswordView gpvNormalTwice;
    private Intent mIntnet;
    /**
     * Most of these are copied from intent extras in initDatas; ordersNumber and ComputationTime
     * are filled from the submit response instead.
     */
    private String beizhu,beizhuStr,currentIntegrarlStr,areaName,ComputationTime,total,price,ordersNumber,NameBody,orderNumber,ImgUrl,invoice_title,body,titleName,totalIntegral;
    /**
     * Balance left after a successful payment, as returned in the payment response's
     * data.integral.
     */
    private double syTotalIntegral;
    /**
     * ordersId starts from the "ordersId" extra (-1 when absent) and is overwritten by the submit
     * response; it is the id that getPayOrders sends.
     */
    private int goumaiCount,ordersId,isinvoice;
    private OrderAllInfo orderAllInfo;
    private String TAG = "SureOrderActivity";
    /**
     * Item maps read from the bundle's "list" entry and posted unchanged as itemIds.
     */
    private ArrayList<Map<String, Object>> list = new ArrayList<>();
    private ProgressDialog progressDialog;
    private IWXAPI api;
    /**
     * Only messages with what 50 are acted on, by toasting the text of msg.obj; everything else
     * goes to the default handling.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg) {
            if (msg.what == 50)
            {
                showToast(msg.obj.toString());
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initViews() {
        // The title text lives in an included layout, so the lookup goes through that container
        // first.
        titleTv = (TextView) findViewById(R.id.activity_sureorder_title).findViewById(R.id.activity_common_title);
        titleTv.setText("确认订单");
        // The starting time comes from the label's layout text with its prefix stripped, converted
        // by AppUtils.TimeToString; a null result means no countdown runs.
        String s = AppUtils.TimeToString(activity_sureorder_money_time.getText().toString().replace("支付剩余时间：", ""));
        if(s!=null) {
            // The parsed number is used as milliseconds with its sign dropped, ticking every 1000
            // ms; for example "-90000" gives a 90-second countdown.
            myTimer = new MyTimer(Math.abs(Integer.valueOf(s)),1000,activity_sureorder_money_time);
            myTimer.start();
        }
    }

    @Override
    protected void initDatas(Intent intent) {
        // -1 when absent; a value of 0 later decides whether a successful payment reroutes to the
        // order list.
        payMethod = intent.getIntExtra("paySelect",-1);
        currentIntegrarlStr = intent.getStringExtra("currentIntegrarlStr");
        beizhu = intent.getStringExtra("beizhu");
        goumaiCount = intent.getIntExtra("count",0);
        titleName = intent.getStringExtra("name");
        ordersId = intent.getIntExtra("ordersId",-1);
        total = intent.getStringExtra("total");
        price = intent.getStringExtra("Price");
        totalIntegral = intent.getStringExtra("totalIntegral");
        orderNumber = intent.getStringExtra("ordersNumber");
        areaName = intent.getStringExtra("areaName");

        // The "bundle" extra is required, since list, isinvoice, invoice_title and beizhuStr are
        // read from it directly.
        Bundle bundle =intent.getBundleExtra("bundle");
        ImgUrl = intent.getStringExtra("ImgUrl");
        list = (ArrayList<Map<String, Object>>) bundle.getSerializable("list");
        isinvoice = bundle.getInt("isinvoice");
        invoice_title = bundle.getString("invoice_title");
        beizhuStr  = bundle.getString("beizhuStr");
        NameBody = intent.getStringExtra("NameBody");
        //设置数据
        ImageLoader.getInstance().displayImage(Urls.GetImgIp() + ImgUrl, SureOrderImg);
        countTv.setText("数量x" + goumaiCount);
        priceTv.setText(price + "元");
        totlaCastTv.setText("共计：" + total + "元");
        // The same total is shown on the order panel and on both lines of the balance-payment
        // panel.
        integralTotalTv.setText("共计：" + total + "元");
        payIntegralTotalTv.setText("共计：" + total + "元");
        canUseIntegralTv.setText("可用余额：" + currentIntegrarlStr + "元");
        nameTv.setText(titleName);
        // An empty or missing remark leaves just the label.
        if(!StringUtils.isEmpty(beizhu)) {
            beizhuTv.setText("备注：" + beizhu);
        }else {
            beizhuTv.setText("备注："); //未输入
        }
    }


    @OnClick({R.id.activity_common_title_back,R.id.activity_payorder_integral_back,R.id.activity_suerorder_submit_order,R.id.activity_pay_order_integral_Recharge,R.id.activity_pay_order_integral_sure})
    private void viewClick(View view) {
        int type=1;
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                this.finish();
                break;
            case R.id.activity_payorder_integral_back:
                // Order details and the balance panel share this screen and are swapped by
                // visibility.
                sureorderLl.setVisibility(View.VISIBLE);
                payOrderIntegralLl.setVisibility(View.GONE);
                break;
            case R.id.activity_suerorder_submit_order:
                // A new progress dialog is made for each submit; both callbacks in submitToServer
                // dismiss it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("提交订单...");
                progressDialog.show();
                // The note sent is beizhuStr from the bundle, not the beizhu text shown on screen.
                submitToServer(list,payMethod,isinvoice,invoice_title,beizhuStr);
                break;
            case R.id.activity_pay_order_integral_Recharge:
                //充值
                mIntnet = new Intent(this, RechargeActivity.class);
                startActivity(mIntnet);
                break;
            case R.id.activity_pay_order_integral_sure:
                // Confirming balance payment opens the payment-password popup layout.
                type =2;
                setPopupWindow(view,type);
                break;
        }
    }
    /*点击--》进入popupwindow*/
    private PopupWindow mPopupWindow;
    private EditText integalEt, integalSureEt;
    private String pwd, rePwd;
    /*
        * popupWindow
        * */
    private void setPopupWindow(View view,int type) {

        // Type 1 inflates the password-setup layout and type 2 the payment-password layout; any
        // other value leaves convertView null.
        View convertView=null;
        if(type==1){
            convertView = LayoutInflater.from(SureOrderActivity.this).inflate(R.layout.activity_popu_sureorder, null);
        }else if(type==2){
            convertView = LayoutInflater.from(SureOrderActivity.this).inflate(R.layout.activity_popu_enter_integral_paw, null);

        }
        // Full screen and focusable, so the password grid can take keyboard input; touches outside
        // may dismiss it.
        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(beizhuTv, Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
        // Child views exist only after inflation, so lookups and listeners are wired once the
        // popup is built.
        setDataToPopupWindow(mPopupWindow,type);
    }

    /**
     * Fields such as sureSettingTv are reused by both popup types, so they refer to whichever
     * popup was opened last.
     */
    private void setDataToPopupWindow(final PopupWindow mPopupWindow, final int type) {
        if(type==1){
            integalEt = (EditText) mPopupWindow.getContentView().findViewById(R.id.setting_integal);
            integalSureEt = (EditText) mPopupWindow.getContentView().findViewById(R.id.setting_integal_sure);
            cancelSettingTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_cancel_sureorder);
            sureSettingTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_sure_sureorder);

            sureSettingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwd = integalEt.getText().toString();
                    rePwd = integalSureEt.getText().toString();
                    // Checks run in order: first entry at least six characters, then the second
                    // entry, then equality; each failure shows one toast and stops the checks.
                    if (pwd.equals("")|| pwd.length()<6) {
                        showToast("请输入六位余额支付密码！");
                    } else {
                        if(rePwd.equals("") || rePwd.length()<6){
                            showToast("请再次输入六位余额支付密码！");
                        }else{
                            if(!pwd.equals(rePwd)){
                                showToast("两次输入的余额支付密码不一样！");
                            }
                        }
                    }
                }
            });

            cancelSettingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        }else if(type==2){
            // In this layout sureSettingTv is the amount label, which shows the total.
            sureSettingTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.payorder_integer_mun);
            payIntegerBtn = (TextView) mPopupWindow.getContentView().findViewById(R.id.payorder_integer_pay);
            cancelPayIntegerBtn = (TextView) mPopupWindow.getContentView().findViewById(R.id.payorder_integer_cancel);
            gpvNormalTwice = (GridPasswordView)mPopupWindow.getContentView().findViewById(R.id.gpv_normal);

            sureSettingTv.setText(total+"元");
            // Clearing pws drops any password from an earlier popup, so the pay button needs six
            // fresh digits.
            pws = "";

            onPwdChangedTest();
            payIntegerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pws is kept current by the listener set in onPwdChangedTest; fewer than six
                    // characters never reaches the server.
                    if(pws.length()<6){
                        showToast("请输入六位余额支付密码");
                    }else{
                        getQueryPaymentPasswordIscorrect(pws);
                    }
                }
            });
            cancelPayIntegerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    private int payMethod = -1;
    private String pws="";
    private MyTimer myTimer;

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the label after the activity is gone.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Preference store whose "login_data" JSON is rewritten after a payment.
     */
    private SharePreUtils utils = SharePreUtils.getInstance();
    private void onPwdChangedTest(){
        gpvNormalTwice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // The orange background marks the pay button ready only at exactly six digits; any
                // other length restores the default style.
                if(psw.length()==6){
                    payIntegerBtn.setBackgroundResource(R.drawable.rectangle_10px_orange);
                }else{
                    payIntegerBtn.setBackgroundResource(R.drawable.allround_btn);
                }
                pws = psw;
            }
            @Override
            public void onMaxLength(String psw){}
        });
    }


    /*
    *
    * 判断余额支付密码是否有效
    * */
    private void getQueryPaymentPasswordIscorrect(String passwd){
        // The same timestamp goes into the parameters and into the NetworkUtil call beside the
        // token.
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        map.put("passwd",passwd);
        NetworkUtil.getInstance().getQueryPaymentPasswordIscorrect(user_Token,time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.getInt("resultCode");
                    // Code 0 means the password was accepted, so payment starts for ordersId with
                    // payway 0; any other code shows an error dialog and the popup stays open.
                    // Malformed JSON is only logged.
                    if(resultCode==0){//支付密码正确
                        /*-----订单支付功能-------*/
                       getPayOrders(ordersId,0);
                    }else{
                        Log.i("支付密码错误：","");
                        CustomDialog customDialog =new CustomDialog(SureOrderActivity.this,"支付密码", "支付密码错误！", "确定");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(HttpException error) {
                showToast("网络异常，请重试");
            }
        });
    }
    /*
    *订单支付功能
    *
    * */
    private void getPayOrders(int ordersId,int payway){
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        map.put("ordersId",ordersId);
        map.put("payway",payway);
        map.put("thirdNumber",0);
        NetworkUtil.getInstance().getPayOrders(user_Token,time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.getInt("resultCode");
                    if (resultCode == 0) {
                        Log.i("支付成功！", "支付成功");
                        //修改用户积分
                        JSONObject data = jsonObject.getJSONObject("data");
                        // data.integral is the balance left after this payment.
                        syTotalIntegral = data.getDouble("integral");
                        Log.i("剩余余额：",""+syTotalIntegral+"余额");
                        //修改Share内容
                        String json2 = utils.getString("login_data", null);//返回一个json串
                        Log.i("json2:修改前:", json2);
                        Gson gson = new Gson();
                        LoginEntity loginEntity = gson.fromJson(json2, LoginEntity.class);
                        loginEntity.getData().setIntegral(syTotalIntegral);
                        if(AppVariable.loginEntity.getData()!=null){
                            AppVariable.loginEntity.getData().setIntegral(syTotalIntegral);//Modify data in other layers
                        }

                        String loginJson = gson.toJson(loginEntity);
                        Log.i("json2:修改后:", loginJson);

                        utils.put("login_data", loginJson);

                        CustomDialog customDialog = new CustomDialog(SureOrderActivity.this, "支付状态", "支付成功！", "确定");
                        // Payment is only started from the popup's pay button, so mPopupWindow is
                        // set by now.
                        mPopupWindow.dismiss();
                        // With payMethod 0 the earlier product and order screens are closed
                        // through AppManager and MyOrderActivity opens with Quan 1; every success
                        // ends by finishing this screen.
                        if (payMethod == 0) {
                            Intent intent = new Intent(SureOrderActivity.this, MyOrderActivity.class);
                            AppManager.getAppManager().finishActivity(OrderActivity.class);
                            AppManager.getAppManager().finishActivity(StoreDetailpageActivity.class);
                            AppManager.getAppManager().finishActivity(DetailPageActivity.class);
                            intent.putExtra("Quan", 1);
                            startActivity(intent);
                        }

                        finish();
                        Log.i("SureOrderActiity:", "跳转到订单详情！！！");


                    } else {

                        Log.i("支付失败", "失败");
                        // The server's resultMsg is shown, and confirming the dialog closes this
                        // screen.
                        CustomDialog2 customDialog2 = new CustomDialog2(SureOrderActivity.this, "支付状态", jsonObject.getString("resultMsg"), "确定", "");
                        customDialog2.getSureBut().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("确定：", "确定失败！");
                                finish();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error) {
                // A network failure leaves the payment outcome unknown here, so the message sends
                // the user to the order list.
                showToast("网络异常，请在订单中查看支付状态");
            }
        });

    }



    /* 商品数据上传到提交数据*/
    public void submitToServer(ArrayList<Map<String, Object>> item, int pay_way, int isinvoice, String invoice_title, String noteString) {
        // The timestamp is both a parameter and passed to NetworkUtil with the token; the item
        // maps go as itemIds, the note as "note".
        Long time = System.currentTimeMillis();
        String user_token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pay_way", pay_way);
        map.put("itemIds", item);
        map.put("isinvoice", isinvoice);
        map.put("note", noteString);
        map.put("invoice_title", invoice_title);
        NetworkUtil.getInstance().getOrdersInfo(user_token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {

                // Dismissed before parsing, so the dialog closes on success, on a server error and
                // on a malformed response alike.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.getInt("resultCode");
                    if (resultCode == 0) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("resultList");
                        // Only the first entry is read; an empty resultList throws JSONException,
                        // which shows the failure toast.
                        ordersNumber = jsonArray.getJSONObject(0).getString("ordersNumber");
                        ordersId = jsonArray.getJSONObject(0).getInt("id");
                        ComputationTime = jsonArray.getJSONObject(0).getString("ComputationTime");
                        // Navigation happens only when exactly one order was created; with
                        // several, the fields are updated but the screen stays.
                        if(jsonArray.length()==1){
                            goToSureOrder(ordersNumber,ordersId,ComputationTime);
                        }
                    }else {
                        showToast("提交订单失败");
                    }
                } catch (JSONException e) {
                    showToast("提交订单失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showToast("提交订单失败");
            }
        });
    }


    /**
     * Passes totals, the order id as a string, pay method, order number, balance values and time
     * limit to ConfirmPayActivity, with the remark under key "beizhuTv"; finishing means Back
     * skips this screen.
     */
    private void goToSureOrder(String ordersNumber,int ordersId,String ComputationTime) {
        Intent intent = new Intent(SureOrderActivity.this, ConfirmPayActivity.class);
        intent.putExtra("total", total);
        intent.putExtra("Price", price);
        intent.putExtra("orderId", ordersId + "");
        intent.putExtra("body", body);
        intent.putExtra("payMethod", payMethod);
        intent.putExtra("ordersNumber", ordersNumber);
        intent.putExtra("totalIntegral", totalIntegral);
        intent.putExtra("ImgUrl", ImgUrl);
        intent.putExtra("currentIntegrarlStr", currentIntegrarlStr + "");
        intent.putExtra("ComputationTime", ComputationTime);
        intent.putExtra("NameBody",NameBody);
        intent.putExtra("beizhuTv",beizhu);
        startActivity(intent);
        finish();
    }

    /**
     * Countdown that writes the remaining time into the given label on each tick.
     */
    private class MyTimer extends CountDownTimer {

        private TextView textView;

        public MyTimer(long millisInFuture, long countDownInterval,TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds are cut down to whole seconds before formatting; for example 125400 ms
            // becomes 125 passed to AppUtils.secToTime.
            textView.setText("支付剩余时间："+AppUtils.secToTime(Integer.valueOf(""+millisUntilFinished/1000)));
        }

        @Override
        public void onFinish() {
            // Shown once the countdown ends; nothing else reacts to the timeout here.
            textView.setText("付款时间已到");
        }
    }

}
