/*
 * Lets the logged-in member buy an added qualification for a fixed 200, paid by balance, WeChat or
 * Alipay. Tapping the commit button shows a progress dialog and posts payWay and memberId to the
 * server. On result code 0 the returned QualificationInfo drives the chosen channel: WeChat hands
 * the order to WxManager, which reports back through the shared handler; Alipay first fetches key
 * data and then runs AliPayManager; balance checks whether a payment password exists and shows a
 * popup to set one or to enter and verify it. payMethod, qualificationInfo and the popup fields
 * are shared across these callbacks, so qualificationInfo must be filled before either payment
 * manager reads it.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.utils.pay.AiliPayInfo;
import com.vallevex.shoubao.utils.pay.Alipay.AliPayManager;
import com.vallevex.shoubao.utils.pay.QualificationInfo;
import com.vallevex.shoubao.utils.pay.wxPay.WxManager;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增加资格
 *
 */
public class AddQualificationActivity extends BaseActivity implements View.OnClickListener {
    private TextView activity_common_title;
    private TextView AddQualification_Account;
    private TextView AddQualification_Money;
    private TextView AddQualification_Commit;
    private ImageView activity_common_title_back;
    private String TAG = "AddQualificationActivity";
    private TextView AddQualification_WxPay;
    private TextView AddQualification_AliPay;
    private TextView AddQualification_Balance;
    /**
     * Changed only by the three pay buttons in initPayRadioBtn and sent as payWay;
     * Getmembergrademoney reads it again when the reply arrives to pick the channel, so a tap made
     * between request and reply changes which channel runs.
     */
    private int payMethod = 1;//支付必传参数 ;0余额支付 1微信支付 2支付宝
    private IWXAPI iwxapi;
    private ProgressDialog progressDialog;
    /**
     * Decoded from the "data" field of the expand-qualification reply; its order number and id are
     * passed to both the WeChat and the Alipay manager.
     */
    private QualificationInfo qualificationInfo;
    /**
     * Set only in the Alipay branch, as "AndroidAliPay|6|" followed by the qualification id.
     */
    private String body;
    /**
     * Given to WxManager; on PAY_END it closes the progress dialog and re-enables the commit
     * button, which the WeChat branch disables so that no second order starts while WeChat is
     * open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WxManager.PAY_END:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AddQualification_Commit.setEnabled(true);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView, because every findViewById below looks
        // inside it.
        setContentView(R.layout.activity_add_qualification);
        initView();
    }

    private void initView() {
        activity_common_title = ((TextView) findViewById(R.id.activity_common_title));
        activity_common_title.setText("增加资格");
        // One api instance is registered with AppUtils.APP_ID and reused both for openWXApp and
        // for the WxManager built during payment.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(AppUtils.APP_ID);
        AddQualification_Account = ((TextView) this.findViewById(R.id.AddQualification_Account));
        AddQualification_Money = ((TextView) this.findViewById(R.id.AddQualification_Money));
        AddQualification_Commit = ((TextView) this.findViewById(R.id.AddQualification_Commit));
        activity_common_title_back = ((ImageView) this.findViewById(R.id.activity_common_title_back));
        AddQualification_WxPay = ((TextView) this.findViewById(R.id.AddQualification_WxPay));
        AddQualification_AliPay = ((TextView) this.findViewById(R.id.AddQualification_AliPay));
        AddQualification_Balance = ((TextView) this.findViewById(R.id.AddQualification_Balance));
        activity_common_title_back.setOnClickListener(this);
        AddQualification_Account.setText("账户：" + GetLoginData.getAccount());
        AddQualification_Commit.setOnClickListener(this);
        // Runs last, because it attaches listeners to the three pay views found just above.
        initPayRadioBtn();
    }

    /**
     * Left empty; all view setup goes through initView, called from onCreate.
     */
    @Override
    protected void initViews() {

    }

    /**
     * Left empty; this screen reads no intent data.
     */
    @Override
    protected void initDatas(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap makes a new dialog; the channel callbacks close it through the
            // progressDialog field, so they close the newest one.
            case R.id.AddQualification_Commit://立即开通
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("支付中...");
                progressDialog.show();
                if (payMethod != -1) {
                    Getmembergrademoney(v);
                }
                break;
            case R.id.activity_common_title_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The three pay buttons act as one radio group: each sets payMethod (0 balance, 1 WeChat, 2
     * Alipay), paints itself #e5e5e5 and paints the other two white, so after any tap exactly one
     * looks selected.
     */
    private void initPayRadioBtn() {
        AddQualification_WxPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payMethod = 1;
                AddQualification_WxPay.setBackgroundColor(Color.parseColor("#e5e5e5"));
                AddQualification_AliPay.setBackgroundColor(Color.parseColor("#ffffff"));
                AddQualification_Balance.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        AddQualification_AliPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payMethod = 2;
                AddQualification_AliPay.setBackgroundColor(Color.parseColor("#e5e5e5"));
                AddQualification_WxPay.setBackgroundColor(Color.parseColor("#ffffff"));
                AddQualification_Balance.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        AddQualification_Balance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payMethod = 0;
                AddQualification_Balance.setBackgroundColor(Color.parseColor("#e5e5e5"));
                AddQualification_WxPay.setBackgroundColor(Color.parseColor("#ffffff"));
                AddQualification_AliPay.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
    }




    /**
     * Asks the server to create the qualification order for the current payMethod, then branches
     * on that method; v is passed through only to anchor the balance popup.
     */
    private void Getmembergrademoney(final View v) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("payWay", payMethod);
        param.put("memberId", GetLoginData.getLoginMemberId());
        NetworkUtil.getInstance().Getmemberexpandthequalification(param, new RequestDataCallback() {

            @Override
            public void onSuccess(String response) {
                // Only a zero result code goes on; "data" is read as a JSON string and decoded by
                // Gson into QualificationInfo.
                if (JsonHelper.GetResultCode(response).getResultCode() == 0) {
                        try {
                            String data = new JSONObject(response).getString("data");
                            Gson gson = new Gson();
                            qualificationInfo = gson.fromJson(data, QualificationInfo.class);
                            if (payMethod == 0) {
                                getMemberQueryPassword(v);
                            } else if (payMethod == 1) {
                                // openWXApp returning false means WeChat could not be opened, so
                                // only a toast is shown and no payment starts.
                                if (!iwxapi.openWXApp()) {
                                    showToast("请安装微信");
                                } else {
                                    AddQualification_Commit.setEnabled(false);
                                    WxManager wxManager = new WxManager(iwxapi, AddQualificationActivity.this);
                                    // Passes the title, an amount of 200 * 100 = 20000, the order
                                    // number as text, the string "6|" plus the qualification id,
                                    // and the handler that later receives PAY_END.
                                    wxManager.setParams("增加资格", 200 * 100, qualificationInfo.getOrdersNumber() + "", "6|" +qualificationInfo.getId(), handler);
                                    wxManager.startPayExecute();
                                }
                            } else if (payMethod == 2) {
                                // A second request fetches the Alipay key data; this local map
                                // shadows the outer param, which is no longer needed.
                                Map<String, Object> param = new HashMap<>();
                                param.put("memberId", GetLoginData.getLoginMemberId());
                                NetworkUtil.getInstance().GetAliPayInfo(param, new RequestDataCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        // The dialog is closed before parsing, so it goes away
                                        // whether or not payment proceeds.
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            // Here the result code is compared as the string "0",
                                            // unlike the outer check that goes through JsonHelper.
                                            if (jsonObject.getString("resultCode").equals("0")) {
                                                Gson gson = new Gson();
                                                AiliPayInfo ailiPayInfo = gson.fromJson(jsonObject.getString("data"), AiliPayInfo.class);
                                               // For a qualification id of 35 this yields
                                               // "AndroidAliPay|6|35".
                                               body="AndroidAliPay|6|"+qualificationInfo.getId();
                                                final AliPayManager aliPayManager = new AliPayManager(AddQualificationActivity.this);
                                                // Arguments are title, body, amount "200", order
                                                // number, then key, partner and seller from the
                                                // fetched AiliPayInfo, then 1.
                                                aliPayManager.setParams("增加资格", body, "200" , qualificationInfo.getOrdersNumber() + "",
                                                        ailiPayInfo.getRsaprivate(), ailiPayInfo.getPartner(), ailiPayInfo.getSeller(), 1);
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
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        showToast("支付失败");
                                        Log.i(TAG, error.getMessage());
                                    }
                                });
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // A failed order request is only logged.
                Log.i(TAG, error.getMessage());
            }
        });
    }

    /**
     * Asks whether the member already has a balance payment password; the timestamp goes both into
     * the map and, with the token, as separate arguments.
     */
    private void getMemberQueryPassword(final View view) {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memeberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memeberId);

        NetworkUtil.getInstance().getMemberQueryPassword(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // A non-zero result code opens no popup; data 0 leads to the entry-and-verify
                    // popup (type 2), any other value to the set-password popup (type 1).
                    if (object.getInt("resultCode") == 0) {
                        int querryFlag = object.getInt("data");
                        if (querryFlag == 0) {
                            setPopupWindow(view, 2);
                        } else {
                            setPopupWindow(view, 1);
                        }
                    }
                } catch (JSONException e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showToast("支付失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showToast("支付失败");
            }
        });

    }

    /**
     * Shared by both popup types; every setPopupWindow call replaces mPopupWindow, and the
     * listeners below close over the window passed to them.
     */
    private PopupWindow mPopupWindow;
    private EditText integalEt;
    private EditText integalSureEt;
    private TextView cancelSettingTv, sureSettingTv;
    private TextView payIntegerMun, payIntegerBtn, cancelPayIntegerBtn;
    private GridPasswordView gpvNormalTwice;

    /**
     * 显示popupwindow
     *
     * @param view 显示在相对于某控件的位置
     * @param type 1:获取初始支付密码，2:校验支付密码
     */
    private void setPopupWindow(View view, int type) {
        // Stays null for any type other than 1 or 2; getMemberQueryPassword only passes those two.
        View convertView = null;
        if (type == 1) {
            convertView = LayoutInflater.from(AddQualificationActivity.this).inflate(
                    R.layout.activity_popu_sureorder, null);
        } else if (type == 2) {
            convertView = LayoutInflater.from(AddQualificationActivity.this).inflate(
                    R.layout.activity_popu_enter_integral_paw, null);
        }

        // Full-screen and focusable (the true argument), so the edit fields and the password grid
        // can take keyboard input.
        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);


        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);

        // Runs after the window exists, because setDataToPopupWindow finds its views through
        // getContentView.
        setDataToPopupWindow(mPopupWindow, type);
    }

    /**
     * Wires the set-password form for type 1 or the password entry form for type 2.
     */
    private void setDataToPopupWindow(final PopupWindow mPopupWindow, int type) {

        if (type == 1) {
            integalEt = ((EditText) mPopupWindow.getContentView()
                    .findViewById(R.id.setting_integal));
            integalSureEt = ((EditText) mPopupWindow.getContentView()
                    .findViewById(R.id.setting_integal_sure));
            cancelSettingTv = ((TextView) mPopupWindow.getContentView()
                    .findViewById(R.id.popu_cancel_sureorder));
            sureSettingTv = ((TextView) mPopupWindow.getContentView()
                    .findViewById(R.id.popu_sure_sureorder));

            sureSettingTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pwd = integalEt.getText().toString();
                    rePwd = integalSureEt.getText().toString();
                    // A length under six is rejected; for example "12345" stops here, while
                    // "123456" with a repeat of "123457" passes both length checks and fails at
                    // the match.
                    if (pwd.equals("") || pwd.length() < 6) {
                        showToast("请输入六位余额支付密码！");
                        return;
                    }

                    if (rePwd.equals("") || rePwd.length() < 6) {
                        showToast("请再次输入六位余额支付密码！");
                        return;
                    }
                    if (!pwd.equals(rePwd)) {
                        showToast("两次输入的余额支付密码不一样！");
                        return;
                    }

                    // The request goes out and the popup closes at once, without waiting for the
                    // reply; nothing here starts a payment, so the user taps commit again to pay
                    // by balance.
                    setIntegralPw(pwd);
                    mPopupWindow.dismiss();
                }
            });

            cancelSettingTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        } else if (type == 2) {

            // In the type 2 layout sureSettingTv is reused to show the amount.
            sureSettingTv = ((TextView) mPopupWindow.getContentView()
                    .findViewById(R.id.payorder_integer_mun));
            payIntegerBtn = ((TextView) mPopupWindow.getContentView()
                    .findViewById(R.id.payorder_integer_pay));
            cancelPayIntegerBtn = ((TextView) mPopupWindow.getContentView()
                    .findViewById(R.id.payorder_integer_cancel));
            gpvNormalTwice = (GridPasswordView) mPopupWindow.getContentView()
                    .findViewById(R.id.gpv_normal);

            sureSettingTv.setText(200 + "元");
            // Reset so that digits from an earlier popup do not count toward the six-digit check.
            pws = "";

            // Must come after the lookups above, since the listener uses gpvNormalTwice and
            // payIntegerBtn.
            onPwdChangedTest();

            payIntegerBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // pws is filled only by the grid listener; fewer than six digits stops here
                    // with a toast.
                    if (pws.length() < 6) {
                        showToast("请输入六位余额支付密码");
                        return;
                    } else { // 校验支付密码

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
     * pwd and rePwd hold the set-password form input; pws mirrors the grid content through
     * onChanged.
     */
    private String pwd;
    private String rePwd;
    private String pws = "";

    /**
     * Keeps pws equal to the grid content and turns the pay button orange at exactly six digits,
     * back to the plain style at any other length.
     */
    private void onPwdChangedTest() {

        gpvNormalTwice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onMaxLength(String psw) {

            }

            @Override
            public void onChanged(String psw) {
                if (psw.length() == 6) {
                    payIntegerBtn.setBackgroundResource(R.drawable.rectangle_10px_orange);
                } else {
                    payIntegerBtn.setBackgroundResource(R.drawable.allround_btn);
                }
                pws = psw;
            }
        });
    }

    /**
     * 校验用户余额支付密码是否正确
     *
     * @param passwd
     */
    private void getQueryPaymentPasswordIscorrect(final String passwd) {
        // Sends timestamp, memberId and passwd; the token and time also go as separate arguments,
        // the same shape as the other password calls.
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("passwd", passwd);

        NetworkUtil.getInstance().getQueryPaymentPasswordIscorrect(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Result code 0 is taken as a correct password and a completed payment: toast,
                    // finish the activity, then close the popup.
                    if (object.getInt("resultCode") == 0) {
                        showToast("支付成功");
                        finish();
                        mPopupWindow.dismiss();
                    } else {
                        new CustomDialog(AddQualificationActivity.this, "支付密码", "支付密码错误！", "确定");
                        // Clearing the grid lets the user type the password again in the same
                        // popup.
                        gpvNormalTwice.clearPassword();
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {

            }
        });
    }

    /**
     * 设置支付密码
     */
    private void setIntegralPw(final String pw) {
        // Same request shape as the verify call, sent to payThePasswordSetPoints with the new
        // password.
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("passwd", pw);

        NetworkUtil.getInstance().payThePasswordSetPoints(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // The caller has already closed the popup, so the outcome shows only as a
                    // toast.
                    if (object.getInt("resultCode") == 0) {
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

}
