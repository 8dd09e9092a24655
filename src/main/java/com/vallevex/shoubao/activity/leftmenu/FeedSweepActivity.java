/*
 * Runs a feedback form for scan problems, with six toggle rows, a time field, a note field and a
 * phone field. Each row flips a boolean flag and swaps its icon, and the time field starts at the
 * current time and changes when a TimerPicker, given the activity's Handler and the code 4, leads
 * the handler to read the picked time. On commit, sendProblem checks the note and phone first and
 * the chosen types second, sets each of the six values to 1 when its flag is cleared, and
 * submitProblem sends them with the login member id and token through NetworkUtil. The reply's
 * resultCode picks a success or failure dialog, and the cancel case in the click handler restores
 * the opening state.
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

/***
 * 扫一扫问题反馈
 */
@ContentView(R.layout.activity_feed_sweep)
public class FeedSweepActivity extends BaseActivity {
	private Intent intent;
	@ViewInject(R.id.activity_common_title)
	private TextView titleSweet;
	@ViewInject(R.id.iv_sweep_camera)
	private ImageView ivCamera;
	@ViewInject(R.id.iv_sweep_frame)
	private ImageView ivFrame;
	@ViewInject(R.id.iv_sweep_error)
	private ImageView ivError;
	@ViewInject(R.id.iv_sweep_jump_error)
	private ImageView ivJumpError;
	@ViewInject(R.id.iv_sweep_translate_error)
	private ImageView ivTranslate;
	@ViewInject(R.id.iv_sweep_other)
	private ImageView ivOther;
	@ViewInject(R.id.et_sweep_time)
	private EditText time;
	/**
	 * Holds the time sent as cdate; sendProblem copies this field, not the time field's text, into
	 * dateStr.
	 */
	private String nowTime;
	@ViewInject(R.id.et_sweep_content)
	private EditText content;
	@ViewInject(R.id.et_sweep_phone)
	private EditText phone;
	/**
	 * Each flag is true while its scan problem is unselected. A click flips it and sets the icon
	 * to cbl_xx_03 (flag false, chosen) or cbl_xx_06. In order, cameraUnselected to otherUnselected feed iscamera,
	 * isborder, issweeperror, issweepfail, istranslate and isother.
	 */
	private boolean cameraUnselected = true, borderUnselected = true, sweepErrorUnselected = true, sweepFailUnselected = true,
			translateUnselected = true, otherUnselected = true;
	/**
	 * Stays null until the time field is clicked, and each click creates a new picker, so the
	 * handler reads the latest one.
	 */
	private TimerPicker timerPicker;
	// 年月日小时分钟的数据
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 时间选择器选好时间后回传
			case 4:
				// Reads from the picker created in the et_sweep_time click, which is the one that
				// received this handler and the code 4.
				nowTime = timerPicker.getTime();
				time.setText(nowTime);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void initViews() {
		titleSweet.setText("扫一扫");
		// Sets a starting time so that a form sent without the picker still has a cdate.
		nowTime = GetNowTime.UseTime();
		time.setText(nowTime);
	}

	@Override
	protected void initDatas(Intent intent) {
	}

	/**
	 * xUtils sends clicks on every listed id to this method, which switches on the view id; a new
	 * clickable view needs its id both here and as a case below.
	 */
	@OnClick({ R.id.activity_common_title_back, R.id.sweep_camera,
			R.id.sweep_frame, R.id.sweep_error, R.id.sweep_jump_error,
			R.id.sweep_translate_error, R.id.sweep_other, R.id.et_sweep_time,
			R.id.sweep_commit_problem, R.id.sweep_cancel_commit_problem })
	private void listenClick(View view) {
		switch (view.getId()) {
		case R.id.activity_common_title_back:
			finish();
			break;
		// Example: the first click finds cameraUnselected true, shows cbl_xx_03 and clears the
		// flag, and a second click shows cbl_xx_06 and sets it again; the other five rows follow
		// the same pattern.
		case R.id.sweep_camera:
			if (cameraUnselected) {
				ivCamera.setImageResource(R.drawable.cbl_xx_03);
				cameraUnselected = false;
			} else {
				ivCamera.setImageResource(R.drawable.cbl_xx_06);
				cameraUnselected = true;
			}
			break;
		case R.id.sweep_frame:
			if (borderUnselected) {
				ivFrame.setImageResource(R.drawable.cbl_xx_03);
				borderUnselected = false;
			} else {
				ivFrame.setImageResource(R.drawable.cbl_xx_06);
				borderUnselected = true;
			}
			break;
		case R.id.sweep_error:
			if (sweepErrorUnselected) {
				ivError.setImageResource(R.drawable.cbl_xx_03);
				sweepErrorUnselected = false;
			} else {
				ivError.setImageResource(R.drawable.cbl_xx_06);
				sweepErrorUnselected = true;
			}
			break;
		case R.id.sweep_jump_error:
			if (sweepFailUnselected) {
				ivJumpError.setImageResource(R.drawable.cbl_xx_03);
				sweepFailUnselected = false;
			} else {
				ivJumpError.setImageResource(R.drawable.cbl_xx_06);
				sweepFailUnselected = true;
			}
			break;
		case R.id.sweep_translate_error:
			if (translateUnselected) {
				ivTranslate.setImageResource(R.drawable.cbl_xx_03);
				translateUnselected = false;
			} else {
				ivTranslate.setImageResource(R.drawable.cbl_xx_06);
				translateUnselected = true;
			}
			break;
		case R.id.sweep_other:
			if (otherUnselected) {
				ivOther.setImageResource(R.drawable.cbl_xx_03);
				otherUnselected = false;
			} else {
				ivOther.setImageResource(R.drawable.cbl_xx_06);
				otherUnselected = true;
			}
			break;
		case R.id.et_sweep_time:
			// The code 4 here must match case 4 in the handler for the picked time to reach
			// nowTime and the field.
			timerPicker = new TimerPicker(this, handler, 4);
			timerPicker.timerPickerShow();
			break;
		case R.id.sweep_commit_problem:
			Log.i("提交：", "submit");
			sendProblem();
			break;
		case R.id.sweep_cancel_commit_problem:
			// This resets everything: all types unselected, the six request values 0, note and
			// phone empty, and the field showing now. nowTime is set to the same time.
			nowTime = GetNowTime.UseTime();
			time.setText(nowTime);
			content.setText("");
			phone.setText("");
			ivCamera.setImageResource(R.drawable.cbl_xx_06);
			cameraUnselected = true;
			ivFrame.setImageResource(R.drawable.cbl_xx_06);
			borderUnselected = true;
			ivError.setImageResource(R.drawable.cbl_xx_06);
			sweepErrorUnselected = true;
			ivJumpError.setImageResource(R.drawable.cbl_xx_06);
			sweepFailUnselected = true;
			ivTranslate.setImageResource(R.drawable.cbl_xx_06);
			translateUnselected = true;
			ivOther.setImageResource(R.drawable.cbl_xx_06);
			otherUnselected = true;
			iscamera = 0;
			isborder = 0;
			issweeperror = 0;
			issweepfail = 0;
			istranslate = 0;
			isother = 0;
			break;
		default:
			break;
		}
	}

	// 扫一扫问题反馈的变量
	private int iscamera = 0, isborder = 0, issweeperror = 0, issweepfail = 0,
			istranslate = 0, isother = 0;
	/**
	 * Copies of time, note and phone taken at the start of each sendProblem call.
	 */
	private String dateStr, noteStr, numberStr;

	/***
	 * inserFeedbackScanProblem
	 * 
	 * 反馈扫界面问题接口
	 * 
	 * @param note
	 *            :备注说明，如：错误提示提示语句
	 * @param date
	 *            :时间
	 * @param phoneNumer
	 *            :手机号码
	 * @param iscamera
	 *            :是否摄像头错误(0代表否,1代表是)
	 * @param isborder
	 *            :是否没有框出条码(0代表否,1代表是)
	 * @param issweeperror
	 *            :是否扫出错误的条码(0代表否,1代表是)
	 * @param issweepfail
	 *            :是否不能完成扫码(0代表否,1代表是)
	 * @param istranslate
	 *            :是否国际版软件翻译错误(0代表否,1代表是)
	 * @param isother
	 *            :是否其它(0代表否,1代表是)
	 * */
	private void submitProblem(String note, String date, String phoneNumer,
			int iscamera, int isborder, int issweeperror, int issweepfail,
			int istranslate, int isother) {
		// The timestamp goes into params and is also passed on its own to NetworkUtil with the
		// token.
		Long timestamp = System.currentTimeMillis();
		// Member id and token come from GetLoginData each time a report is sent.
		int memberId = GetLoginData.getLoginMemberId();
		String user_Token = GetLoginData.getLoginUser_Token();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timestamp", timestamp);
		params.put("memberId", memberId);
		params.put("iscamera", iscamera);
		params.put("isborder", isborder);
		params.put("issweeperror", issweeperror);
		params.put("issweepfail", issweepfail);
		params.put("istranslate", istranslate);
		params.put("isother", isother);
		params.put("note", note);
		// The phone number is sent under the key mobile and the time under cdate.
		params.put("mobile", phoneNumer);
		params.put("cdate", date);

		NetworkUtil.getInstance().inserFeedbackScanProblem(user_Token,
				timestamp, params, new RequestDataCallback() {

					@Override
					public void onSuccess(String str) {
						Log.i("onSuccess:", str);
						JSONObject jsonObject;
						try {
							// Non-JSON text or a missing int resultCode throws JSONException,
							// which is only printed, so no dialog is shown.
							jsonObject = new JSONObject(str);
							int resultCode = jsonObject.getInt("resultCode");
							// resultCode 0 means success, and every other code shows the failure
							// dialog.
							if (resultCode == 0) {
								new CustomDialog(FeedSweepActivity.this,
										"反馈问题","问题提交成功！","确定");
							} else {
								new CustomDialog(FeedSweepActivity.this,
										"反馈问题","问题提交失败！","确定");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e) {						
						new CustomDialog(FeedSweepActivity.this,
								"反馈问题","问题提交失败！","确定");
					}
				});
	}

	/**
	 * Checks text before types, the reverse of the page form. Example: note and phone filled, the
	 * camera and translate rows chosen, so the values sent are 1,0,0,0,1,0.
	 */
	private void sendProblem() {
		dateStr = nowTime;
		noteStr = content.getText().toString();
		numberStr = phone.getText().toString();
		// Both fields must be non-null and non-empty; whitespace alone still counts as filled.
		if (!TextUtils.isEmpty(noteStr) && !TextUtils.isEmpty(numberStr)) {
			// xxxUnselected为true表示未选中
			if (cameraUnselected && borderUnselected && sweepErrorUnselected && sweepFailUnselected && translateUnselected && otherUnselected) {
				iscamera = 0;
				isborder = 0;
				issweeperror = 0;
				issweepfail = 0;
				istranslate = 0;
				isother = 0;
				new CustomDialog(this, "反馈问题","请选择你的问题类型！", "确定");
			} else {
				// Zeroing first and then setting 1 for each cleared flag keeps a 1 left over from
				// an earlier commit from being sent for a row that has since been deselected.
				iscamera = 0;
				isborder = 0;
				issweeperror = 0;
				issweepfail = 0;
				istranslate = 0;
				isother = 0;
				if (!cameraUnselected) {
					iscamera = 1;
				}
				if (!borderUnselected) {
					isborder = 1;
				}
				if (!sweepErrorUnselected) {
					issweeperror = 1;
				}
				if (!sweepFailUnselected) {
					issweepfail = 1;
				}
				if (!translateUnselected) {
					istranslate = 1;
				}
				if (!otherUnselected) {
					isother = 1;
				}
				submitProblem(noteStr, dateStr, numberStr, iscamera, isborder,
						issweeperror, issweepfail, istranslate, isother);
			}
		} else {
			// The request values are zeroed, while the flags and text stay in place for another
			// try.
			iscamera = 0;
			isborder = 0;
			issweeperror = 0;
			issweepfail = 0;
			istranslate = 0;
			isother = 0;
			new CustomDialog(this, "反馈问题","请填写完整的反馈信息！", "确定");
		}
	}
}
