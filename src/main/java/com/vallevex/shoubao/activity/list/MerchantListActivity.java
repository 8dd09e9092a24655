/*
 * Shows a pull-to-refresh, page-by-page list of merchants for one trade category in one city, and
 * lets the user narrow it through four drop-down popups: category, area, sort order and filter.
 * The current choices live in the fields tradeId, areaId, sortId and filtrateId. pageIndex is
 * reset to 1 when a choice changes, raised on load-more and lowered again by CheckLoad when a page
 * fails. The plain, area and sorted or filtered queries all fill businessList and show it through
 * setDataToView, while the nearest-first query fills nearbyBusinessList with its own adapter.
 * nearbyShown records which list is on screen, so load-more asks the matching query for its next
 * page. initDatas reads the intent extras, prepares the area list and requests page 1;
 * getBusinesslist's callbacks move the MultiStateView between loading, content, empty and error.
 */
package com.vallevex.shoubao.activity.list;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.activity.search.SearchActivity;
import com.vallevex.shoubao.adapter.business.BusinessListAdapter;
import com.vallevex.shoubao.adapter.popupwindowadapter.AreaWindowAdapter;
import com.vallevex.shoubao.adapter.popupwindowadapter.PopupAdapter;
import com.vallevex.shoubao.adapter.popupwindowadapter.RightPopupAdapter;
import com.vallevex.shoubao.entity.BusinessEntity;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.Province;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.TownData;
import com.vallevex.shoubao.entity.TradeEntity;
import com.vallevex.shoubao.entity.xiaofeiquan.NearByBusinessListEntity;
import com.vallevex.shoubao.fragment.AdFragment;
import com.vallevex.shoubao.listener.locationlistener.MyLocation;
import com.vallevex.shoubao.listener.locationlistener.MyLocationListener;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetAddressData;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the merchant list, its filter popups and the request methods whose callbacks
 * refill the list; it is also the click listener for the sort and filter entries inside the
 * popups.
 */
@ContentView(R.layout.activity_merchantlist)
public class MerchantListActivity extends BaseActivity implements View.OnClickListener {
	private Intent mIntent;
	
	/**
	 * Created anew on each tap of the location text and stopped again in the same handler.
	 */
	private LocationClient locationClient;
	private MyLocation myLocation;
	private BDLocationListener mLocationListener;
	
	/** 多状态视图  标题textview*/
	@ViewInject(R.id.MerchantList_MultiStateView)private MultiStateView MerchantList_MultiStateView;
	/**
	 * cateTv and meishiSpin below are injected from the same view id, so both names refer to one
	 * TextView.
	 */
	@ViewInject(R.id.activity_common_title)private TextView titleTv;
	@ViewInject(R.id.activity_merchantlist_screen_cate)private TextView cateTv;
	@ViewInject(R.id.activity_merchantlist_location_address)private TextView locationTv;
	/**
	 * Read from the intent extra "parentId" with 0 when absent.
	 */
	private  int parentId;
	private  String titleName;
	//getBusinesslist参数非固定参数
	private  double longitude = 0.0;
	/**
	 * Taken together with longitude from GetLoginData in initDatas, and sent only with the
	 * nearest-first requests.
	 */
	private  double latitude = 0.0;
	/**
	 * 199 is both the fallback when the intent has no "cityId" and the id that getAllAreaFormSZ
	 * filters the cached areas by.
	 */
	private  int cityId = 199;//默认深圳
	/**
	 * One-based page of the current query; the request callbacks check it against 1 to choose
	 * between replacing and appending rows.
	 */
	private  int pageIndex =1;
	/**
	 * Replaced by the "tradeid" extra and again on every getBusinesslist call, which stores its
	 * argument here.
	 */
	private  int tradeId  = 36;
	//全城筛选固定参数
	private int areaId = 0;//默认地区不限
	/**
	 * 0 means no sort; the sort popup sets 1, 2, 3 or 4 for its assess, service, enviroment and
	 * moods entries.
	 */
	private int sortId = 0;
	/**
	 * 0 means no filter, 1 is set by the voucher entry and 2 by the group-buy entry; nearest-first
	 * requests turn 1 into isvoucher=1 and 2 into iscommon=1.
	 */
	private int filtrateId = 0;
    //adapter设置数据：businessList
	private List<BusinessEntity.DataEntity.ResultListEntity> businessList = new ArrayList<BusinessEntity.DataEntity.ResultListEntity>();
	/**
	 * Rows of the nearest-first query, kept apart because they are a different entity type from
	 * businessList.
	 */
	private List<NearByBusinessListEntity.DataEntity.ResultListEntity> nearbyBusinessList = new ArrayList<NearByBusinessListEntity.DataEntity.ResultListEntity>();
	/** Whether the list shows nearbyBusinessList rather than businessList. */
	private boolean nearbyShown;
	
	/**地区街道数据源**/
	private List<TownData.DataEntity> areaList = new ArrayList<TownData.DataEntity>();
	/**
	 * Filled by getCityByProvinceId and searched there by city name.
	 */
	private List<CityData.DataEntity> cityList = new ArrayList<CityData.DataEntity>();
	/** popup **/
	private ListView mRightListV;
	/**
	 * Left list shows the parent trades, the right list the children loaded by getWindowsSonTrade.
	 */
	private ListView mLeftListV;
	private ListView areaListView;
	
	/**
	 * Rebuilt each time the area popup opens, around whatever areaList refers to at that moment.
	 */
	private AreaWindowAdapter areaAdapter;
	/** titleBar **/
	@ViewInject(R.id.activity_merchantlist_title_search)private ImageView searchImageView;

	/** pop view **/
	@ViewInject(R.id.activity_merchantlist_screen_cate)private TextView meishiSpin;
	/**
	 * Label of the sort popup, changed to the chosen sort's caption.
	 */
	@ViewInject(R.id.activity_merchantlist_screen_auto)private TextView zhinengSpin;
	@ViewInject(R.id.activity_merchantlist_screen_address)private TextView diquSpin;
	@ViewInject(R.id.activity_merchantlist_screen_selection)private TextView shaixuanSpin;
	
	/** PopupWindow **/
	private PopupWindow mPopupWindow;

	/** listView **/
	@ViewInject(R.id.activity_merchantlist_listview)private XListView mPullToRefreshListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void initViews() {
		
		// The address is shown only when the shared location and all four of its keys are
		// non-null, joined as city, district, street and street number with no separator.
		if(AdFragment.location != null && AdFragment.location.getMap()!= null && AdFragment.location.getMap().get("city")!= null && AdFragment.location.getMap().get("district")!= null && AdFragment.location.getMap().get("street")!= null && AdFragment.location.getMap().get("street_num")!= null ){
			locationTv.setText(AdFragment.location.getMap().get("city")+AdFragment.location.getMap().get("district")+AdFragment.location.getMap().get("street")+AdFragment.location.getMap().get("street_num"));
		}else{
			locationTv.setText("未定位到位置");
		}
		
		mPullToRefreshListView.setPullLoadEnable(true);
		mPullToRefreshListView.setClickable(false);
		mPullToRefreshListView.setRefreshTime("");
		// Stays in the loading state until the first getBusinesslist response switches it.
		MerchantList_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		// Tapping the error image retries page 1 of the plain list through getBusinesslist.
		MerchantList_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MerchantList_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
				pageIndex = 1;
				getBusinesslist(tradeId,pageIndex);
			}
		});
		// A pull-down refresh also goes through getBusinesslist, without areaId, sortId or
		// filtrateId. Those fields are not cleared, so a later load-more with any of them non-zero
		// continues through commonAlityScreeningOrderby.
		mPullToRefreshListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				getBusinesslist(tradeId,pageIndex);
			}
			@Override
			public void onLoadMore() {
				// Paging goes on only once the accumulated list holds at least 10 entries. With
				// fewer, no request is sent, and the footer and header spinners are stopped so
				// they do not hang. The next page is asked for as the rows shown were chosen.
				if((nearbyShown ? nearbyBusinessList : businessList).size()>=10){
					// Raised before the request is sent; a failed request lowers it again through
					// CheckLoad. Example: 10 rows on page 1 makes this 2; if page 2 fails it drops
					// back to 1.
					pageIndex++;
					if(nearbyShown){
						// judgestate is always 1 here, matching what the nearest sort entry sends.
						getNearTheMerchantSorderBy1(longitude,latitude,pageIndex,tradeId,1,filtrateId == 1 ? 1 : 0,filtrateId == 2 ? 1 : 0);
					}else if(areaId == 0 && sortId == 0 && filtrateId == 0){
						getBusinesslist(tradeId,pageIndex);
					}else{
						// This path also serves later pages after an area choice, even though page
						// 1 of that choice came from getBusinessStoreByTradeidAndAreaid.
						commonAlityScreeningOrderby(tradeId,cityId,areaId,sortId,filtrateId,pageIndex);
					}
				}else{
					StopLoaAndRefresh();
				}
			}
		});
	}
	/**
	 * Stops both the footer and the header spinner; called after each response so neither keeps
	 * spinning.
	 */
	private void StopLoaAndRefresh(){
		mPullToRefreshListView.stopLoadMore();
		mPullToRefreshListView.stopRefresh();
	}
	/**
	 * Undoes the increment made by load-more, never going below 1. Example: a failed page 3 leaves
	 * pageIndex at 2, so the next load-more asks for page 3 again.
	 */
	private void CheckLoad(){
		if(pageIndex > 1){
			pageIndex--;
		}
	}
	/**
	 * 初始化交互数据
	 */
	@Override
	protected void initDatas(Intent intent) {
		parentId = intent.getIntExtra("parentId", 0);
		titleName = intent.getStringExtra("titleName");
		titleTv.setText(titleName);
		meishiSpin.setText(titleName);
		// Falls back to 36 and 199 when the extras are missing.
		tradeId = intent.getIntExtra("tradeid", 36);
		 cityId = intent.getIntExtra("cityId",199);
		 longitude = GetLoginData.getLongitude();
		 latitude = GetLoginData.getLatitude();
		Log.i("CITYID:",""+cityId); 
	    Log.i("TradeId:",""+ tradeId); 
		Log.i("Longitude:",""+ longitude); 
		Log.i("Latitude:",""+ latitude); 
		// Any city other than 199 loads its areas from the server, refilling areaList in place
		// when the reply arrives. City 199 takes a new list built from the cached areas, at once.
		if(cityId != 199){
			getAreaByCityid(cityId);
		}else{
			areaList = getAllAreaFormSZ();
		}
		// pageIndex is still 1 here unless something changed it before this call.
		getBusinesslist(tradeId,pageIndex);
	}




	/**
	 * Handler bound by xUtils to the title bar, the four filter labels and the location text.
	 */
	@OnClick({R.id.activity_common_title_back,R.id.activity_merchantlist_title_search,R.id.activity_merchantlist_screen_cate,R.id.activity_merchantlist_screen_address,R.id.activity_merchantlist_screen_auto,R.id.activity_merchantlist_screen_selection,R.id.activity_merchantlist_location_address})
	public void goTo(View v){
		switch (v.getId()) {
		case R.id.activity_common_title_back:
			finish();
			break;
		case R.id.activity_merchantlist_title_search:
			 mIntent = new Intent(this,SearchActivity.class);
		     startActivity(mIntent);
			break;
			
			/** popupwindow **/
		   case R.id.activity_merchantlist_screen_cate:
			   // The second argument indexes the layout array in setPopupWindow: 0 category, 1
			   // area, 2 sort, 3 filter.
			   setPopupWindow(v, 0);
			break;
		   case R.id.activity_merchantlist_screen_address:
			   setPopupWindow(v, 1);
			break;
		   case R.id.activity_merchantlist_screen_auto:
			   setPopupWindow(v, 2);
			break;
		   case R.id.activity_merchantlist_screen_selection:
			   setPopupWindow(v, 3);
			break;
		   case R.id.activity_merchantlist_location_address:
			        // Only the returned map is checked for null here, not the four values inside
			        // it; the client is stopped right after the read.
			        locationClient = new LocationClient(this);
	  		        mLocationListener = new MyLocationListener();   
					myLocation = new MyLocation(locationClient, mLocationListener);
					
					Map<String, String> map = myLocation.getMap();
					if(map != null ){
						locationTv.setText(map.get("city")+map.get("district")+map.get("street")+map.get("street_num"));
					}
			        
			        locationClient.stop(); 
					
			   break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * @param v 父控件
	 * @param i   popupwindow的不同布局数组下标
	 */
	private void setPopupWindow(View v,int i){
		int[] poparray = {
				R.layout.popupwindow_window,
				R.layout.popupwindow_window2,
				R.layout.popupwindow_window3,
				R.layout.popupwindow_window4};
		LayoutInflater inflater = LayoutInflater.from(MerchantListActivity.this);
		View contentView = inflater.inflate(poparray[i], null);
		mPopupWindow = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		mPopupWindow.showAsDropDown(v);
		setPopupWindowInitView(mPopupWindow,i);
	}

	/**
	 * 
	 * @param pw popupwindow对象
	 * @param id 不同popupwindow的布局数组的下标
	 */
	private void setPopupWindowInitView(PopupWindow pw,int id) {
		// Wires the inflated content by the same index: list adapters for category and area, click
		// listeners to this activity for sort and filter.
		switch (id) {
		case 0:
			mRightListV = (ListView) pw.getContentView().findViewById(R.id.popupwindow_window_lv_right);

			mLeftListV = (ListView) pw.getContentView().findViewById(R.id.popupwindow_window_lv_left);
		   	List<TradeEntity.DataEntity> Lists = new ArrayList<TradeEntity.DataEntity>();
			// Only getData() is checked; AppVariable.parentTrade itself has to be non-null. The
			// right-hand list stays empty until getWindowsSonTrade answers for parent id 1.
			if(AppVariable.parentTrade.getData()!=null){
	   			List<TradeEntity.DataEntity> list = AppVariable.parentTrade.getData();
	   			PopupAdapter mLeftAdapter = new PopupAdapter(this,list,cateTv,mPopupWindow);
				   mLeftListV.setAdapter(mLeftAdapter);
				  getWindowsSonTrade(1);
			}
			break;
		case 1:
			   areaListView = (ListView) pw.getContentView().findViewById(R.id.popupwindow2_area_listview);
			   // Receives the current areaList, so with a city other than 199 it holds whatever
			   // getAreaByCityid has loaded so far.
			   areaAdapter = new AreaWindowAdapter(areaList,this,mPopupWindow);
			   areaListView.setAdapter(areaAdapter);
			break;
		case 2:
			   // All five sort entries are handled by onClick below.
			   TextView nearbyTv = (TextView) pw.getContentView().findViewById(R.id.popupwindpw_window3_nearby);
			   nearbyTv.setOnClickListener(this);//最近
			   TextView assessTv = (TextView) pw.getContentView().findViewById(R.id.popupwindpw_window3_assess);
			   assessTv.setOnClickListener(this);//评价
			   TextView enviromentTv = (TextView) pw.getContentView().findViewById(R.id.popupwindpw_window3_enviroment);
			   enviromentTv.setOnClickListener(this);//环境
			   TextView serviceTv = (TextView) pw.getContentView().findViewById(R.id.popupwindpw_window3_service);
			   serviceTv.setOnClickListener(this);//服务
			   TextView moodsTv = (TextView) pw.getContentView().findViewById(R.id.popupwindpw_window3_moods);
			   moodsTv.setOnClickListener(this);//人气
			break;
		case 3:
			   // onClick has cases for voucher and group-buy only; a tap on price reaches its
			   // default branch after pageIndex is reset to 1.
			   TextView priceTv = (TextView) pw.getContentView().findViewById(R.id.popupwindow_window4_price);
			   priceTv.setOnClickListener(this);
			   TextView voucherTv = (TextView) pw.getContentView().findViewById(R.id.popupwindow_window4_voucher);
			   voucherTv.setOnClickListener(this);
			   TextView groupTv = (TextView) pw.getContentView().findViewById(R.id.popupwindow_window4_groupbuy);
			   groupTv.setOnClickListener(this);
			break;
		default:
			break;
		}
	}
	

	/**
	 * Asks the server for the child trades of parentid and, when resultCode is 0, fills
	 * mRightListV with a RightPopupAdapter that writes into meishiSpin. mRightListV has to be set
	 * beforehand, as case 0 of setPopupWindowInitView does. A failure is only logged.
	 */
	public void getWindowsSonTrade(int parentid){
	    Long time = System.currentTimeMillis();
		String token = GetLoginData.getLoginUser_Token();
		int memberid = GetLoginData.getLoginMemberId();
		Map <String,Object>params = new HashMap<String,Object>();
		params.put("timestamp", time);
		params.put("memberId", memberid);
		params.put("parentId", parentid);
		NetworkUtil.getInstance().getTradeByParentId(token,time,params,new RequestDataCallback(){
			@Override
			public void onSuccess(String result) {
				Log.i("ONSUCCESS::", result);
				try {
					JSONObject object = new JSONObject(result);
					int code = object.getInt("resultCode");
					if(code==0){
			   	        Gson gson = new Gson();
			   	        TradeEntity entity = gson.fromJson(result, TradeEntity.class);
				        List<TradeEntity.DataEntity> list = entity.getData();
				        RightPopupAdapter mRPA = new RightPopupAdapter(MerchantListActivity.this,meishiSpin, list, mPopupWindow);
					    mRightListV.setAdapter(mRPA);
					    mRPA.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException error) {
				Log.i("onFailure::", "失败");
			}
		
		});;
	}

	/**
	 * pageIndex is a final parameter shadowing the field so the callback keeps the page that was
	 * asked for. With resultCode 0 and a result list, page 1 replaces businessList and a higher
	 * page appends, then the content view is shown. Any other code shows the empty view on page 1
	 * or a toast on later pages and rolls the field back. A failure shows the error view whatever
	 * the page. Both spinners are stopped after success or failure.
	 */
	public void getBusinesslist(int tradeid,final int pageIndex){
		tradeId = tradeid;
		Log.i("getBusinessList:", "tradeId:"+tradeid);
		int memberId = GetLoginData.getLoginMemberId();
		String user_Token = GetLoginData.getLoginUser_Token();
		Long time = System.currentTimeMillis();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timestamp", time);
		params.put("tradeId", tradeid);
		params.put("pageIndex", pageIndex);
		params.put("memberId", memberId);
		params.put("cityId", cityId);
		NetworkUtil.getInstance().getBusinesslist(user_Token,time,params,new RequestDataCallback(){
			@Override
			public void onSuccess(String result) {
				Log.i("onSuccess::", result);
				Gson gson = new Gson();
				BusinessEntity businessEntity = gson.fromJson(result, BusinessEntity.class);
				if(businessEntity.getResultCode() == 0){
				
					// With code 0 but no data or no result list, neither the list nor the view
					// state changes, so a first load stays on the loading view.
					if(businessEntity.getData() != null && businessEntity.getData().getResultList() != null){
						
						if(pageIndex > 1){
							businessList.addAll(businessEntity.getData().getResultList());
							setDataToView(businessList,mPullToRefreshListView);
						}else if(pageIndex == 1){
							businessList.clear();
							businessList.addAll(businessEntity.getData().getResultList());
						  setDataToView(businessList,mPullToRefreshListView);
						}
						MerchantList_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
					}
				}else{
					if(pageIndex == 1){
						MerchantList_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
					}else if(pageIndex >1){
						showToast("没有更多数据");
					}
					CheckLoad();
				}
				StopLoaAndRefresh();
			}

			@Override
			public void onFailure(HttpException error) {
				MerchantList_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
				CheckLoad();
				StopLoaAndRefresh();
			}
		});
	}
	/**
	 * 
	 * @param bussinessList 数据源
	 * @param listview 设置对象
	 */
	private void setDataToView(List<BusinessEntity.DataEntity.ResultListEntity> bussinessList,XListView listview){
		 @SuppressWarnings({ "unchecked", "rawtypes" })
		BusinessListAdapter mMerchantListAdapter = new BusinessListAdapter(MerchantListActivity.this, bussinessList, titleName,tradeId+"");
		 listview.setAdapter(mMerchantListAdapter);
		 nearbyShown = false;
		 mMerchantListAdapter.notifyDataSetChanged();
	}
	
     
	
	
	
	/********popupwindow监听事件*********/
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onClick(View v) {	
		// Every popup entry starts its query from page 1, whichever branch runs below.
		pageIndex = 1;
		switch (v.getId()) {	
		        //popupwindpw_window3 的监听事件
		    case R.id.popupwindpw_window3_nearby:	
		    	 Log.i("popupwindow控件监听:", "popupwindpw_window3_nearby"); 
		    	 Log.i("pageIndex:", pageIndex+"页"); 
		    	 zhinengSpin.setText("离我最近");
		    	 // The nearest-first query keeps the current filter, mapped to isvoucher or
		    	 // iscommon, but leaves sortId unchanged.
		    	 if(filtrateId == 0){
		    		  getNearTheMerchantSorderBy1(longitude,latitude,pageIndex,tradeId,1,0,0); 
		    		
		    	 }else if(1 == filtrateId){
		    		 getNearTheMerchantSorderBy1(longitude,latitude,pageIndex,tradeId,1,1,0);
		    		 
		    	 }else if( 2 == filtrateId){
		    		 getNearTheMerchantSorderBy1(longitude,latitude,pageIndex,tradeId,1,0,1);
		    		 
		    	 }
		    		 if (mPopupWindow != null && mPopupWindow.isShowing()) {
						    mPopupWindow.dismiss();
		    		 } 
				break;
		    case R.id.popupwindpw_window3_assess:
		         Log.i("popupwindow控件监听:", "popupwindpw_window3_assess");
		         zhinengSpin.setText("评价最高");
		         // Each sort entry stores its sortId and requests page 1 with the current trade,
		         // city, area and filter, then closes the popup if it is still showing.
		         sortId = 1;
		         commonAlityScreeningOrderby(tradeId,cityId,areaId,sortId,filtrateId,pageIndex);
	        	 if (mPopupWindow != null && mPopupWindow.isShowing()) {
	  			    mPopupWindow.dismiss();
	  		    }
	        	 Log.i("pageIndex:", pageIndex+"页"); 
				break;
			case R.id.popupwindpw_window3_enviroment:
				 Log.i("popupwindow控件监听:", "popupwindpw_window3_enviroment");
				 zhinengSpin.setText("环境最好");
				 sortId = 3;
				 commonAlityScreeningOrderby(tradeId,cityId,areaId,sortId,filtrateId,pageIndex);
	        	 if (mPopupWindow != null && mPopupWindow.isShowing()) {
	  				mPopupWindow.dismiss();
	  			 }
	        	 Log.i("pageIndex:", pageIndex+"页");
				break;
			case R.id.popupwindpw_window3_service:
				 Log.i("popupwindow控件监听:", "popupwindpw_window3_service");
				 zhinengSpin.setText("服务最好");
				 sortId = 2;
				 commonAlityScreeningOrderby(tradeId,cityId,areaId,sortId,filtrateId,pageIndex);
			      if (mPopupWindow != null && mPopupWindow.isShowing()) {
	  			     mPopupWindow.dismiss();
	  			  }
			      Log.i("pageIndex:", pageIndex+"页"); 
				break;
			case R.id.popupwindpw_window3_moods:
				Log.i("popupwindow控件监听:", "popupwindpw_window3_moods"); 
				zhinengSpin.setText("人气最佳");
				sortId = 4;
			    commonAlityScreeningOrderby(tradeId,cityId,areaId,sortId,filtrateId,pageIndex);
			     if (mPopupWindow != null && mPopupWindow.isShowing()) {
	  			    mPopupWindow.dismiss();
	  			  }
			     Log.i("pageIndex:", pageIndex+"页"); 
				break;
			    //popupwindpw_window4 的监听事件
			case R.id.popupwindow_window4_voucher:
				Log.i("popupwindow控件监听:", "popupwindow_window4_voucher"); 
				shaixuanSpin.setText("代金券");
				// The filter entries store filtrateId and rerun the sorted or filtered query from
				// page 1 with the current sort.
				filtrateId = 1;
				commonAlityScreeningOrderby(tradeId,cityId,areaId,sortId,filtrateId,pageIndex);
			     if (mPopupWindow != null && mPopupWindow.isShowing()) {
	  			  mPopupWindow.dismiss();
	  			  }
			     Log.i("pageIndex:", pageIndex+"页"); 
				break;
			case R.id.popupwindow_window4_groupbuy:
				Log.i("popupwindow控件监听:", "popupwindow_window4_groupbuy"); 
				shaixuanSpin.setText("团购");
				filtrateId = 2;
			    commonAlityScreeningOrderby(tradeId,cityId,areaId,sortId,filtrateId,pageIndex);
			     if (mPopupWindow != null && mPopupWindow.isShowing()) {
	  			  mPopupWindow.dismiss();
	  			  }
			     Log.i("pageIndex:", pageIndex+"页"); 
				break;
			default:
				break;
			}
	}
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private void getNearTheMerchantSorderBy1(double longitude,double latitude,int pageIndex,int tradeId,int judgestate,int isvoucher,int iscommon){
			Long time = System.currentTimeMillis();
			int memberId = GetLoginData.getLoginMemberId();
			String user_Token = GetLoginData.getLoginUser_Token();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("timestamp", time);
			params.put("memberId", memberId);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("pageIndex", pageIndex);
			params.put("tradeId", tradeId);
			params.put("judgestate", judgestate);
			params.put("isvoucher", isvoucher);
			params.put("iscommon", iscommon);
			NetworkUtil.getInstance().getNearTheMerchantSorderByAll(user_Token,time,params, new RequestDataCallback() {
			
				@Override
				public void onSuccess(String result) {
					Log.i("onSuccess:", result);
					StopLoaAndRefresh();
					JSONObject object;
					try {
						
						object = new JSONObject(result);
						int code = object.getInt("resultCode");
						if(code == 0){
							Gson gson = new Gson();
							NearByBusinessListEntity businessEntity = gson.fromJson(result, NearByBusinessListEntity.class);
							if(businessEntity.getData() == null || businessEntity.getData().getResultList() == null)return;
							// Nearby results go into their own list and adapter, page 1 replacing
							// the rows and a later page adding to them. businessList is not
							// touched.
							if(pageIndex == 1){
								nearbyBusinessList.clear();
							}
							nearbyBusinessList.addAll(businessEntity.getData().getResultList());
							BusinessListAdapter<NearByBusinessListEntity.DataEntity.ResultListEntity> mLBLA = new BusinessListAdapter<NearByBusinessListEntity.DataEntity.ResultListEntity>(MerchantListActivity.this,nearbyBusinessList,titleName);
							mPullToRefreshListView.setAdapter(mLBLA);
							mLBLA.notifyDataSetChanged();
							nearbyShown = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException error) {
					CheckLoad();
					StopLoaAndRefresh();
				}
			});
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		private void commonAlityScreeningOrderby(int tradeId,int cityId,int areaId,int sortId,int filtrateId,int pageIndex){
			Long time = System.currentTimeMillis();
			int memberId = GetLoginData.getLoginMemberId();
			String user_Token = GetLoginData.getLoginUser_Token();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("timestamp", time);
			params.put("memberId", memberId);
			params.put("tradeId",tradeId);
			params.put("cityId", cityId );
			params.put("areaId", areaId);
			params.put("sortId", sortId);
			params.put("filtrateId", filtrateId);
			params.put("pageIndex", pageIndex);
 			NetworkUtil.getInstance().commonAlityScreeningOrderby(user_Token,time, params,new RequestDataCallback() {
				
				@Override
				public void onSuccess(String result) {
					Log.i("onSuccess", result);
					StopLoaAndRefresh();
					Gson gson = new Gson();
					BusinessEntity businessEntity = gson.fromJson(result, BusinessEntity.class);
					if(businessEntity.getResultCode() == 0){
						if(businessEntity.getData() == null || businessEntity.getData().getResultList() == null)return ;
						// Page 1 replaces the list and a later page adds to it. A non-zero code
						// or a failure leaves the list and views unchanged.
						if(pageIndex == 1){
							businessList.clear();
						}
						businessList.addAll(businessEntity.getData().getResultList());
						setDataToView(businessList,mPullToRefreshListView);
					}
					
				}
				@Override
				public void onFailure(HttpException error) {
					CheckLoad();
					StopLoaAndRefresh();
				}
			});
		}
		/**
		 * 地区列表重写监听事件
		 * @param e
		 */
		public void upDate(TownData.DataEntity e){
			 pageIndex = 1;
			Log.i("Data:", e.getAreaName()+e.getAreaId());
			areaId = e.getAreaId();
			diquSpin.setText(e.getAreaName());
			 getBusinessStoreByTradeidAndAreaid(tradeId,cityId,e.getAreaId(),pageIndex);
		}	
		/**
		 * On resultCode 0 with a list it always replaces businessList, whatever the page. It
		 * neither stops the spinners nor touches the MultiStateView, and a failure does nothing.
		 */
		private void getBusinessStoreByTradeidAndAreaid(int tradeid,int cityid,int areaid,int pageIndex){
			Long time = System.currentTimeMillis();
			String token = GetLoginData.getLoginUser_Token();
			int memberid = GetLoginData.getLoginMemberId();
			Map<String,Object>params = new HashMap<String,Object>();
			params.put("timestamp", time);
			params.put("memberId", memberid);
			params.put("tradeId", tradeid);
	     	params.put("areaId", areaid);
			params.put("cityId", cityid);
			params.put("pageIndex", pageIndex);
            NetworkUtil.getInstance().getBusinessStoreByTradeidAndAreaid(token,time,params, new RequestDataCallback() {
				
				@Override
				public void onSuccess(String result) {
					Log.i("oSuccess:", result);
					Gson gson = new Gson();
					BusinessEntity businessEntity = gson.fromJson(result, BusinessEntity.class);
					if(businessEntity.getResultCode() == 0){
						if(businessEntity.getData() == null || businessEntity.getData().getResultList() == null)return ;
						businessList.clear();
						businessList.addAll(businessEntity.getData().getResultList());
						setDataToView(businessList,mPullToRefreshListView);
					}
				}
				
				@Override
				public void onFailure(HttpException error) {
				}
			});
		}
		
		/**
		 * 通过省份名称和城市名称获取区县
		 */
		private void getAreaListByCityNameAndProvince(String provinceName,String cityName){
			List<Province.DataEntity> list = GetAddressData.getProvinceByShareUtils();
			if(list == null || list.size() == 0)return;
			for(int i=0; i<list.size();i++){
				if(list.get(i).getProvinceName().equals(provinceName)){
						   getCityByProvinceId(list.get(i).getProvinceId(),cityName);
				}
			}
		}
		/**
		 * 通过省份ID  获取城市的集合
		 * @param provinceId 省份ID
		 * @param cityname 城市名称
		 */
		private void getCityByProvinceId(int provinceId,final String cityname){
			Long time = System.currentTimeMillis();
			Map<String,Object>params = new HashMap<String,Object>();
			params.put("timestamp", time);
			params.put("provinceId", provinceId);
			NetworkUtil.getInstance().getCityByProvinceId(time,params, new RequestDataCallback() {
				@Override
				public void onSuccess(String result) {
					Log.i("onSuccess:", result);
					Gson gson = new Gson();
					CityData cityData = gson.fromJson(result, CityData.class);
				  if(cityData.getResultCode()==0 ){
						cityList.clear();
						cityList.addAll(cityData.getData());
						for(int i=0;i<cityList.size();i++){
							if(cityList.get(i).getCityName().equals(cityname)){
								getAreaByCityid(cityList.get(i).getCityId());
							}
						}
					}
				}	
				@Override
				public void onFailure(HttpException error) {
				}
			});
		}
		/**
		 * 城市ID获取区县
		 * @param cityId
		 */
		private void getAreaByCityid(int cityId){
			Long time = System.currentTimeMillis();
			Map<String,Object>params = new HashMap<String,Object>();
			params.put("timestamp", time);
            params.put("cityId", cityId);
            NetworkUtil.getInstance().getAreaByCityid(time,params, new RequestDataCallback() {
				
				@Override
				public void onSuccess(String result) {
					Gson gson = new Gson();
					TownData townData = gson.fromJson(result, TownData.class);
					if(townData.getResultCode() ==0 ){
						areaList.clear();
						areaList.addAll(townData.getData());
						if(!areaList.isEmpty() && areaList.get(0).getAreaName().equals("市辖区")){
							areaList.remove(0);
						}
					}
				}
				
				@Override
				public void onFailure(HttpException error) {
				
				}
			});
		}
		
		/**
		 * Picks the cached areas whose city id is 199 into a new list and drops a leading "市辖区"
		 * entry the same way getAreaByCityid does. The cache returned by GetAddressData must not
		 * be null, since its size is read directly.
		 */
		private List<TownData.DataEntity> getAllAreaFormSZ(){
			List<TownData.DataEntity> list = GetAddressData.getAreaByShareUtils();
			List<TownData.DataEntity> listarea = new ArrayList<TownData.DataEntity>(); 
			for(int i=0;i<list.size();i++){
				if(list.get(i).getCityId()==199){
					listarea.add(list.get(i));
				}
			}
			if(!listarea.isEmpty() && listarea.get(0).getAreaName().equals("市辖区")){
				listarea.remove(0);
			}
			return listarea;
		}
}
