/*
 * Runs the payment screen that upgrades the logged-in member to the next VIP level. initViews
 * reads the current level and the price text from the launching Intent, fetches the member's
 * available balance for display, and registers the WeChat API. The confirm click creates a
 * server-side upgrade order with the chosen payWay. The order number it returns then goes to
 * WeChat Pay, to Alipay (after keys and partner data are fetched), or to a popup that sets or
 * checks a payment password. The fields payMethod, money, month, VIPLevel and the popup views are
 * shared state read by these asynchronous callbacks.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.app.AppManager;
import com.vallevex.shoubao.entity.personalcenterentity.VIPLevelInfo;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.utils.pay.AiliPayInfo;
import com.vallevex.shoubao.utils.pay.Alipay.AliPayManager;
import com.vallevex.shoubao.utils.pay.wxPay.WxManager;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_upgrade_result)
public class UpgradeResultActivity extends BaseActivity {

    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    private String TAG = UpgradeResultActivity.this.getClass().getSimpleName();


    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;

    @ViewInject(R.id.activity_common_title_back)
    private ImageView backIv;

    @ViewInject(R.id.upgrade_result_wechart)
    private TextView wechartRadioBtn;
    @ViewInject(R.id.upgrade_result_alipay)
    private TextView aliPayRadioBtn;
    @ViewInject(R.id.upgrade_resultr_yue)
    private TextView yuERadioBtn;
    @ViewInject(R.id.activity_total_integral)
    private TextView totalTv;

    @ViewInject(R.id.activity_upgrade_result_zhifujifen)
    private TextView zhifujifenTv;

    @ViewInject(R.id.activity_upgrade_result_grade)
    private TextView gradeTv;

    @ViewInject(R.id.activity_upgrade_result_surepay)
    private LinearLayout surePayToUpgrade;

    private Intent mIntent;

    /**
     * Expects the extras "VIPLevel" (a decimal integer string) and "UpMoney" (a price text such as
     * "30元/6个月"). Both feed the labels here and the order request made later on confirm.
     */
    @Override
    protected void initViews() {
        titleTv.setText("升级");
        // Asynchronous; totalTv is filled only when the server answers with resultCode 0.
        getCurrentLyavailableTotalScore();
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        surePayToUpgrade.setVisibility(View.VISIBLE);
        VIPLevel = getIntent().getStringExtra("VIPLevel");

        money = getIntent().getStringExtra("UpMoney");
        // UpMoney must contain a '/'. Otherwise lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        month = money.substring(money.lastIndexOf("/"),money.length());
        // Strips only the three known suffixes. For "30元/6个月" this leaves money = "30", which
        // later goes through Double.valueOf for WeChat.
        money = money.replace("元/1个月","").replace("元/6个月","").replace("元/12个月","");
        // Maps "/1个月", "/6个月" and "/12个月" to "1", "6" and "12". Any other suffix, such as "/3个月",
        // leaves month unchanged as "/3个月", and it is sent that way.
        if(month.equals("/1个月")){
            month = "1";
        }else if(month.equals("/6个月")){
            month = "6";
        }else if(month.equals("/12个月")){
            month = "12";
        }
        zhifujifenTv.setText(money + "元");
        gradeTv.setText("VIP" + VIPLevel);
        // The registered IWXAPI is stored in iwxapi and handed to WxManager when a WeChat order
        // succeeds, so it must exist before confirm is pressed.
        iwxapi = WXAPIFactory.createWXAPI(this,null);
        iwxapi.registerApp(AppUtils.APP_ID);
        initPayRadioBtn();
    }
    /**
     * Treats the three TextViews as a radio group. Each click sets payMethod (1 wechartRadioBtn, 2
     * aliPayRadioBtn, 0 yuERadioBtn), highlights the clicked view grey and resets the other two to
     * white. Until a click, payMethod keeps its default of 1.
     */
    private void initPayRadioBtn() {
        wechartRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 1;
                wechartRadioBtn.setBackgroundColor(Color.parseColor("#e5e5e5"));
                aliPayRadioBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                yuERadioBtn.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        aliPayRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 2;
                wechartRadioBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                aliPayRadioBtn.setBackgroundColor(Color.parseColor("#e5e5e5"));
                yuERadioBtn.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        yuERadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 0;
                wechartRadioBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                aliPayRadioBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                yuERadioBtn.setBackgroundColor(Color.parseColor("#e5e5e5"));
            }
        });
    }

    /**
     * Current level as passed in the Intent; parsed with Integer.valueOf on confirm, so a
     * non-numeric extra throws NumberFormatException there.
     */
    String VIPLevel;
    String money;

    @Override
    protected void initDatas(Intent intent) {
    }


    /**
     * Created anew on every confirm click. Dismissed by the upgrade-order and password-query
     * callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Checks for null and isShowing, so several callbacks can call it in turn without failing.
     */
    private void DismissDialog(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    /**
     * 选择支付方式事件监听
     */
    int payMethod=1;
    /**
     * Shows the progress dialog, then submits an order for the next grade. With VIPLevel "2" the
     * requested memberGradeId is "3". The three payMethod branches make the same call; the chosen
     * method only matters in the request's payWay and in the success callback.
     */
    @OnClick(R.id.sure_upgrade)
    private void listenClick(View view){
        switch (view.getId()){
            case R.id.sure_upgrade:
                progressDialog = new ProgressDialog(UpgradeResultActivity.this);
                progressDialog.setMessage("支付中...");
                progressDialog.show();
                if(payMethod == 1) {
                    updateMemberGradeByMemberIdAndGradeId((Integer.valueOf(VIPLevel) + 1) + "",view);
                } else if(payMethod == 2) {
                    updateMemberGradeByMemberIdAndGradeId((Integer.valueOf(VIPLevel) + 1) + "",view);
                } else if(payMethod == 0) {
                    updateMemberGradeByMemberIdAndGradeId((Integer.valueOf(VIPLevel) + 1) + "",view);
                } else {
                    DismissDialog();
                    showToast("请选择付款方式");
                }
                break;
        }
    }

    /**
     * 提交升级订单并按所选方式支付
     */
    private void updateMemberGradeByMemberIdAndGradeId(String memberGradeId,View view){
        // Sends timestamp, memberId, target grade, payWay, money and month, authenticated with the
        // login token and the same timestamp. On resultCode 0 it parses "data" as VIPLevelInfo and
        // uses its order number to start the selected payment.
        Long time = System.currentTimeMillis();
        final String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        //传参
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId",memberId);
        map.put("memberGradeId",memberGradeId);
        map.put("payWay",payMethod);
        map.put("money",money);
        map.put("month",month);

        // Both callbacks dismiss the progress dialog first, so it never outlives the order
        // request, whatever its outcome.
        NetworkUtil.getInstance().updateMemberGradeByMemberIdAndGradeId(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                DismissDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("resultCode");
                    if (code == 0) {
                        Gson gson=new Gson();
                        VIPLevelInfo info=gson.fromJson(object.getString("data"), VIPLevelInfo.class);
                            // payMethod is read when the response arrives, not when the request
                            // was sent. Changing the selection while the request is in flight
                            // changes which payment starts.
                            if(payMethod == 1) {
                                WxManager wxManager = new WxManager(iwxapi, UpgradeResultActivity.this);
                                // The amount is in cents: money "30" gives Math.round(30.0 * 100)
                                // = 3000. Rounding avoids truncation errors such as 19.99 * 100 =
                                // 1998.999…, which rounds to 1999. The last argument is "5|"
                                // followed by the order number.
                                wxManager.setParams("会员升级",
                                        (int) Math.round(Double.valueOf(money) * 100),
                                        info.getGradeOrdersNumber(),
                                        "5|" + info.getGradeOrdersNumber());
                                wxManager.startPayExecute();
                            } else if(payMethod == 2) {
                                GetAliPayInfo(info.getGradeOrdersNumber());
                            } else if(payMethod == 0) {
                                // Passes on the clicked confirm view so the password popup can
                                // anchor to it.
                                getMemberQueryPassword(view);
                            }
                        // The returned grade id is stored as soon as the order is accepted, before
                        // any of the payment paths above has finished. A missing
                        // "data.memberGradeId" throws JSONException, which is only printed.
                        int memberGradeId = object.getJSONObject("data").getInt("memberGradeId");
                        SharePreUtils.getInstance().put("memberGradeId", memberGradeId);
                        Log.i("升级后等级ID:",""+memberGradeId);
                        AppManager.getAppManager().activityStack.size();
                    } else {
                        showToast("升级失败");
                        Log.i("onSuccess:","object.getInt(\"resultCode\")！=0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // Network failure only shows a toast; no order number exists, so no payment
                // starts.
                DismissDialog();
                showToast("支付失败");
            }
        });
    }


    /**
     * 获取可用积分方法
     */
    public void getCurrentLyavailableTotalScore() {
        // Loads the member's currently available integral and shows it as "¥" + value + "元". A
        // non-zero resultCode, a JSON error or a network failure all leave totalTv with its layout
        // text.
        Long time = System.currentTimeMillis();
        int  memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String,Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("timestamp", time);
        NetworkUtil.getInstance().getCurrentLyavailableTotalScore(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess:",result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("resultCode");
                    if(code == 0) {
                        String currentIntegrarlStr = object.getJSONObject("data").getString("integral");
                        totalTv.setText("¥" + currentIntegrarlStr + "元");
                        Log.i("integralTv:", currentIntegrarlStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Left empty: a failed balance fetch is silent and does not block payment.
            @Override
            public void onFailure(HttpException error) {

            }
        });
    }

    /**
     * Month count sent with the order, set once in initViews.
     */
    private String month;
    /**
     * Alipay order body, rebuilt for every Alipay attempt from the current order number.
     */
    private String body;

    /**
     * 获取支付宝相关参数
     * @param number 升级订单号
     */
    private void GetAliPayInfo(final String number){
        //传参
        Map<String, Object> param = new HashMap<>();
        // Only memberId is sent; no token or timestamp goes with this request. The response
        // supplies the RSA private key, partner and seller that AliPayManager needs to sign and
        // start payment.
        param.put("memberId",GetLoginData.getLoginMemberId());

        NetworkUtil.getInstance().GetAliPayInfo(param,new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // resultCode is read as a string and compared to "0"; org.json converts a
                    // numeric 0 to "0", so numeric and string codes both match.
                    String code = jsonObject.getString("resultCode");
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        AiliPayInfo ailiPayInfo = gson.fromJson(jsonObject.getString("data"), AiliPayInfo.class);
                        // For order number N the body becomes "AndroidAliPay|5|N". Payment amount
                        // is the stripped money string, e.g. "30".
                        body = "AndroidAliPay|5|" + number;
                        AliPayManager aliPayManager = new AliPayManager(UpgradeResultActivity.this);
                        aliPayManager.setParams("会员充值", body, money, number,
                                ailiPayInfo.getRsaprivate(), ailiPayInfo.getPartner(), ailiPayInfo.getSeller(),
                                1);
                        aliPayManager.Pay();
                    } else {
                        showToast("支付失败");
                    }
                } catch (JSONException e) {
                    showToast("支付失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                showToast("支付失败");
                Log.i(TAG,error.getMessage());
            }
        });
    }

    /**
     * Reached only for payMethod 0, after the upgrade order exists. Asks the server for a flag
     * that decides which password popup to open.
     */
    private void getMemberQueryPassword(final View view){
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memeberId = GetLoginData.getLoginMemberId();

        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId",memeberId);

        NetworkUtil.getInstance().getMemberQueryPassword(user_Token, time, map, new RequestDataCallback(){

            @Override
            public void onSuccess(String result) {
                DismissDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("resultCode");
                    if(code == 0){
                        // Flag 0 opens the type 2 popup (enter a six-digit password in the grid);
                        // any other value opens the type 1 popup (enter a new password twice). A
                        // non-zero resultCode opens nothing and shows no message.
                        int querryFlag = object.getInt("data");
                        if(querryFlag == 0){
                            setPopupWindow(view,2);
                        } else {
                            setPopupWindow(view,1);
                        }
                    }
                } catch (JSONException e) {
                    // The progress dialog was already dismissed at the top of onSuccess, so only
                    // the toast is needed here.
                    showToast("支付失败");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error) {
                DismissDialog();
                showToast("支付失败");
            }
        });

    }


    /**
     * Holds the most recently shown popup so the password check callback can dismiss it on
     * success.
     */
    private PopupWindow mPopupWindow;
    /**
     * Inflates one of two layouts by type and shows it full screen, anchored to the clicked view.
     * An unknown type leaves convertView null.
     */
    private void setPopupWindow(View view, int type) {
        View convertView = null;
        if(type == 1) {
            convertView = LayoutInflater.from(this).inflate(R.layout.activity_popu_sureorder, null);
        } else if(type == 2) {
            convertView = LayoutInflater.from(this).inflate(R.layout.activity_popu_enter_integral_paw, null);
        }
        // Passing true makes the popup focusable, so its EditText or grid can take keyboard input.
        mPopupWindow = new PopupWindow(convertView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
        // Must run after the popup is created, because the child views are looked up in its
        // content view.
        setDataToPopupWindow(mPopupWindow,type);
    }

    /**
     * Views and text of the popup currently open; they are reassigned each time
     * setDataToPopupWindow runs.
     */
    private EditText integalEt, integalSureEt;
    private String pwd , rePwd;

    private TextView sureSettingTv;
    private TextView cancelSettingTv;
    private TextView payIntegerMun;
    private TextView payIntegerBtn;
    private TextView cancelPayIntegerBtn;

    private GridPasswordView gpvNormalTwice;

    /**
     * Binds the popup's views and listeners. Type 1 collects a new password twice; type 2 shows
     * the amount and collects the password for payment.
     */
    private void setDataToPopupWindow(final PopupWindow mPopupWindow,int type){
        if(type == 1) {
            integalEt = (EditText) mPopupWindow.getContentView().findViewById(R.id.setting_integal);
            integalSureEt = (EditText) mPopupWindow.getContentView().findViewById(R.id.setting_integal_sure);
            cancelSettingTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_cancel_sureorder);
            sureSettingTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_sure_sureorder);
            sureSettingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwd = integalEt.getText().toString();
                    rePwd = integalSureEt.getText().toString();
                    // Both entries must be non-empty, at least six characters, and equal. For
                    // example, "123456" and "123457" give the mismatch toast. Only a matching pair
                    // is sent to setIntegralPw, and then the popup closes.
                    if (!pwd.equals("")&&pwd.length() >= 6) {
                        if (!rePwd.equals("")&&rePwd.length() >= 6) {
                            if (!pwd.equals(rePwd)) {
                                showToast("两次输入的余额支付密码不一样！");
                            } else {
                                // Closing this popup does not submit the payment; the upgrade
                                // order stays as created.
                                setIntegralPw(pwd);
                                mPopupWindow.dismiss();
                            }
                        } else
                            showToast("请再次输入六位余额支付密码！");
                    } else
                        showToast("请输入六位余额支付密码！");
                }
            });
            cancelSettingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        } else if(type == 2) {
            // sureSettingTv is reused here for the amount label, so it points at a different view
            // than in type 1.
            sureSettingTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.payorder_integer_mun);
            payIntegerBtn = (TextView) mPopupWindow.getContentView().findViewById(R.id.payorder_integer_pay);
            cancelPayIntegerBtn = (TextView) mPopupWindow.getContentView().findViewById(R.id.payorder_integer_cancel);

            gpvNormalTwice = (GridPasswordView) mPopupWindow.getContentView().findViewById(R.id.gpv_normal);
            sureSettingTv.setText(money + "元");
            // Resets the entered password so a previous popup's input cannot be submitted with
            // this one.
            pws = "";

            onPwdChangedTest();
            payIntegerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pws is kept up to date by the grid listener. Fewer than six characters gives
                    // a prompt instead of a server check.
                    if(pws.length() < 6) {
                        showToast("请输入六位余额支付密码");
                    } else {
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

    /**
     * Latest contents of the password grid, written by onPwdChangedTest and read by the pay
     * button.
     */
    private String pws = "";
    /**
     * On every change, highlights the pay button orange at exactly six characters and restores the
     * default background otherwise, then stores the text in pws.
     */
    private void onPwdChangedTest() {
        gpvNormalTwice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                if(psw.length() == 6) {
                    payIntegerBtn.setBackgroundResource(R.drawable.rectangle_10px_orange);
                } else {
                    payIntegerBtn.setBackgroundResource(R.drawable.allround_btn);
                }
                pws = psw;
            }

            @Override
            public void onMaxLength(String psw) {

            }
        });
    }


    /**
     * Sends the entered password with memberId, the token and a timestamp. resultCode 0 is treated
     * as a completed payment.
     */
    private void getQueryPaymentPasswordIscorrect(String passwd) {
        Long time = System.currentTimeMillis();
        int  memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId",memberId);
        map.put("passwd", passwd);
        NetworkUtil.getInstance().getQueryPaymentPasswordIscorrect(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess:",result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("resultCode");
                    // Success shows a toast, closes the popup if it is still open and finishes the
                    // activity.
                    if(code == 0){
                        showToast("支付成功");
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        finish();
                    } else {
                        // A wrong password shows a dialog and clears the grid. The grid listener
                        // then receives the empty text, which resets pws and the button
                        // background.
                        new CustomDialog(UpgradeResultActivity.this,"支付密码","支付密码错误！","确定");
                        gpvNormalTwice.clearPassword();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                showToast("支付失败");
            }
        });
    }

    /**
     * 设置积分密码
     * @param pw 新的支付密码
     */
    private void setIntegralPw(String pw) {
        // Submits the new password with memberId, token and timestamp. Every outcome shows only a
        // toast; the activity and the order are left unchanged.
        Long time = System.currentTimeMillis();
        int  memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId",memberId);
        map.put("passwd", pw);
        NetworkUtil.getInstance().payThePasswordSetPoints(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("onSuccess:",result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("resultCode");
                    if(code == 0){
                        showToast("密码设置成功！");
                    } else {
                        showToast("密码设置失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("密码设置失败！");
                }
            }

            @Override
            public void onFailure(HttpException error) {
                showToast("密码设置失败！");
            }
        });
    }

    /**
     * Set in initViews before any confirm click can use it.
     */
    private IWXAPI iwxapi;


}
