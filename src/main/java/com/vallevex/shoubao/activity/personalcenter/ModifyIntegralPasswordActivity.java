/*
 * Screen for changing the user's balance password through a two-step check and a final request.
 * Tapping "get code" opens a full-screen popup with a picture code; a case-insensitive match there
 * requests an SMS code through NetworkUtil. The code the server returns is kept in verifycodeStr,
 * and a Handler runs a 180-second countdown on the button. Submitting checks the typed code
 * against verifycodeStr, then the three password fields, and only then sends the old and new
 * passwords. A result code of 0 closes the screen.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.listener.CheckBoxListener;
import com.vallevex.shoubao.listener.EditListener;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.utils.picturecode.Code;
import com.vallevex.shoubao.view.customdialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改余额密码
 */
@ContentView(R.layout.activity_modify_integral_password)
public class ModifyIntegralPasswordActivity extends BaseActivity{

    @ViewInject(R.id.activity_modify_integral_newpwd_et)
    private EditText newPwdEt;

    @ViewInject(R.id.activity_modify_integral_oldpwd_et)
    private EditText oldPwdEt;

    @ViewInject(R.id.activity_modify_integral_surepwd_et)
    private EditText surePwdEt;

    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;

    @ViewInject(R.id.activity_modify_integral_get_verification_code)
    private TextView verifyTv;

    @ViewInject(R.id.activity_modify_integral_password_newpwd)
    private CheckBox newPwdCheckBox;

    @ViewInject(R.id.activity_modify_integral_password_oldpwd)
    private CheckBox oldPwdCheckBox;

    @ViewInject(R.id.activity_modify_integral_password_newpwd_sure)
    private CheckBox surePwdCheckBox;

    private CheckBoxListener newPwdCBL,surePwdCBL,oldPwdCBL;

    private EditListener editListener;

    /**
     * Holds the SMS code from the last successful reply; it stays empty until one arrives, and the
     * empty value is how submit tells that no code was requested yet.
     */
    private String verifycodeStr="";


    private PopupWindow mPopupWindow;
    private ImageView codeImg;//验证码
    private EditText inputCodeEt;//输入验证码
    private TextView exchangeCodeTv;//换一张
    private TextView cancelTv;//取消
    private TextView sureTv; // 确定

    private String pictureCode;//图形验证码
    private String pictureCodeEt;// 输入的图形验证码

    private Code codeT;


    @ViewInject(R.id.modify_integral_verifycode)
    private TextView modify_integral_verifycode;

    @Override
    protected void initViews() {
        titleTv.setText("修改余额密码");
        // Each of the three CheckBoxListeners is built around one password field and registered on
        // the check box beside it.
        oldPwdCBL = new CheckBoxListener(oldPwdEt);
        oldPwdCheckBox.setOnCheckedChangeListener(oldPwdCBL);
        newPwdCBL = new CheckBoxListener(newPwdEt);
        newPwdCheckBox.setOnCheckedChangeListener(newPwdCBL);
        surePwdCBL = new CheckBoxListener(surePwdEt);
        surePwdCheckBox.setOnCheckedChangeListener(surePwdCBL);
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @OnClick({R.id.activity_common_title_back, R.id.activity_modify_integral_get_verification_code,R.id.activity_modify_integral_commit})
    private void listenClick(View v){
        switch (v.getId()){
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.activity_modify_integral_get_verification_code:
                //点击"获取验证码"会弹出图形验证码
                setPopupWindow(v);
                break;
            case R.id.activity_modify_integral_commit:
                String oldPw = oldPwdEt.getText().toString();
                String newPw = newPwdEt.getText().toString();
                String surePw = surePwdEt.getText().toString();

                // The checks run in a fixed order and each stops at its own toast, so the code is
                // checked before any password field. Only when all checks pass is the request
                // sent.
                if (verifycodeStr.equals("")) {
                    showToast("请先获取验证码");
                    break;
                } else if(modify_integral_verifycode.getText().toString().equals("")){
                    showToast("请输入验证码");
                    break;
                } else if (!verifycodeStr.equals(modify_integral_verifycode.getText().toString())) {
                    showToast("验证码错误");
                    break;
                } else if (oldPw.equals("")) {
                    showToast("请输入旧密码");
                    break;
                } else if (newPw.equals("")) {
                    showToast("请输入新密码");
                    break;
                } else if (surePw.equals("")) {
                    showToast("两次密码输入不一样");
                    break;
                } else if (!newPw.equals(surePw)) {
                    showToast("两次密码输入不一样");
                    break;
                } else {
                    updateIntegralPassword(oldPw,newPw);
                }
                break;
        }
    }

    /*
     * 自定义 Dialog
     * @param message
     */

    private void ShowDialog(String message){
        new CustomDialog(this, "修改密码", message, "确定");
    }



    /**
     * Drives the resend countdown on the main thread; only getSmsVerifycode starts it, by setting
     * isContinue and posting the first message 0.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // From the initial 180, the first message shows 179s; each later message
                    // arrives one second after the one before.
                    currentTime--;
                    verifyTv.setText("重新获取验证码(" + String.valueOf(currentTime) + "s)");
                    break;
            }
            // When the count reaches 0, isContinue is cleared but one more message is still
            // posted. That message takes the count to -1, falls into the else branch, resets the
            // count to 180, restores the label and makes the button clickable again.
            if (isContinue) {
                if (currentTime <= 0) {
                    isContinue = false;
                }
                mHandler.sendEmptyMessageDelayed(0,1000);
            } else {
                currentTime = 60*3;
                verifyTv.setClickable(true);
                verifyTv.setLines(2);
                verifyTv.setText("重新获取验证码");
            }
        }
    };

    /**
     * True while the countdown should keep posting messages to itself.
     */
    private boolean isContinue;
    /**
     * Seconds left in the countdown, restarted at 3 × 60 = 180 once it runs out.
     */
    private int currentTime = 60*3;

    @Override
    protected void onDestroy() {
        // Drops any pending countdown message so the Handler does not update views after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setPopupWindow(View view) {

        // A fresh layout and popup are built on every tap, so the view fields set in
        // setDataPopupWindow always point at the popup now showing.
        View convertView = LayoutInflater.from(this).inflate(R.layout.activity_popu_graphic_verification, null);
        // The popup fills the screen and takes focus, so its code field can receive typing.
        mPopupWindow = new PopupWindow(convertView,
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(surePwdEt, Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);

        // The popup's views are looked up and given listeners only after the popup is shown.
        setDataPopupWindow(mPopupWindow);
    }

    /**
     * 给 mPopupWindow 设置数据
     */
    private void setDataPopupWindow(final PopupWindow mPopupWindow) {

        inputCodeEt = (EditText) mPopupWindow.getContentView().findViewById(R.id.graphic_verification_et);
        exchangeCodeTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.exchange_verification_code_tv);
        cancelTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_cancel_verification_code);
        sureTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_sure_verification_code);
        codeImg = (ImageView) mPopupWindow.getContentView().findViewById(R.id.code_show);

        //产生图形验证码
        codeImg.setImageBitmap(codeT.getInstance().createBitmap());
        // The expected answer is stored in lower case, and the typed answer is lowered too, so
        // "AbC" and "abc" both match.
        pictureCode = codeT.getInstance().getCode().toLowerCase();
        System.out.println("图形验证码pictureCode："+ pictureCode);

        //换一张验证码
        exchangeCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Draws a new image and replaces the expected answer, so an earlier image's text
                // no longer matches.
                codeImg.setImageBitmap(codeT.getInstance().createBitmap());
                pictureCode = codeT.getInstance().getCode().toLowerCase();
                System.out.println("验证码pictureCode："+pictureCode);
            }
        });

        //弹窗中的"取消"
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        //弹窗中的"确定"
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides are lower case by now, so the comparison ignores letter case. An
                // empty input matches only if the generated code is empty.
                pictureCodeEt = inputCodeEt.getText().toString().toLowerCase();
                System.out.println("验证码pictureCode："+pictureCodeEt);
                if (!pictureCodeEt.equals(pictureCode)) {
                    new CustomDialog(ModifyIntegralPasswordActivity.this, "", "输入的验证码不正确!", "");
                } else {
                    // A correct picture code requests the SMS code and closes the popup; a wrong
                    // one leaves the popup open behind the error dialog.
                    getSmsVerifycode();
                    mPopupWindow.dismiss();
                }
            }
        });
    }


    /**
     * 获取短信验证码
     */
    private void getSmsVerifycode(){
        // The same timestamp goes into the request map and into the call itself.
        Long time = System.currentTimeMillis();
        String account = GetLoginData.getAccount();
        Map<String,Object> map = new HashMap<>();
        map.put("account",account);
        map.put("timestamp",time);
        NetworkUtil.getInstance().getSmsVerifycode(time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.getJSONObject("data");
                    // A reply without data.verifycode throws JSONException, so the countdown never
                    // starts and the button stays clickable.
                    verifycodeStr=data.getString("verifycode");
                    // The button stays unclickable until the Handler's last message, which blocks
                    // a new request while a countdown runs.
                    verifyTv.setClickable(false);
                    isContinue = true;
                    mHandler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    showToast("获取验证码失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                showToast("获取验证码失败！");
            }
        });
    }


    /**
     * 修改余额密码
     * @param passwd:旧密码
     * @param modpasswd:新密码
     */
    private void updateIntegralPassword(String passwd, String modpasswd) {

        // The user token goes to the call separately, while the member id, the timestamp and both
        // passwords go in the map.
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        map.put("passwd",passwd);
        map.put("modpasswd",modpasswd);
        NetworkUtil.getInstance().updateIntegralPassword(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:",response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only resultCode 0 counts as success; any other code, a missing field or bad
                    // JSON shows the failure toast and keeps the screen open.
                    int state = object.getInt("resultCode");
                    if (state == 0) {
                        showToast("余额密码修改成功！");
                        finish();
                    } else {
                        showToast("余额密码修改失败！");
                    }
                } catch (JSONException e) {
                    showToast("余额密码修改失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                showToast("余额密码修改失败！");
            }
        });
    }
}
