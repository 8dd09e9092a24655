/*
 * Shows a paged list of the logged-in member's hand-friend income records, filtered by year and
 * month, and lets the member share a registration page to WeChat chats, WeChat Moments or QQ.
 * initView builds the views and the year and month spinners, then asks for page 1 with the filter
 * "0". GetMemberSearchFriendshandA is the one loader: it saves its filter in searchContent, sends
 * it with pageIndex, and its callback appends each non-empty page to allHandIncomeInfos before
 * rebuilding the adapter. Refresh, the error-image retry and a month choice reset pageIndex to 1
 * first, while load-more increments it and resends searchContent. The share buttons live in a
 * popup built by initPop and are routed through the activity's onClick.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.personaladapter.HandFriendAdapter;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.personalcenterentity.MyHandIncomeInfo;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;
import com.vallevex.shoubao.view.listview.XListView.IXListViewListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.connect.share.QQShare;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HandFriendActivity extends BaseActivity implements OnClickListener{

	private TextView HandFriendTotalMoney,activity_common_title,HandFriendConsumptionBalance,HandFriendShare;
	private EditText HandFriendSearchED;
	private TextView HandFriendSearchTV,handFriendNoteTv;
	private XListView HandFriendListView;
	private ImageView  BusinessShare,BusinessShare_Wx,BusinessShare_WxFriend,BusinessShare_QQShare,activity_common_title_back;
	private IWXAPI api;
	Bundle bundle;
	Tencent mTencent;
	/**
	 * count is a scratch position counter shared by the year and month loops, reset to 0 between
	 * them.
	 */
	private int count=0,YeaPos,MonthPos,Year,Month;
	private int pageIndex=1;
	/**
	 * The filter sent with the last request, so load-more asks for the next page of the same
	 * filter; "0" is sent on first load, refresh and retry.
	 */
	private String searchContent="0";
	String flag;
	private HandFriendAdapter handFriendAdapter;
	private Spinner HandFriendSearchSpinner,HandFriendYearSpinner,HandFriendMonthSpinner;
	/**
	 * myHandIncomeInfos holds only the page just parsed and is read by onLoadMore;
	 * allHandIncomeInfos holds every page shown so far.
	 */
	private List<MyHandIncomeInfo> myHandIncomeInfos,allHandIncomeInfos;
	private MultiStateView HandFriend_MultiStateView;
	private List<String> YearArr,MonthArr;
	private MyAdapter adapterYear,adapterMonth;
	/**
	 * Index into YearArr, written by the year spinner and read only when a month is chosen.
	 */
	private int YearSelect;
	PopupWindow popupWindow;
	String text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hand_friend);
		initView();
	}

	private void initView() {
		Intent intent=getIntent();
		flag="";
		flag=intent.getStringExtra("Flag");
		
		YearArr=new ArrayList<String>();
		MonthArr=new ArrayList<String>();
		
		HandFriendSearchED=(EditText) findViewById(R.id.HandFriendSearchED);
		HandFriendSearchTV=(TextView) findViewById(R.id.HandFriendSearchTV);
		handFriendNoteTv = (TextView) findViewById(R.id.hand_friend_note_tv);
		HandFriendListView=(XListView) findViewById(R.id.HandFriendListView);
		activity_common_title=(TextView) findViewById(R.id.activity_common_title);
		activity_common_title_back=(ImageView) findViewById(R.id.activity_common_title_back);
		HandFriendSearchSpinner=(Spinner) findViewById(R.id.HandFriendSearchSpinner);
		HandFriendYearSpinner=(Spinner) findViewById(R.id.HandFriendYearSpinner);
		HandFriendMonthSpinner=(Spinner) findViewById(R.id.HandFriendMonthSpinner);
		HandFriendConsumptionBalance=(TextView) findViewById(R.id.HandFriendConsumptionBalance);
		HandFriend_MultiStateView=(MultiStateView) findViewById(R.id.HandFriend_MultiStateView);
		HandFriendTotalMoney=(TextView) findViewById(R.id.HandFriendTotalMoney);
		
		HandFriendListView.setPullLoadEnable(true);
		HandFriendListView.setClickable(false);
		
		
		// Colours the first three characters of the note orange, so the layout's note text must
		// have at least three characters or setSpan throws.
		SpannableStringBuilder builder = new SpannableStringBuilder(handFriendNoteTv.getText().toString());  
		  ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
		  builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		  handFriendNoteTv.setText(builder);  
		
		
		HandFriendListView.setRefreshTime(""); 
		
		// 3: loading state, 1: error state
		HandFriend_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		// Retrying from the error view reloads page 1 with filter "0", not the month filter that
		// was last chosen.
		HandFriend_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pageIndex = 1;
				GetMemberSearchFriendshandA("0");
			}
		});
		HandFriendListView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				GetMemberSearchFriendshandA("0");
			}
			@Override
			public void onLoadMore() {
				// A page with fewer than 10 items is treated as the last one, so load-more only
				// stops the indicator.
				if (myHandIncomeInfos != null && myHandIncomeInfos.size() >= 10) {
					pageIndex ++;
					GetMemberSearchFriendshandA(searchContent);
				}else {
					AppUtils.StopLoadAndRefresh(HandFriendListView);
				}
			}
		});
		HandFriendShare=(TextView) findViewById(R.id.HandFriendShare);
		
		// Both SDK clients are created here because the share clicks use mTencent and api without
		// checking them.
		mTencent = Tencent.createInstance(AppUtils.TENCENT_APPID,this.getApplicationContext());
		
		api=WXAPIFactory.createWXAPI(this, AppUtils.WXAPP_ID, false);
		api.registerApp(AppUtils.WXAPP_ID);
		
		activity_common_title.setText("手友收入明细");
		HandFriendSearchTV.setOnClickListener(this);
		activity_common_title_back.setOnClickListener(this);
		HandFriendShare.setOnClickListener(this);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");    
		// Year and Month come from the device clock; "MM" gives a zero-padded month such as "03",
		// which Integer.valueOf turns into 3.
		Year =Integer.valueOf(sdf.format(System.currentTimeMillis()));
		
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM");	
		Month=Integer.valueOf(sdf1.format(System.currentTimeMillis()));
		
		// The list covers 1950 to 2020 or to the current year, whichever is later, and YeaPos is
		// i - 1950 (2016 gives 66).
		for (int i = 1950; i <= Math.max(2020, Year); i++) {
			if(i==Year){
				YeaPos=count;
			}
			count++;
			YearArr.add(i+"年");
		}
		
		count=0;
		
		// MonthPos ends as Month - 1, so March gives position 2.
		for (int i = 1; i <= 12; i++) {
			if(i==Month){
				MonthPos=count;
			}
			count++;
			MonthArr.add(i+"月");
		}
		
		adapterYear = new MyAdapter(YearArr);
		adapterMonth = new MyAdapter(MonthArr);
		
		HandFriendYearSpinner.setAdapter(adapterYear);
		// Preselects the current year and month so the spinners open on today.
		HandFriendYearSpinner.setSelection(YeaPos);
		
		HandFriendMonthSpinner.setAdapter(adapterMonth);
		HandFriendMonthSpinner.setSelection(MonthPos);
		
		// The first load runs before the spinner listeners are attached.
		GetMemberSearchFriendshandA("0");
		
		HandFriendYearSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Changing the year alone sends no request; the new year only takes effect when a
				// month is next selected.
				YearSelect=position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		HandFriendMonthSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				HandFriend_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
				// The filter is the year followed by the month without zero padding. 2016 with
				// March gives "20163", and 2016 with November gives "201611". pageIndex restarts
				// at 1.
				pageIndex = 1;
				GetMemberSearchFriendshandA(YearArr.get(YearSelect).replace("年", "")+MonthArr.get(position).replace("月", ""));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	
	/**
	 * Spinner adapter backed by a list of label strings; each row inflates item_handfriend once
	 * and reuses the convertView it is given.
	 */
	private class MyAdapter extends BaseAdapter{
		
		List<String>Arr;
		
		public MyAdapter(List<String>arr) {
			this.Arr=arr;
		}
		@Override
		public int getCount() {
			return Arr.size();
		}
		@Override
		public Object getItem(int position) {
			return Arr.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView==null) {
				// Inflated with a null parent, so the root's layout parameters from the XML are
				// not applied.
				convertView=LayoutInflater.from(HandFriendActivity.this).inflate(R.layout.item_handfriend, null);
			}
			TextView ItemHandFriendTV=(TextView)convertView.findViewById(R.id.ItemHandFriendTV);
			ItemHandFriendTV.setText(Arr.get(position));
			return convertView;
		}
		
	}

	/**
	 * Setup runs from initView in onCreate, so this hook and initDatas do nothing.
	 */
	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initDatas(Intent intent) {
		
	}
	
	/**
	 * Builds a fresh share popup on every tap of the share text and shows it along the bottom edge
	 * of the window that holds v.
	 */
	private void initPop(View v) {
		bundle=getIntent().getExtras();
		final View convertView = LayoutInflater.from(this).inflate(R.layout.buesiness_share, null);
		BusinessShare_Wx=(ImageView) convertView.findViewById(R.id.BusinessShare_Wx);
		BusinessShare_WxFriend=(ImageView) convertView.findViewById(R.id.BusinessShare_WxFriend);
		BusinessShare_QQShare=(ImageView) convertView.findViewById(R.id.BusinessShare_QQShare);
		
		LinearLayout BusinessShareLL=(LinearLayout) convertView.findViewById(R.id.BusinessShareLL);
		// Alpha 240 of 255 leaves the popup background slightly see-through.
		BusinessShareLL. getBackground().setAlpha(240);
		
		BusinessShare_Wx.setOnClickListener(this);
		BusinessShare_WxFriend.setOnClickListener(this);
		BusinessShare_QQShare.setOnClickListener(this);
		
		popupWindow = new PopupWindow(convertView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置popupwindow显示的动画
		popupWindow.setAnimationStyle(R.style.SharePop);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		ColorDrawable cd = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * Handles the title back arrow, the share text and the three popup buttons; any other id is
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_common_title_back:
			finish();
			break;
		case R.id.HandFriendShare:
			this.initPop(v);
			break;
		case R.id.BusinessShare_Wx:
			WXWebpageObject webpageObject_Wx = new WXWebpageObject(); 
			// The shared link carries the logged-in account as its reference parameter, so
			// AppVariable.loginEntity must be set before sharing.
			webpageObject_Wx.webpageUrl = "http://app.example/weixin/websit/register/clientRegister?reference="+AppVariable.loginEntity.getData().getAccount();
			WXMediaMessage wxMediaMessage_Wx = new WXMediaMessage(webpageObject_Wx); 
			wxMediaMessage_Wx.title = "手呗";
			wxMediaMessage_Wx.description=getResources().getString(R.string.ShareDetail);
			
			Bitmap bmp_Wx = BitmapFactory.decodeResource(getResources(), R.drawable.logo1_denglu_03);
		    // The logo is scaled to a 150 by 150 thumbnail and the full bitmap is recycled once
		    // the copy exists.
		    Bitmap thumbBmp_Wx = Bitmap.createScaledBitmap(bmp_Wx, 150, 150, true);
		    bmp_Wx.recycle();
		    wxMediaMessage_Wx.thumbData =AppUtils.bmpToByteArray(thumbBmp_Wx, true);
		    
		    SendMessageToWX.Req req_Wx=new SendMessageToWX.Req();
		    req_Wx.transaction=buildTransaction("webpage");
		    req_Wx.message=wxMediaMessage_Wx;
		    // WXSceneSession sends to a single chat, while the next case uses WXSceneTimeline to
		    // post to Moments.
		    req_Wx.scene = SendMessageToWX.Req.WXSceneSession;
		    
		    api.sendReq(req_Wx);
			break;
		case R.id.BusinessShare_WxFriend:
			WXWebpageObject webpageObject_WxFriend = new WXWebpageObject(); 
			webpageObject_WxFriend.webpageUrl = "http://app.example/weixin/websit/register/clientRegister?reference="+AppVariable.loginEntity.getData().getAccount();
			WXMediaMessage wxMediaMessage_WxFriend = new WXMediaMessage(webpageObject_WxFriend); 
			wxMediaMessage_WxFriend.title = "手呗";
			wxMediaMessage_WxFriend.description=getResources().getString(R.string.ShareDetail);
			
			Bitmap bmp_WxFriend = BitmapFactory.decodeResource(getResources(), R.drawable.logo1_denglu_03);
			Bitmap thumbBmp_WxFriend = Bitmap.createScaledBitmap(bmp_WxFriend, 150, 150, true);
			bmp_WxFriend.recycle();
			wxMediaMessage_WxFriend.thumbData =AppUtils.bmpToByteArray(thumbBmp_WxFriend, true);
		    
			SendMessageToWX.Req req_WxFriend=new SendMessageToWX.Req();
			req_WxFriend.transaction=buildTransaction("webpage");
			req_WxFriend.message=wxMediaMessage_WxFriend;
			req_WxFriend.scene = SendMessageToWX.Req.WXSceneTimeline;
		    
			api.sendReq(req_WxFriend);
			break;
		case R.id.BusinessShare_QQShare:
			this.onClickShare();
			break;
		default:
			break;
		}
	}
	
	/**
	 * QQ shares the same link, title and description as WeChat, but loads its image from a URL
	 * instead of a bitmap.
	 */
	private void onClickShare() {
	    final Bundle params = new Bundle();
	    params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
	    params.putString("title", "手呗");
	    params.putString("summary", this.getResources().getString(R.string.ShareDetail));
	    params.putString("targetUrl", "http://app.example/weixin/websit/register/clientRegister?reference="+AppVariable.loginEntity.getData().getAccount());
	    params.putString("imageUrl", "http://app.example/images/logo.png");
	    params.putString("appName", "手呗");
	    mTencent.shareToQQ(HandFriendActivity.this, params, new BaseUiListener());
	}
	
	/**
	 * Tags a WeChat request with its type followed by the current millisecond time, such as
	 * "webpage" plus the timestamp; a null type gives the timestamp alone.
	 */
	private String buildTransaction(final String type) {  
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
	}
	
	/**
	 * Sends memberId, filter content and pageIndex, with the token and the same timestamp also
	 * passed to the network call, and updates the list and the state view in the callback.
	 */
	private void GetMemberSearchFriendshandA(String content){
		searchContent=content;
		final Long time=System.currentTimeMillis();
		final String user_Token=GetLoginData.getLoginUser_Token();
		final int memberId=GetLoginData.getLoginMemberId();
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("timestamp", time);
		map.put("memberId", memberId);
		map.put("content", content);
		map.put("pageIndex", pageIndex);
		
		NetworkUtil.getInstance().getMemberSearchFriendshandA(user_Token, time, map, new RequestDataCallback() {
			
			@Override
			public void onSuccess(String result) {
				// A result code of 0 means the server accepted the query; any other code is
				// handled as no data.
				if (JsonHelper.GetResultCode(result).getResultCode() == 0) {
					try {
						JSONObject responseObject = new JSONObject(result);
						
						myHandIncomeInfos=JsonHelper.GetHandIncome(result);
						if (myHandIncomeInfos!=null && myHandIncomeInfos.size()>0) {
							// Each non-empty page is appended to the items loaded so far, and page 1 starts over.
							if (pageIndex == 1 || allHandIncomeInfos == null) {
								allHandIncomeInfos = new ArrayList<MyHandIncomeInfo>();
							}
							allHandIncomeInfos.addAll(myHandIncomeInfos);
							// A new adapter is built over the whole accumulated list on every
							// non-empty page.
							handFriendAdapter = new HandFriendAdapter(HandFriendActivity.this, allHandIncomeInfos);
							HandFriendListView.setAdapter(handFriendAdapter);
							
							// The total shown comes from data.branchIntegral; if it is missing,
							// getString throws and the catch below shows the no-data handling.
							final String data = responseObject.getString("data");
							JSONObject jsonObject = new JSONObject(data);
							final String branchIntegral = jsonObject.getString("branchIntegral");
							HandFriendTotalMoney.setText(branchIntegral);
							AppUtils.MultiStateViewStatus(HandFriend_MultiStateView, AppUtils.LOAD_SUCCESS);
						}else {
							// An empty first page shows the empty state, while an empty later page
							// leaves the list and shows a toast.
							if (pageIndex == 1) {
								AppUtils.MultiStateViewStatus(HandFriend_MultiStateView, AppUtils.LOAD_NULL);
							}else if(pageIndex > 1){
								showToast(getResources().getString(R.string.NOData));
							}
						}
					} catch (JSONException e) {
						if (pageIndex == 1) {
							AppUtils.MultiStateViewStatus(HandFriend_MultiStateView, AppUtils.LOAD_NULL);
						}else if(pageIndex > 1){
							showToast(getResources().getString(R.string.NOData));
						}
						e.printStackTrace();
					}
				}else {
					if (pageIndex == 1) {
						AppUtils.MultiStateViewStatus(HandFriend_MultiStateView, AppUtils.LOAD_NULL);
					}else if(pageIndex > 1){
						showToast(getResources().getString(R.string.NOData));
					}
					// Only this non-zero-code branch and onFailure pass pageIndex through
					// AppUtils.CheckLoad; an empty successful page keeps the incremented index.
					pageIndex = AppUtils.CheckLoad(pageIndex);
				}
				// Every success path ends here, stopping the pull-to-refresh and load-more
				// indicators.
				AppUtils.StopLoadAndRefresh(HandFriendListView);
			}
			
			@Override
			public void onFailure(HttpException error) {
				// A network failure shows the error view, whose image tap restarts from page 1.
				AppUtils.MultiStateViewStatus(HandFriend_MultiStateView, AppUtils.LOAD_ERROR);
				AppUtils.StopLoadAndRefresh(HandFriendListView);
				pageIndex = AppUtils.CheckLoad(pageIndex);
			}
		});
	}
	
	/**
	 * Reports each QQ share outcome as a toast, with the SDK's code, message and detail on error.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			showToast("onComplete");
		}

	    protected void doComplete(JSONObject values) {
	    	showToast(values.toString());
	    }

	    @Override
		public void onError(UiError e) {
			showToast("onError:"+ "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
		}

		@Override
		public void onCancel() {
			showToast("onCancel");
		}
	}

}
