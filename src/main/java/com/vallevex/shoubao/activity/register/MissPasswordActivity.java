/*
 * Drives a password-reset screen in three steps. Typing an 11-digit phone number triggers a server
 * lookup of the account. Solving a picture captcha in a popup requests an SMS code and starts a
 * 180-second countdown on the send button. Confirming compares the typed SMS code and both
 * password entries, then sends the new password. The fields modifiedNumber and checkCode carry
 * state between these steps: the send button needs modifiedNumber, and confirm needs checkCode,
 * which only the SMS response fills. The countdown runs on mHandler at one message per second
 * while isContinue stays true, and the network callbacks update the same fields and the send
 * button's clickability.
 */
package com.vallevex.shoubao.activity.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.vallevex.shoubao.utils.picturecode.Code;
import com.vallevex.shoubao.view.customdialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is bound through the xUtils ContentView annotation, and each ViewInject field is
 * filled from that layout, so those views are usable by the time initViews runs.
 */
@ContentView(R.layout.activity_misspassword)
public class MissPasswordActivity extends BaseActivity {

    @ViewInject(R.id.activity_register_title)
    private TextView titleTv;

    //手机号码
    @ViewInject(R.id.activity_misspassword_chongzhimima_phoennumber)
    private EditText numberEt;
    /**
     * Set when the field reaches 11 characters and stays null until then; the send button checks
     * it before opening the captcha popup.
     */
    private String modifiedNumber;//输入的手机号码

    //验证码
    @ViewInject(R.id.activity_misspassword_chongzhimima_code_time)
    private Button timeTv;
    /**
     * Filled only from a parsed SMS response, and reset to null whenever a different 11-digit
     * number is entered, so a code fetched for one number cannot confirm another.
     */
    private String checkCode;//获取到的验证码
    @ViewInject(R.id.activity_misspassword_chongzhimima_code_code)
    private EditText codeEt;
    private String codeStr;//输入的验证码

    //1-新密码
    @ViewInject(R.id.activity_misspassword_chongzhimima_newpassword)
    private EditText newPasswordEt;//新密码(1)
    private String newPasswd;//新密码（1）

    @ViewInject(R.id.activity_misspassword_chongzhimima_newpassword_again)
    private EditText againPasswordEt;//新密码(2)
    private String againPasswd;//新密码（2）

    //是否显示密码
    @ViewInject(R.id.activity_misspassword_chongzhimima_hideordisplay)
    private CheckBox eyeCheckBox;
    /**
     * Each checkbox gets its own listener, bound to one of the two password fields.
     */
    private CheckBoxListener oneCBL;//新密码显示与隐藏
    @ViewInject(R.id.activity_misspassword_chongzhimima_hideordisplay_again)
    private CheckBox againCheckBox;
    private CheckBoxListener againCBL;

    private EditListener editListener;

    //图形验证码相关
    private String pictureCode;//图形验证码
    private ImageView codeImg;
    private Code codeT;
    /**
     * Lower-cased text the user typed into the popup, compared against pictureCode.
     */
    private String pictureCodeEt;
    private TextView exchangeCodeTv;
    private EditText inputCodeEt;
    private TextView cancelTv;
    private TextView sureTv;
    /**
     * Replaced by a new popup on every send click.
     */
    private PopupWindow mPopupWindow;

    //确认
    @ViewInject(R.id.activity_misspassword_chongzhimima_sure)
    private TextView sureBut;

    //倒计时
    private int currentTime = 180;
    /**
     * This is the Message.what code of a countdown tick, not a duration; currentTime above holds
     * the remaining seconds.
     */
    private final int COUNTDOWN_TIME = 0;
    /**
     * True from a correct captcha until the countdown ends or the SMS request fails. While it is
     * true the handler reschedules itself, and getMemberInfo keeps the send button disabled.
     */
    private boolean isContinue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        titleTv.setText("重置密码");
        timeTv.setClickable(true);

        oneCBL = new CheckBoxListener(newPasswordEt);
        eyeCheckBox.setOnCheckedChangeListener(oneCBL);

        againCBL = new CheckBoxListener(againPasswordEt);
        againCheckBox.setOnCheckedChangeListener(againCBL);


        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 11 starts the lookup. For example, typing the 11th digit
                // of 13800000000 fires it, while shorter text, and the empty text set by
                // getMemberInfo's error paths, do nothing.
                if (11 == s.length()) {
                    if (!s.toString().equals(modifiedNumber)) {
                        // Editing to a different number drops any SMS code already received;
                        // re-entering the same number keeps it.
                        checkCode = null;
                    }
                    modifiedNumber = numberEt.getText().toString();
                    getMemberInfo(modifiedNumber);
                }
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    //部分按钮点击事件
    @OnClick({R.id.activity_misspassword_chongzhimima_code_time, R.id.activity_misspassword_chongzhimima_sure})
    public void viewClick(View view) {
        switch (view.getId()) {

            //发送
            case R.id.activity_misspassword_chongzhimima_code_time:
                // modifiedNumber becomes non-null once any 11-character number has been typed.
                if (modifiedNumber == null){
                    //弹出系统提示，请输入要修改的手机号码
                    new CustomDialog(MissPasswordActivity.this,"","请输入要修改密码的手机号码！","");
                }else {
                    setPopupWindow(view);
                }
                break;

            //确认，设置对应的密码
            case R.id.activity_misspassword_chongzhimima_sure:
                //校验验证码，判断两次密码输入是否一样，然后建议上传
                codeStr = codeEt.getText().toString();
                // codeStr comes from toString and is never null, so this test really depends on
                // getTheNumberCode having filled checkCode.
                if (checkCode != null && codeStr != null) {
                    if (StringUtils.checkCode(checkCode, codeStr)) {
                        newPasswd = newPasswordEt.getText().toString();
                        againPasswd = againPasswordEt.getText().toString();
                        // The 6 to 20 range is inclusive and is checked on the first entry only; a
                        // 5-character password gets the length dialog, while the second entry only
                        // has to match.
                        if (newPasswd.length() >= 6 && newPasswd.length() <= 20){
                            if (StringUtils.checkCode(newPasswd, againPasswd)) {
                                // againPasswd is sent; after the match check it holds the same
                                // text as newPasswd.
                                getDataToServer(modifiedNumber, againPasswd);
                            } else {
                                //弹出系统提示，两次密码输入不一样
                                new CustomDialog(MissPasswordActivity.this,"","两次密码输入不一样！","");
                            }
                        }else{
                            //弹出系统提示，输入的密码长度需在6~20位之间
                            new CustomDialog(MissPasswordActivity.this,"","密码位数有错！","");
                        }

                    } else {
                        //弹出系统提示，输入的验证码不正确
                        new CustomDialog(MissPasswordActivity.this,"","请输入正确的验证码！","");
                    }
                } else {
                    //弹出系统提示，输入验证码
                    new CustomDialog(MissPasswordActivity.this,"","请获取验证码或者输入验证码！","");
                }
                break;
        }
    }

    //重置密码获取验证码，进行体验验证码的获取
    private void setPopupWindow(View view) {
        //-------------------体验码--------------------------------
        View convertView = LayoutInflater.from(this).inflate(R.layout.activity_popu_graphic_verification, null, false);

        // A full-screen, focusable popup that also reacts to touches outside it.
        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(numberEt, Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
        setDataPopupWindow(mPopupWindow);
    }

    //popuuwindow内容
    private void setDataPopupWindow(final PopupWindow mPopupWindow) {
        inputCodeEt = (EditText) mPopupWindow.getContentView().findViewById(R.id.graphic_verification_et);

        exchangeCodeTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.exchange_verification_code_tv);
        cancelTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_cancel_verification_code);
        sureTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_sure_verification_code);
        codeImg = (ImageView) mPopupWindow.getContentView().findViewById(R.id.code_show);

        // The image and the expected text come from the same Code instance. Storing the text
        // lower-cased makes the check ignore case, so typed "aB3x" matches a generated "Ab3X".
        codeImg.setImageBitmap(codeT.getInstance().createBitmap());
        pictureCode = codeT.getInstance().getCode().toLowerCase();
        System.out.println("图形验证码pictureCode：" + pictureCode);

        exchangeCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击更换
                codeImg.setImageBitmap(codeT.getInstance().createBitmap());
                // A refresh replaces both the picture and the expected text, so only the newest
                // image's text is accepted.
                pictureCode = codeT.getInstance().getCode().toLowerCase();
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
                pictureCodeEt = inputCodeEt.getText().toString().toLowerCase();
                System.out.println("验证码pictureCode：" + pictureCodeEt);

                // On a match the label is set to the full 180 seconds, the SMS request goes out,
                // and the countdown starts; on a mismatch the popup stays open for another try.
                if (pictureCodeEt.equals(pictureCode)) {
                    timeTv.setText("重新获取验证（180s）");
                    getTheNumberCode(modifiedNumber);
                    isContinue = true;
                    // The first tick arrives after one second and drops the count from 180 to 179.
                    mHandler.sendEmptyMessageDelayed(COUNTDOWN_TIME, 1000);
                    // The send button stays disabled until the handler's reset branch enables it
                    // again.
                    timeTv.setClickable(false);
                    timeTv.setTextColor(Color.WHITE);
                    mPopupWindow.dismiss();
                } else {
                    new CustomDialog(MissPasswordActivity.this,"","输入的验证码不正确!","");
                }
            }
        });
    }

    //返回键
    @OnClick(R.id.activity_register_title)
    private void back(View view) {
        finish();
    }


    //判断账号是否存在
    public void getMemberInfo(String modifiedNumber) {
        // An invalid number clears the field, disables send and makes no network call.
        if (StringUtils.isPhoneNumberValid(modifiedNumber)) {
            Long timestamp = System.currentTimeMillis();
            Map<String, Object> map = new HashMap<>();
            map.put("account", modifiedNumber);
            // The same timestamp goes both into the request map and, separately, as the first
            // argument.
            map.put("timestamp", timestamp);

            NetworkUtil.getInstance().getInviterInfo(timestamp, map, new RequestDataCallback() {
                @Override
                public void onSuccess(String responseInfo) {
                    Log.i("onSuccess::", responseInfo);
                    try {
                        int code = new JSONObject(responseInfo).getInt("resultCode");
                        // resultCode 0 is treated as an existing account; any other code clears
                        // the number and blocks sending.
                        if (code == 0) {
                            // The value is discarded. The call throws JSONException when data or
                            // memberId is absent, and the catch then disables the send button.
                            new JSONObject(responseInfo).getJSONObject("data").get("memberId");
                            // While a countdown runs, a successful lookup keeps the button
                            // disabled, so the countdown cannot be restarted early.
                            timeTv.setClickable(!isContinue);
                        } else {
                            // Clearing the field re-enters afterTextChanged with length 0, which
                            // does nothing.
                            numberEt.setText("");
                            timeTv.setClickable(false);
                            //弹出系统提示，输入的字号不正确
                            new CustomDialog(MissPasswordActivity.this, "", "请输入正确的账号！", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        timeTv.setClickable(false);
                    }
                }

                @Override
                public void onFailure(HttpException error) {
                    // Any HTTP failure leaves the send button disabled until a lookup succeeds.
                    timeTv.setClickable(false);
                }
            });
        } else {
            numberEt.setText("");
            timeTv.setClickable(false);
            new CustomDialog(MissPasswordActivity.this, "", "请输入正确的手机号码！", "");
        }

    }

    //获取验证码
    public void getTheNumberCode(String modifiedNumber) {

        Long timstamp = System.currentTimeMillis();
        Map<String, Object> checkCodeMap = new HashMap<>();
        checkCodeMap.put("timestamp", timstamp);
        checkCodeMap.put("account", modifiedNumber);

        NetworkUtil.getInstance().getSmsVerifycode(timstamp, checkCodeMap, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                try {
                    // resultCode is not checked here; any response carrying data.verifycode stores
                    // the code.
                    JSONObject object = new JSONObject(responseInfo).getJSONObject("data");
                    checkCode = object.getString("verifycode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing the flag makes the next tick take the reset branch, so the button
                    // is usable again about a second later.
                    isContinue = false;
                    new CustomDialog(MissPasswordActivity.this, "", "获取验证码失败！", "");
                }

            }

            @Override
            public void onFailure(HttpException error) {
                isContinue = false;
                new CustomDialog(MissPasswordActivity.this, "", "获取验证码失败！", "");
            }
        });
    }


    //上传密码数据
    public void getDataToServer(String modifiedNumber, String modifiedPasswd) {
        Long timestamp = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("account", modifiedNumber);
        map.put("passwd", modifiedPasswd);
        map.put("timestamp", timestamp);

        NetworkUtil.getInstance().resetPasswd(timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                Log.i("getDataTOSServer::", responseInfo);
                try {
                    int code = new JSONObject(responseInfo).getInt("resultCode");
                    // Only resultCode 0 shows success and closes the screen; the user stays here
                    // on every other outcome.
                    if (code == 0) {
                        new CustomDialog(MissPasswordActivity.this, "", "密码重置成功！", "");
                        finish();
                    } else {
                        new CustomDialog(MissPasswordActivity.this, "", "密码重置失败！", "");
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, with no dialog, and the screen stays
                    // open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                new CustomDialog(MissPasswordActivity.this, "", "密码重置失败！", "");
            }
        });
    }

    /**
     * Created during activity construction with the no-argument constructor, so it runs on the
     * main thread's Looper and may update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case COUNTDOWN_TIME:
                    // The count is decremented before the flag is checked, so each tick moves the
                    // count one second lower before anything else happens.
                    currentTime--;
                    timeTv.setText("重新获取验证码(" + String.valueOf(currentTime) + "s)");
                    break;
                default:
                    break;
            }

            // Trace: after 180 ticks the count reaches 0, the flag clears, and one more tick is
            // still posted. That tick lowers the count to -1, and the else branch immediately
            // overwrites the text, restores 180 and re-enables the button, about 181 seconds after
            // the captcha.
            if (isContinue) {
                if (currentTime <= 0) {
                    isContinue = false;
                }
                mHandler.sendEmptyMessageDelayed(COUNTDOWN_TIME, 1000);
            } else {
                currentTime = 180;
                timeTv.setClickable(true);
                // The reset label is laid out on two lines.
                timeTv.setLines(2);
                timeTv.setText("重新获取验证码");
                timeTv.setTextColor(Color.parseColor("#0037a6"));
            }
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag before nulling mHandler matters. A tick already queued still reaches
        // handleMessage, and with the flag false it takes the reset branch instead of calling
        // sendEmptyMessageDelayed on the now-null field.
        isContinue = false;
        mHandler = null;
    }
}
