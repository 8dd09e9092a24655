/*
 * Shows the signed-in member's level page: account, today's points, level number and the daily
 * points cap for that level. initViews reads the account from stored login data, colours the start
 * of the rule text and starts two requests whose callbacks fill the remaining text views. The
 * grade sent to the server is the higher of a grade id saved in shared preferences and the one in
 * login data. Clicks on four views lead back, to the main screen, to the upgrade record or to the
 * upgrade page.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.entity.LoginEntity;
import com.vallevex.shoubao.entity.logindata.GradeDetailByGeadeIdEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的等级
 */
@ContentView(R.layout.activity_my_leavel)
public class MyLevelActivity extends BaseActivity {

    /**
     * The TextView fields are annotated for xUtils view injection from the layout, so they must be
     * filled before initViews touches them.
     */
    @ViewInject(R.id.activity_common_title)
    private TextView title;

    @ViewInject(R.id.user_level)
    private TextView levelTv;

    @ViewInject(R.id.activity_mylevel_number)
    private TextView numberTv;

    @ViewInject(R.id.activity_my_level_bigger_integral)
    private TextView biggerIntegralTv;

    @ViewInject(R.id.activity_my_leavel_integral)
    private TextView integralTv;

    @ViewInject(R.id.level_rule)
    private TextView levelRule;

    /**
     * Shared singleton; the grade response is saved here under "grade_info".
     */
    private SharePreUtils utils = SharePreUtils.getInstance();
    private String TAG = "MyLevelActivity";

    /**
     * Reused by each click case; it only holds the most recently started intent.
     */
    private Intent intent;

    @Override
    protected void initDatas(Intent intent) {
    }

    @Override
    protected void initViews() {
        title.setText("我的等级");
        LoginEntity entity = GetLoginData.parserLoginData();
        // Needs parsed login data with a non-null data part, otherwise this line throws.
        numberTv.setText(entity.getData().getAccount());  //用户账户

        getIntegralToday();  //查看用户当天积分
        SpannableStringBuilder builder = new SpannableStringBuilder(levelRule.getText()
                .toString());
        ForegroundColorSpan red = new ForegroundColorSpan(getResources()
                .getColor(R.color.orange));
        // Colours characters 0 to 4 orange, so the rule text must have at least five characters or
        // setSpan throws.
        builder.setSpan(red, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        levelRule.setText(builder);

        selectionMyLevelInfo();
    }

    @OnClick({R.id.activity_common_title_back, R.id.upgrade_record, R.id.click_ad, R
            .id.upgrade_now})
    private void listenClick(View v) {
        // Stays empty and is attached only in the main-screen case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.click_ad:
                intent = new Intent(this, MainActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.upgrade_record:
                intent = new Intent(this, UpgradeRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.upgrade_now:
                intent = new Intent(this, UpgradeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /*
     * 获取用户当天积分接口
     */
    private void getIntegralToday() {
        Map<String, Object> param = new HashMap<>();
        param.put("today", "0");
        param.put("memberId", GetLoginData.getLoginMemberId());
        // The callback writes the integral into integralTv, or "-" on failure.
        NetworkUtil.getInstance().Gettheirownpointsum(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                try {
                    // The "data" field is read with getString and parsed again; org.json turns a
                    // nested object into its JSON text, so this works whether data is an object or
                    // a string holding one.
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    String data = jsonObject.getString("data");
                    JSONObject dataObject = new JSONObject(data);
                    integralTv.setText(dataObject.getString("integral"));
                } catch (JSONException e) {
                    // A missing field or malformed body shows "-" rather than leaving stale text.
                    integralTv.setText("-");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                integralTv.setText("-");
            }
        });
    }

  //根据等级ID获取用户等级信息
    private void selectionMyLevelInfo() {
        // The same millisecond timestamp goes both into the parameters and as a separate argument
        // of the request.
        Long time_id_grade = System.currentTimeMillis(); //请求的时间
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();

        int memberGradeId = -1;
        // -1 marks that no grade id has been saved yet.
        int memberGradeIdLoad = SharePreUtils.getInstance().getInt
                ("memberGradeId", -1);
        if (memberGradeIdLoad != -1) {   //如果之前升级过 就取之前与当前等级中较高的
            memberGradeId = memberGradeIdLoad;
            int memberGradeIdNow = GetLoginData.getMemberGradeId();
            // Keeps the larger id; for example saved 3 and login 2 gives 3, saved 2 and login 4
            // gives 4.
            if (memberGradeId < memberGradeIdNow) {
                memberGradeId = memberGradeIdNow;
            }
        } else {    //取当前用户的等级
            memberGradeId = GetLoginData.getMemberGradeId();
        }

        Log.i("MemberGradeId:", memberGradeId + "等级ID");

        // Only reached with -1 when both sources lack an id; then no request is made and levelTv
        // and biggerIntegralTv keep their layout text.
        if (memberGradeId != -1) {  //如果等级id存在
            Map<String, Object> parameter = new HashMap<>();
            parameter.put("timestamp", time_id_grade);
            parameter.put("memberId", memberId);
            parameter.put("memberGradeId", memberGradeId);
            Log.i("tiem_id_grade::", time_id_grade + ":" + memberId + ":" + memberGradeId);
            NetworkUtil.getInstance().getMemberShipGradeDetails(user_Token, time_id_grade,
                    parameter, new RequestDataCallback() {
                        @Override
                        public void onSuccess(String responseInfo) {
                            Log.i("onSuccess:", responseInfo);
                            Gson gson = new Gson();
                            GradeDetailByGeadeIdEntity gradeByGeadeIdEntity = gson.fromJson
                                    (responseInfo, GradeDetailByGeadeIdEntity.class);
                            // A result code of 0 is the only case that updates the views and
                            // stores the raw response.
                            if (gradeByGeadeIdEntity.getResultCode() == 0) {
                                //把等级信息存入
                                utils.put("grade_info", responseInfo);
                                // The plain member grade name is shown as level "0".
                                if (gradeByGeadeIdEntity.getData().getName().equals("普通会员")) {
                                    levelTv.setText("0");
                                }else {
                                    // Other names lose their first three characters; a
                                    // five-character name shows its last two. A name shorter than
                                    // three characters would make substring throw.
                                    levelTv.setText(gradeByGeadeIdEntity.getData().getName()
                                            .substring(3, gradeByGeadeIdEntity.getData()
                                                    .getName().length()));  //等级名称
                                }
                                // The full grade name is joined with the daily cap from the
                                // entity's integral field.
                                biggerIntegralTv.setText(gradeByGeadeIdEntity.getData().getName
                                        () + "每天最多可获得上限为" + gradeByGeadeIdEntity.getData()
                                        .getIntegral());
                            }
                        }

                        @Override
                        public void onFailure(HttpException error) {
                        }
                    });
        }
    }
}
