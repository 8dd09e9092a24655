/*
 * Shows the logged-in account number and nickname, and routes the user either to change the login
 * password or to set or change the balance payment password. The payment password path first
 * queries the server: a data value of 0 opens ModifyIntegralPasswordActivity, and any other value
 * shows a full-screen popup where the password is typed twice. Confirming the popup sends the
 * password through setIntegralPw and closes the popup at once, with a toast reporting the reply.
 * The popup's views and the typed passwords are kept in fields that are overwritten each time a
 * popup is built.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户与安全的设置界面
 */
@ContentView(R.layout.activity_account_security)
public class AccountSecurityActivity extends BaseActivity {
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.account_number)
    private TextView numberTv;
    @ViewInject(R.id.user_name)
    private TextView nameTv;
    SharePreUtils sharePreUtils = SharePreUtils.getInstance();
    private Intent intent;
    private PopupWindow mPopupWindow;
    private EditText integalEt, integalSureEt;
    private TextView sureSettingTv, cancelSettingTv;
    private String pwd, rePwd;

    @Override
    protected void initViews() {
        titleTv.setText("账户与安全");
        numberTv.setText("账号：" + GetLoginData.getAccount());
        // An empty stored nickName falls back to the nickname held in the login data; a non-empty
        // stored value is shown instead in the last branch.
        if (sharePreUtils.getString("nickName", "").equals("")) {
            nameTv.setText("昵称：" + GetLoginData.getNickName());
        } else if (sharePreUtils.getString("nickName", "").equals("GetLoginData.getNickName()")) {
            nameTv.setText("昵称：" + GetLoginData.getNickName());
        } else {
            nameTv.setText("昵称：" + sharePreUtils.getString("nickName", ""));
        }
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * One handler serves the three clickable views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.activity_common_title_back, R.id.modify_login_password, R.id.modify_integral_password})
    private void listenClick(View v) {
        switch (v.getId()) {
            //点击标题栏返回键
            case R.id.activity_common_title_back:
                finish();
                break;
            //进行修改登录密码操作
            case R.id.modify_login_password:
                intent = new Intent(this, ModifyLoginPasswordActivity.class);
                startActivity(intent);
                break;
            //进行修改或设置余额支付密码操作
            case R.id.modify_integral_password:
                // 此处查询当前用户的余额支付密码状态
                //如果querryFlag的值为0 则跳转修改支付密码界面
                //否则弹出设置余额支付密码的窗口
                getMemberQueryPassword();
                break;
        }
    }

    //查询当前用户有无设置过余额支付密码
    private int querryFlag = -1;

    /**
     * Sends the timestamp and member id with the login token, and the same time value goes both
     * into the map and in as its own argument. Nothing visible happens when resultCode is not 0 or
     * the request fails, and invalid JSON only prints a stack trace.
     */
    private void getMemberQueryPassword() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memeberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memeberId);

        NetworkUtil.getInstance().getMemberQueryPassword(user_Token, time, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int resultCode = object.getInt("resultCode");

                    if (resultCode == 0) {
                        // Example: data 0 opens the modify screen, while data 1 or any other value
                        // opens the set-password popup.
                        querryFlag = object.getInt("data");
                        if (querryFlag == 0) {
                            intent = new Intent(AccountSecurityActivity.this, ModifyIntegralPasswordActivity.class);
                            startActivity(intent);
                        } else {
                            setPopupWindow();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    /**
     * 弹出一个PopupWindow 用于设置余额支付密码
     */
    private void setPopupWindow() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.activity_popu_sureorder, null);
        // The popup fills the screen in both directions and is focusable, so its EditTexts can
        // take keyboard input, and outside touches may dismiss it.
        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // nameTv only supplies the window to attach to; Gravity.CENTER with zero offsets centres
        // the popup.
        mPopupWindow.showAtLocation(nameTv, Gravity.CENTER, 0, 0);
        // Runs after the popup is shown and looks up the views inside its inflated content view,
        // so the listeners bind to the views now on screen.
        setDataToPopupWindow(mPopupWindow);
    }

    private void setDataToPopupWindow(final PopupWindow mPopupWindow) {
        integalEt = (EditText) mPopupWindow.getContentView().findViewById(R.id.setting_integal);
        integalSureEt = (EditText) mPopupWindow.getContentView().findViewById(R.id.setting_integal_sure);
        cancelSettingTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_cancel_sureorder);
        sureSettingTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_sure_sureorder);

        sureSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwd = integalEt.getText().toString();
                rePwd = integalSureEt.getText().toString();
                // Both entries must be at least six characters, with no upper bound. "12345" fails
                // here with the first toast, while "123456" and "1234567" pass both length checks
                // and then fail as a mismatch.
                if (!pwd.equals("") && pwd.length() >= 6) {
                    if (!rePwd.equals("") && rePwd.length() >= 6) {
                        if (!pwd.equals(rePwd)) {
                            showToast("两次输入的余额支付密码不一样！");
                        } else {
                            // The popup closes as soon as the request is sent, before any reply
                            // arrives. The reply then shows a success or failure toast.
                            setIntegralPw(rePwd);
                            mPopupWindow.dismiss();
                        }
                    } else {
                        showToast("请再次输入六位余额支付密码！");
                    }
                } else {
                    showToast("请输入六位余额支付密码！");
                }
            }
        });
        cancelSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the typed text is dropped with the popup.
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 用户设置余额支付密码
     */
    private void setIntegralPw(String rePwd) {
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("passwd", rePwd);

        NetworkUtil.getInstance().payThePasswordSetPoints(user_Token, time, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String response) {
                // Logs the full raw reply body.
                Log.i("onSuccess:", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("resultCode");
                    if (code == 0) {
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
            public void onFailure(HttpException e) {
                showToast("密码设置失败！");
            }
        });
    }
}
