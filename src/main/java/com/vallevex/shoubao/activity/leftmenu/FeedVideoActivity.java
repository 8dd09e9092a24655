/*
 * Collects a video-ad problem report and sends it to the server. The report has four toggle rows
 * for problem types, a time field, a description and a phone number. Each toggle click flips its
 * boolean and swaps its icon. sendProblem turns the four booleans into 0/1 flags and checks that
 * at least one type and both text fields are filled before calling insertFeedbackVideoAdVertising.
 * The time picker reports back through the handler with message 4, which updates nowTime, the time
 * that is sent. Cancel resets every flag, field and icon.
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

/**
 * 视频广告反馈页
 */
@ContentView(R.layout.activity_feed_video)
public class FeedVideoActivity extends BaseActivity {
	@ViewInject(R.id.activity_common_title)
	private TextView titleVideo;
	@ViewInject(R.id.et_video_errortime)
	private EditText etTime;
	@ViewInject(R.id.et_video_content)
	private EditText etContent;
	@ViewInject(R.id.et_video_phone)
	private EditText etPhone;


	@ViewInject(R.id.iv_feed_videoplay_error)
	private ImageView ivPlayErr;
	@ViewInject(R.id.iv_feed_video_voice)
	private ImageView ivVoiceErr;
	@ViewInject(R.id.iv_feed_no_respond)
	private ImageView ivResponErr;
	@ViewInject(R.id.iv_feed_video_other)
	private ImageView ivOtherErr;

	/**
	 * nowTime holds the time that will be sent. timeStr, noteStr and numberStr are copies taken in
	 * sendProblem just before the request.
	 */
	private String nowTime,timeStr,noteStr,numberStr;
	/**
	 * Each ...Unselected flag is true while its problem type is off. sendProblem maps true to 0
	 * and false to 1.
	 */
	private boolean playUnselected = true;
	private boolean voiceUnselected = true;
	private boolean noRespondUnselected = true;
	private boolean otherUnselected = true;
	private Intent intent;
	private TimerPicker timerPicker;
	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may update etTime. Only what == 4 is handled, which matches the code passed to TimerPicker
	 * in the time-field click.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 4:
					// Reads the chosen time from the picker built in the et_video_errortime click.
					nowTime = timerPicker.getTime();
					etTime.setText(nowTime);
					break;
			}
		}
	};

	/**
	 * These are the 0/1 flags sent to the server. They are filled only in sendProblem, and are set
	 * back to 0 whenever sending is refused or the form is cancelled.
	 */
	private int isplay = 0;//视频无法播放
	private int isvideoerror = 0;//视频声音不合适
	private int iskeyerror = 0;//无法跳转/无响应
	private int isOther = 0;//其他原因

	@Override
	protected void initViews() {
		titleVideo.setText("视频广告播放");
		nowTime = GetNowTime.UseTime();
		etTime.setText(nowTime);

	}

	@Override
	protected void initDatas(Intent intent) {

	}

	@OnClick({R.id.activity_common_title_back, R.id.feed_videoplay_error,
			R.id.feed_video_voice, R.id.et_video_errortime, R.id.video_commit_problem,
			R.id.feed_no_respond, R.id.feed_video_other, R.id.video_cancel_commit_problem})
	private void listenClick(View v) {
		switch (v.getId()) {
			case R.id.activity_common_title_back:
				finish();
				break;
			case R.id.feed_videoplay_error:
				// All four toggle cases follow one pattern. When the type is off, they show
				// cbl_xx_03 and mark it on; when it is on, they show cbl_xx_06 and mark it off.
				if (playUnselected) {
					ivPlayErr.setImageResource(R.drawable.cbl_xx_03);
					playUnselected = false;
				}else {
					ivPlayErr.setImageResource(R.drawable.cbl_xx_06);
					playUnselected = true;
				}
				break;
			case R.id.feed_video_voice:
				if (voiceUnselected) {
					ivVoiceErr.setImageResource(R.drawable.cbl_xx_03);
					voiceUnselected = false;
				}else {
					ivVoiceErr.setImageResource(R.drawable.cbl_xx_06);
					voiceUnselected = true;
				}
				break;
			case R.id.feed_no_respond:
				if (noRespondUnselected) {
					ivResponErr.setImageResource(R.drawable.cbl_xx_03);
					noRespondUnselected = false;
				}else {
					ivResponErr.setImageResource(R.drawable.cbl_xx_06);
					noRespondUnselected = true;
				}
				break;
			case R.id.feed_video_other:
				if (otherUnselected) {
					ivOtherErr.setImageResource(R.drawable.cbl_xx_03);
					otherUnselected = false;
				}else {
					ivOtherErr.setImageResource(R.drawable.cbl_xx_06);
					otherUnselected = true;
				}
				break;
			case R.id.et_video_errortime:
				// A new picker is built on each tap. The 4 is the message code it sends back to
				// handler.
				timerPicker = new TimerPicker(this, handler, 4);
				timerPicker.timerPickerShow();
				break;
			case R.id.video_commit_problem:
				sendProblem();
				break;
			case R.id.video_cancel_commit_problem:
				// Cancel returns the form to its starting state. Both nowTime and the displayed
				// time are reset to the current time.
				isplay = 0;
				isvideoerror = 0;
				iskeyerror = 0;
				isOther = 0;
				nowTime = GetNowTime.UseTime();
				etTime.setText(nowTime);
				etContent.setText("");
				etPhone.setText("");
				ivPlayErr.setImageResource(R.drawable.cbl_xx_06);
				playUnselected = true;
				ivVoiceErr.setImageResource(R.drawable.cbl_xx_06);
				voiceUnselected = true;
				ivResponErr.setImageResource(R.drawable.cbl_xx_06);
				noRespondUnselected = true;
				ivOtherErr.setImageResource(R.drawable.cbl_xx_06);
				otherUnselected = true;
				break;
		}
	}

	private void insertFeedbackVideoAdVertising(int isplay, int isvideoerror, int iskeyerror,
												int isOther, String note, String numberStr, String timeStr) {
		// The same timestamp goes into params and is also passed to the network call along with
		// the login token.
		Long timestamp = System.currentTimeMillis();
		int memberId = GetLoginData.getLoginMemberId();
		String use_Token = GetLoginData.getLoginUser_Token();
		Map<String, Object> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("memberId", memberId);
		params.put("isplay", isplay);
		params.put("isvideoerror", isvideoerror);
		params.put("iskeyerror", iskeyerror);
		params.put("isother", isOther);
		params.put("note", note);
		params.put("mobile", numberStr);
		params.put("cdate", timeStr);
		NetworkUtil.getInstance().insertFeedbackVideoAdVertising(use_Token, timestamp, params, new RequestDataCallback() {
			@Override
			public void onSuccess(String result) {
				Log.i("onSuccess:",result);
				try {
					JSONObject json = new JSONObject(result);
						int resultCode = json.getInt("resultCode");
					// resultCode 0 shows the success dialog, and any other code shows the failure
					// dialog. A reply that is not JSON or has no resultCode makes getInt or the
					// constructor throw JSONException, which only prints a stack trace and shows
					// no dialog.
					if (resultCode == 0) {
						CustomDialog dialog = new CustomDialog(FeedVideoActivity.this, "反馈问题", "问题提交成功！", "确定");
					}else {
						CustomDialog dialog = new CustomDialog(FeedVideoActivity.this, "反馈问题", "问题提交失败！", "确定");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error) {
				// A transport failure shows the same failure dialog as a non-zero resultCode.
				new CustomDialog(FeedVideoActivity.this, "反馈问题", "问题提交失败！", "确定");
			}
		});
	}

	/** 反馈问题 */
	private void sendProblem() {
		// If no type is chosen, the flags are cleared, the user is asked to pick one, and nothing
		// is sent.
		if (playUnselected&&voiceUnselected&&noRespondUnselected&&otherUnselected) {
			isplay = 0;
			isvideoerror = 0;
			iskeyerror = 0;
			isOther = 0;
			CustomDialog dialog = new CustomDialog(this, "问题反馈", "请选择问题类型！", "确定");
		}else {
			Log.i("f1,f2,f3,f4::",playUnselected+":"+voiceUnselected+":"+noRespondUnselected+":"+otherUnselected+":");
			// Example: with only voice and other selected, this gives isplay 0, isvideoerror 1,
			// iskeyerror 0 and isOther 1.
			isplay = playUnselected ? 0 : 1;
			isvideoerror = voiceUnselected ? 0 : 1;
			iskeyerror = noRespondUnselected ? 0 : 1;
			isOther = otherUnselected ? 0 : 1;
			// The time sent is nowTime, which is set at start, by the picker or by cancel; it is
			// not read back from the text in etTime.
			timeStr = nowTime;
			noteStr = etContent.getText().toString();
			numberStr = etPhone.getText().toString();
			// Both description and phone must be non-empty. TextUtils.isEmpty checks only for null
			// or zero length, so a field holding spaces passes.
			if (!TextUtils.isEmpty(noteStr)&&!TextUtils.isEmpty(numberStr)) {
				insertFeedbackVideoAdVertising(isplay, isvideoerror, iskeyerror, isOther, noteStr, numberStr, timeStr);
			}else {
				// A refused send clears the flags but leaves the toggles and their icons as they
				// were, so the user can finish the form and submit again.
				isplay = 0;
				isvideoerror = 0;
				iskeyerror = 0;
				isOther = 0;
				CustomDialog dialog = new CustomDialog(this, "问题反馈", "请填写完整的反馈信息！", "确定");
			}

		}
	}
}
