/*
 * Builds the consumer home screen inside one scroll view: an auto-sliding banner pager with dots,
 * a paged category grid with its own dots, a horizontal strip of hot goods and a "guess you like"
 * list, plus tap targets that open search, scanning, region selection, category and new-user
 * screens. onCreateView injects the views, then initViews sets the location label and starts the
 * banner, category, hot-goods and guess-you-like loads, each of which fills its own view from an
 * asynchronous callback. Those four network requests are skipped when AppVariable.loginEntity has
 * no data. Banner auto-sliding is a self-rescheduling Handler message that touch events, onResume
 * and onStop pause, restart or cancel through the shared isContinue flag.
 */
package com.vallevex.shoubao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.HotClassifyActivity;
import com.vallevex.shoubao.activity.NewUserActivity;
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.activity.regionselectactivity.RegionSelectionActivity;
import com.vallevex.shoubao.activity.scanactivity.MipcaActivityCapture;
import com.vallevex.shoubao.activity.search.SearchActivity;
import com.vallevex.shoubao.adapter.ImagePagerAdapter;
import com.vallevex.shoubao.adapter.adadapter.HotProductAdapter;
import com.vallevex.shoubao.adapter.business.AreYouLikeAdapter;
import com.vallevex.shoubao.adapter.fragmentadapter.FragmentSortedAdapter;
import com.vallevex.shoubao.adapter.horizontalscrollviewadapter.HorizontalScrollViewAdapter;
import com.vallevex.shoubao.entity.AreYouLikeEntity;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.IndexBannerEntity;
import com.vallevex.shoubao.entity.Province;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.TownData;
import com.vallevex.shoubao.entity.TradeEntity;
import com.vallevex.shoubao.entity.xiaofeiquan.TenHotGoodsEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.ItemClickSupport;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.utils.loginutils.GetTradeData;
import com.vallevex.shoubao.view.adview.MyListView;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.vallevex.shoubao.view.scrollview.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoFeiFragment extends Fragment {
	@ViewInject(R.id.fragment_index_scrollview)
	private ObservableScrollView indexScrollView;
	@ViewInject(R.id.fragment_xiaofei_listview)
	private MyListView mPullToRefreshListView;
	private ImagePagerAdapter bannerAdapter;
	private FragmentSortedAdapter tradeAdapter;
	@ViewInject(R.id.fragment_index_banner_dots)
	private LinearLayout dotLinearLayout;
	@ViewInject(R.id.fragment_index_sorted_fragment1_linearlayout_dots)
	private LinearLayout dotsLinearLayout;
	@ViewInject(R.id.fragment_index_backtop)
	private ImageView backTopBut;
	@ViewInject(R.id.fragment_index_search)
	private TextView searchTv;
	@ViewInject(R.id.fragment_index_frag1_contianner)
	private ViewPager tradeVp;
	@ViewInject(R.id.fragment_index_banner)
	private ViewPager indexViewpager;
	@ViewInject(R.id.fragment_index_frag2_praise_linearlayout)
	private LinearLayout praiseLinearLayout;
	@ViewInject(R.id.fragment_index_location)
	private TextView locationTv;
	@ViewInject(R.id.left_right_scroll_tv)
	private TextView tv;
	/**
	 * The banner dot that is lit now; onPageSelected switches it off before it lights the next
	 * one.
	 */
	private ImageView currentDot;
	private Intent intent;
	private ImageView dotImageV;
	/**
	 * Last banner page index reported by onPageSelected; the Handler's slide step starts from this
	 * value.
	 */
	private int currentBannerPos;
	private List<Integer> bannerArr;
	private List<IndexBannerEntity.DataEntity> bannerList;
	private String proviceName, cityName;
	/**
	 * Starts at 199. getMyFavourite or a city-name match in getCityIdByProivceName's callback can
	 * replace it, and getCityid reads it.
	 */
	public int cityid = 199;
	private int pageIndex = 1,tradeid=36;
	private SharePreUtils utils;
	/**
	 * Request code for the scan screen. Because the host activity starts that screen, the result
	 * arrives at the activity, not at this fragment.
	 */
	public static final int SCANNIN_GREQUEST_CODE = 1;
	private HorizontalScrollViewAdapter mAdapter;
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam1;
	private String mParam2;
	/**
	 * Backing list for the hot-goods strip. Each successful response clears and refills it, and
	 * the click listener reads rows from it by position.
	 */
	private List<TenHotGoodsEntity.DataEntity.ResultListEntity> tenHotList = new ArrayList<TenHotGoodsEntity.DataEntity.ResultListEntity>();
	private ImageView fragmetn_index_frag4_hots_item_left;
	private ImageView fragmetn_index_frag4_hots_item_right_top;
	private ImageView fragmetn_index_frag4_hots_item_right_bottom;
	protected RecyclerView HotProductRecyc;
	private HotProductAdapter adapter;
	/**
	 * Guess-you-like rows. Each successful response replaces the whole list.
	 */
	private List<AreYouLikeEntity.DataEntity.ResultListEntity> aylList = new ArrayList<AreYouLikeEntity.DataEntity.ResultListEntity>();
	private String titleName;
	/**
	 * Categories for the category pager. It is set from GetTradeData after a successful getTrade
	 * response.
	 */
	private List<TradeEntity.DataEntity> tradeList=new ArrayList<TradeEntity.DataEntity>();
	/**
	 * Shared by the touch listener, the Handler and onResume. It is false while a finger is down
	 * or moving on the banner, and then the slide loop stops rescheduling itself.
	 */
	private boolean isContinue=true;
	/**
	 * Message what-code for one banner slide; its value 0 matches the Handler's case 0.
	 */
	private static int BANNER_AUTO_SLIDING=0;
	/**
	 * This Handler is bound to the looper of the thread that builds the fragment. Each message
	 * moves the banner on, then posts the next one four seconds later unless isContinue is false.
	 * That forms a loop, which onResume or a finished touch starts.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// No paging when the banner list is empty. getBanner fills bannerArr during
				// onCreateView, which runs before onResume can queue the first slide.
				if (bannerArr.size() != 0) {
					// 切换页面
					indexViewpager.setCurrentItem(currentBannerPos+1 % bannerArr.size());
					if (isContinue) {
						sendEmptyMessageDelayed(BANNER_AUTO_SLIDING, 4 * 1000);
					}
				}
				break;
			}
		}
	};
	private ImageView XiaoFei_NewUser1;
	private ImageView XiaoFei_NewUser2;
	private ImageView XiaoFei_NewUser3;
	private ImageView XiaoFei_NewUser4;

	/**
	 * Stores the two strings in the arguments Bundle, so they survive recreation of the fragment
	 * and are read back in onCreate.
	 */
	public static XiaoFeiFragment newInstance(String param1, String param2)
	{
		XiaoFeiFragment fragment = new XiaoFeiFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	// 选中该市区之后返回的城市ID
	public int getCityid() {
		return cityid;
	}

	/**
	 * Reads back the strings set by newInstance; both stay null when the fragment was created
	 * without arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}
	/**
	 * initViews needs the injected views, and setListener needs the banner dot row that getBanner
	 * builds inside initViews, so these calls must run in this order.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_index,container,false);
		// Fills every @ViewInject field from the inflated view and binds goTo to its @OnClick ids.
		// Those fields stay null until this call.
		ViewUtils.inject(this,view);
		HotProductRecyc = (RecyclerView) view.findViewById(R.id.HotProductRecyc);
		XiaoFei_NewUser1=(ImageView)view.findViewById(R.id.XiaoFei_NewUser1);
		XiaoFei_NewUser2=(ImageView)view.findViewById(R.id.XiaoFei_NewUser2);
		XiaoFei_NewUser3=(ImageView)view.findViewById(R.id.XiaoFei_NewUser3);
		XiaoFei_NewUser4=(ImageView)view.findViewById(R.id.XiaoFei_NewUser4);
		fragmetn_index_frag4_hots_item_left=(ImageView)view.findViewById(R.id.fragmetn_index_frag4_hots_item_left);
		fragmetn_index_frag4_hots_item_right_top=(ImageView)view.findViewById(R.id.fragmetn_index_frag4_hots_item_right_top);
		fragmetn_index_frag4_hots_item_right_bottom=(ImageView)view.findViewById(R.id.fragmetn_index_frag4_hots_item_right_bottom);
		// One span with horizontal orientation lays the hot goods out as a single row that scrolls
		// sideways.
		StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
		HotProductRecyc.setLayoutManager(layoutManager);
		initViews(savedInstanceState);
		setListener();
		return view;
	}

	// 热门商品的点击与滚动提示
	private void initHotGoods(){
		// A tap on a row opens that product's detail page. A hint label shows only while the strip
		// sits near mid-screen, and it hides once the strip itself is scrolled.
		ItemClickSupport itemClickSupport= ItemClickSupport.addTo(HotProductRecyc);
		itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView parent, View view, int position, long id) {
				Intent mIntent=new Intent(getActivity(), DetailPageActivity.class);
				// The tapped position indexes tenHotList directly, the same list passed to
				// HotProductAdapter. So the product id, image, address and business id sent to the
				// detail page come from the tapped row.
				mIntent.putExtra("productId",tenHotList.get(position).getProductId());
				mIntent.putExtra("ImgUrl",tenHotList.get(position).getSmallurl());
				mIntent.putExtra("address",tenHotList.get(position).getDetailedAddress());
				mIntent.putExtra("businessId",tenHotList.get(position).getBusinessId());
				getActivity().startActivity(mIntent);
			}
		});
		// Any change of scroll state in the strip, including the start of a drag, hides the hint.
		HotProductRecyc.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				tv.setVisibility(View.GONE);
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		WindowManager wm = this.getActivity().getWindowManager();
		// Screen height in pixels. It is read once here, and the listener below keeps it for the
		// band test.
		final int height = wm.getDefaultDisplay().getHeight();
		indexScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// 热门商品列表滚到屏幕中部附近时显示左右滑动提示
				int[] location = new int[2];
				// getLocationOnScreen writes x into location[0] and y into location[1], so
				// stripTop is the strip's top edge in screen coordinates.
				HotProductRecyc.getLocationOnScreen(location);
				int stripTop = location[1];
				Log.i("====","yy="+stripTop +"height/2+50="+(height/2+50)+"height/2-50="+(height/2-50));
				// The hint shows only while the strip's top edge is in the 150 px band just above
				// mid-screen; on a 1920 px display that is 810 < stripTop < 960.
				if (stripTop < (height / 2) && stripTop > (height / 2 - 150)) {
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setVisibility(View.GONE);
				}
			}
		});
	}

	//获取10个热门商品
	private void getTenSelcetedGoods(){
		// Without login data no request is sent and the strip stays empty.
		if (AppVariable.loginEntity.getData() == null) {
			return;
		}
		Long time=System.currentTimeMillis();
		int memberId=GetLoginData.getLoginMemberId();
		String user_Token=GetLoginData.getLoginUser_Token();
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("timestamp",time);
		map.put("memberId",memberId);
		// The token goes as a separate argument, and the map carries the timestamp and member id.
		// The same time value is used in both places.
		NetworkUtil.getInstance().getTenSelcetedGoods(user_Token, time, map, new RequestDataCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject=new JSONObject(response);
					int resultCode=jsonObject.getInt("resultCode");
					// Only resultCode 0 is turned into entities; any other code leaves the list as
					// it was. A body that is not JSON, or has no resultCode, ends in the
					// JSONException catch.
					if (resultCode==0){
						TenHotGoodsEntity entity=new Gson().fromJson(response,TenHotGoodsEntity.class);
						// Earlier results are cleared first, so each call shows only the latest
						// list.
						tenHotList.clear();
						tenHotList.addAll(entity.getData().getResultList());
						// A new adapter is set only when the result is not empty.
						if (tenHotList.size()!=0) {
							adapter = new HotProductAdapter(tenHotList);
							HotProductRecyc.setAdapter(adapter);
						}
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

//猜你喜欢
	public void getGuessYouLikeBusiness(){
		// Skipped without login data. The token here comes straight from AppVariable.loginEntity.
		if (AppVariable.loginEntity.getData() == null) {
			return;
		}
		Log.i("Are You Like?:","tradeId:"+tradeid);
		int memberId = GetLoginData.getLoginMemberId();
		Long time = System.currentTimeMillis();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("timestamp", time);
		map.put("memberId", memberId);
		NetworkUtil.getInstance().getGuessYouLikeBusiness(AppVariable.loginEntity.getData().getUserToken(), time, map, new RequestDataCallback() {
			@Override
			public void onSuccess(String response) {
				Log.i("Are You Like?:",response);
				AreYouLikeEntity entity = new Gson().fromJson(response, AreYouLikeEntity.class);
				// On resultCode 0 the field is pointed at the response's list and passed to
				// setDataToView; other codes leave the list view as it is.
				if (entity.getResultCode() == 0) {
					aylList.clear();
					aylList = entity.getData().getResultList();
					setDataToView(aylList, mPullToRefreshListView);
				}
			}

			@Override
			public void onFailure(HttpException error) {
				Log.i("onFailure::",""+error);
			}
		});
	}


	/**
	 * Applies a picked district or city to the location label and cityid, skipping any null
	 * argument. When both are passed, the city is applied second, so its name and id win.
	 */
	public void getMyFavourite(TownData.DataEntity district, CityData.DataEntity city) {
		if (district!=null) {
			locationTv.setText(district.getAreaName());
			cityid = district.getCityId();
		}
		if (city!=null) {
			locationTv.setText(city.getCityName());
			cityid = city.getCityId();
		}
	}

	/**
	 * Builds a new AreYouLikeAdapter over the given list on every call, then scrolls the outer
	 * scroll view back to the top.
	 */
	private void setDataToView(List<AreYouLikeEntity.DataEntity.ResultListEntity> entity, MyListView listView) {
		// The network callback can arrive after the fragment has left its activity. getActivity()
		// is then null, and the list view is left alone.
		if (getActivity() == null) {
			return;
		}
		AreYouLikeAdapter adapter = new AreYouLikeAdapter(getActivity(), entity);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		this.indexScrollView.smoothScrollTo(0, 0);
	}
	/**
	 * Saves the cached province JSON, so getCityIdByProivceName can find it in the Bundle when the
	 * preference is empty after recreation. utils is assigned in initViews, so this relies on the
	 * view having been created.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("Desprovince", utils.getString("all_province", ""));
		super.onSaveInstanceState(outState);
	}

	/**
	 * initHotGoods runs right after getTenSelcetedGoods but only attaches listeners; the strip's
	 * data arrives later through the request callback.
	 */
	public void initViews(Bundle savedInstanceState) {
		cityName = GetLoginData.getCity();
		proviceName = GetLoginData.getProvice();
		utils = SharePreUtils.getInstance();
		Log.i("c,p:",cityName+":"+proviceName);
		// Uses the fixed label when either stored name is the literal text "null" or is empty.
		// cityid then keeps its default of 199 and no city lookup runs.
		if (cityName.equals("null")||proviceName.equals("null")||cityName.length()<=0||proviceName.length()<=0) {
			locationTv.setText("深圳市");
		} else {
			locationTv.setText(cityName);
			getCityIdByProivceName(proviceName, savedInstanceState);
		}
		mPullToRefreshListView.setFocusable(false);
		getBanner();
		getTrade();
		getTenSelcetedGoods();//热门商品
		initHotGoods();
		getGuessYouLikeBusiness();//猜你喜欢
	}

	// 拿城市id
	private int getCityIdByProivceName(String proviceName, Bundle savedInstanceState) {
		// Returns -1 when no province JSON is found or it has no data list. It returns 0 when no
		// province name matches. Otherwise it returns cityid as it stands when the request is
		// sent; the matched city id reaches cityid later, in the callback.
		int cityID = -1, tempProviceID = 0;
		String jsonProvice = utils.getString("all_province", "");
		// The shared preference is tried first, and the saved Bundle only when the preference is
		// empty; savedInstanceState is null on a first creation.
		if (jsonProvice.equals("")) {
			if (savedInstanceState != null) {
				jsonProvice = savedInstanceState.getString("Desprovince");
			}
		}
		if (!jsonProvice.equals("")) {
			Province provinceEntity = new Gson().fromJson(jsonProvice, Province.class);
			List<Province.DataEntity> proviceList = new ArrayList<Province.DataEntity>();
			if (provinceEntity.getData() != null) {
				proviceList = provinceEntity.getData();
				if (proviceList != null && proviceList.size() > 0) {
					// Every province is checked and the loop does not stop at a match, so the last
					// province whose name equals proviceName wins.
					for (int i = 0; i < proviceList.size(); i++) {
						if (proviceName.equals(proviceList.get(i).getProvinceName())) {
							tempProviceID = proviceList.get(i).getProvinceId();
						}
					}
				}
				if (tempProviceID != 0) {
					Long time=null;
					time=System.currentTimeMillis();
					Map<String,Object> map =new HashMap<String,Object>();
					map.put("timestamp",time);
					map.put("provinceId",tempProviceID);
					// Asks for the province's cities. In the callback, each city whose name equals
					// cityName overwrites cityid, so with duplicate names the last one wins.
					NetworkUtil.getInstance().getCityByProvinceId(time, map, new RequestDataCallback(){
						@Override
						public void onSuccess(String response) {
							Log.i("onSuccess:",response);
							CityData cityData = new Gson().fromJson(response, CityData.class);
							List<CityData.DataEntity> cityList = new ArrayList<CityData.DataEntity>();
							if (cityData.getResultCode() == 0) {
								cityList.addAll(cityData.getData());
								for (int j = 0; j < cityList.size(); j++) {
									if (cityList.get(j).getCityName().equals(cityName)) {
										cityid = cityList.get(j).getCityId();
										Log.i("定位后：",cityid+"");
									}
								}
							}
						}
						@Override
						public void onFailure(HttpException error) {
						}
					});
					cityID = cityid;
				} else {
					cityID = 0;
				}
			}
		}
		return cityID;
	}

	// 获取活动
	public void getBanner() {
		// The banner images are four local drawables. The list and dots are built before the login
		// check, so the banner shows even without login data.
		bannerArr=new ArrayList<>();
		bannerArr.add(R.drawable.banner01);
		bannerArr.add(R.drawable.banner02);
		bannerArr.add(R.drawable.banner03);
		bannerArr.add(R.drawable.banner04);
		setTheBannerDot();
		if (AppVariable.loginEntity.getData()==null){
			Log.i("AppVariable::","getData == null");
		}else{
			int memberId=AppVariable.loginEntity.getData().getId();
			bannerList = new ArrayList<IndexBannerEntity.DataEntity>();
			Long time = System.currentTimeMillis();
			Map<String,Object> map =new HashMap<String,Object>();
			map.put("timestamp",time);
			map.put("memberId",memberId);
			NetworkUtil.getInstance().getConsumeHomeBanner(AppVariable.loginEntity.getData().getUserToken(), time,
				map, new RequestDataCallback() {
					@Override
					public void onSuccess(String response) {
						Log.i("Banner:::", response);
						IndexBannerEntity entity = new Gson().fromJson(response, IndexBannerEntity.class);
						if (entity.getResultCode() == 0) {
							bannerList.clear();
							bannerList = entity.getData();
							Log.i("banerList::",""+(bannerList == null ? 0 : bannerList.size()));
							if (bannerList != null && bannerList.size() != 0) {
							}
						}

					}
					@Override
					public void onFailure(HttpException error) {
						Log.i("onFailure:::",""+error);
					}
				});
			}

	}

	/**
	 * Puts bannerArr into the banner pager and adds one dot per image to dotLinearLayout, all
	 * switched off at first.
	 */
	public void setTheBannerDot() {
		bannerAdapter = new ImagePagerAdapter(getActivity(), bannerArr);
		indexViewpager.setAdapter(bannerAdapter);
		// The page limit equals the banner count, so all four pages stay built while swiping.
		indexViewpager.setOffscreenPageLimit(bannerArr.size());
		// dots
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// One LayoutParams object is shared by every dot, and its 18 px right margin spaces them.
		params.rightMargin = 18;

		for (int i = 0; i < bannerArr.size(); i++) {
			ImageView dot = new ImageView(getActivity());
			dot.setImageResource(R.drawable.selector_index_dots);
			dot.setLayoutParams(params);
			dot.setEnabled(false);
			dotLinearLayout.addView(dot);
		}
		Log.i("dotLinearLayout::",""+dotLinearLayout.getChildCount());
		// The first dot starts lit, and currentDot tracks the lit dot so onPageSelected can switch
		// it off.
		dotLinearLayout.getChildAt(0).setEnabled(true);
		currentDot = (ImageView) dotLinearLayout.getChildAt(0);
	}

	// 拿父级分类
	public void getTrade() {
		if (AppVariable.loginEntity.getData() == null) {
			new CustomDialog(getActivity(), "", "非法账号！", "");
		} else {
			Long time = System.currentTimeMillis();
			Map<String,Object> map =new HashMap<String,Object>();
			map.put("memberId",AppVariable.loginEntity.getData().getId());
			map.put("timestamp",time);
			map.put("parentId",0);
			NetworkUtil.getInstance().getTradeByParentId(GetLoginData.getLoginUser_Token(), time, map,
					new RequestDataCallback() {
						@Override
						public void onSuccess(String response) {
							Log.i("onSuccess::",response);
							TradeEntity tradeEntity = new Gson().fromJson(response, TradeEntity.class);
							if (tradeEntity.getResultCode() == 0) {
								utils.put("parent_trade", response);
								AppVariable.parentTrade = tradeEntity;
								tradeList = GetTradeData.getTradeList();
								Log.i("tradeList::",""+tradeList.size());
								tradeInfoAdapter();
							}
						}
						@Override
						public void onFailure(HttpException error) {
							Log.i("onFailure::",""+error);
						}
					});
			}
	}

	/**
	 * Splits tradeList into pages of ten for the category pager and builds one dot per page. It
	 * returns early when the fragment has no activity, since the callback can arrive after
	 * detachment.
	 */
	public void tradeInfoAdapter(){
		if (getActivity() == null) {
			return;
		}
		int size;
		// The page count is the ceiling of size / 10: 23 categories give 2 + 1 = 3 pages, 20 give
		// exactly 2, and an empty list gives 0.
		if (tradeList.size()%10==0){
			size=tradeList.size()/10;
		}else{
			size=tradeList.size()/10+1;
		}
		// getChildFragmentManager scopes the page fragments to this fragment rather than to the
		// host activity.
		tradeAdapter = new FragmentSortedAdapter(getChildFragmentManager(),size);
		tradeVp.setAdapter(tradeAdapter);
		// Keeps every other page built; for 3 pages that is 2 off-screen.
		tradeVp.setOffscreenPageLimit(size-1);
		// dots
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.rightMargin = 9;
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(R.drawable.selector_index_dots);
			imageView.setLayoutParams(params);
			imageView.setEnabled(false);
			dotsLinearLayout.addView(imageView);
		}
		// The first dot is lit only when there is at least one page, since getChildAt(0) returns
		// null for an empty row.
		if (size > 0) {
			dotsLinearLayout.getChildAt(0).setEnabled(true);
			dotImageV = (ImageView) dotsLinearLayout.getChildAt(0);
		}
		tradeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// dotImageV always points at the lit dot, so switching it off before lighting the
				// new position keeps exactly one dot lit.
				dotImageV.setEnabled(false);
				dotsLinearLayout.getChildAt(position).setEnabled(true);
				dotImageV = (ImageView) dotsLinearLayout.getChildAt(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * ViewUtils.inject routes taps on every listed id to this method, and the switch tells them
	 * apart by view id.
	 */
	@OnClick({R.id.fragment_index_location, R.id.fragment_index_scan, R.id.fragment_index_search,
			R.id.fragment_index_search_tv, R.id.fragment_index_backtop, R.id.fragmetn_index_frag4_hots_item_left,
			R.id.fragmetn_index_frag4_hots_item_right_top,R.id.fragmetn_index_frag4_hots_item_right_bottom,
	R.id.XiaoFei_NewUser1,R.id.XiaoFei_NewUser2,R.id.XiaoFei_NewUser3,R.id.XiaoFei_NewUser4
	})
	public void goTo(View view) {
		// The three hot-category tiles pass "traid" values 1, 4 and 8. The four new-user tiles
		// pass "judgeId" as the strings "1" to "4".
		switch (view.getId()) {
			case R.id.fragment_index_location:
				intent = new Intent(getActivity(), RegionSelectionActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.fragment_index_search:
				intent = new Intent();
				intent=new Intent(getActivity(), SearchActivity.class);
				intent.putExtra("search",searchTv.getText().toString());
				getActivity().startActivity(intent);
				break;
			case R.id.fragment_index_scan:
				intent = new Intent();
				intent.setClass(getActivity(), MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Started through the activity with FLAG_ACTIVITY_CLEAR_TOP, so the scan result
				// goes to the host activity's onActivityResult under SCANNIN_GREQUEST_CODE.
				getActivity().startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				break;
			case R.id.fragment_index_search_tv:
				// An empty search text shows a toast and leaves the switch before any Intent is
				// built.
				if (searchTv.getText().toString().equals("")){
					Toast.makeText(getActivity(),"请输入搜索内容",Toast.LENGTH_LONG).show();
					break;
				}
				intent = new Intent();
				intent=new Intent(getActivity(), SearchActivity.class);
				intent.putExtra("search",searchTv.getText().toString());
				getActivity().startActivity(intent);
				break;
			case R.id.fragment_index_backtop:
				// Jumps straight to the top, with no animation.
				indexScrollView.setScrollY(0);
				break;
			case R.id.fragmetn_index_frag4_hots_item_left:
				intent=new Intent(getActivity(), HotClassifyActivity.class);
				intent.putExtra("traid",1);
				getActivity().startActivity(intent);
				break;
			case R.id.fragmetn_index_frag4_hots_item_right_top:
				intent=new Intent(getActivity(), HotClassifyActivity.class);
				intent.putExtra("traid",4);
				getActivity().startActivity(intent);
				break;
			case R.id.fragmetn_index_frag4_hots_item_right_bottom:
				intent=new Intent(getActivity(), HotClassifyActivity.class);
				intent.putExtra("traid",8);
				getActivity().startActivity(intent);
				break;
			case R.id.XiaoFei_NewUser1:
				intent=new Intent(getActivity(), NewUserActivity.class);
				intent.putExtra("judgeId","1");
				startActivity(intent);
				break;
			case R.id.XiaoFei_NewUser2:
				intent=new Intent(getActivity(), NewUserActivity.class);
				intent.putExtra("judgeId","2");
				startActivity(intent);
				break;
			case R.id.XiaoFei_NewUser3:
				intent=new Intent(getActivity(), NewUserActivity.class);
				intent.putExtra("judgeId","3");
				startActivity(intent);
				break;
			case R.id.XiaoFei_NewUser4:
				intent=new Intent(getActivity(), NewUserActivity.class);
				intent.putExtra("judgeId","4");
				startActivity(intent);
				break;
		}
		// The field is cleared after each tap, so no Intent is held between taps.
		intent=null;
	}

	/**
	 * Must run after initViews, because onPageSelected looks up children of the dot row that
	 * getBanner builds.
	 */
	public void setListener(){
		indexViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				if (currentDot != null) {
					currentDot.setEnabled(false);
				}
				currentBannerPos = position;
				// The page index is reduced modulo the banner count to pick a dot: with 4 banners,
				// page 5 lights dot 1.
				currentDot = (ImageView) dotLinearLayout.getChildAt(position % bannerArr.size());
				currentDot.setEnabled(true);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// onTouch returns false, leaving the event unconsumed, so the ViewPager still handles the
		// swipe itself.
		indexViewpager.setOnTouchListener(new View.OnTouchListener() {


			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN and MOVE pause auto-sliding and drop any pending slide; every other action,
				// including UP and CANCEL, resumes it after four seconds, in place of any pending one.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						isContinue = false;
						mHandler.removeMessages(BANNER_AUTO_SLIDING);
						break;
					default:
						isContinue = true;
						if (isContinue) {
							mHandler.removeMessages(BANNER_AUTO_SLIDING);
							mHandler.sendEmptyMessageDelayed(BANNER_AUTO_SLIDING, 4 * 1000);
						}
						break;
				}
				return false;
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Restarts auto-sliding on return; any pending slide is removed first, so returning does
		// not leave two loops queued.
		mHandler.removeMessages(BANNER_AUTO_SLIDING);
		// While a touch is still held, isContinue is false and no slide is queued; the next lift
		// of the finger starts the loop.
		if (isContinue) {
			mHandler.sendEmptyMessageDelayed(BANNER_AUTO_SLIDING, 4 * 1000);
		}
	}

	/**
	 * Cancels any queued slide once the fragment stops. isContinue is left unchanged, so onResume
	 * restarts the loop.
	 */
	@Override
	public void onStop() {
		super.onStop();
		mHandler.removeMessages(BANNER_AUTO_SLIDING);
	}


}
