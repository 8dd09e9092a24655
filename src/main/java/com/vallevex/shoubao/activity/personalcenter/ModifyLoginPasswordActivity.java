/*
 * A screen for changing the login password behind a two-step verification gate. Tapping the code
 * link opens a full-screen popup showing a picture code; a correct match there requests an SMS
 * code from the server. That request stores the returned code in verifycodeStr and starts a
 * Handler-driven countdown on the code link. On commit, the form is checked locally, the typed SMS
 * code is compared with verifycodeStr, and only then are the old and new passwords sent to the
 * server. A successful reply closes the activity.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.utils.picturecode.Code;
import com.vallevex.shoubao.view.customdialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:修改登录密码
 */

@ContentView(R.layout.activity_modify_login_password)
public class ModifyLoginPasswordActivity extends BaseActivity {

    @ViewInject(R.id.activity_modify_login_oldpwd_et)
    private EditText oldPwdEt;
    @ViewInject(R.id.activity_modify_login_newpwd_et)
    private EditText newPwdEt;
    @ViewInject(R.id.activity_modify_login_surepwd_et)
    private EditText surePwdEt;
    @ViewInject(R.id.activity_modify_login_password_oldpwd)
    private CheckBox oldPwdCheckBox;
    @ViewInject(R.id.activity_modify_login_password_newpwd)
    private CheckBox newPwdCheckBox;
    @ViewInject(R.id.activity_modify_login_password_newpwd_sure)
    private CheckBox surePwdCheckBox;
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.activity_modify_login_get_verification_code)
    private TextView verifyTv;
    @ViewInject(R.id.modify_loginpasswd_verifycode)
    private EditText verifycodeEt;

    /**
     * Holds the SMS code returned by the server; it stays null until a request succeeds, and
     * commit refuses to proceed while it is empty.
     */
    private String verifycodeStr;

    /**
     * Each listener is bound to one password field in initViews so that its checkbox can act on
     * that field.
     */
    private CheckBoxListener oldPwdCBL, newPwdCBL, surePwdCBL;
    private EditListener editListener;
    /**
     * While true, the handler keeps rescheduling itself once per second; onDestroy clears it so no
     * further ticks are queued.
     */
    private boolean isContinue = false;
    /**
     * Countdown length in seconds, shown on the code link and restored to 180 when a countdown
     * ends.
     */
    private int currentTime = 180;

    // 验证码倒计时
    private Handler mHandler = new Handler() {
        // Each tick (what == 0) lowers currentTime and shows it. For example, the first tick after
        // a request turns 180 into 179 and displays 179s.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    currentTime--;
                    verifyTv.setText("重新获取验证码(" + String.valueOf(currentTime) + "s)");
                    break;
                default:
                    break;
            }
            if (isContinue) {
                // When the count reaches 0, the flag is cleared but one more tick is still queued.
                // That final tick takes the else branch and resets the link.
                if (currentTime <= 0) {
                    isContinue = false;
                }
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // This reset makes the link clickable and relabeled again, so a fresh SMS request
                // restarts the count from 180.
                currentTime = 180;
                verifyTv.setClickable(true);
                verifyTv.setLines(2);
                verifyTv.setText("重新获取验证码");
            }
        }

        ;
    };

    private EditText inputCodeEt;
    private TextView exchangeCodeTv;
    private TextView cancelTv;
    private TextView sureTv;
    private ImageView codeImg;
    private PopupWindow mPopupWindow;
    private Code codeT;
    private String pictureCode;
    private String pictureCodeEt;

    @Override
    protected void initViews() {
        titleTv.setText("修改登录密码");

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

    /**
     * xUtils binds this single handler to the back button, the commit button and the code link,
     * and dispatches on the view id.
     */
    @OnClick({R.id.activity_common_title_back, R.id.activity_modify_login_commit,
            R.id.activity_modify_login_get_verification_code})
    private void listenClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.activity_modify_login_get_verification_code: //获取短信验证码
                setPopupWindow(v);
                break;
            case R.id.activity_modify_login_commit:  //修改密码
                String verifycode = verifycodeEt.getText().toString();
                String oldpw = oldPwdEt.getText().toString();
                String newpw = newPwdEt.getText().toString();
                String surepw = surePwdEt.getText().toString();


                // The checks run in a fixed order and each one returns at its first failure. A
                // code must have been fetched first, then every field must be filled.
                if (StringUtils.isEmpty(verifycodeStr)){
                    showDialog("请获取验证码");
                    return;
                }

                if (verifycode.equals("")){
                    showDialog("请输入验证码");
                    return;
                }

                if (oldpw.equals("")) {
                    showDialog("请输入旧密码");
                    return;
                }
                if (newpw.equals("")) {
                    showDialog("请输入新密码");
                    return;
                }
                // An empty confirmation and a mismatch both give the same message. For example,
                // new "abc1" with confirm "abc2" stops here.
                if (surepw.equals("") || !surepw.equals(newpw)) {
                    showDialog("两次新密码不一样");
                    return;
                }

                // The typed code is compared with the stored server code using exact,
                // case-sensitive equality. The password request is sent only on a match.
                if (verifycode.equals(verifycodeStr)) {
                    modifyLoginPassword(oldpw,newpw);
                } else {
                    new CustomDialog(this, "", "验证码错误", "确定");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the message in a CustomDialog with an empty title and a single confirm button.
     */
    private void showDialog(String message) {
        new CustomDialog(this, "", message, "确定");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isContinue = false;
        // Drops any queued countdown ticks so the handler does not touch the views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Inflates the picture-code layout into a focusable popup that fills the screen, then wires up
     * its controls.
     */
    private void setPopupWindow(View view) {

        View convertView = LayoutInflater.from(this).inflate(R.layout.activity_popu_graphic_verification, null);
        mPopupWindow = new PopupWindow(convertView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(surePwdEt, Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);

        // Must run after the popup is built, because it looks up the buttons and the image inside
        // the popup's content view.
        setDataPopupWindow(mPopupWindow);
    }

    private void setDataPopupWindow(final PopupWindow mPopupWindow) {

        inputCodeEt = (EditText) mPopupWindow.getContentView().findViewById(R.id.graphic_verification_et);
        exchangeCodeTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.exchange_verification_code_tv);
        cancelTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_cancel_verification_code);
        sureTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_sure_verification_code);

        codeImg = (ImageView) mPopupWindow.getContentView().findViewById(R.id.code_show);
        // createBitmap is called before getCode, and the code is lower-cased, so that the
        // comparison in the confirm handler ignores case.
        codeImg.setImageBitmap(Code.getInstance().createBitmap());
        pictureCode = Code.getInstance().getCode().toLowerCase();
        System.out.println("图形验证码pictureCode：" + pictureCode);

        // Refreshing draws a new image and replaces pictureCode, so any code typed for the old
        // image will no longer match.
        exchangeCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeImg.setImageBitmap(Code.getInstance().createBitmap());
                pictureCode = Code.getInstance().getCode().toLowerCase();
                System.out.println("验证码pictureCode：" + pictureCode);

            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower-cases the input to match pictureCode. For example, typing "Ab3d" for the
                // code "ab3d" passes.
                pictureCodeEt = inputCodeEt.getText().toString().toLowerCase();
                System.out.println("验证码pictureCode：" + pictureCodeEt);
                if (!pictureCodeEt.equals(pictureCode)) {
                    new CustomDialog(ModifyLoginPasswordActivity.this, "", "输入的验证码不正确!", "");
                } else {
                    // The SMS request is only made after the picture code matches. Closing the
                    // popup does not wait for the network reply.
                    getSmsVerifycode();
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    // 获取验证码
    private void getSmsVerifycode() {
        // The same timestamp is put in the map and also passed to getSmsVerifycode on its own.
        Long time = System.currentTimeMillis();
        String account = GetLoginData.getAccount();

        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("timestamp", time);

        NetworkUtil.getInstance().getSmsVerifycode(time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = jsonObject.getJSONObject("data");
                    // A reply without a data object or a verifycode field throws JSONException.
                    // That case is handled like a network failure, so no countdown starts.
                    verifycodeStr = object.getString("verifycode");

                    // The link is disabled while the countdown runs, so it cannot be tapped again
                    // until the handler resets it.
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
     * Gathers the session values from GetLoginData and posts them with the old and new passwords.
     * The user token is passed to modifyPasswd separately from the map.
     */
    private void modifyLoginPassword(String oldPasswd,String newPasswd){
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        String account = GetLoginData.getAccount();

        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("account", account);
        map.put("memberId", memberId);
        map.put("oldPasswd", oldPasswd);
        map.put("passwd", newPasswd);

        NetworkUtil.getInstance().modifyPasswd(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("resultCode");
                    // A resultCode of 0 means success and closes the screen. Any other value shows
                    // the server's resultMsg and keeps the form open.
                    if (result == 0) {
                        Log.i("modify","修改成功");
                        showToast("密码修改成功！");
                        finish();
                    } else {
                        showToast(jsonObject.getString("resultMsg"));
                        Log.i("modify:", "修改失败！");
                    }
                } catch (JSONException e) {
                    // Unparsable JSON and a failed request both end with the same toast. The form
                    // stays as it is, so the user can retry.
                    showToast("修改密码失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                showToast("修改密码失败");
            }
        });
    }
}
