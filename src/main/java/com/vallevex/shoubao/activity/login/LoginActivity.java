/*
 * Login screen that logs in on its own with credentials kept encrypted in the isFirstLogin.xml
 * preferences, logs in with an account handed over in an intent bundle, shows an offline notice,
 * or shows the login form, with a one-time image guide pager before the form. initViews picks one
 * of these paths from the stored values and the intent extras. login sends the account, password,
 * device data and an encrypted sign through NetworkUtil. On a zero result code it stores the
 * parsed LoginEntity in AppVariable, fetches the member grade, registers a push alias, saves the
 * encrypted credentials and opens MainActivity. The isFirst flag in the same preferences makes the
 * guide appear only until setLayout has run once, and setTheBannerDot plus the page listener keep
 * one dot enabled for the visible page.
 */
package com.vallevex.shoubao.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.register.MissPasswordActivity;
import com.vallevex.shoubao.activity.register.RegisterActivity;
import com.vallevex.shoubao.adapter.ImagePagerAdapter;
import com.vallevex.shoubao.app.AppManager;
import com.vallevex.shoubao.entity.LoginEntity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.logindata.GradeDetailByGeadeIdEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AES256Encryption;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.TelephonyUtils;
import com.vallevex.shoubao.utils.loginutils.GetAddressData;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    private String TAG = "LoginActivity";

    @ViewInject(R.id.loginactivity_user_number)
    private EditText numnerEt;
    @ViewInject(R.id.loginactivity_user_password)
    private EditText passwordEt;
    @ViewInject(R.id.activity_login_vp_rl)
    private RelativeLayout activity_login_vp_rl;
    @ViewInject(R.id.activity_login_vp_dots)
    private LinearLayout dotLinearLayout;
    @ViewInject(R.id.activity_login_lin)
    private LinearLayout loginLin;
    /**
     * Dot that is enabled now; onPageSelected disables it before enabling the dot for the new
     * page, so only one dot looks selected.
     */
    private ImageView currentDot;
    private int currentBannerPos;
    private CustomDialog customDialog;
    private Intent mIntent;
    private SharePreUtils utils;
    private List<ImageView> resImage;
    @ViewInject(R.id.activity_login_vp)
    private ViewPager guideViewPager;
    private ImagePagerAdapter guideAdapter;
    private int width, height, Imagewidth, Imageheight;
    Long TodayTime;
    /**
     * Data part of the last successful login response; its user token goes with later login calls,
     * and it is null until a login in this activity instance succeeds.
     */
    private LoginEntity.DataEntity dataEntity;

    /**
     * Time taken once in initViews; setLayout and onPageSelected compare this same value with the
     * same fixed window, so both agree on which set of guide pages is shown.
     */
    private long currentTimeMillis;


    @Override
    protected void initViews() {
        CrashReport.initCrashReport(getApplicationContext());
        // This preference file holds isFirst, the encrypted account and passwd, the raw login
        // JSON, memberGradeId and grade_info.
        utils = SharePreUtils.getInstance("isFirstLogin.xml");
        Bundle bundle = getIntent().getBundleExtra("acc_pass");
        String cancelStr = getIntent().getStringExtra("cancel_login");
        String zhuxiao = getIntent().getStringExtra("zhuxiao");
        GetAddressData getAddressData = new GetAddressData();
        getAddressData.getData();

        // getString falls back to null when login has never saved credentials; a pair that is
        // empty after decrypting skips automatic login.
        String accountStr = AES256Encryption.decrypt(utils.getString("account", null));
        String passwdStr = AES256Encryption.decrypt(utils.getString("passwd", null));

        currentTimeMillis = System.currentTimeMillis();
        // The branches are tried in order: saved credentials, then the registration hand-off, then
        // the forced-logout notice. Only the last branch reaches setLayout, which shows the guide
        // or the form.
        if (!StringUtils.isEmpty(accountStr) && !StringUtils.isEmpty(passwdStr)) {
            Log.i("account::", accountStr);
            setProgressDialog();
            login(accountStr, passwdStr);
            cancelProgressDialog();
        } else if (bundle != null && bundle.getBoolean("register_login")) {
            Log.i("注册登录：", bundle.getString("account"));
            login(bundle.getString("account"), bundle.getString("passwd"));
        } else if (cancelStr != null && cancelStr.equals("cancel")) {
            utils.put("isFirst", false);

            new CustomDialog(this, "下线通知", "你的账号在另一个地方登录，如非本人操作，请尽快修改密码！", "确定");
            if (AppManager.getAppManager().activityStack.size() != 1) {
                AppManager.getAppManager().finishCurrentAfterActivity();
            }
        } else {
            if (zhuxiao != null && zhuxiao.equals("zhuxiao")) {
                Log.i("zhuxiao:", "zhuxiao");
            }
            getWindowManager().getDefaultDisplay().getWidth();
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;  // 屏幕宽度（像素）
            int height = metric.heightPixels;  // 屏幕高度（像素）
            Imagewidth = width;
            Imageheight = height;
            // setLayout decides between the guide pager and the login form.
            this.setLayout();
            float density = metric.density;  // 屏幕密度（0.75 / 1.0 / 1.5）
            int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）
            float x = metric.xdpi;
            float y = metric.ydpi;
            Log.i("屏幕信息：：", "width=" + width + "height=" + height + "density=" + density + "densityDpi=" + densityDpi + "Xdpi=" + x + "Ydpi=" + y);
        }
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    private boolean isFirst = true;

    /**
     * Shows the image guide only while the stored isFirst flag is true, which is the default on a
     * fresh file, and shows the form otherwise. The guide has four pages when currentTimeMillis
     * falls inside the fixed window parsed below and three pages outside it. isFirst is written
     * false at the end in every case.
     */
    private void setLayout() {
        isFirst = utils.getBoolean("isFirst", true);
        if (isFirst) {
            // SimpleDateFormat parses both bounds in the device's default time zone; the same two
            // strings appear again in onPageSelected and must be changed together.
            String tomorrowTime = "2016-07-19 00:00:00";
            String endTime = "2016-07-19 11:00:00";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date;
            Date date1;
            try {
                date = sdf.parse(tomorrowTime);
                date1 = sdf.parse(endTime);
                // Both bounds are strict, so a time exactly on either edge takes the three-page
                // branch.
                if (date.getTime() < currentTimeMillis && currentTimeMillis < date1.getTime()) {
                    loginLin.setVisibility(View.GONE);
                    activity_login_vp_rl.setVisibility(View.VISIBLE);
                    // One LayoutParams object is shared by every page view built in this branch.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    resImage = new ArrayList<>();
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    params.width = width;
                    params.height = height;
                    imageView.setLayoutParams(params);

                    // Picasso loads the image resource into the view asynchronously.
                    Picasso.with(this).load(R.mipmap.new_one).into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    resImage.add(imageView);

                    ImageView imageView1 = new ImageView(this);
                    imageView1.setLayoutParams(params);

                    Picasso.with(this).load(R.mipmap.new_two).into(imageView1);
                    imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    resImage.add(imageView1);

                    ImageView imageView2 = new ImageView(this);
                    imageView2.setLayoutParams(params);
                    Picasso.with(this).load(R.mipmap.new_three).into(imageView2);
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    resImage.add(imageView2);
                    ImageView imageView3 = new ImageView(this);
                    imageView3.setLayoutParams(params);
                    Picasso.with(this).load(R.mipmap.new_four).into(imageView3);
                    imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    resImage.add(imageView3);
                    // The listener later reads resImage by position, so the order of the list is
                    // the order of the pages.
                    guideAdapter = new ImagePagerAdapter(resImage);
                    guideViewPager.setAdapter(guideAdapter);
                    setScrollListener(guideAdapter, guideViewPager);
                    utils.put("isFirst", false);
                    // Dots are created from resImage.size(), so the dot count follows the page
                    // count, 4 or 3.
                    setTheBannerDot();
                    Log.i("isFirst:", "isFirst");
                } else {
                    loginLin.setVisibility(View.GONE);
                    activity_login_vp_rl.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    resImage = new ArrayList<>();
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(params);
                    Picasso.with(this).load(R.mipmap.welcome_1).into(imageView);
                    resImage.add(imageView);

                    ImageView imageView1 = new ImageView(this);
                    imageView1.setLayoutParams(params);
                    Picasso.with(this).load(R.mipmap.welcome_2).into(imageView1);
                    resImage.add(imageView1);

                    ImageView imageView2 = new ImageView(this);
                    imageView2.setLayoutParams(params);
                    Picasso.with(this).load(R.mipmap.welcome_3).into(imageView2);
                    resImage.add(imageView2);
                    guideAdapter = new ImagePagerAdapter(resImage);
                    guideViewPager.setAdapter(guideAdapter);
                    setScrollListener(guideAdapter, guideViewPager);
                    utils.put("isFirst", false);
                    setTheBannerDot();
                    Log.i("isFirst:", "isFirst");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            activity_login_vp_rl.setVisibility(View.GONE);
            loginLin.setVisibility(View.VISIBLE);
            Log.i("isFirst:", "No ");
        }
        // The flag is cleared on every path, including after a ParseException, so a later
        // setLayout call goes straight to the form.
        isFirst = false;
        utils.put("isFirst", isFirst);

    }

    /**
     * Adds no listener when the pager or the adapter is null.
     */
    private void setScrollListener(final ImagePagerAdapter adapter, final ViewPager pager) {
        if (pager == null || adapter == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentDot is null only before setTheBannerDot has run.
                if (currentDot != null) {
                    currentDot.setEnabled(false);
                }
                currentBannerPos = position;
                // There is one dot child per page, so the page position is also the dot index.
                currentDot = (ImageView) dotLinearLayout.getChildAt(position);
                currentDot.setEnabled(true);
                String tomorrowTime = "2016-07-19 00:00:00";
                String endTime = "2016-07-19 11:00:00";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date;
                Date date1;
                try {
                    date = sdf.parse(tomorrowTime);
                    date1 = sdf.parse(endTime);
                    if (date.getTime() < currentTimeMillis && currentTimeMillis < date1.getTime()) {
                        // Last page of the four-page set: tapping its image hides the pager and
                        // shows the login form. The listener is set again each time this page is
                        // selected, replacing the previous one.
                        if (position == 3) {
                            resImage.get(position).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    activity_login_vp_rl.setVisibility(View.GONE);
                                    loginLin.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {
                        // In the three-page set, tapping the pager's child view at index 2
                        // switches to the login form.
                        if (position == 2) {
                            pager.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    activity_login_vp_rl.setVisibility(View.GONE);
                                    loginLin.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds one selector_index_dots image per page, all disabled, then enables the first one and
     * records it as currentDot. Call it after resImage is filled; each call appends more dots to
     * the layout.
     */
    public void setTheBannerDot() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 18 px right margin comes from one params object that every dot shares.
        params.rightMargin = 18;
        // 添加小圆点
        for (int j = 0; j < resImage.size(); j++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.selector_index_dots);
            imageView.setLayoutParams(params);
            imageView.setEnabled(false);
            dotLinearLayout.addView(imageView);
        }
        dotLinearLayout.getChildAt(0).setEnabled(true);
        currentDot = (ImageView) dotLinearLayout.getChildAt(0);
    }

    /**
     * Login needs both fields to be non-blank; otherwise a prompt dialog is shown unless one is
     * already showing.
     */
    @OnClick({R.id.loginactivity_login, R.id.loginactivity_register, R.id.loginactivity_lostpassword})
    private void loginActivityClick(View view) {
        switch (view.getId()) {
            case R.id.loginactivity_login:
                if (!StringUtils.isBlank(numnerEt.getText().toString()) && !StringUtils.isBlank(passwordEt.getText().toString())) {
                    login(numnerEt.getText().toString(), passwordEt.getText().toString());
                } else {
                    if (customDialog == null || !customDialog.isShowing()) {
                        customDialog = new CustomDialog(this, "", "请输入你的账号或密码", "");
                    }
                }
                break;
            case R.id.loginactivity_register:
                mIntent = new Intent(this, RegisterActivity.class);
                startActivity(mIntent);
                break;
            case R.id.loginactivity_lostpassword:
                mIntent = new Intent(this, MissPasswordActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    ProgressDialog progressDialog;

    /**
     * Opens a new progress dialog, then sends the credentials through NetworkUtil.userLogin with
     * the timestamp and any token from an earlier success. The result is handled in the callback,
     * after this method has returned.
     */
    private void login(final String account, final String passwd) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("登录中...");
        progressDialog.setProgressStyle(R.style.progressColor);
        progressDialog.show();
        Long timestamp = System.currentTimeMillis();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("account", account);
        paramsMap.put("passwd", passwd);
        paramsMap.put("IMEI", TelephonyUtils.getIMEI(this));
        paramsMap.put("OS_Version", TelephonyUtils.getAndroidVersion(this));
        // The sign text is the account, the literal 10003 and the same timestamp passed to
        // userLogin, joined by commas, then encrypted; for example, account 138 at 1000 ms gives
        // "138,10003,1000".
        String timeStampValue = account + ",10003," + timestamp;
        //生成sign签名参数
        String sign = AES256Encryption.encrypt(timeStampValue);
        paramsMap.put("sign", sign);
        // Null on a first login, because dataEntity is set only in onSuccess.
        String user_token=null;
        if (dataEntity != null){
            user_token = dataEntity.getUserToken();
        }

        NetworkUtil.getInstance().userLogin(user_token, timestamp, paramsMap, new RequestDataCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                boolean isLoginSuccess = false;
                // The JSON is parsed twice, the first time only for the result code; 0 counts as
                // success, and any other code shows the wrong-credentials dialog.
                isLoginSuccess = gson.fromJson(jsonStr, LoginEntity.class).getResultCode() == 0 ? true : false;
                if (isLoginSuccess) {
                    AppVariable.loginEntity = gson.fromJson(jsonStr, LoginEntity.class);
                    dataEntity = AppVariable.loginEntity.getData();
                    // The grade request runs in the background, and MainActivity is started
                    // without waiting for it.
                    getMemberGrade(dataEntity.getUserToken(), dataEntity.getId(), dataEntity.getMemberGradeId());
                    //以账号注册推送别名
                    JPushInterface.setAlias(getApplicationContext(), account, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });
                    // The credentials are stored encrypted here and decrypted in initViews for the
                    // next automatic login.
                    utils.put("account", AES256Encryption.encrypt(account));
                    utils.put("passwd", AES256Encryption.encrypt(passwd));
                    utils.put("login_data", jsonStr);
                    utils.put("memberGradeId", dataEntity.getMemberGradeId());
                    mIntent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    // finish removes the login screen, so Back from MainActivity does not return
                    // to it.
                    finish();
                } else {
                    if (customDialog == null || !customDialog.isShowing()) {
                        customDialog = new CustomDialog(LoginActivity.this, "", "账号或密码错误！", "");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (customDialog == null || !customDialog.isShowing()) {
                    new CustomDialog(LoginActivity.this, "", "^-^网络连接失败!", "");
                }
            }
        });
    }

    //会员信息
    private void getMemberGrade(final String user_Token, final int memberId, final int memberGradeId) {
        // The same timestamp goes into the map and is also passed as the call's argument. Only a
        // response with a zero resultCode is saved as grade_info; any other result leaves an
        // earlier grade_info in place.
        Long time_id_grade = System.currentTimeMillis();
        Map<String, Object> getGradeDetailMap = new HashMap<>();
        getGradeDetailMap.put("timestamp", time_id_grade);
        getGradeDetailMap.put("memberId", memberId);
        getGradeDetailMap.put("memberGradeId", memberGradeId);
        Log.i("tiem_id_grade::", time_id_grade+":"+memberId+":"+memberGradeId);
        NetworkUtil.getInstance().getMemberShipGradeDetails(user_Token, time_id_grade,getGradeDetailMap, new RequestDataCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                GradeDetailByGeadeIdEntity gradeDetailByGeadeIdEntity = new Gson().fromJson(jsonStr, GradeDetailByGeadeIdEntity.class);
                if (gradeDetailByGeadeIdEntity.getResultCode() == 0){
                    utils.put("grade_info",jsonStr);
                }
            }
            //网络请求失败
            @Override
            public void onFailure(HttpException e) {
            }
        });

    }
    //网络加载进度条
    private ProgressDialog dialog;

    /**
     * Shows the spinner, which cannot be cancelled, only when no dialog instance exists yet; a
     * later call does nothing, even after the dialog was cancelled.
     */
    public void setProgressDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("登录中...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);//设置点击是否能终止
            dialog.show();
        }
    }
    /**
     * Meant to follow setProgressDialog, which creates dialog.
     */
    public void cancelProgressDialog() {
        if (dialog.isShowing()&&dialog!=null) {
            dialog.cancel();
        }
    }

    @Override
    protected void onPause() {

        // JPush lifecycle hooks, paired with the one in onResume.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
        // Both fields are cleared each time the screen comes back, so typed text does not stay
        // after the user leaves and returns.
        numnerEt.setText("");
        passwordEt.setText("");
        numnerEt.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIntent != null) {
            mIntent = null;
        }
    }
}
