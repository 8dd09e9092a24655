/*
 * Builds the personal-centre screen. When the view is created, it binds views by annotation,
 * parses the stored login JSON into entity, and fills in the account, nickname, avatar, level,
 * diamond badge and QR image. It also builds an eight-cell shortcut grid. A friend-count request
 * started during setup later rebuilds the grid adapter with the combined count. The grid, the
 * avatar and three annotated buttons each start another activity. Other code can push a new
 * avatar, nickname or grade through upDataTouXiang and upDataLevel, which go through handler so
 * the views change on the thread that created the fragment.
 */
package com.vallevex.shoubao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.personalcenter.AccountSecurityActivity;
import com.vallevex.shoubao.activity.personalcenter.CooperativeBusinessesActivity;
import com.vallevex.shoubao.activity.personalcenter.EditPersonalInformationActivity;
import com.vallevex.shoubao.activity.personalcenter.MyFriendsActivity;
import com.vallevex.shoubao.activity.personalcenter.MyLevelActivity;
import com.vallevex.shoubao.activity.personalcenter.MyOrderActivity;
import com.vallevex.shoubao.activity.personalcenter.MyPointActivity;
import com.vallevex.shoubao.activity.personalcenter.MyShopActivity;
import com.vallevex.shoubao.activity.personalcenter.MyVouchersActivity;
import com.vallevex.shoubao.activity.personalcenter.RechargeActivity;
import com.vallevex.shoubao.activity.personalcenter.UpgradeActivity;
import com.vallevex.shoubao.adapter.personaladapter.PersonalCenterGridViewAdapter;
import com.vallevex.shoubao.app.BaseApplication;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.LoginEntity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.fragment.myOrderFragment.TwoDimensionCodeActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.imageutils.Qr_CodeUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.RoundImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * Copied from the arguments in onCreate; they stay null when the fragment is built without
	 * arguments.
	 */
	private String mParam1;
	private String mParam2;
	/**
	 * Replaced in the friend-count callback, because the count is handed to the adapter only
	 * through its constructor.
	 */
	PersonalCenterGridViewAdapter adapter;
	private SharePreUtils utils;
	/**
	 * Parsed from the stored login JSON in initViews; the display and QR-code steps check it and
	 * its data for null before use.
	 */
	private LoginEntity entity;
	@ViewInject(R.id.personal_gv)
	private GridView gridView;
	@ViewInject(R.id.fragment_me_code)
	private ImageView codeIv;
	@ViewInject(R.id.activity_personalcenter_nickname)
	private TextView nickNameTv;
	@ViewInject(R.id.activity_personalcenter_number)
	private TextView numberTv;
	@ViewInject(R.id.user_photo)
	private ImageView photoIv;
	@ViewInject(R.id.user_level)
	private TextView levelTv;
	/**
	 * Bound to the same view id as photoIv, so the click listener set here belongs to the same
	 * avatar view that initViews and handler load images into.
	 */
	@ViewInject(R.id.user_photo)
	private RoundImageView userPhoto;
	@ViewInject(R.id.user_level_diamond)
	private ImageView user_level_diamond;
	
	/**
	 * Icons paired by index with text, and the grid click switch opens screens by that same
	 * position, so the two arrays and the switch must be reordered together.
	 */
	private int[] img = { R.drawable.grzx_11, R.drawable.grzx_13,
			R.drawable.grzx_15, R.drawable.grzx_17,
			R.drawable.grzx_23,R.drawable.grzx_24,R.drawable.grzx_26,
			R.drawable.grzx_28 };
	private String[] text = { "我的手友", "我的钱包", "我的等级", "我的订单",
			"我的商家","商家合作","代金券","账户安全"};
	private Intent mIntent;
	/**
	 * Sum of branch and leaf counts from the friend-count response; 0 until a successful response
	 * arrives.
	 */
	private int totalSyCount;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param param1
	 *            Parameter 1.
	 * @param param2
	 *            Parameter 2.
	 * @return A new instance of fragment MeFragment.
	 */
	public static MeFragment newInstance(String param1, String param2) {
		MeFragment fragment = new MeFragment();
		// Parameters travel as arguments so they survive fragment re-creation and are read back in
		// onCreate.
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public MeFragment() {
		// Required empty public constructor

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_third, container, false);
		// Injection must run before initViews, which writes to the annotated fields; it also
		// registers viewClick for the ids in its @OnClick annotation.
		ViewUtils.inject(this, view);
		initViews();
		// Built with the count as it stands now, 0 on first creation; the request started in
		// initViews swaps in a new adapter once its response is parsed.
		adapter = new PersonalCenterGridViewAdapter(getActivity(),
				img,text,totalSyCount);
		gridView.setAdapter(adapter);
		gridViewClick();
		return view;
	}
	
	private void gridViewClick() {
		userPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands the whole login entity to the edit screen inside a nested bundle, along
				// with a marker extra; entity may be null if no login data was stored.
				mIntent = new Intent(getActivity(), EditPersonalInformationActivity.class);
				mIntent.putExtra("modify", "modify");
            	Bundle bundle =new Bundle();
            	bundle.putSerializable("entity", entity);
            	mIntent.putExtra("bundle",bundle);
				startActivity(mIntent);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the img and text arrays: 0 friends, 1 wallet, 2 level, 3
				// orders, 4 my shop, 5 partnership, 6 vouchers, 7 account security.
				switch (position) {
				case 0:
					mIntent = new Intent(getActivity(), MyFriendsActivity.class);
					startActivity(mIntent);
					break;
					
				case 1:
					mIntent = new Intent(getActivity(), MyPointActivity.class);
					startActivity(mIntent);
					
					break;
					
				case 2:
					mIntent = new Intent(getActivity(), MyLevelActivity.class);
					startActivity(mIntent);
					
					break;
					
				case 3:
					mIntent = new Intent(getActivity(), MyOrderActivity.class);
					startActivity(mIntent);
					
					break;
					
				case 4:
					mIntent = new Intent(getActivity(), MyShopActivity.class);
					startActivity(mIntent);
					
					break;
					
				case 5:
					mIntent = new Intent(getActivity(), CooperativeBusinessesActivity.class);
					startActivity(mIntent);
					
					break;
					
				case 6:
					mIntent = new Intent(getActivity(), MyVouchersActivity.class);
					startActivity(mIntent);
					
					break;
					
				case 7:
					mIntent = new Intent(getActivity(), AccountSecurityActivity.class);
					startActivity(mIntent);
					
					break;

				default:
					break;
				}
			}
		});
	}
	/**
	 * Wired up by ViewUtils.inject in onCreateView; dispatches on the clicked id for the QR image,
	 * the upgrade button and the recharge button.
	 */
	@OnClick({ R.id.fragment_me_code,R.id.activity_personalcenter_upgrade,R.id.activity_personalcenter_recharge})
	private void viewClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_me_code:
			// The reference parameter is the logged-in account; without it nothing opens.
			if (entity == null || entity.getData() == null) break;
			mIntent= new Intent(getActivity(),
					TwoDimensionCodeActivity.class);
			// The account is appended as the reference query value of the registration address
			// that the QR screen receives.
			mIntent.putExtra("ConsumeCode", "http://shop.example/weixin/websit/register/clientRegister?reference="+ entity.getData().getAccount());
			startActivity(mIntent);
			
			break;
			
		case R.id.activity_personalcenter_upgrade:
			mIntent= new Intent(getActivity(),
					UpgradeActivity.class);
			startActivity(mIntent);

			break;
			
		case R.id.activity_personalcenter_recharge:
			mIntent= new Intent(getActivity(),
					RechargeActivity.class);
			startActivity(mIntent);
			
			break;

		default:
			break;
		}
	}

	private void initViews() {
		utils = SharePreUtils.getInstance();
		String loginJson = utils
				.getString("login_data", "");
		Log.i("loginJson", loginJson);
		// The fields below come from this parsed entity, while the type and grade checks read the
		// shared AppVariable.loginEntity instead.
		entity = new Gson().fromJson(loginJson, LoginEntity.class);
		
		// Account types "2" and "3" show the diamond badge; any other type hides it.
		if (AppVariable.loginEntity.getData().getType().equals("2") || AppVariable.loginEntity.getData().getType().equals("3")) {
			user_level_diamond.setVisibility(View.VISIBLE);
		}else {
			user_level_diamond.setVisibility(View.GONE);
		}
		if (entity != null && entity.getData()!=null) {
			// An avatar is requested only for a non-empty relative path, prefixed with the image
			// host; the placeholder shows until the load finishes.
			if (entity.getData().getHeadUrl() != null && entity.getData().getHeadUrl().length()!=0) {
				Picasso.with(getActivity())
				.load(Urls.GetImgIp() + entity.getData().getHeadUrl())
				.placeholder(R.drawable.grzx_tx_03)
				.into(photoIv);
			}
		}
		// Starts the asynchronous friend-count request; its result is applied in the callback, not
		// here.
		getFriendsCount();
		if (entity != null && entity.getData() != null) {
			numberTv.setText(entity.getData().getAccount());
			nickNameTv.setText(entity.getData().getNickname());
		}
		// The shown level is the grade id minus one, so a memberGradeId of 3 displays 2.
		if (!StringUtils.isEmpty(GetLoginData.getGrade())) {
			levelTv.setText((AppVariable.loginEntity.getData()
					.getMemberGradeId() - 1) + "");
		}
		if (entity != null && entity.getData() != null && entity.getData().getQrCodeUrl().length()!=0) {
			try {
				// Encodes the stored QR text into a bitmap; on a WriterException the image keeps
				// whatever the layout gave it.
				codeIv.setImageBitmap(Qr_CodeUtils.Create2DCode(entity.getData().getQrCodeUrl()));
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Created along with the fragment, so messages posted through it run on the Looper of the
	 * thread that constructed the fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle;
			switch (msg.what) {
			// Message 1 carries an avatar path and a nickname in its data bundle; this path loads
			// the avatar with the application's image loader rather than Picasso.
			case 1:
				bundle = msg.getData();
				String head_Url = bundle.getString("head_Url");
				String nickName = bundle.getString("nickName");
				nickNameTv.setText(nickName);
				BaseApplication.getApplication().getImageLoader().displayImage(Urls.GetImgIp() + head_Url, photoIv);
				break;
				
			case 2:
				// Message 2 carries the grade id boxed in obj, shown minus one as in initViews:
				// grade 4 displays 3.
				int memberGradeId = (Integer) msg.obj;
				levelTv.setText((memberGradeId - 1)+ "");
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Does nothing when head_Url is null or empty, so a nickname sent without an avatar path is
	 * not shown.
	 */
	public void upDataTouXiang(String head_Url, String nickName) {
		if (!TextUtils.isEmpty(head_Url)) {
			Message message = Message.obtain();
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("head_Url", head_Url);
			bundle.putString("nickName", nickName);
			message.setData(bundle);
			handler.sendMessage(message);
		}

	}

	/**
	 * The int is boxed into obj here and unboxed in the handler's case 2.
	 */
	public void upDataLevel(int memberGradeId) {
		Message message = Message.obtain();
		message.what = 2;
		message.obj = memberGradeId;
		handler.sendMessage(message);
	}

	private void getFriendsCount() {
		// The same timestamp goes into the parameter map and is also passed separately to
		// getFriendsCount.
		Long time = System.currentTimeMillis();
		String userr_Token = GetLoginData.getLoginUser_Token();
		int memberId = GetLoginData.getLoginMemberId();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("memberId", memberId);
		map.put("timestamp", time);
		NetworkUtil.getInstance().getFriendsCount(userr_Token,time,map,new RequestDataCallback() {
			
			@Override
			public void onSuccess(String response) {
				Log.i("onSucces:", response);
				int branchCount;
				try {
					JSONObject object = new JSONObject(response);
					// Only resultCode 0 is parsed; any other code, a JSON error or a failed
					// request leaves the grid as it was built.
					if (object.getInt("resultCode")==0) {
						branchCount = object.getJSONObject("data")
								.getJSONArray("resultList")
								.getJSONObject(0).getInt("branchCount");
						
						int leafCount = object.getJSONObject("data")
								.getJSONArray("resultList")
								.getJSONObject(0).getInt("leafCount");
						// Both counts come from the first resultList entry, so 4 branches and 6
						// leaves give 10, which feeds a freshly built adapter.
						totalSyCount = branchCount + leafCount;
						Log.i("totalSyCount:", totalSyCount + "人");
						adapter = new PersonalCenterGridViewAdapter(getActivity(),
								img,text,totalSyCount);
						gridView.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error) {
				
			}
		});
	}

}
