/*
 * Shows the stores of one trade category: a banner pager, a pager of sub-category pages, a
 * pull-to-refresh store list, and three drop-down pickers for category, area and filter. onCreate
 * injects the views and wires refresh and load-more. initDatas then reads the category and city
 * from the intent, loads the area list, and starts the banner, sub-category and first store-list
 * requests. Every request goes through NetworkUtil and answers in a callback that parses the JSON
 * reply and uses the data only when resultCode is 0. The pickers change the shared fields page,
 * tradeId, cityid, areaId, filtrateId and isCheck, and the list callbacks read page to choose
 * between a new adapter on page 1 and appending on later pages.
 */
package com.vallevex.shoubao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.search.SearchActivity;
import com.vallevex.shoubao.adapter.business.BusinessListAdapter;
import com.vallevex.shoubao.adapter.fragmentsontrade.FragmentSonTradeAdapter;
import com.vallevex.shoubao.adapter.popupwindowadapter.AreaWindowAdapter;
import com.vallevex.shoubao.adapter.popupwindowadapter.PopupAdapter;
import com.vallevex.shoubao.adapter.popupwindowadapter.RightPopupAdapter;
import com.vallevex.shoubao.adapter.secondary.SecondaryBannerAdapter;
import com.vallevex.shoubao.entity.BusinessEntity;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.Province;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.TownData;
import com.vallevex.shoubao.entity.TradeEntity;
import com.vallevex.shoubao.entity.secondary.SecodaryBannerEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.loginutils.GetAddressData;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_secondary)
public class SecondaryActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * false: refresh and load-more use getStoreList. true: they use commonAlityScreeningOrderby
     * with the current area, sort and filter. The filter options in onClick and upDate set it to true.
     */
    boolean isCheck = false;
    /**
     * City id sent with every store-list request. 199 is both the default and the value that
     * initDatas treats specially: for it, the area list is built from cached address data instead
     * of being requested.
     */
    public int cityid = 199;
    /**
     * Area id sent to the filtered list. Its default of 0 matches the whole-city entry that
     * getAllAreaFormSZ puts first.
     */
    private int areaId = 0;//   townid：区域id（城区id）
    /**
     * Current category id. getStoreList overwrites it with the id it is called with, and getData
     * sends it as the parent id for the sub-category pager.
     */
    private int tradeId = 36;
    private int sortId = 0;  //评价Id：0评价降序、1：距离升序、2：人气降序、3：价格升序
    private int filtrateId = 0; //筛选ID：0全部、1：代金券, 2: 团购
    /**
     * One-based page index shared by both list requests. Refresh and the pickers reset it to 1,
     * load-more raises it, and CheckLoad lowers it again when a request does not succeed.
     */
    private int page = 1;
    /**
     * The popup last opened by setPopupWindow. onClick dismisses it, and getWindowsSonTrade passes
     * it to the right-hand adapter when its reply arrives.
     */
    private PopupWindow mPopupWindow;
    /**
     * Left and right lists of the category popup, looked up again each time that popup is built;
     * getWindowsSonTrade fills rightLv later, from its callback.
     */
    private ListView leftLv;
    private ListView rightLv;
    private Intent mIntent;
    private String titleName;
    private int parentId;
    private SharePreUtils utils = SharePreUtils.getInstance();
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.activity_secondary_vp)
    private ViewPager mViewPager;
    @ViewInject(R.id.activity_secondary_ptr)
    private XListView mPullToRefreshListView;
    @ViewInject(R.id.activity_secondary_pw_all)
    private TextView tradeTv;//全部 包含 美食 门票
    /**
     * Bound to the same view id as tradeTv, so both fields refer to one TextView; initDatas and
     * the right-hand category adapter write to it through this name.
     */
    @ViewInject(R.id.activity_secondary_pw_all)
    private TextView meishiTv1;
    @ViewInject(R.id.activity_secondary_pw_allcity)
    private TextView cityTv2;
    @ViewInject(R.id.activity_secondary_pw_nearby)
    private TextView nearbyTv3;
    @ViewInject(R.id.activity_secondary_lin_dot)
    private LinearLayout dotLinearLayout;
    @ViewInject(R.id.secondry_pw_2_listview)
    private ListView areaListView;
    BusinessListAdapter businessListAdapter;
    private FragmentSonTradeAdapter sonTradeAdapter;
    private AreaWindowAdapter areaAdapter;
    @ViewInject(R.id.activity_secondary_banner_vp)
    private ViewPager bannerVp;
    @ViewInject(R.id.activity_secondary_banner_vp_dot)
    private LinearLayout bannerDotLinearLayout;
    @ViewInject(R.id.activity_common_title_back)
    private ImageView backImage;

    private ImageView tempDotIamge;//记录变换时的 dot
    private ImageView bannerDotTemp;//记录变换时的 dot
    /**
     * Number of sub-category pages at eight entries per page, rounded up. getData sets it before
     * calling setData, which sizes the dots and the pager from it.
     */
    private int count;
    /**
     * Starts empty, so a load-more gesture before any reply arrives only stops the spinners and
     * sends no request.
     */
    private List<BusinessEntity.DataEntity.ResultListEntity> businessList = new ArrayList<BusinessEntity.DataEntity.ResultListEntity>();//商家列表
    /**
     * Areas offered by the area popup. getAreaByCityid may replace the whole reference later, so
     * only popups opened after that reply see the server list.
     */
    private List<TownData.DataEntity> areaList = new ArrayList<>();
    /**
     * Cities of the province last looked up by getCityByProvinceId, cleared and refilled on each
     * successful reply.
     */
    private List<CityData.DataEntity> cityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because initViews and initDatas both use the injected views.
        ViewUtils.inject(this);
        initViews();
        initDatas(getIntent());


    }

    protected void initViews() {
        mPullToRefreshListView.setRefreshTime("");
        // xlistview设置 是否可以 上拉刷新， 下拉加载
        mPullToRefreshListView.setPullRefreshEnable(true);
        mPullToRefreshListView.setPullLoadEnable(true);
        // 设置监听器
        mPullToRefreshListView.setClickable(false);
        mPullToRefreshListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so the reply takes the page-1 branch and
                // replaces the adapter instead of appending.
                page = 1;
                if (!isCheck) {
                    getStoreList(tradeId, page);
                } else {
                    commonAlityScreeningOrderby(tradeId, cityid, areaId, sortId, filtrateId, page);
                }
            }

            @Override
            public void onLoadMore() {
                // businessList holds only the last page either list request received. Fewer than 10
                // entries is taken as the last page, so no request is made and the spinners are
                // stopped.
                if (businessList.size() >= 10) {
                    page++;
                    if (!isCheck) {
                        getStoreList(tradeId, page);
                    } else {
                        commonAlityScreeningOrderby(tradeId, cityid, areaId, sortId, filtrateId, page);
                    }
                } else {
                    StopRefreshAndLoad();
                }
            }
        });

    }

    /**
     * Stops both spinners whichever gesture started the request; every list callback calls it on
     * success and on failure.
     */
    private void StopRefreshAndLoad() {
        mPullToRefreshListView.stopLoadMore();
        mPullToRefreshListView.stopRefresh();
    }

    /**
     * Undoes the increment made by onLoadMore when a page request fails or returns a non-zero
     * code, so the next load-more asks for the same page again. Example: page is 3 and the request
     * fails, so page becomes 2; the next load-more requests 3 again. Page 1 is never lowered.
     */
    private void CheckLoad() {
        if (page > 1) {
            page--;
        }
    }

    /**
     * Missing extras fall back to category 36 and city 199, the same values as the field defaults.
     */
    protected void initDatas(Intent intent) {
        titleName = intent.getStringExtra("titleName");
        titleTv.setText(titleName);
        meishiTv1.setText(titleName);


        parentId = intent.getIntExtra("parentId", 0);
        tradeId = intent.getIntExtra("tradeid", 36);
        cityid = intent.getIntExtra("cityId", 199);
        //获取当前城市的区域列表
        if (cityid != 199) {
            getAreaByCityid(cityid);
            Log.i("areaList:", areaList.size() + "县区个数！");
            Log.i("cityid:", cityid + "城市1id！");

        } else {
            //如果是全部的话，就把深圳 加上全城 得到的数据加上 所有 的选项为areaid:0
            areaList.clear();
            // For city 199 the list is built synchronously from cached address data, with a
            // whole-city entry first.
            areaList = getAllAreaFormSZ();
            Log.i("AdFragment:", "AdFragment.location.getMap() == null");
        }

        // The banner and sub-category requests start before the first store-list page. Each reply
        // updates its own views, so they may arrive in any order.
        getData();
        getStoreList(tradeId, page);
    }

    /**
     * xUtils routes clicks on these five ids here. Views inside the filter popup use this
     * activity's onClick instead.
     */
    @OnClick({R.id.activity_common_title_back, R.id.activity_secondary_search, R.id.activity_secondary_pw_all, R.id.activity_secondary_pw_allcity, R.id.activity_secondary_pw_nearby})
    private void viewClick(View view) {
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.activity_secondary_search:
                //跳入搜索
                mIntent = new Intent(this, SearchActivity.class);
                startActivity(mIntent);
                break;
            case R.id.activity_secondary_pw_all:
                //弹出全部   美食列表
                setPopupWindow(view, 0);
                break;
            case R.id.activity_secondary_pw_allcity:
                //弹出城市列表
                setPopupWindow(view, 1);
                break;
            case R.id.activity_secondary_pw_nearby:
                //就近弹窗
                setPopupWindow(view, 2);
                break;
        }
    }

    /**
     * 弹出框 根据id来设置 弹出窗的 布局
     *
     * @param view 控件
     * @param id   窗体的id
     */
    private void setPopupWindow(View view, int id) {
        // Indexed by id, so an id outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        int[] resouece = new int[]{
                R.layout.popupwindow_window,
                R.layout.secondry_pw_2,
                R.layout.secondry_pw_3};
        //a.设置弹出窗体布局
        View convertView = LayoutInflater.from(this).inflate(resouece[id], null);
        //b.设置弹出的内容
        mPopupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        //c.设置显示动画
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        //d.设置popupWindow能响应点击事件
        mPopupWindow.setTouchable(true);
        //e.设置popupWindow点击其它地方能够消失
        mPopupWindow.setOutsideTouchable(true);
        // 必须要给调用这个方法,否则点击popWindow屏幕区域外部，popWindow不会消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //f.显示
        mPopupWindow.showAsDropDown(view);
        //g.给popupWindow里面控件设置监听，从模型里面取出数据，放到列表中
        setTradeToPopupWindow(mPopupWindow, id);
    }


    /**
     * 设置模型到列表中
     *
     * @param mPopupWindow pop窗体
     * @param id           窗体显示哪个窗体
     */
    private void setTradeToPopupWindow(PopupWindow mPopupWindow, int id) {
        switch (id) {
            case 0:
                // Both lists belong to this popup's content, so they are looked up again each time
                // the popup opens.
                leftLv = (ListView) mPopupWindow.getContentView().findViewById(R.id.popupwindow_window_lv_left);
                rightLv = (ListView) mPopupWindow.getContentView().findViewById(R.id.popupwindow_window_lv_right);
                List<TradeEntity.DataEntity> rightPW = new ArrayList<>();

                // Categories come from the shared AppVariable.parentTrade. If its data is null,
                // the left list stays empty and no right-hand request is made.
                if (AppVariable.parentTrade.getData() != null) {
                    List<TradeEntity.DataEntity> list = AppVariable.parentTrade.getData();


                    PopupAdapter adapter = new PopupAdapter(this, list, tradeTv, mPopupWindow);
                    leftLv.setAdapter(adapter);
                    // Requests the sub-categories of parent id 1; the reply fills rightLv later.
                    getWindowsSonTrade(1);

                }
                break;
            case 1:


                areaListView = (ListView) mPopupWindow.getContentView().findViewById(R.id.secondry_pw_2_listview);
                // The adapter receives the areaList reference as it is at this moment, together
                // with this window.
                areaAdapter = new AreaWindowAdapter(areaList, this, mPopupWindow);
                areaListView.setAdapter(areaAdapter);
                break;
            case 2:
                // All, voucher and group-buy get listeners here. All route to onClick.
                TextView allTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popupwindow_window4_price);
                allTv.setOnClickListener(this);
                TextView voucherTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popupwindow_window4_voucher);
                voucherTv.setOnClickListener(this);
                TextView groupTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.popupwindow_window4_groupbuy);
                groupTv.setOnClickListener(this);
                break;
        }
    }

    /**
     * 根据父id获取 美食列表
     */
    public void getWindowsSonTrade(int id) {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int userId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", userId);
        map.put("parentId", id);
        // The reply is checked with a plain JSONObject and then parsed again into TradeEntity. A
        // malformed reply raises JSONException, which is only printed, and the right list stays as
        // it was.
        NetworkUtil.getInstance().getTradeByParentId(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("resultCode") == 0) {
                        List<TradeEntity.DataEntity> rightPW = new Gson().fromJson(response, TradeEntity.class).getData();
                        // rightLv and mPopupWindow are read when the reply arrives, so the adapter
                        // is attached to the most recently opened popup.
                        RightPopupAdapter adapter = new RightPopupAdapter(SecondaryActivity.this, meishiTv1, rightPW, mPopupWindow);
                        rightLv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                Log.i("onFailure::", "失败");
            }
        });
    }


    /**
     * Sends two requests, for the banner list and for the sub-categories of tradeId, each with a
     * timestamp and the logged-in member id.
     */
    public void getData() {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int userId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);        //    time：13位时间戳处理
        map.put("memberId", userId);//memberId：用户ID
        //获取banner数据
        NetworkUtil.getInstance().getSecondaryBanner(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:Banner:", response);
                SecodaryBannerEntity entity = new Gson().fromJson(response, SecodaryBannerEntity.class);
                if (entity.getResultCode() == 0) {
                    setTheBannerDot(entity);
                }
            }

            @Override
            public void onFailure(HttpException error) {

            }
        });
        //二级列表的子类
        map.put("parentId", tradeId);
        // Uses the same map as the banner request, which now also carries parentId set to tradeId.
        NetworkUtil.getInstance().getTradeByParentId(user_Token, time, map, new RequestDataCallback() {


            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess::", response);
                TradeEntity tradeEntity = new Gson().fromJson(response, TradeEntity.class);
                if (tradeEntity.getResultCode() == 0) {
                    //存到缓存中
                    utils.put("tradeEntity", response);
                    Log.i("存入数据2", utils.getString("tradeEntity", null));

                    TradeEntity entity = new Gson().fromJson(response, TradeEntity.class);
                    AppVariable.tradeEntity = entity;
                    // The page count is size divided by 8, rounded up. Example: 17 entries give 17
                    // % 8 = 1, so count = 2 + 1 = 3; 16 entries give exactly 2.
                    if (entity.getData().size() % 8 == 0) {
                        count = entity.getData().size() / 8;
                    } else {
                        count = entity.getData().size() / 8 + 1;
                    }
                    //数据有了之后在设置 其他数据
                    setData();

                }
            }

            @Override
            public void onFailure(HttpException error) {
                Log.i("onFailure::", "" + error);
            }
        });

    }

    /**
     * 获取商家列表
     *
     * @param id   分类id
     * @param page 获取分页索引值，默认1开始
     */
    public void getStoreList(int id, int page) {
        // Stores the id, so later refreshes and load-more gestures request the category that was
        // last asked for.
        tradeId = id;
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int userId = GetLoginData.getLoginMemberId();

        Map<String, Object> businessListMap = new HashMap<>();
        businessListMap.put("timestamp", time);
        businessListMap.put("memberId", userId);
        businessListMap.put("tradeId", id);
        businessListMap.put("pageIndex", page);
        businessListMap.put("cityId", cityid);
        NetworkUtil.getInstance().getBusinesslist(user_Token, time, businessListMap, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                BusinessEntity businessEntity = new Gson().fromJson(response, BusinessEntity.class);
                if (businessEntity.getResultCode() == 0) {
                    businessList = businessEntity.getData().getResultList();

                    // page here is this method's parameter, the index this request was sent with,
                    // not the field. A value of 1 builds a fresh adapter, and anything higher
                    // appends to the existing one.
                    if (page == 1) {
                        setDataToView(businessList, mPullToRefreshListView);
                    } else if (page > 1) {
                        businessListAdapter.AddData(businessList);
                    }
                } else {
                    // A non-zero code keeps the current rows and rolls the page back.
                    CheckLoad();
                }
                StopRefreshAndLoad();
            }

            @Override
            public void onFailure(HttpException error) {
                StopRefreshAndLoad();
                CheckLoad();
            }
        });
    }

    /**
     * Creates one dot per banner entry and enables the first. The page listener disables the
     * stored dot, enables the dot at the new position and remembers it, so one dot at a time is
     * enabled.
     */
    public void setTheBannerDot(SecodaryBannerEntity entity) {
        SecondaryBannerAdapter banerAdapter = new SecondaryBannerAdapter(this, entity.getData(), tradeId + "");
        bannerVp.setAdapter(banerAdapter);
        // Keeps every banner page alive offscreen, so swiping does not rebuild any of them.
        bannerVp.setOffscreenPageLimit(entity.getData().size());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 18;
        for (int i = 0; i < entity.getData().size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.selector_index_dots);
            dot.setLayoutParams(params);
            dot.setEnabled(false);
            bannerDotLinearLayout.addView(dot);
        }
        Log.i("bannerDotLinearLayout::", "" + bannerDotLinearLayout.getChildCount());
        // Guarded because getChildAt(0) returns null when no dots were added.
        if (entity.getData().size() != 0) {
            bannerDotTemp = (ImageView) bannerDotLinearLayout.getChildAt(0);
            bannerDotTemp.setEnabled(true);
        }

        bannerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bannerDotTemp.setEnabled(false);
                bannerDotLinearLayout.getChildAt(position).setEnabled(true);
                bannerDotTemp = (ImageView) bannerDotLinearLayout.getChildAt(position);//定位切换后
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setDataToView(final List<BusinessEntity.DataEntity.ResultListEntity> businessList, final XListView view) {
        // Each page-1 reply creates a new adapter that replaces the old one, dropping any rows
        // appended to it.
        businessListAdapter = new BusinessListAdapter(this, businessList, titleName, tradeId + "");
        view.setAdapter(businessListAdapter);
        businessListAdapter.notifyDataSetChanged();
    }

    private void setData() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 9;
        for (int i = 0; i < count; i++) {
            ImageView dotIv = new ImageView(SecondaryActivity.this);
            dotIv.setImageResource(R.drawable.selector_sontrade_dot);
            dotIv.setEnabled(false);
            dotIv.setLayoutParams(params);
            dotLinearLayout.addView(dotIv);
        }
        if (count > 0) {
            tempDotIamge = (ImageView) dotLinearLayout.getChildAt(0);
            tempDotIamge.setEnabled(true);
        }
        //给 ViewPager  添加适配器
        sonTradeAdapter = new FragmentSonTradeAdapter(getSupportFragmentManager(), count);
        mViewPager.setAdapter(sonTradeAdapter);
        // Keeps all other pages alive, so switching does not recreate fragments; with 3 pages the
        // limit is 2.
        mViewPager.setOffscreenPageLimit(count - 1);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same dot swap as the banner: disable the stored dot, enable the one at the
                // selected position, and remember it.
                tempDotIamge.setEnabled(false);
                dotLinearLayout.getChildAt(position).setEnabled(true);
                tempDotIamge = (ImageView) dotLinearLayout.getChildAt(position);//定位切换后
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取 地址模型里边的区域数据
     *  城市名称   省名称
     */
    private void getAreaListByCityNameAndProvince(String provinceName, String cityName) {


        // Provinces and cities are read from data cached through GetAddressData. This local
        // cityList is separate from the field that getCityByProvinceId fills.
        List<Province.DataEntity> provinceList = GetAddressData.getProvinceByShareUtils();
        List<CityData.DataEntity> cityList = GetAddressData.getCityeByShareUtils();

        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceList.get(i).getProvinceName().equals(provinceName)) {
                // Every province with a matching name starts its own city request.
                getCityByProvinceId(provinceList.get(i).getProvinceId(),cityName);
            }
        }

    }

    /**
     * 根据省级id 获取 城市模型
     *
     * @param provinceId 省级id
     */
    private void getCityByProvinceId(int provinceId,final String cityName) {
        Long time = System.currentTimeMillis();
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("timestamp", time);
        stringObjectMap.put("provinceId", provinceId);
        // This endpoint is called without the user token, unlike the list requests.
        NetworkUtil.getInstance().getCityByProvinceId(time, stringObjectMap, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:",response);
                CityData cityData = new Gson().fromJson(response, CityData.class);
                if (cityData.getResultCode() == 0) {
                    cityList.clear();
                    cityList.addAll(cityData.getData());
                    // Every city with the given name triggers an area request; the last reply to
                    // arrive decides areaList.
                    for (int i=0;i<cityList.size();i++) {
                        if (cityList.get(i).getCityName().equals(cityName)) {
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
     * @param cityId 城市id
     */
    private void getAreaByCityid(int cityId) {
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("cityId", cityId);
        NetworkUtil.getInstance().getAreaByCityid(time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("all_area:", response);
                TownData townData = new Gson().fromJson(response, TownData.class);
                if (townData.getResultCode() == 0) {
                    // The reply replaces areaList. A first entry named 市辖区 is dropped, so it is
                    // not offered as an area.
                    areaList = townData.getData();
                    if(areaList != null && !areaList.isEmpty() && areaList.get(0).getAreaName().equals("市辖区")){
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
     * 根据地址模型 获取相应 的区域列表数据
     *
     * @return 区域列表
     */
    private List<TownData.DataEntity> getAllAreaFormSZ() {
        List<TownData.DataEntity> areaList = GetAddressData.getAreaByShareUtils();
        List<TownData.DataEntity> szAreaList = new ArrayList<>();
        // A made-up first entry with area id 0 and city id 0 stands for the whole city and matches
        // the default areaId.
        TownData.DataEntity dataEntity = new TownData.DataEntity();
        dataEntity.setAreaId(0);
        dataEntity.setCityId(0);
        dataEntity.setAreaName("全城");
        szAreaList.add(dataEntity);
        if (areaList != null && areaList.size() > 0) {
            for (int i = 0; i < areaList.size(); i++) {
                // Only cached areas of city 199 are kept. Example: cached areas A and C of city
                // 199 and B of another city give 全城, A, C.
                if(areaList.get(i).getCityId()==199){
                    szAreaList.add(areaList.get(i));
                }
            }
        }

        // Index 1 is the first real area after the made-up entry. It is dropped when named 市辖区,
        // the same rule getAreaByCityid applies at index 0.
        if(szAreaList != null && szAreaList.size() > 1){
            if(szAreaList.get(1).getAreaName().equals("市辖区")){
                szAreaList.remove(1); //如果是市辖区这个，则删除这项
            }
        }


        Log.i("areaList：", szAreaList.size() + "");
        return szAreaList;
    }

    /**
     * 地址切换
     */
    public void upDate(TownData.DataEntity dataEntity) {
        Log.i("城市：", dataEntity.getAreaName());
        // Reset so the filtered result replaces the list instead of being appended. isCheck is set
        // so refresh and load-more keep the area.
        page = 1;
        isCheck = true;
        cityTv2.setText(dataEntity.getAreaName());
        areaId = dataEntity.getAreaId();
        commonAlityScreeningOrderby(tradeId, cityid, areaId, sortId, filtrateId, page);
    }


    /**
     * 综合 筛选排序 列表
     * tradeId：分类ID
     * cityId： 当前城市的ID
     * areaId：townid：区域id（城区id）
     * sortId：0评价降序、1：距离升序、2：人气降序、3：价格升序
     * filtrateId：筛选ID：0全部、1：代金券, 2: 团购
     * pageIndex：页数
     */
    private void commonAlityScreeningOrderby(int tradeId, int cityId, int areaId, int sortId, int filtrateId, int page) {
        // Unlike getStoreList, this callback reads the page field when the reply arrives rather
        // than the value that was sent, and it does not store tradeId.
        Long time = System.currentTimeMillis();
        int userId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);        //    time：13位时间戳处理
        map.put("memberId", userId);//memberId：用户ID
        map.put("tradeId", tradeId);//tradeId：分类ID
        map.put("cityId", cityId);//当前城市的ID
        map.put("areaId", areaId);//区域id（城区id）
        map.put("sortId", sortId);
        map.put("filtrateId", filtrateId);
        map.put("pageIndex", page);//页数
        NetworkUtil.getInstance().commonAlityScreeningOrderby(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess", response);
                BusinessEntity businessEntity = new Gson().fromJson(response, BusinessEntity.class);

                if (businessEntity.getResultCode() == 0) {
                    // A missing data object or result list leaves the current rows as they are,
                    // but the spinners still stop.
                    if (businessEntity.getData() != null && businessEntity.getData().getResultList() != null) {
                        businessList = businessEntity.getData().getResultList();
                        if (SecondaryActivity.this.page == 1) {
                            setDataToView(businessEntity.getData().getResultList(), mPullToRefreshListView);
                        } else if (SecondaryActivity.this.page > 1) {
                            businessListAdapter.AddData(businessEntity.getData().getResultList());
                        }
                    }
                } else {
                    CheckLoad();
                }
                StopRefreshAndLoad();
            }

            @Override
            public void onFailure(HttpException error) {
                CheckLoad();
                StopRefreshAndLoad();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Reset before the switch, so a click on any id sent here resets the page. Each option
        // sets isCheck, records filtrateId (0 all, 1 voucher, 2 group buy), shows its label and
        // requests page 1 of the filtered list.
        page = 1;
        switch (view.getId()) {
            case R.id.popupwindow_window4_price:
                isCheck = true;
                filtrateId = 0;
                nearbyTv3.setText("全部");
                commonAlityScreeningOrderby(tradeId, cityid, areaId, sortId, filtrateId, page);

                break;
            case R.id.popupwindow_window4_voucher:
                isCheck = true;
                filtrateId = 1;
                nearbyTv3.setText("代金券");
                commonAlityScreeningOrderby(tradeId, cityid, areaId, sortId, filtrateId, page);
                break;
            case R.id.popupwindow_window4_groupbuy:
                isCheck = true;
                filtrateId = 2;
                nearbyTv3.setText("团购");
                commonAlityScreeningOrderby(tradeId, cityid, areaId, sortId, filtrateId, page);
                break;
        }
        // The popup closes after the request starts, whichever option was tapped.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
