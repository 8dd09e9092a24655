/*
 * Shows a pending order's total and remaining pay time, and pays it by account balance, WeChat or
 * Alipay. Order data arrives either as separate intent extras or as a serialized OrderAllInfo, and
 * a countdown started in init marks the order expired, which the pay button checks first. Balance
 * payment is a chain of server calls: it asks whether a payment password exists, opens a popup to
 * set or enter one, verifies the entered password, then submits the order payment and writes the
 * returned balance into the cached login data. WeChat progress comes back through the handler, and
 * Alipay starts once signing details are fetched from the server.
 */
package com.vallevex.shoubao.activity.form;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.GridPasswordView.OnPasswordChangedListener;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.activity.personalcenter.MyOrderActivity;
import com.vallevex.shoubao.activity.personalcenter.RechargeActivity;
import com.vallevex.shoubao.app.AppManager;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.LoginEntity;
import com.vallevex.shoubao.entity.OrderAllInfo;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.utils.pay.AiliPayInfo;
import com.vallevex.shoubao.utils.pay.Alipay.AliPayManager;
import com.vallevex.shoubao.utils.pay.wxPay.WxInfo;
import com.vallevex.shoubao.utils.pay.wxPay.WxManager;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.vallevex.shoubao.view.customdialog.CustomDialog2;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPayActivity extends BaseActivity implements OnClickListener {
	private String TAG = "ConfirmPayActivity";
	protected ImageView ConfirmBackImg, ConfirmImg;
	protected TextView ConfirmDownTimeTV, ConfirmTotalTV, ConfirmBalanceTV,
			ConfirmPayTotalTV, ConfirmPayMethodTV, ConfirmOrderNumber;
	protected Button ConfirmBalanceRechargeBtn, ConfirmOkPayBtn;
	protected RelativeLayout ConfirmBalanceRl;
	// POPUPWINDOW
	private PopupWindow mPopupWindow;
	private TextView sureSettingTv;
	private TextView cancelSettingTv;
	private EditText integalEt;
	private EditText integalSureEt;
	private TextView payIntegerBtn;
	private TextView cancelPayIntegerBtn;
	private TextView payIntegerMun;
	// 接收页面传递过来的数据
	private String total;
	private String price;
	private String ordersId;
	private String body;
	private String beizhuTv;
	private String ImgUrl;
	private String ordersNumber;
	private String currentIntegrarlStr;
	private String ComputationTime;
	private String NameBody;
	private String titleName;// 商家名称

	/**
	 * Chosen payment way: 0 balance, 1 WeChat, 2 Alipay, matching the labels set in init. -1 is
	 * the default read when the intent has no payMethod extra, and it switches init to the
	 * OrderAllInfo bundle.
	 */
	private int payMethod = -1;

	private IWXAPI iwxapi;
	// 微信相关
	private ProgressDialog progressDialog;
	/**
	 * Receives messages from WxManager, which is handed this handler in setParams. 1001 carries
	 * the WxInfo used to build the WeChat pay request. PAY_END closes the progress dialog and
	 * re-enables the pay button that was disabled when the WeChat payment began.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				WxInfo wi = (WxInfo) msg.obj;
				WxManager wxManager = new WxManager(iwxapi, ConfirmPayActivity.this);
				wxManager.genPayReq(wi.getAppId(),
						wi.getMchId(), wi.getPrepayId(), wi.getPackageX(),
						wi.getNonceStr(), wi.getTimestamp());
				break;
			case WxManager.PAY_END:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ConfirmOkPayBtn.setEnabled(true);
				break;
			}
		}
	};
	// POPUPWINDOW
	private String pws = "";
	/**
	 * Set only in the bundle branch of init; it stays null when the order came as separate extras.
	 */
	private OrderAllInfo orderAllInfo;
	/**
	 * Balance returned by the pay-orders call, copied into both cached copies of the login data.
	 */
	private double syTotalIntegral;
	private SharePreUtils utils = SharePreUtils.getInstance();
	private String pwd;
	private String rePwd;
	private GridPasswordView gpvNormalTwice;
	private MyTimer myTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_pay);
		init();
	}

	/**
	 * The WeChat API is registered before anything else because onClick and the handler both use
	 * iwxapi. The order is then read, the countdown started, and the summary views filled.
	 */
	private void init() {
		iwxapi = WXAPIFactory.createWXAPI(this, null);
		iwxapi.registerApp(AppUtils.APP_ID);
		ConfirmBackImg = (ImageView) findViewById(R.id.ConfirmBackImg);
		ConfirmDownTimeTV = (TextView) findViewById(R.id.ConfirmDownTimeTV);
		ConfirmTotalTV = (TextView) findViewById(R.id.ConfirmTotalTV);
		ConfirmBalanceTV = (TextView) findViewById(R.id.ConfirmBalanceTV);
		ConfirmPayTotalTV = (TextView) findViewById(R.id.ConfirmPayTotalTV);
		ConfirmBalanceRechargeBtn = (Button) findViewById(R.id.ConfirmBalanceRechargeBtn);
		ConfirmPayMethodTV = (TextView) findViewById(R.id.ConfirmPayMethodTV);
		ConfirmOkPayBtn = (Button) findViewById(R.id.ConfirmOkPayBtn);
		ConfirmBalanceRl = (RelativeLayout) findViewById(R.id.ConfirmBalanceRl);
		ConfirmOrderNumber = (TextView) findViewById(R.id.ConfirmOrderNumber);
		ConfirmImg = (ImageView) findViewById(R.id.ConfirmImg);
		ConfirmBackImg.setOnClickListener(this);
		ConfirmOkPayBtn.setOnClickListener(this);
		ConfirmBalanceRechargeBtn.setOnClickListener(this);

		Intent intent = getIntent();
		payMethod = intent.getIntExtra("payMethod", -1);
		// A payMethod extra means the caller passed each order value separately; otherwise the
		// whole order arrives serialized under the key OrderAll inside the bundle extra.
		if (payMethod != -1) {
			total = intent.getStringExtra("total");
			price = intent.getStringExtra("Price");
			ordersId = intent.getStringExtra("orderId");
			body = intent.getStringExtra("body");
			beizhuTv = intent.getStringExtra("beizhuTv");
			ImgUrl = intent.getStringExtra("ImgUrl");
			ordersNumber = intent.getStringExtra("ordersNumber");
			currentIntegrarlStr = intent.getStringExtra("currentIntegrarlStr");
			ComputationTime = intent.getStringExtra("ComputationTime");
			NameBody = intent.getStringExtra("NameBody");
			// 倒计时时间
			if (AppUtils.TimeToString(ConfirmDownTimeTV
					.getText()
					.toString()
					.replace(
							"支付剩余时间：",
							"")) != null) {
				// The countdown here starts only when AppUtils.TimeToString accepts the label text
				// left after removing the prefix. ComputationTime is in seconds and its sign is
				// dropped, so "-300" and "300" both give a 300000 ms countdown ticking every 1000
				// ms.
				myTimer = new MyTimer(Math.abs(Integer
						.valueOf(ComputationTime) * 1000), 1000,
						ConfirmDownTimeTV);
				myTimer.start();
			}
		} else {
			orderAllInfo = (OrderAllInfo) intent.getBundleExtra("bundle")
					.getSerializable("OrderAll");
			total = orderAllInfo.getTotalPrice();
			price = orderAllInfo.getPrice();
			// The order's stored pay way replaces the -1 default, using the same 0, 1 and 2 codes
			// as the extras path.
			payMethod = Integer.valueOf(orderAllInfo.getPayway());
			ordersNumber = orderAllInfo.getOrdersNumber();
			titleName = orderAllInfo.getStoreName();
			body = orderAllInfo.getProductName();
			ImgUrl = orderAllInfo.getProductSmallurl();
			currentIntegrarlStr = orderAllInfo.getTotalBalance();
			ordersId = "" + orderAllInfo.getOrdersId();
			NameBody = orderAllInfo.getProductName();
			// 倒计时时间
			myTimer = new MyTimer(Math.abs(Integer
					.valueOf(orderAllInfo.getComputationTime()) * 1000), 1000,
					ConfirmDownTimeTV);
			myTimer.start();
		}

		// Only WeChat and Alipay hide the balance row; a code other than 0, 1 or 2 leaves the
		// method label as laid out.
		if (payMethod == 0) {
			ConfirmPayMethodTV.setText("余额支付");
		} else if (payMethod == 1) {
			ConfirmPayMethodTV.setText("微信支付");
			ConfirmBalanceRl.setVisibility(View.GONE);
			Drawable nav_up = getResources().getDrawable(
					R.drawable.zhifudingdan_renminbi_weixinpay);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			ConfirmPayMethodTV.setCompoundDrawables(nav_up, null, null, null);
		} else if (payMethod == 2) {
			ConfirmBalanceRl.setVisibility(View.GONE);
			Drawable nav_up = getResources().getDrawable(
					R.drawable.zhifudingdan_renminbi_alipay);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			ConfirmPayMethodTV.setCompoundDrawables(nav_up, null, null, null);
			ConfirmPayMethodTV.setText("支付宝支付");
		}
		ConfirmBalanceTV.setText("可用余额：" + currentIntegrarlStr + "元");
		ConfirmTotalTV.setText("共计：" + total + "元");
		ConfirmPayTotalTV.setText("共计：" + total + "元");
		ConfirmOrderNumber.setText("你的订单号为：" + ordersNumber);
		// ImgUrl is a path joined onto the image host returned by Urls.GetImgIp.
		ImageLoader.getInstance().displayImage(Urls.GetImgIp() + ImgUrl,
				ConfirmImg);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick from writing into this screen's views after it is destroyed. The
		// null check covers the extras branch, where the timer may never have been created.
		if (myTimer != null) {
			myTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initDatas(Intent intent) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ConfirmBackImg:
			finish();
			break;
		case R.id.ConfirmBalanceRechargeBtn:
			Intent intent = new Intent(ConfirmPayActivity.this,
					RechargeActivity.class);
			startActivity(intent);
			break;
		case R.id.ConfirmOkPayBtn:
			// The expiry test compares against the exact text MyTimer.onFinish writes, so the two
			// strings must stay identical.
			if (ConfirmDownTimeTV.getText().toString()
					.equals("订单已过期")) {
				// Both dialog buttons close the screen, so an expired order can only be left, not
				// paid.
				CustomDialog2 customDialog2 = new CustomDialog2(
						ConfirmPayActivity.this, "温馨提示",
						"订单已过期,请重新购买",
						"确定",
						"取消");
				customDialog2.getSureBut().setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View view) {
								finish();
							}
						});
				customDialog2.getCancleBut().setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View view) {
								finish();
							}
						});
			} else {
				// This dialog is later dismissed by the balance and Alipay callbacks, and for
				// WeChat by the handler's PAY_END message.
				progressDialog = new ProgressDialog(ConfirmPayActivity.this);
				progressDialog.setMessage("支付中...");
				progressDialog.show();
				if (payMethod != -1) {
					if (payMethod == 0) {// 余额支付
						getMemberQueryPassword(v);
					}
					if (payMethod == 2) {// 支付宝支付
						Map<String, Object> param = new HashMap<>();
						param.put("memberId", GetLoginData.getLoginMemberId());
						NetworkUtil.getInstance().GetAliPayInfo(param,
								new RequestDataCallback() {
									@Override
									public void onSuccess(String response) {
										if (progressDialog != null
												&& progressDialog.isShowing()) {
											progressDialog.dismiss();
										}
										try {
											JSONObject jsonObject = new JSONObject(
													response);
											if (jsonObject
													.getString("resultCode")
													.equals("0")) {
												Gson gson = new Gson();
												AiliPayInfo ailiPayInfo = gson
														.fromJson(
																jsonObject
																		.getString("data"),
																AiliPayInfo.class);
												// body is overwritten here, so the product text read
												// in init no longer holds after an Alipay attempt.
												body = "AndroidAliPay|3|"
														+ ordersId;
												// 调用支付宝
												AliPayManager aliPayManager = new AliPayManager(
														ConfirmPayActivity.this);
												// Total and order number go to Alipay as strings;
												// the signing key, partner and seller all come from
												// the server response.
												aliPayManager.setParams(
														NameBody, body,
														total + "",
														ordersNumber + "",
														ailiPayInfo
																.getRsaprivate(),
														ailiPayInfo
																.getPartner(),
														ailiPayInfo.getSeller(),
														1);
												aliPayManager.Pay();
											} else {
												showToast("支付失败");
											}
										} catch (JSONException e) {
											showToast("支付失败");
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(HttpException error) {
										if (progressDialog != null
												&& progressDialog.isShowing()) {
											progressDialog.dismiss();
										}
										showToast("支付失败");
										Log.i(TAG, error.getMessage());
									}
								});
					}
					if (payMethod == 1) {// 微信支付
						// openWXApp returns false when WeChat cannot be launched. The pay button
						// is disabled only once the request is actually started, and PAY_END
						// re-enables it.
						if (!iwxapi.openWXApp()) {
							showToast("请安装微信");
						} else {
							ConfirmOkPayBtn.setEnabled(false);
							WxManager wxManager = new WxManager(iwxapi, this);
							NumberFormat nf = NumberFormat
									.getNumberInstance();
							// 保留两位小数
							nf.setMaximumFractionDigits(2);
							// Amount in fen, hundredths of a yuan. Math.round absorbs floating
							// error: total "0.29" times 100 gives 28.999999999999996, which rounds
							// to 29 instead of truncating to 28.
							int amountFen = (int) Math.round(Double.valueOf(total)*100);
							wxManager.setParams(NameBody,
									amountFen, ordersNumber + "", "3|"
											+ ordersId, handler);
							wxManager.startPayExecute();
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	// POPUPWINDOW
	private void setPopupWindow(View view, int callType) {
		// Builds a full-screen focusable popup from the set-password layout for callType 1 or the
		// enter-password layout for callType 2, then wires its controls. getMemberQueryPassword
		// passes only 1 or 2.
		View popUView = null;
		if (callType == 1) {
			popUView = LayoutInflater.from(ConfirmPayActivity.this).inflate(
					R.layout.activity_popu_sureorder, null);
		} else if (callType == 2) {
			popUView = LayoutInflater.from(ConfirmPayActivity.this).inflate(
					R.layout.activity_popu_enter_integral_paw, null);
		}
		mPopupWindow = new PopupWindow(popUView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		mPopupWindow.showAsDropDown(view);
		// Controls are looked up after showing, from the popup's content view, and stored in
		// fields that the later listeners read.
		setDataToPopupWindow(mPopupWindow, callType);
	}

	/**
	 * callType must match the layout inflated in setPopupWindow, or the ids below are not found in
	 * the content view.
	 */
	private void setDataToPopupWindow(final PopupWindow mPopupWindow,
			int callType) {
		if (callType == 1) {
			integalEt = (EditText) mPopupWindow.getContentView().findViewById(
					R.id.setting_integal);
			integalSureEt = (EditText) mPopupWindow.getContentView()
					.findViewById(R.id.setting_integal_sure);
			cancelSettingTv = (TextView) mPopupWindow.getContentView()
					.findViewById(R.id.popu_cancel_sureorder);
			sureSettingTv = (TextView) mPopupWindow.getContentView()
					.findViewById(R.id.popu_sure_sureorder);
			sureSettingTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					pwd = integalEt.getText().toString();
					rePwd = integalSureEt.getText().toString();
					// Both entries need at least six characters and must match. On success the
					// password is sent and the popup closes, but the payment is not started here.
					if (pwd.equals("") || pwd.length() < 6) {
						showToast("请输入六位余额支付密码！");
					} else if (rePwd.equals("") || rePwd.length() < 6) {
						showToast("请再次输入六位余额支付密码！");
					} else if (!pwd.equals(rePwd)) {
						showToast("两次输入的余额支付密码不一样！");
					} else {
						setIntegralPw(pwd);
						mPopupWindow.dismiss();
					}
				}
			});
			// 取消
			cancelSettingTv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					mPopupWindow.dismiss();
				}
			});
		} else if (callType == 2) {
			// sureSettingTv is reused here as the amount label of the enter-password layout.
			sureSettingTv = (TextView) mPopupWindow.getContentView()
					.findViewById(R.id.payorder_integer_mun);
			payIntegerBtn = (TextView) mPopupWindow.getContentView()
					.findViewById(R.id.payorder_integer_pay);
			cancelPayIntegerBtn = (TextView) mPopupWindow.getContentView()
					.findViewById(R.id.payorder_integer_cancel);
			gpvNormalTwice = (GridPasswordView) mPopupWindow.getContentView()
					.findViewById(R.id.gpv_normal);
			sureSettingTv.setText(total + "元");
			// Clearing pws keeps a password typed in an earlier popup from being accepted before
			// this grid reports a change.
			pws = "";
			onPwdChangedTest();
			payIntegerBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Only a full six-digit entry is sent for server verification.
					if (pws.length() < 6) {
						showToast("请输入六位余额支付密码");
					} else {
						getQueryPaymentPasswordIscorrect(pws);
					}

				}
			});
			cancelPayIntegerBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					mPopupWindow.dismiss();
				}
			});
		}

	}

	// 支付密码
	private void onPwdChangedTest() {
		// Each change copies the grid's text into pws, which the pay button reads, and switches
		// the button background to signal when six digits are present.
		gpvNormalTwice
				.setOnPasswordChangedListener(new OnPasswordChangedListener() {
					@Override
					public void onMaxLength(String psw) {

					}

					@Override
					public void onChanged(String psw) {
						if (psw.length() == 6) {
							payIntegerBtn
									.setBackgroundResource(R.drawable.rectangle_10px_orange);
						} else {
							payIntegerBtn
									.setBackgroundResource(R.drawable.allround_btn);
						}
						pws = psw;
					}
				});
	}

	/**
	 * 查询支付密码是否正确
	 * 
	 * @param pw
	 */
	private void getQueryPaymentPasswordIscorrect(String pw) {
		// Asks the server whether pw is the member's payment password; the timestamp goes both
		// into the params and alongside the token. A correct password leads straight to
		// getPayOrders with payway 0, the balance code. A wrong one shows a dialog and empties the
		// grid for another try.
		final Long time = System.currentTimeMillis();
		int menberId = GetLoginData.getLoginMemberId();
		String token = GetLoginData.getLoginUser_Token();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timestamp", time);
		params.put("memberId", menberId);
		params.put("passwd", pw);
		NetworkUtil.getInstance().getQueryPaymentPasswordIscorrect(token, time,
				params, new RequestDataCallback() {
					@Override
					public void onFailure(HttpException e) {
						showToast("支付失败");
					}

					@Override
					public void onSuccess(String result) {
						Log.i("onSuccess:", result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							int resultCode = jsonObject.getInt("resultCode");
							if (resultCode == 0) {
								getPayOrders(ordersId, 0);
							} else {// 支付密码错误
								@SuppressWarnings("unused")
								CustomDialog mCustomDialog = new CustomDialog(
										ConfirmPayActivity.this, "支付密码", "支付密码错误！", "确定");
								gpvNormalTwice.clearPassword();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 订单支付接口
	 * 
	 * @param ordersId
	 * @param payway
	 */
	private void getPayOrders(String ordersId, int payway) {
		// Submits payment of ordersId with the given payway and a thirdNumber of 0. This is
		// reached only from the balance flow, after setPopupWindow has set mPopupWindow, which the
		// success branch dismisses.
		final Long time = System.currentTimeMillis();
		int memeberId = GetLoginData.getLoginMemberId();
		String user_Token = GetLoginData.getLoginUser_Token();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timestamp", time);
		params.put("memberId", memeberId);
		params.put("ordersId", ordersId);
		params.put("payway", payway);
		params.put("thirdNumber", 0);
		NetworkUtil.getInstance().getPayOrders(user_Token, time, params,
				new RequestDataCallback() {
					@Override
					public void onFailure(HttpException e) {
						showToast("网络异常，请稍后在订单中查看支付状态");
					}

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							int resultCode = jsonObject.getInt("resultCode");
							if (resultCode == 0) {
								JSONObject jsonObject2 = jsonObject
										.getJSONObject("data");
								// data.integral is taken as the new balance and written into both
								// the stored login_data JSON and the in-memory
								// AppVariable.loginEntity, so other screens show the updated
								// amount.
								syTotalIntegral = jsonObject2
										.getDouble("integral");
								String loginDataStr = utils.getString(
										"login_data", null);
								Gson gson = new Gson();
								LoginEntity loginEntity = gson.fromJson(
										loginDataStr, LoginEntity.class);
								loginEntity.getData().setIntegral(
										syTotalIntegral);
								if (AppVariable.loginEntity.getData() != null) {
									AppVariable.loginEntity.getData()
											.setIntegral(syTotalIntegral);
								}
								String loginStr = gson.toJson(loginEntity);
								utils.put("login_data", loginStr);
								CustomDialog mCustomDialog = new CustomDialog(
										ConfirmPayActivity.this, "支付状态",
										"支付成功！", "确定");
								mPopupWindow.dismiss();
								// For balance payment the earlier order screens are closed and the
								// order list opened with Quan set to 1; this screen finishes in
								// every success case.
								if (payMethod == 0) {
									Intent intent = new Intent(ConfirmPayActivity.this,
											MyOrderActivity.class);
									AppManager.getAppManager().finishActivity(
											SureOrderActivity.class);
									AppManager.getAppManager().finishActivity(
											OrderActivity.class);
									intent.putExtra("Quan", 1);
									startActivity(intent);
								}
								finish();
							} else {
								// On a non-zero result the server's resultMsg is shown, and
								// confirming closes this screen.
								final CustomDialog2 customDialog2 = new CustomDialog2(
										ConfirmPayActivity.this,
										"支付状态",
										jsonObject.getString("resultMsg"),
										"确定", "");
								customDialog2.getSureBut().setOnClickListener(
										new OnClickListener() {
											@Override
											public void onClick(View view) {
												Log.i("确定：", "确定失败！");
												finish();
											}
										});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 查询余额支付密码是否设置
	 */
	private void getMemberQueryPassword(final View v) {
		// Asks whether the member already has a balance payment password. data 0 opens the
		// enter-password popup, and any other value opens the set-password popup. A non-zero
		// resultCode only closes the progress dialog.
		final Long time = System.currentTimeMillis();
		String token = GetLoginData.getLoginUser_Token();
		int menberId = GetLoginData.getLoginMemberId();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timestamp", time);
		params.put("memberId", menberId);
		NetworkUtil.getInstance().getMemberQueryPassword(token, time, params,
				new RequestDataCallback() {
					@Override
					public void onFailure(HttpException e) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						showToast("支付失败");
					}

					@Override
					public void onSuccess(String result) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						try {
							JSONObject jsonObject = new JSONObject(result);
							int resultCode = jsonObject.getInt("resultCode");
							if (resultCode == 0) {
								int querryFlag = jsonObject.getInt("data");
								if (querryFlag == 0) {
									// 弹出密码
									setPopupWindow(v, 2);
								} else {
									// 设置密码
									setPopupWindow(v, 1);
								}
							}
						} catch (JSONException e) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							showToast("支付失败");
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 设置用户的支付密码
	 */
	private void setIntegralPw(String passwd) {
		// Stores passwd as the member's balance payment password and reports the outcome by toast;
		// the user has to press pay again to continue.
		final Long time = System.currentTimeMillis();
		int menberId = GetLoginData.getLoginMemberId();
		String token = GetLoginData.getLoginUser_Token();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timestamp", time);
		params.put("memberId", menberId);
		params.put("passwd", passwd);
		NetworkUtil.getInstance().payThePasswordSetPoints(token, time, params,
				new RequestDataCallback() {
					@Override
					public void onFailure(HttpException e) {
						showToast("密码设置失败！");
					}

					@Override
					public void onSuccess(String result) {
						Log.i("onSuccess:", result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							int resultCode = jsonObject.getInt("resultCode");
							if (resultCode == 0) {
								showToast("密码设置成功！");
							} else {
								showToast("密码设置失败！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("密码设置失败！");
						}

					}
				});
	}

	/**
	 * Countdown that writes the remaining pay time into the given TextView each second and the
	 * expiry text when it ends.
	 */
	private class MyTimer extends CountDownTimer {
		private TextView textView;

		public MyTimer(long millisInFuture, long countDownInterval,
				TextView textView) {
			super(millisInFuture, countDownInterval);
			this.textView = textView;
		}

		@Override
		public void onFinish() {
			textView.setText("订单已过期");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Milliseconds are cut to whole seconds before formatting, so 90500 becomes 90.
			String str = AppUtils.secToTime(Integer.valueOf(millisUntilFinished
					/ 1000 + ""));
			textView.setText("支付剩余时间：" + str);
		}

	}
}
