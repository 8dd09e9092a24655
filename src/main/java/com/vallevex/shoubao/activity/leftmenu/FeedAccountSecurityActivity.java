/*
 * Collects an account security report. Three toggle rows pick the problem types, a time field is
 * filled from the clock or a picker, and the user types a description and a phone number. Each
 * toggle keeps a boolean flag and swaps its icon. Submit turns the flags into 0/1 values, checks
 * the fields, and posts everything with the login token and member id. The picker reports its time
 * back through the handler, and the cancel button resets the flags, icons, time and text fields.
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

@ContentView(R.layout.activity_feed_account_security)
public class FeedAccountSecurityActivity extends BaseActivity{
	@ViewInject(R.id.activity_common_title)
	private TextView title;
	@ViewInject(R.id.iv_security_pwd)
	private ImageView pwdIv;
	@ViewInject(R.id.iv_security_protect)
	private ImageView protectIv;
	@ViewInject(R.id.iv_security_other)
	private ImageView otherIv;
	@ViewInject(R.id.et_security_time)
	private EditText time;
	@ViewInject(R.id.et_security_content)
	private EditText content;
	@ViewInject(R.id.et_security_phone)
	private EditText phone;
//	个人密码
	private boolean pwdUnselected = true;
//	密保
	private boolean protectUnselected = true;
//	其他
	private boolean otherUnselected = true;
	
	
	private Intent intent;
	
	private TimerPicker timerPicker;
	
	/**
	 * nowTime is what gets sent as cdate. It is set at start, by the picker and by cancel, and the
	 * time field's text is never read back.
	 */
	private String noteStr,timeStr,numberStr,nowTime;
	/**
	 * Code 4 is the one handed to TimerPicker, so this case copies the picked time into nowTime
	 * and the field.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4:
				nowTime = timerPicker.getTime();
				time.setText(nowTime);
				break;
			}
		}
	};
	/**
	 * Values of 0 or 1 sent to the server. They are set from pwdUnselected, protectUnselected and otherUnselected on each submit in
	 * sendProblem and also lowered on rejection or cancel.
	 */
	private int issetpasswd = 0;
	private int isprotect = 0;
	private int isOther = 0;
	
	@Override
	protected void initViews() {
		title.setText("账号安全");
		// If the picker is never opened, a report carries the time the screen was opened.
		nowTime = GetNowTime.UseTime();
		time.setText(nowTime);
	}

	@Override
	protected void initDatas(Intent intent) {
	}

	@OnClick({R.id.activity_common_title_back,R.id.account_security_pwd,R.id.account_security_protect,R.id.account_security_other,R.id.et_security_time,R.id.feed_commit_problem,R.id.feed_cancel_commit_problem})
	private void listenClick(View view){
		switch (view.getId()) {
		case R.id.activity_common_title_back:
			finish();
			break;
		// Each row flips its flag and icon: cbl_xx_03 marks selected and cbl_xx_06 marks
		// unselected, so two taps restore a row.
		case R.id.account_security_pwd:
			if (pwdUnselected) {
				pwdIv.setImageResource(R.drawable.cbl_xx_03);
				pwdUnselected = false;
			} else {
				pwdIv.setImageResource(R.drawable.cbl_xx_06);
				pwdUnselected = true;
			}
			break;
		case R.id.account_security_protect:
			if (protectUnselected) {
				protectIv.setImageResource(R.drawable.cbl_xx_03);
				protectUnselected = false;
			} else {
				protectIv.setImageResource(R.drawable.cbl_xx_06);
				protectUnselected = true;
			}
			break;
		case R.id.account_security_other:
			if (otherUnselected) {
				otherIv.setImageResource(R.drawable.cbl_xx_03);
				otherUnselected = false;
			} else {
				otherIv.setImageResource(R.drawable.cbl_xx_06);
				otherUnselected = true;
			}
			break;
		case R.id.et_security_time:
			// A new picker is built on each tap and replaces the old one in timerPicker, which the
			// handler reads when code 4 arrives.
			timerPicker = new TimerPicker(this,handler,4);
			timerPicker.timerPickerShow();
			break;
		case R.id.feed_commit_problem:
			Log.i("提交：", "Submit!!");
			sendProblem();
			break;
		case R.id.feed_cancel_commit_problem:
			// Cancel returns the form to its start state without closing the screen. The time goes
			// back to the current time, not the last picked one.
			issetpasswd = 0;
			isprotect = 0;
			isOther = 0;
			nowTime = GetNowTime.UseTime();
			time.setText(nowTime);
			content.setText("");
			phone.setText("");
			pwdIv.setImageResource(R.drawable.cbl_xx_06);
			pwdUnselected = true;
			protectIv.setImageResource(R.drawable.cbl_xx_06);
			protectUnselected = true;
			otherIv.setImageResource(R.drawable.cbl_xx_06);
			otherUnselected = true;
			break;
		}
	}
	
	/**
	 * resultCode 0 in the JSON reply shows the success dialog, and any other code shows the
	 * failure dialog. A transport failure shows the failure dialog too.
	 */
	private void insertAccountSecurityFeedback(int issetpasswd,int isprotect,int isother,String note,String mobile,String cdate){
		// The parameters shadow the fields of the same names, so the map holds the values passed
		// in. One timestamp serves both the form and the separate time argument.
		final Long time = System.currentTimeMillis();
		final int memberId = GetLoginData.getLoginMemberId();
		
		String user_Token = GetLoginData.getLoginUser_Token();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("timestamp", time);
		map.put("memberId", memberId);
		map.put("issetpasswd", issetpasswd);
		map.put("isprotect", isprotect);
		map.put("isother", isother);
		map.put("note", note);
		map.put("mobile", mobile);
		map.put("cdate", cdate);
		
		// Token and timestamp travel as separate arguments next to the map.
		NetworkUtil.getInstance().insertAccountSecurityFeedback(user_Token, time, map, new RequestDataCallback() {
			@Override
			public void onSuccess(String responseResult) {
				Log.i("onSuccess:", responseResult);
				try {
					JSONObject jObject = new JSONObject(responseResult);
					int resultCode = jObject.getInt("resultCode");
					
					if(resultCode == 0){
						CustomDialog customDialog = new CustomDialog(FeedAccountSecurityActivity.this, "反馈问题", "问题提交成功！", "确定");
					}else{
						CustomDialog customDialog = new CustomDialog(FeedAccountSecurityActivity.this, "反馈问题", "问题提交失败！", "确定");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error) {
				new CustomDialog(FeedAccountSecurityActivity.this, "反馈问题", "问题提交失败！", "确定");
			}
		});
	}
	
	private void sendProblem() {
		// If either check fails, the three values are zeroed and a prompt dialog is built without
		// sending. Example: with only the password row selected and note and phone filled, the
		// values are issetpasswd 1, isprotect 0 and isOther 0, and one request is sent.
		if (pwdUnselected && protectUnselected && otherUnselected) {
			issetpasswd = 0;
			isprotect = 0;
			isOther = 0;
			CustomDialog customDialog = new CustomDialog(this, "问题反馈", "请选择问题类型！", "确定");
			return;
		} else {
			issetpasswd = pwdUnselected ? 0 : 1;
			isprotect = protectUnselected ? 0 : 1;
			isOther = otherUnselected ? 0 : 1;
			
			timeStr = nowTime;
			noteStr = content.getText().toString();
			numberStr = phone.getText().toString();
			// Only emptiness is checked, so whitespace-only text or any phone format is sent as
			// typed.
			if (TextUtils.isEmpty(noteStr) || TextUtils.isEmpty(numberStr)) {
				issetpasswd = 0;
				isprotect = 0;
				isOther = 0;
				CustomDialog customDialog = new CustomDialog(this, "问题反馈", "请填写完整的反馈信息！", "确定");
				return;
			} else {
				insertAccountSecurityFeedback(issetpasswd, isprotect,
						isOther, noteStr, numberStr, timeStr);
			}
		}
	}
}
