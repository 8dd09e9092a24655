/*
 * Collects a feedback report about a collection, made of four problem-type toggles, an occurrence
 * time, a note and a phone number, and posts it to the server. Clicks on the listed view ids all
 * arrive at listenClick. The four toggles flip boolean flags and their icons. The time field opens
 * a TimerPicker, which posts message 4 back to the handler so the picked time lands in nowTime.
 * Commit runs sendProblem, which validates the form and turns the flags into 0/1 ints before
 * insertFeedbackTheProblemOfcollection sends them with the login token and shows the outcome in a
 * CustomDialog.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.vallevex.shoubao.view.wheel.widget.views.GetNowTime;
import com.vallevex.shoubao.view.wheel.widget.views.TimerPicker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_feed_collection)
public class FeedCollectionActivity extends BaseActivity {
    /**
     * Each flag is true while its type is unselected (icon cbl_xx_06) and false once selected
     * (cbl_xx_03). In sendProblem, errorUnselected, loseUnselected, openUnselected and otherUnselected set isOpen, isLose, isAutoOpen and isOther in that
     * order.
     */
    private boolean errorUnselected = true;
    private boolean loseUnselected = true;
    private boolean openUnselected = true;
    private boolean otherUnselected = true;
    @ViewInject(R.id.iv_collection_error)
    private ImageView ivCollectionErr;
    @ViewInject(R.id.iv_collection_lose)
    private ImageView ivCollectionLose;
    @ViewInject(R.id.iv_collection_open)
    private ImageView ivCollectionOpen;
    @ViewInject(R.id.iv_sweep_collection_other)
    private ImageView ivCollectionOther;
    @ViewInject(R.id.et_collection_phone)
    private EditText phone;
    @ViewInject(R.id.et_collection_content)
    private EditText content;
    @ViewInject(R.id.et_collection_errortime)
    private EditText time;
    @ViewInject(R.id.activity_common_title)
    private TextView titleCollection;
    /**
     * A new picker is built on each tap of the time field, and the handler reads the most recent
     * one when message 4 arrives.
     */
    private TimerPicker timerPicker;
    /**
     * Message code 4 matches the code passed to the TimerPicker constructor in listenClick; any
     * other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    // nowTime has to be updated as well as the field, because sendProblem submits
                    // nowTime, not the field's text.
                    nowTime = timerPicker.getTime();
                    time.setText(nowTime);
                    break;
            }
        }
    };
    /**
     * Seeded with the current time in initViews and again on cancel, so a report sent without
     * opening the picker carries the moment the screen or form was reset.
     */
    private String nowTime;
    private Intent intent;
    private String timeStr;
    private String noteStr;
    private String numberStr;
    /**
     * These four ints are the 0/1 values sent as isopen, islose, isautoopen and isother; only
     * sendProblem derives them from the flags.
     */
    private int isOpen = 0;// 是否开门异常
    private int isLose = 0;// 刷卡后丢货
    private int isAutoOpen = 0;// 是否自动弹门
    private int isOther = 0;// 其他问题

    @OnClick({R.id.activity_common_title_back, R.id.sweep_collection_error, R.id.sweep_collection_lose,
            R.id.sweep_collection_open, R.id.sweep_collection_other, R.id.et_collection_errortime,
            R.id.collection_commit_problem, R.id.collection_cancel_commit_problem})
    private void listenClick(View v) {
        // Each toggle case flips its flag and icon together. For example, a first tap on the error
        // row shows cbl_xx_03 and clears errorUnselected, and a second tap restores cbl_xx_06 and
        // true.
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            //反馈问题
            case R.id.sweep_collection_error://报错误
                if (errorUnselected) {
                    ivCollectionErr.setImageResource(R.drawable.cbl_xx_03);
                    errorUnselected = false;
                } else {
                    ivCollectionErr.setImageResource(R.drawable.cbl_xx_06);
                    errorUnselected = true;
                }
                break;
            case R.id.sweep_collection_lose://刷卡后丢货
                if (loseUnselected) {
                    ivCollectionLose.setImageResource(R.drawable.cbl_xx_03);
                    loseUnselected = false;
                } else {
                    ivCollectionLose.setImageResource(R.drawable.cbl_xx_06);
                    loseUnselected = true;
                }
                break;
            case R.id.sweep_collection_open://开门异常
                if (openUnselected) {
                    ivCollectionOpen.setImageResource(R.drawable.cbl_xx_03);
                    openUnselected = false;
                } else {
                    ivCollectionOpen.setImageResource(R.drawable.cbl_xx_06);
                    openUnselected = true;
                }
                break;
            case R.id.sweep_collection_other://其他问题
                if (otherUnselected) {
                    ivCollectionOther.setImageResource(R.drawable.cbl_xx_03);
                    otherUnselected = false;
                } else {
                    ivCollectionOther.setImageResource(R.drawable.cbl_xx_06);
                    otherUnselected = true;
                }
                break;
            //发生时间：
            case R.id.et_collection_errortime:
                // Passing 4 here is what makes the handler's case 4 fire when a time is chosen.
                timerPicker = new TimerPicker(this, handler, 4);
                timerPicker.timerPickerShow();
                break;
            case R.id.collection_commit_problem://提交问题
                Log.i("收藏反馈：", "提交！");
                sendProblem();
                break;
            case R.id.collection_cancel_commit_problem:
                // Cancel returns the form to its initial state without closing the screen: ints at
                // 0, a fresh current time, empty text and all four types unselected.
                isOpen = 0;
                isLose = 0;
                isAutoOpen = 0;
                isOther = 0;
                nowTime = GetNowTime.UseTime();
                time.setText(nowTime);
                content.setText("");
                phone.setText("");
                ivCollectionErr.setImageResource(R.drawable.cbl_xx_06);
                errorUnselected = true;
                ivCollectionLose.setImageResource(R.drawable.cbl_xx_06);
                loseUnselected = true;
                ivCollectionOpen.setImageResource(R.drawable.cbl_xx_06);
                openUnselected = true;
                ivCollectionOther.setImageResource(R.drawable.cbl_xx_06);
                otherUnselected = true;
                break;
        }
    }

    @Override
    protected void initViews() {
        // Seeding nowTime here means the time field and the submitted value agree before the user
        // touches the picker.
        titleCollection.setText("收藏");
        nowTime = GetNowTime.UseTime();
        time.setText(nowTime);
    }

    @Override
    protected void initDatas(Intent intent) {
    }

    //收藏问题反馈
    private void insertFeedbackTheProblemOfcollection(int isopen, int islose, int isautoopen, int isother, String note,
                                                      String mobile, String cdate) {
        // The same millisecond value goes into the map as timestamp and is also passed separately
        // with the token to NetworkUtil.
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("isopen", isopen);
        map.put("islose", islose);
        map.put("isautoopen", isautoopen);
        map.put("isother", isother);
        map.put("note", note);
        map.put("mobile", mobile);
        map.put("cdate", cdate);
        // On success the body is parsed for resultCode: 0 shows the success dialog and any other
        // value shows the failure dialog. A body that does not parse as JSON with resultCode only
        // prints the stack trace, and no dialog appears. A transport failure shows the failure
        // dialog.
        NetworkUtil.getInstance().insertFeedbackTheProblemOfcollection(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.getInt("resultCode");
                    if (resultCode == 0) {
                        new CustomDialog(FeedCollectionActivity.this, "反馈问题", "问题提交成功！", "确定");
                    } else {
                        new CustomDialog(FeedCollectionActivity.this, "反馈问题", "问题提交失败！", "确定");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                new CustomDialog(FeedCollectionActivity.this, "反馈问题", "问题提交失败！", "确定");
            }
        });
    }

    //提交问题
    private void sendProblem() {
        // With no type selected, no request is made and the user is asked to pick a type.
        if (errorUnselected && loseUnselected && openUnselected && otherUnselected) {
            isOpen = 0;
            isLose = 0;
            isAutoOpen = 0;
            isOther = 0;
            new CustomDialog(FeedCollectionActivity.this, "问题反馈", "请选择问题类型！", "确定");
        } else {
            // Example: with error and other selected, isOpen is 1, isLose 0, isAutoOpen 0 and
            // isOther 1.
            isOpen = errorUnselected ? 0 : 1;
            isLose = loseUnselected ? 0 : 1;
            isAutoOpen = openUnselected ? 0 : 1;
            isOther = otherUnselected ? 0 : 1;

            // Submits nowTime rather than the field's text. initViews, cancel and the picker
            // message set it.
            timeStr = nowTime;
            noteStr = content.getText().toString();
            numberStr = phone.getText().toString();
            // Both note and phone must be non-empty, since TextUtils.isEmpty treats null and "" as
            // empty; the phone's format is not checked.
            if (!TextUtils.isEmpty(noteStr) && !TextUtils.isEmpty(numberStr)) {
                insertFeedbackTheProblemOfcollection(isOpen, isLose, isAutoOpen, isOther, noteStr, numberStr, timeStr);

            } else {
                // The selection flags and icons are left as they are, so the user can fill in the
                // missing text and commit again; the ints are rebuilt from the flags on that next
                // attempt.
                isOpen = 0;
                isLose = 0;
                isAutoOpen = 0;
                isOther = 0;
                new CustomDialog(FeedCollectionActivity.this, "问题反馈", "请填写完整的反馈信息！", "确定");
            }
        }

    }
}
