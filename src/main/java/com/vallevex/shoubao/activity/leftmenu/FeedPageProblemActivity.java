/*
 * Runs a feedback form for page loading and display problems, with six toggle rows, a time field,
 * a note field and a phone field. Each row keeps a boolean flag that its click handler flips, and
 * the row icon follows the flag. The time field starts at the current time and changes when a
 * TimerPicker, given this activity's Handler and the code 4, leads the handler to read the picked
 * time. On commit, sendProblem checks that at least one type is chosen and that both text fields
 * are filled, turns the flags into 0/1 values, and passes them with the login member id and token
 * to NetworkUtil. The resultCode in the reply picks a success or failure dialog, and cancel puts
 * every field and flag back to the opening state.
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
 * feed_page_problem
 * 
 * */
@ContentView(R.layout.activity_feed_page_problem)
public class FeedPageProblemActivity extends BaseActivity {
	/**
	 * Each flag is true while its problem type is unselected. A click flips it and sets the icon
	 * to cbl_xx_03 (flag false, chosen) or cbl_xx_06 (flag true). In order, errorUnselected to otherUnselected feed
	 * iserror, isnocontent, isdisplayerror, isflasherror, iskeyerror and isOther.
	 */
	private Intent intent;
	@ViewInject(R.id.activity_common_title)
	private TextView titlePager;
	@ViewInject(R.id.iv_feed_pager_error)
	private ImageView ivPagerErr;
	@ViewInject(R.id.iv_feed_pager_screen)
	private ImageView ivPagerScreen;
	@ViewInject(R.id.iv_feed_pager_tviv)
	private ImageView ivPagerTi;
	@ViewInject(R.id.iv_feed_pager_animation)
	private ImageView ivPagerAnimation;
	@ViewInject(R.id.iv_feed_pager_response)
	private ImageView ivPagerResponse;
	@ViewInject(R.id.iv_feed_pager_other)
	private ImageView ivPagerOther;
	@ViewInject(R.id.et_pager_errortime)
	private EditText pagerErr;
	@ViewInject(R.id.et_pager_content)
	private EditText pagerContent;
	@ViewInject(R.id.et_pager_phone)
	private EditText pagerPhone;
	/**
	 * nowTime is the time sent as cdate; it is set at start, on cancel and on a picker message,
	 * and sendProblem reads this field rather than the text in the time field.
	 */
	private String nowTime;
	private boolean errorUnselected = true, noContentUnselected = true, displayErrorUnselected = true, flashErrorUnselected = true,
			keyErrorUnselected = true, otherUnselected = true;
	/**
	 * Stays null until the time field is first clicked, and a new picker replaces it on every
	 * click, so the handler always reads from the latest one.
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
				// This relies on timerPicker having been assigned, which happens in the click that
				// creates the picker with this handler and code 4.
				nowTime = timerPicker.getTime();
				pagerErr.setText(nowTime);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void initViews() {
		titlePager.setText("页面加载与显示");
		// Fills the field at start so that a form sent without opening the picker still carries a
		// cdate value.
		nowTime = GetNowTime.UseTime();
		pagerErr.setText(nowTime);
	}

	@Override
	protected void initDatas(Intent intent) {
	}

	@OnClick({ R.id.activity_common_title_back, R.id.feed_pager_error,
			R.id.feed_pager_screen, R.id.feed_pager_tviv,
			R.id.feed_pager_animation, R.id.feed_pager_response,
			R.id.feed_pager_other, R.id.et_pager_errortime,
			R.id.pager_commit_problem, R.id.pager_cancel_commit_problem })
	private void listenClick(View view) {
		switch (view.getId()) {
		case R.id.activity_common_title_back:
			finish();
			break;
		// Example: the first click on this row finds errorUnselected true, shows cbl_xx_03 and
		// clears the flag, and a second click shows cbl_xx_06 and sets the flag again; the five
		// cases below work the same way.
		case R.id.feed_pager_error:
			if (errorUnselected) {
				ivPagerErr.setImageResource(R.drawable.cbl_xx_03);
				errorUnselected = false;
			} else {
				ivPagerErr.setImageResource(R.drawable.cbl_xx_06);
				errorUnselected = true;
			}
			break;
		case R.id.feed_pager_screen:
			if (noContentUnselected) {
				ivPagerScreen.setImageResource(R.drawable.cbl_xx_03);
				noContentUnselected = false;
			} else {
				ivPagerScreen.setImageResource(R.drawable.cbl_xx_06);
				noContentUnselected = true;
			}
			break;
		case R.id.feed_pager_tviv:
			if (displayErrorUnselected) {
				ivPagerTi.setImageResource(R.drawable.cbl_xx_03);
				displayErrorUnselected = false;
			} else {
				ivPagerTi.setImageResource(R.drawable.cbl_xx_06);
				displayErrorUnselected = true;
			}
			break;
		case R.id.feed_pager_animation:
			if (flashErrorUnselected) {
				ivPagerAnimation.setImageResource(R.drawable.cbl_xx_03);
				flashErrorUnselected = false;
			} else {
				ivPagerAnimation.setImageResource(R.drawable.cbl_xx_06);
				flashErrorUnselected = true;
			}
			break;
		case R.id.feed_pager_response:
			if (keyErrorUnselected) {
				ivPagerResponse.setImageResource(R.drawable.cbl_xx_03);
				keyErrorUnselected = false;
			} else {
				ivPagerResponse.setImageResource(R.drawable.cbl_xx_06);
				keyErrorUnselected = true;
			}
			break;
		case R.id.feed_pager_other:
			if (otherUnselected) {
				ivPagerOther.setImageResource(R.drawable.cbl_xx_03);
				otherUnselected = false;
			} else {
				ivPagerOther.setImageResource(R.drawable.cbl_xx_06);
				otherUnselected = true;
			}
			break;
		case R.id.et_pager_errortime:
			// The code 4 passed here must match case 4 in the handler, or the picked time never
			// reaches nowTime or the field.
			timerPicker = new TimerPicker(this, handler, 4);
			timerPicker.timerPickerShow();
			break;
		case R.id.pager_commit_problem:
			Log.i("提交：", "Submit！");
			// Validation and the 0/1 conversion happen inside sendProblem, so this click does not
			// touch the request fields itself.
			sendProblem();
			break;
		case R.id.pager_cancel_commit_problem:
			initCancel();
			break;
		default:
			break;
		}
	}

	/**
	 * These 0/1 request values are filled only by sendProblem and are reset to 0 on cancel and on
	 * failed validation; insertFeedbackPageloadingProblem takes its own parameters with the same
	 * names, which hide these fields inside it.
	 */
	private int iserror, isnocontent, isdisplayerror, isflasherror, iskeyerror,isOther;
	/**
	 * Copies of the time, note and phone taken at submit time; they are overwritten on each
	 * commit.
	 */
	private String timeStr, noteStr, numberStr;
	/**
	 * This returns the form to its opening state: all six types unselected, the six request values
	 * 0, note and phone empty, and the time field showing now. nowTime is reset to that same time.
	 */
	private void initCancel() {
		iserror = 0;
		isnocontent = 0;
		isdisplayerror = 0;
		isflasherror = 0;
		iskeyerror = 0;
		isOther = 0;
		nowTime = GetNowTime.UseTime();
		pagerErr.setText(nowTime);
		pagerContent.setText("");
		pagerPhone.setText("");
		ivPagerErr.setImageResource(R.drawable.cbl_xx_06);
		errorUnselected = true;
		ivPagerScreen.setImageResource(R.drawable.cbl_xx_06);
		noContentUnselected = true;
		ivPagerTi.setImageResource(R.drawable.cbl_xx_06);
		displayErrorUnselected = true;
		ivPagerAnimation.setImageResource(R.drawable.cbl_xx_06);
		flashErrorUnselected = true;
		ivPagerResponse.setImageResource(R.drawable.cbl_xx_06);
		keyErrorUnselected = true;
		ivPagerOther.setImageResource(R.drawable.cbl_xx_06);
		otherUnselected = true;
	}

	/***
	 * insertFeedbackPageloadingProblem反馈页面加载与显示问题接口
	 * 
	 * @param iserror
	 *            :是否页面加载错误(0代表否,1代表是)
	 * @param isnocontent
	 *            :是否页面一直无法加载完毕(0代表否,1代表是)
	 * @param isdisplayerror
	 *            :是否页面显示错误或不完整(0代表否,1代表是)
	 * @param isflasherror
	 *            :是否页面动画与跳转错误(0代表否,1代表是)
	 * @param iskeyerror
	 *            :是否页面按钮无反应(0代表否,1代表是)
	 * @param isother
	 *            :是否其他原因(0代表否,1代表是)
	 * @param note
	 *            :备注说明，如：错误提示提示语句
	 * @param mobile
	 *            :手机号码
	 * @param cdate
	 *            :时间
	 * **/
	private void insertFeedbackPageloadingProblem(int iserror,
			int isnocontent, int isdisplayerror, int isflasherror,
			int iskeyerror, int isother, String note, String mobile,
			String cdate) {
		// The same timestamp goes into params and is also passed on its own to NetworkUtil
		// together with the token.
		Long timestamp = System.currentTimeMillis();
		// Member id and token are read from GetLoginData at the moment of the request, not cached
		// in the activity.
		int memberId = GetLoginData.getLoginMemberId();
		String user_Token = GetLoginData.getLoginUser_Token();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timestamp", timestamp);
		params.put("memberId", memberId);
		params.put("iserror", iserror);
		params.put("isnocontent", isnocontent);
		params.put("isdisplayerror", isdisplayerror);
		params.put("isflasherror", isflasherror);
		params.put("iskeyerror", iskeyerror);
		params.put("isother", isother);
		params.put("note", note);
		params.put("mobile", mobile);
		params.put("cdate", cdate);
		// The callback turns the reply into a dialog: resultCode 0 shows the success text, and any
		// other code shows the failure text.
		NetworkUtil.getInstance().insertFeedbackPageloadingProblem(user_Token,
				timestamp, params, new RequestDataCallback() {

					@Override
					public void onSuccess(String str) {
						Log.i("onSuccess:", str);
						JSONObject jsonObject;
						try {
							// A reply that is not JSON, or that has no int resultCode, throws
							// JSONException; the catch only prints the stack trace, so no dialog
							// appears in that case.
							jsonObject = new JSONObject(str);
							int resultCode = jsonObject.getInt("resultCode");
							if (resultCode == 0) {
								new CustomDialog(FeedPageProblemActivity.this,
										"反馈问题","问题提交成功！","确定");
							} else {
								new CustomDialog(FeedPageProblemActivity.this,
										"反馈问题","问题提交失败！","确定");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e) {
						e.printStackTrace();
						new CustomDialog(FeedPageProblemActivity.this,
								"反馈问题","问题提交失败！","确定");
					}
				});
	}

	/**
	 * Checks types first and text second. Example: the error and other rows are chosen and both
	 * note and phone are non-empty, so the values sent are 1,0,0,0,0,1 with cdate taken from
	 * nowTime.
	 */
	private void sendProblem() {
		// All six flags true means nothing is chosen, so the request values are zeroed and only a
		// prompt dialog appears.
		if (errorUnselected && noContentUnselected && displayErrorUnselected && flashErrorUnselected && keyErrorUnselected && otherUnselected) {
			iserror = 0;
			isnocontent = 0;
			isdisplayerror = 0;
			isflasherror = 0;
			iskeyerror = 0;
			isOther = 0;
			new CustomDialog(this, "问题反馈","请选择问题类型！", "确定");
		} else {
			// Each cleared flag marks its type as 1 (yes) for the request, and each set flag as 0.
			iserror = errorUnselected ? 0 : 1;
			isnocontent = noContentUnselected ? 0 : 1;
			isdisplayerror = displayErrorUnselected ? 0 : 1;
			isflasherror = flashErrorUnselected ? 0 : 1;
			iskeyerror = keyErrorUnselected ? 0 : 1;
			isOther = otherUnselected ? 0 : 1;
			// The time comes from nowTime, the last value set at start, on cancel or by the
			// picker.
			timeStr = nowTime;
			noteStr = pagerContent.getText().toString();
			numberStr = pagerPhone.getText().toString();
			// TextUtils.isEmpty is true for null or zero length, so a note or phone made only of
			// spaces passes this check.
			if (!TextUtils.isEmpty(noteStr)
					&& !TextUtils.isEmpty(numberStr)) {
				insertFeedbackPageloadingProblem(iserror, isnocontent,
						isdisplayerror, isflasherror, iskeyerror, isOther,
						noteStr, numberStr, timeStr);
			} else {
				// The values are zeroed while the row flags and text stay as they are, so the user
				// can finish the form and commit again.
				iserror = 0;
				isnocontent = 0;
				isdisplayerror = 0;
				isflasherror = 0;
				iskeyerror = 0;
				isOther = 0;
				new CustomDialog(this, "问题反馈","请填写完整的反馈信息！", "确定");
			}
		}
	}
}
