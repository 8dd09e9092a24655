/*
 * Runs a three-step phone registration on one activity, with each step a layout that selectLayout
 * shows while it hides the other two. Step one checks the phone number, a name of 2–4 Chinese
 * characters, a region picked in an address dialog and the agreement box. While the phone number
 * is typed, each 11-character value is looked up on the server so that registered numbers are
 * refused. Step two needs a picture code in a popup before it asks the server for an SMS code,
 * runs a 180-second resend countdown on a Handler, and compares the typed code with the one the
 * server sent back. Step three checks the password pair and an optional inviter, then posts the
 * form and passes the account and password to LoginActivity.
 */
package com.vallevex.shoubao.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.activity.login.LoginActivity;
import com.vallevex.shoubao.activity.login.UserProtocolActivity;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.Province;
import com.vallevex.shoubao.entity.TownData;
import com.vallevex.shoubao.listener.CheckBoxListener;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetAddressData;
import com.vallevex.shoubao.utils.picturecode.Code;
import com.vallevex.shoubao.view.ChangeAddressDialog;
import com.vallevex.shoubao.view.customdialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_register)
/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * The three RelativeLayouts are the three steps; selectLayout keeps exactly one of them
     * visible for flags 0, 1 and 2.
     */
    @ViewInject(R.id.activity_register_register)
    private RelativeLayout mRegisterLayout;
    @ViewInject(R.id.activity_register_meagess)
    private RelativeLayout mMeagessLayout;
    @ViewInject(R.id.activity_register_modification)
    private RelativeLayout mSetPasswordLayout;
    @ViewInject(R.id.activity_register_title)
    private TextView titleTv;

    @ViewInject(R.id.activity_register_register_number)
    private EditText phoneNumberEt;                     //电话
    @ViewInject(R.id.activity_register_register_name)
    private EditText nameEt;                            //姓名
    @ViewInject(R.id.tv_address)
    private TextView mAddress;                          //地区
    /**
     * The three region IDs stay 0 until the address dialog reports a choice, and registerPage1
     * reads any 0 as "no region chosen".
     */
    private int provinceId;                             //省id
    private int cityId;                                 //市id
    private int areaId;                                 //地区id
    /**
     * Set when the phone field reaches 11 characters and again when step one is submitted; the SMS
     * request, the inviter check in step three and the final form all use it.
     */
    private String phoneNumber;                         //手机号码
    private String nameStr;                             //输入的姓名
    @ViewInject(R.id.UserProtocolTV)
    private TextView UserProtocolTV;                    //用户协议
    @ViewInject(R.id.activity_register_register_agreement_cb)
    private CheckBox agree;                             //是否同意
    /**
     * Static so the address dialog can read the same loaded data; initViews replaces it each time
     * the activity builds its views.
     */
    public static GetAddressData addressData;
    private Code codeT;
    private ImageView codeImg;                          //验证码图片
    private EditText inputCodeEt;                       //图片验证框
    private String pictureCodeEt;                       //输入的图片验证码
    /**
     * Stored in lower case so the comparison with the typed picture code ignores case.
     */
    private String pictureCode;                         //随机生成的图片验证码

    /**
     * Holds the code returned by the last successful SMS request; registerPage2 refuses empty
     * input before it compares against this value.
     */
    private String checkCode = "";               //验证码
    private TextView exchangeCodeTv;                //换一换
    private TextView cancelTv;                      //取消
    private TextView sureTv;                        //确认

    @ViewInject(R.id.activity_register_meagess_number)
    private TextView meagessPhoneNumber;                //存放手机号码
    @ViewInject(R.id.activity_register_meagess_code_code)
    private EditText codeEt;                            //验证码
    private String code;                                //输入的验证码
    @ViewInject(R.id.activity_register_meagess_code_time)
    private Button timeTv;                              //倒计时/重新获取验证码

    /**
     * Seconds left before the resend button works again; the Handler takes one off per tick and
     * sets it back to 180 when the countdown stops.
     */
    private int currentTime = 180;//倒计时
    /**
     * Used as the Message.what value for countdown ticks, so the Handler's switch can tell them
     * apart.
     */
    private final int COUNTDOWN_TIME = 0;//倒计时标识

    private PopupWindow mPopupWindow;

    @ViewInject(R.id.activity_register_modification_password1)
    private EditText passwordEt;     //密码输入框
    @ViewInject(R.id.activity_register_modification_password1_again)
    private EditText againPasswordEt;    //确定密码
    @ViewInject(R.id.activity_register_modification_hideordisplay)
    private CheckBox eyeCheckBox;    //cb
    @ViewInject(R.id.activity_register_modification_hideordisplay_again)
    private CheckBox againEyeCb;
    private CheckBoxListener cl;
    private CheckBoxListener clAgain;
    private String passwordStr;      //密码
    private String againPasswordStr;     //再次输入的密码

    @ViewInject(R.id.activity_register_modification_inviter_et)
    private EditText inviterEt;       //邀 请 人
    private String inviterNumber;    //邀请人电话号码
    /**
     * Member ID of the inviter found by the last successful lookup; saveMemberInfo sends it as
     * "reference" and sets it to 0 when the inviter field is empty.
     */
    private int inviterReference;    //邀请人ID
    private String inviterProvince;  //邀请人省
    private String inviterCity;      //邀请人市
    private String inviterArea;      //邀请人地区
    private String inviterName;      //邀请人姓名
    @ViewInject(R.id.activity_register_modification_inviter_name)
    private TextView inviterInfoDisplay;      //显示邀请人姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts on the first step, begins loading the address data that the region dialog needs, and
     * wires the region picker and the phone-number watcher.
     */
    @Override
    protected void initViews() {
        selectLayout(0);
        addressData = new GetAddressData();
        addressData.getData();
        mAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so the default province, city and district
                // set here apply every time it opens.
                ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(RegisterActivity.this, addressData);
                // 设置默认的地址信息
                mChangeAddressDialog.setAddress("广东省", "深圳市", "罗湖区");
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(Province.DataEntity province, CityData.DataEntity city, TownData.DataEntity town) {
                        // The IDs are stored for the submitted form, while the label below only
                        // changes what the user sees.
                        provinceId = province.getProvinceId();
                        cityId = city.getCityId();
                        areaId = town.getAreaId();
                        Log.i("地址：", "  " + province.getProvinceName() + "-" + city.getCityName() + "-" + town.getAreaName());
                        // When the city level has one of these three generic names, it is left out
                        // of the label. For example, province P, city "市辖区", district D shows
                        // "P-D". When the district is "市辖区" it is dropped instead, giving "P-C";
                        // in all other cases all three parts are shown.
                        if (city.getCityName().equals("市辖区") || city.getCityName().equals("县") || city.getCityName().equals("市")) {
                            mAddress.setText("  " + province.getProvinceName() + "-" + town.getAreaName());
                        } else {
                            if (town.getAreaName().equals("市辖区")) {
                                mAddress.setText("  " + province.getProvinceName() + "-" + city.getCityName());
                            } else {
                                mAddress.setText("  " + province.getProvinceName() + "-" + city.getCityName() + "-" + town.getAreaName());
                            }
                        }
                    }
                });
            }
        });
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An exact length of 11 starts a lookup with isInviter false; in that mode a match
                // means the number is already registered. Other lengths do nothing, and the format
                // is checked inside getInviterInfo.
                if (s.length() == 11) {
                    phoneNumber = phoneNumberEt.getText().toString();
                    getInviterInfo(phoneNumber, false);

                }
            }
        });

    }

    @Override
    protected void initDatas(Intent intent) {
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.activity_register_register_next, R.id.UserProtocolTV, R.id.activity_register_meagess_code_time, R.id.activity_register_meagess_submit, R.id.activity_register_modification_sure})
    private void next(View view) {
        switch (view.getId()) {
            case R.id.activity_register_register_next:
                registerPage1();
                break;
            case R.id.UserProtocolTV:
                Intent intent = new Intent(this, UserProtocolActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_register_meagess_code_time:    //获取验证码
                setPopupWindow(view);
                break;
            case R.id.activity_register_meagess_submit:   //提交验证码
                registerPage2();
                break;
            case R.id.activity_register_modification_sure:
                registerPage3();
                break;
        }
    }

    /**
     * 设置图片验证码PopupWindow
     */
    private void setPopupWindow(View view) {
        // The popup fills the screen and is focusable (the last constructor argument), so it takes
        // input until Cancel or a correct code dismisses it.
        View convertView = LayoutInflater.from(this).inflate(R.layout.activity_popu_graphic_verification, null);
        mPopupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(codeEt, Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
        setDataPopupWindow(mPopupWindow);
    }

    /**
     * Finds the popup's views, shows a fresh picture code, and wires refresh, cancel and confirm;
     * the confirm button is the only way to start an SMS request.
     */
    private void setDataPopupWindow(final PopupWindow mPopupWindow) {
        inputCodeEt = (EditText) mPopupWindow.getContentView().findViewById(R.id.graphic_verification_et);
        exchangeCodeTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.exchange_verification_code_tv);
        cancelTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_cancel_verification_code);
        sureTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popu_sure_verification_code);

        codeImg = (ImageView) mPopupWindow.getContentView().findViewById(R.id.code_show);
        // The image and the expected text both come from the same getInstance() source, read one
        // after the other, so pictureCode must be read right after createBitmap to match the
        // picture shown.
        codeImg.setImageBitmap(codeT.getInstance().createBitmap());
        pictureCode = codeT.getInstance().getCode().toLowerCase();
        System.out.println("验证码pictureCode：" + pictureCode);

        //换一换
        exchangeCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh replaces both the picture and pictureCode, so an answer typed for the
                // old picture will now fail.
                codeImg.setImageBitmap(codeT.getInstance().createBitmap());
                pictureCode = codeT.getInstance().getCode().toLowerCase();
                System.out.println("验证码pictureCode：" + pictureCode);
            }
        });
        //取消
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        //确认
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides are in lower case, so typing "AB3D" for a code of "aB3d" passes,
                // since each becomes "ab3d".
                pictureCodeEt = inputCodeEt.getText().toString().toLowerCase();
                System.out.println("验证码pictureCode：" + pictureCodeEt);
                if (!pictureCodeEt.equals(pictureCode)) {
                    new CustomDialog(RegisterActivity.this, "", "输入的验证码不正确!", "");
                } else {
                    // isContinue is set before the request so a failed SMS callback can clear it,
                    // and the countdown then stops on its next tick.
                    isContinue = true;
                    getCheckCode(phoneNumber);     //获取短信验证码
                    // The resend button stays disabled until the Handler's stop branch re-enables
                    // it.
                    timeTv.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(COUNTDOWN_TIME, 1000);
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 注册页面第一步
     */
    public void registerPage1() {
        // Checks run in order and only the first failure is shown: phone format, empty name, name
        // of 2–4 Chinese characters, region chosen, agreement checked.
        phoneNumber = phoneNumberEt.getText().toString();
        if (!StringUtils.isPhoneNumberValid(phoneNumber)) {
            new CustomDialog(RegisterActivity.this, "", "请输入正确的手机号码!", "");
        } else if (StringUtils.isEmpty(nameEt.getText().toString())) {
            new CustomDialog(RegisterActivity.this, "", "请填写名字!", "");
        } else if (!StringUtils.isChinese(nameEt.getText().toString()) || nameEt.getText().toString().length() < 2 || nameEt.getText().toString().length() > 4) {
            new CustomDialog(RegisterActivity.this, "", "名字只能为2~4位中文字符!", "");
        } else if (provinceId == 0 || cityId == 0 || areaId == 0) {
            new CustomDialog(RegisterActivity.this, "", "请选择地区!", "");
        } else if (!agree.isChecked()) {
            new CustomDialog(RegisterActivity.this, "", "请同意协议!", "");
        } else {
            // nameStr is set only once every check passes; saveMemberInfo later needs it to be
            // non-null.
            nameStr = nameEt.getText().toString();
            meagessPhoneNumber.setText("发送短信验证码至：" + phoneNumber);
            selectLayout(1);
        }

    }

    /**
     * 注册页面第二步,校验短信验证码后进入设置密码
     */
    public void registerPage2() {
        // An empty entry is refused first, then the entry must equal checkCode exactly (case
        // matters) to move on to the password step.
        code = codeEt.getText().toString();
        if (code.equals("")) {
            new CustomDialog(RegisterActivity.this, "", "验证码有误!", "");
        } else if (checkCode.equals(code)) {

            selectLayout(2);

            // The eye checkboxes and the inviter watcher are attached only here, when the password
            // layout first becomes reachable.
            cl = new CheckBoxListener(passwordEt);
            eyeCheckBox.setOnCheckedChangeListener(cl);
            clAgain = new CheckBoxListener(againPasswordEt);
            againEyeCb.setOnCheckedChangeListener(clAgain);

            inviterEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An 11-character inviter number starts a lookup with isInviter true, which
                    // fills inviterReference and the masked display. Any other length resets the
                    // display to a placeholder, but inviterReference keeps its last value.
                    if (s.length() == 11) {
                        getInviterInfo(inviterEt.getText().toString(), true);
                    } else {
                        inviterInfoDisplay.setText("邀请人：——");
                    }
                }
            });
        } else {
            new CustomDialog(RegisterActivity.this, "", "验证码有误!", "");
        }

    }


    /**
     * 注册页面第三步
     */
    public void registerPage3() {
        // The password must be filled in twice, be 6 to 20 characters long, and match exactly. The
        // inviter field may be empty, or hold a valid phone number other than the user's own.
        passwordStr = passwordEt.getText().toString();
        againPasswordStr = againPasswordEt.getText().toString();
        if (StringUtils.isEmpty(passwordStr) || StringUtils.isEmpty(againPasswordStr)) {
            new CustomDialog(RegisterActivity.this, "", "请输入和确认你的密码!", "");
        } else if (passwordStr.length() < 6 || passwordStr.length() > 20) {
            new CustomDialog(RegisterActivity.this, "", "密码位数有错!", "");
        } else if (!passwordStr.equals(againPasswordStr)) {
            new CustomDialog(RegisterActivity.this, "", "两次密码输入不一样!", "");
        } else {
            inviterNumber = inviterEt.getText().toString();

            if (StringUtils.isEmpty(inviterNumber)) {
                saveMemberInfo();
            } else if (StringUtils.isPhoneNumberValid(inviterNumber) && !inviterNumber.equals(phoneNumber)) {
                saveMemberInfo();
            } else {
                // The bad inviter number is cleared so the user has to type it again before
                // submitting.
                inviterEt.setText("");
                new CustomDialog(RegisterActivity.this, "", "请输入正确的邀请人号码!", "");
            }
        }

    }

    /**
     * 提交用户注册信息
     */
    public void saveMemberInfo() {
        // All three fields are set only by the earlier steps, so the request is sent only after
        // steps one and three have each passed.
        if (phoneNumber != null && passwordStr != null && nameStr != null) {
            if (inviterEt.getText().toString().equals("")) {
                inviterReference = 0;
            }

            Map<String, Object> map = new HashMap<String, Object>();
            // The same timestamp goes into the map and is also passed to NetworkUtil as its own
            // argument.
            Long timestampSave = System.currentTimeMillis();
            map.put("timestamp", timestampSave);
            map.put("account", phoneNumber);
            map.put("passwd", passwordStr);
            map.put("name", nameStr);
            map.put("provinceId", provinceId);
            map.put("cityId", cityId);
            map.put("areaId", areaId);
            map.put("note", "");
            map.put("reference", inviterReference);
            Log.i("参数：：", timestampSave + "-" + phoneNumber + "-" + nameStr + "-" + provinceId + "-" + cityId + "-" + areaId + "-" + inviterReference);

            NetworkUtil.getInstance().saveMemberInfo(timestampSave, map, new RequestDataCallback() {
                @Override
                public void onSuccess(String response) {
                    try {

                        // resultCode 0 means the account was created; any other code, or a body
                        // that cannot be parsed, shows the same failure dialog.
                        if (new JSONObject(response).getInt("resultCode") == 0) {
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            // LoginActivity gets the account and password in a Bundle under
                            // "acc_pass", with "register_login" set to true, and this activity
                            // then finishes.
                            Bundle bundle = new Bundle();
                            bundle.putString("account", phoneNumber);
                            bundle.putString("passwd", passwordStr);
                            bundle.putBoolean("register_login", true);
                            intent.putExtra("acc_pass", bundle);
                            startActivity(intent);
                            new CustomDialog(RegisterActivity.this, "", "密码设置完成!", "");
                            finish();
                        } else {
                            new CustomDialog(RegisterActivity.this, "", "提交失败!", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new CustomDialog(RegisterActivity.this, "", "提交失败!", "");
                    }
                }

                @Override
                public void onFailure(HttpException error) {
                    Log.i("提交失败：：", error + "");
                    new CustomDialog(RegisterActivity.this, "", "提交失败!", "");
                }
            });
        }

    }

    /**
     * 获取邀请人信息
     */
    public void getInviterInfo(final String inviterNumber, final boolean isInviter) {
        // A number that fails the format check gets a dialog worded for whichever field it came
        // from, and no request is sent.
        if (!StringUtils.isPhoneNumberValid(inviterNumber)) {
            new CustomDialog(RegisterActivity.this, "", isInviter ? "请输入正确的邀请人号码!" : "请输入正确的手机号码!", "");
        } else {
            final Long timestampInviter = System.currentTimeMillis();
            Map<String, Object> mapInviter = new HashMap<String, Object>();
            mapInviter.put("account", inviterNumber);
            mapInviter.put("timestamp", timestampInviter);
            NetworkUtil.getInstance().getInviterInfo(timestampInviter, mapInviter, new RequestDataCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.i("onSuccess::", response);
                    try {
                        // resultCode 0 means an account with this number exists. Its data object
                        // supplies the member ID and the address and name fields read below.
                        if (new JSONObject(response).getInt("resultCode") == 0) {
                            JSONObject object = new JSONObject(response).getJSONObject("data");
                            inviterReference = (Integer) object.get("memberId");
                            inviterProvince = object.getString("provinceName");
                            inviterCity = object.getString("cityName");
                            inviterArea = object.getString("areaName");
                            inviterName = object.getString("name");
                            if (isInviter) {
                                String startStr = "";
                                // All characters but the last are replaced by asterisks. For
                                // example, a three-character name XYZ becomes "**Z", and a
                                // two-character name becomes "*" plus its last character.
                                int inviterNmeLeght = inviterName.length();
                                for (int i = 0; i < inviterNmeLeght - 1; i++) {
                                    startStr += "*";
                                }
                                inviterName = startStr + inviterName.substring(inviterNmeLeght - 1);
                                inviterInfoDisplay.setText("邀请人： " + inviterName + " " + inviterProvince + " " + inviterCity + " " + inviterArea);
                            } else {
                                Log.i("重复注册：", "不能重复注册");
                                new CustomDialog(RegisterActivity.this, "", "该号码已经注册过了!", "");
                                phoneNumberEt.setText("");
                            }

                            Log.i("Inviter::", inviterProvince + inviterCity + inviterArea + inviterName + inviterReference);

                        } else {
                            // If no account is found, an inviter number is refused and cleared,
                            // while a new user's phone number may register and nothing is shown.
                            if (isInviter) {
                                new CustomDialog(RegisterActivity.this, "", "请输入正确的手机号码!", "");
                                inviterEt.setText("");
                            } else {
                                Log.i("onSuccess::", phoneNumberEt.getText() + "该帐号可以注册！");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error) {
                    // On a network error, the field that was being checked is cleared; for the
                    // inviter, inviterReference is also set to 0 so no stale ID is submitted.
                    new CustomDialog(RegisterActivity.this, "", "网络错误，请重新输入!", "");
                    if (isInviter) {
                        inviterReference = 0;
                        inviterEt.setText("");
                    } else {
                        phoneNumberEt.setText("");
                    }
                }
            });
        }

    }

    /**
     * 短信验证码
     */
    public void getCheckCode(String number) {
        // Only checkCode is changed on success, and it is read from data.verifycode.
        Long timstamp = System.currentTimeMillis();
        Map<String, Object> checkCodeMap = new HashMap<String, Object>();
        checkCodeMap.put("timestamp", timstamp);
        checkCodeMap.put("account", number);
        NetworkUtil.getInstance().getSmsVerifycode(timstamp, checkCodeMap, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response).getJSONObject("data");
                    checkCode = object.getString("verifycode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error or a network failure, isContinue is cleared, so the next
                    // countdown tick takes the reset branch and the resend button works again.
                    isContinue = false;
                    new CustomDialog(RegisterActivity.this, "", "获取验证码失败!", "");
                }
            }

            @Override
            public void onFailure(HttpException error) {
                isContinue = false;
                new CustomDialog(RegisterActivity.this, "", "获取验证码失败!", "");
            }
        });
    }

    /**
     * 显示布局
     */
    public void selectLayout(int flag) {
        // All three steps are hidden first so that only one is ever shown. A flag other than 0, 1
        // or 2 leaves all three hidden and the title unchanged.
        mRegisterLayout.setVisibility(View.GONE);
        mMeagessLayout.setVisibility(View.GONE);
        mSetPasswordLayout.setVisibility(View.GONE);
        switch (flag) {
            case 0:
                titleTv.setText("手机注册");
                mRegisterLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                titleTv.setText("手机短信验证");
                mMeagessLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleTv.setText("设置密码");
                mSetPasswordLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 返回上一步
     */
    @OnClick(R.id.activity_register_back)
    private void back(View view) {
        // Leaves registration from any step; no step's state is kept.
        finish();
    }


    /**
     * Controls whether each tick schedules another one. The popup sets it, a failed SMS request
     * clears it, the tick that reaches 0 clears it, and so does onDestroy.
     */
    private boolean isContinue = false;  //是否一直继续倒计时
    /**
     * Each tick lowers currentTime and shows the seconds left. When currentTime reaches 0,
     * isContinue is cleared but one more tick is still queued. That tick takes the else branch,
     * which sets the count back to 180 and restores the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNTDOWN_TIME:
                    currentTime--;
                    timeTv.setText("重新获取验证码(" + String.valueOf(currentTime) + "s)");
                    break;
            }
            if (isContinue) {
                if (currentTime <= 0) {
                    isContinue = false;
                }
                //重复执行
                mHandler.sendEmptyMessageDelayed(COUNTDOWN_TIME, 1000);
            } else {
                // The button is reset here, so every way of stopping the countdown makes it
                // clickable again with its plain label.
                currentTime = 180;
                timeTv.setClickable(true);
                timeTv.setLines(2);
                timeTv.setText("重新获取验证码");

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isContinue means a tick that is already queued takes the reset branch and does
        // not schedule another.
        isContinue = false;
        mHandler = null;
    }
}
