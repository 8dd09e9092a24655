/*
 * Shows the signed-in member's collected items on four swipeable pages (print ads, video ads,
 * businesses, products) and lets the user filter them by industry through a popup. initViews
 * builds the four fragments in a fixed order, attaches them to the ViewPager and starts loading
 * the top-level industries. Swiping and tapping a tab both set the shared flag, recolour the tab
 * labels and call the matching fragment's callback with -1; those callback fields are filled in
 * onAttachFragment as the fragments attach. The industry popup shows tradeList1 on the left and a
 * separately requested child list on the right, and upDataFromTradeId forwards a chosen industry
 * id to the fragment for the current page. Each private loader posts timestamp, memberId,
 * pageIndex and, for the industry variants, tradeId through NetworkUtil, parses the reply with
 * Gson when resultCode is 0, and updates one of the four local lists and its adapter.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.CollectionAdapter;
import com.vallevex.shoubao.adapter.adadapter.MyCollectionCommodityAdapter;
import com.vallevex.shoubao.adapter.adadapter.MyCollectionShopAdapter;
import com.vallevex.shoubao.adapter.adadapter.PlaneGridViewAdapter;
import com.vallevex.shoubao.adapter.adadapter.VideoGridViewAdapter;
import com.vallevex.shoubao.adapter.popupwindowadapter.PopupAdapter;
import com.vallevex.shoubao.adapter.popupwindowadapter.RightPopupAdapter;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.TradeEntity;
import com.vallevex.shoubao.entity.adentity.MyPlaneAdCollectionEntity;
import com.vallevex.shoubao.entity.adentity.MyProductCollectionEntity;
import com.vallevex.shoubao.entity.adentity.MyStoreCollectionEntity;
import com.vallevex.shoubao.entity.adentity.MyVideoAdCollectionEntity;
import com.vallevex.shoubao.fragment.CollectionFragment.BusinessFragment;
import com.vallevex.shoubao.fragment.CollectionFragment.PrintAdsFragment;
import com.vallevex.shoubao.fragment.CollectionFragment.ProductFragment;
import com.vallevex.shoubao.fragment.CollectionFragment.VideoAdsFragment;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.CollectionInterface.OnFourFragment;
import com.vallevex.shoubao.utils.CollectionInterface.OnOneFragment;
import com.vallevex.shoubao.utils.CollectionInterface.OnThreeFragment;
import com.vallevex.shoubao.utils.CollectionInterface.OnTwoFragment;
import com.vallevex.shoubao.utils.SharePreUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_my_collection)
public class MyCollectionActivity extends BaseActivity {
    @ViewInject(R.id.btn_collection_plane)
    private Button btnPlane;
    @ViewInject(R.id.btn_collection_video)
    private Button btnVideo;

    @ViewInject(R.id.my_collection_viewpager)
    private ViewPager viewPager;

    /**
     * Collects the four inflated page views in page order through InitViewList; the ViewPager
     * itself is fed fragments from FraArr instead.
     */
    private List<View> viewList;
    private GridView planeGv, videoGv, commodityGv;
    private ListView shopLv, leftLv, rightLv;
    private TextView planeEmptyView, videoEmptyView, shopEmptyView;
    private MyCollectionShopAdapter shopAdapter;
    private MyCollectionCommodityAdapter commodityAdapter;
    private PlaneGridViewAdapter planeAdapter;
    private VideoGridViewAdapter videoAdapter;
    private RightPopupAdapter rightAdapter;
    private PopupAdapter leftAdapter;
    private View view1, view2, view3, view4;
    private LayoutInflater mInflater;
    private List<String> shopList, commodityList;
    /**
     * The most recently opened industry popup; a new window replaces it on every industry tap, and
     * getWindowsSonTrade hands this reference to RightPopupAdapter.
     */
    private PopupWindow mPopupWindow;
    @ViewInject(R.id.collection_commodity_line)
    private View collectionCommodityLine;
    @ViewInject(R.id.collection_commodity)
    private TextView collectionCommodityTv;
    @ViewInject(R.id.collection_shop_line)
    private View collectionShopLine;
    @ViewInject(R.id.collection_shop)
    private TextView collectionShopTv;
    @ViewInject(R.id.collection_plane)
    private TextView collectionPlaneTv;
    @ViewInject(R.id.collection_video)
    private TextView collectionVideoTv;
    @ViewInject(R.id.tv_industry)
    private TextView nameTv;

    /**
     * Selected page index 0 to 3, written only by onPageSelected, while flag is written by both
     * swipes and tab taps.
     */
    private int currIndex = 0;

    /**
     * Page number sent as pageIndex; upDataFromTradeId resets it to 1 whenever a new industry is
     * chosen.
     */
    private int indexPage = 1;

    /**
     * Pages in the order print ads (0), video ads (1), businesses (2), products (3); the tab ids,
     * flag values and switch cases all assume these indices.
     */
    private ArrayList<Fragment> FraArr;

    @ViewInject(R.id.collection_video_line)
    private View collectionVideoLine;
    @ViewInject(R.id.collection_plane_line)
    private View collectionPlaneLine;


    /**
     * The four result lists are the same instances given to the adapters in InitEventView, so the
     * loaders change them in place with clear/addAll and then call notifyDataSetChanged instead of
     * assigning new lists.
     */
    private List<MyPlaneAdCollectionEntity.DataEntity.ResultListEntity> planeList = new ArrayList<>();
    private List<MyVideoAdCollectionEntity.DataEntity.ResultListEntity> videoList = new ArrayList<>();
    private List<MyStoreCollectionEntity.DataEntity.ResultListEntity> storeList = new ArrayList<>();
    private List<MyProductCollectionEntity.DataEntity.ResultListEntity> productList = new ArrayList<>();

    private CollectionAdapter pagerAdapter;
    /**
     * Index of the active tab, 0 to 3; set by both onPageSelected and listenClick so
     * upDataFromTradeId can route an industry id to the fragment that is on screen.
     */
    private int flag = 0;

    /**
     * Each callback stays null until a fragment implementing that interface attaches, so a tab
     * switch or industry choice before then ends in a NullPointerException on the call.
     */
    OnOneFragment onToFragment;
    OnTwoFragment onTwoFragment;
    OnThreeFragment onThreeFragment;
    OnFourFragment onFourFragment;
    /**
     * Last industry id passed to upDataFromTradeId; 0 until one is chosen.
     */
    private int tradeId = 0;
    /**
     * Top-level industries for the popup's left list; get13Trade replaces this reference rather
     * than filling it, so an adapter built earlier keeps pointing at the old list.
     */
    private List<TradeEntity.DataEntity> tradeList1 = new ArrayList<>();

    /**
     * Shared preferences helper; get13Trade stores the raw top-level industry response in it under
     * "parent_trade".
     */
    private SharePreUtils utils = SharePreUtils.getInstance();

    @Override
    protected void initViews() {
        // Created here because InitViewList appends to it and would otherwise hit a null list.
        viewList = new ArrayList<>();
        FraArr = new ArrayList<Fragment>();
        BusinessFragment businessfragment = new BusinessFragment();
        PrintAdsFragment printAdsFragment = new PrintAdsFragment();
        ProductFragment productFragment = new ProductFragment();
        VideoAdsFragment videoAdsFragment = new VideoAdsFragment();
        // The add order fixes the page indices: print ads 0, video ads 1, businesses 2, products
        // 3.
        FraArr.add(printAdsFragment);
        FraArr.add(videoAdsFragment);
        FraArr.add(businessfragment);
        FraArr.add(productFragment);
        mInflater = getLayoutInflater();
        // Pages over FraArr with the support FragmentManager; attaching these fragments through it
        // is what triggers onAttachFragment and fills the callback fields.
        pagerAdapter = new CollectionAdapter(getSupportFragmentManager(), FraArr);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every fragment created even on a jump from page 0 to
        // page 3, so each fragment stays attached while the user moves between tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updating flag and currIndex together leaves a swipe in the same state as a tab
                // tap, which upDataFromTradeId relies on.
                flag = position;
                currIndex = position;
                // Changing page drops the industry filter: the shared id goes back to -1, the
                // industry label is reset to its default text, and the same -1 is passed to the
                // new page's callback below, whereas upDataFromTradeId passes a real industry id
                // through the same callbacks.
                AppUtils.CollectionID = -1;
                nameTv.setText("全行业");
                // Each case colours one label orange and shows one underline, leaving the other
                // three black and invisible; the same four blocks are repeated in listenClick, so
                // tab styling has to be changed in both places.
                switch (currIndex) {
                    case 0:
                        onToFragment.onFragment(-1);
                        collectionPlaneTv.setTextColor(getResources().getColor(R.color.orange));
                        collectionVideoTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionShopTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionCommodityTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionPlaneLine.setVisibility(View.VISIBLE);
                        collectionVideoLine.setVisibility(View.INVISIBLE);
                        collectionShopLine.setVisibility(View.INVISIBLE);
                        collectionCommodityLine.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        onTwoFragment.TwoFragment(-1);

                        collectionPlaneTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionVideoTv.setTextColor(getResources().getColor(R.color.orange));
                        collectionShopTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionCommodityTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionPlaneLine.setVisibility(View.INVISIBLE);
                        collectionVideoLine.setVisibility(View.VISIBLE);
                        collectionShopLine.setVisibility(View.INVISIBLE);
                        collectionCommodityLine.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        onThreeFragment.onThreeFragment(-1);
                        collectionPlaneTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionVideoTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionShopTv.setTextColor(getResources().getColor(R.color.orange));
                        collectionCommodityTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionPlaneLine.setVisibility(View.INVISIBLE);
                        collectionVideoLine.setVisibility(View.INVISIBLE);
                        collectionShopLine.setVisibility(View.VISIBLE);
                        collectionCommodityLine.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        onFourFragment.onFourFragment(-1);
                        collectionPlaneTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionVideoTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionShopTv.setTextColor(getResources().getColor(R.color.colorBlack));
                        collectionCommodityTv.setTextColor(getResources().getColor(R.color.orange));
                        collectionPlaneLine.setVisibility(View.INVISIBLE);
                        collectionVideoLine.setVisibility(View.INVISIBLE);
                        collectionShopLine.setVisibility(View.INVISIBLE);
                        collectionCommodityLine.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The industry popup's left list shows these top-level industries.
        get13Trade();

    }

    /**
     * Left empty; the launching intent is not read.
     */
    @Override
    protected void initDatas(Intent intent) {


    }


    /**
     * Handles back (finishes the activity), the industry selector (opens the popup) and the four
     * tab containers, each of which mirrors the matching onPageSelected case before moving the
     * pager.
     */
    @OnClick({R.id.activity_mycollection_back, R.id.ll_industry,
            R.id.Rl_collection_plane, R.id.rl_collection_video,
            R.id.rl_collection_shop, R.id.rl_collection_commodity
    })
    private void listenClick(View view) {
        switch (view.getId()) {
            case R.id.activity_mycollection_back:
                finish();
                break;
            case R.id.ll_industry:
                setPopupWindow(view);
                break;
            case R.id.Rl_collection_plane:
                // Set here as well because tapping the tab of the page already shown causes no
                // page change, so onPageSelected would not update flag.
                flag = 0;
                onToFragment.onFragment(-1);
                collectionPlaneTv.setTextColor(getResources().getColor(R.color.orange));
                collectionVideoTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionShopTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionCommodityTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionPlaneLine.setVisibility(View.VISIBLE);
                collectionVideoLine.setVisibility(View.INVISIBLE);
                collectionShopLine.setVisibility(View.INVISIBLE);
                collectionCommodityLine.setVisibility(View.INVISIBLE);
                // When this actually changes the page, onPageSelected also runs and repeats the
                // callback and styling for page 0.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_collection_video:
                flag = 1;
                onTwoFragment.TwoFragment(-1);
                collectionPlaneTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionVideoTv.setTextColor(getResources().getColor(R.color.orange));
                collectionShopTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionCommodityTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionPlaneLine.setVisibility(View.INVISIBLE);
                collectionVideoLine.setVisibility(View.VISIBLE);
                collectionShopLine.setVisibility(View.INVISIBLE);
                collectionCommodityLine.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_collection_shop:
                flag = 2;
                onThreeFragment.onThreeFragment(-1);
                collectionPlaneTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionVideoTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionShopTv.setTextColor(getResources().getColor(R.color.orange));
                collectionCommodityTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionPlaneLine.setVisibility(View.INVISIBLE);
                collectionVideoLine.setVisibility(View.INVISIBLE);
                collectionShopLine.setVisibility(View.VISIBLE);
                collectionCommodityLine.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_collection_commodity:
                flag = 3;
                onFourFragment.onFourFragment(-1);
                collectionPlaneTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionVideoTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionShopTv.setTextColor(getResources().getColor(R.color.colorBlack));
                collectionCommodityTv.setTextColor(getResources().getColor(R.color.orange));
                collectionPlaneLine.setVisibility(View.INVISIBLE);
                collectionVideoLine.setVisibility(View.INVISIBLE);
                collectionShopLine.setVisibility(View.INVISIBLE);
                collectionCommodityLine.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the four page layouts with no parent and looks up the plane and video grids, the
     * shop list and three empty-state views from them; InitEventView and InitViewList need these
     * views to exist first.
     */
    private void InitView() {
        view1 = mInflater.inflate(R.layout.activity_my_collection_plane, null);
        view2 = mInflater.inflate(R.layout.activity_my_collection_video, null);
        view3 = mInflater.inflate(R.layout.frag_activity_my_collection_shop, null);
        view4 = mInflater.inflate(R.layout.frag_activity_my_collection_commodity, null);
        planeGv = (GridView) view1.findViewById(R.id.my_collection_plane);
        planeEmptyView = (TextView) view1.findViewById(R.id.activity_my_collection_plane_emptyview);
        videoGv = (GridView) view2.findViewById(R.id.my_collection_video);
        videoEmptyView = (TextView) view2.findViewById(R.id.activity_my_collection_video_emptyview);
        shopEmptyView = (TextView) view3.findViewById(R.id.activity_my_collection_shop_emptyview);
        shopLv = (ListView) view3.findViewById(R.id.my_collection_shop);

    }

    /**
     * 初始化list的内容
     */
    public void InitEventView() {
        // Each adapter wraps its field list directly, so later clear/addAll calls in the loaders
        // show up after notifyDataSetChanged.
        planeAdapter = new PlaneGridViewAdapter(this, planeList);
        planeGv.setAdapter(planeAdapter);

        videoAdapter = new VideoGridViewAdapter(this, videoList);
        videoGv.setAdapter(videoAdapter);

        commodityAdapter = new MyCollectionCommodityAdapter(this, productList);
        commodityGv.setAdapter(commodityAdapter);
        // Taps on product items are caught but do nothing.
        commodityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        shopAdapter = new MyCollectionShopAdapter(this, storeList);
        shopLv.setAdapter(shopAdapter);
        // Taps on shop items are caught but do nothing.
        shopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Requests the top-level industries again, as initViews does.
        get13Trade();

    }

    /**
     * 添加view到集合list中
     */
    public void InitViewList() {
        // Added in the same order as the fragments so list positions match page indices.
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
    }

    //获取收藏的视屏广告
    private void getVideoAdCollection(int indexPage) {
        // The same timestamp goes into the request map and is also passed on its own with the
        // token.
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", GetLoginData.getLoginMemberId());
        map.put("pageIndex", indexPage);

        NetworkUtil.getInstance().getMemberFavoritesVedioAdByMemberid(GetLoginData.getLoginUser_Token(), time, map,
                new RequestDataCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("获取收藏的视屏广告：：", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws JSONException when resultCode is missing or not a
                            // number; the catch below only prints it, so the list stays as it was.
                            if (jsonObject.getInt("resultCode") == 0) {
                                Gson gson = new Gson();
                                MyVideoAdCollectionEntity videoEntity = gson.fromJson(response, MyVideoAdCollectionEntity.class);
                                videoList.addAll(videoEntity.getData().getResultList());

                                Log.i("videoList：：", videoList.toString());

                                videoAdapter.notifyDataSetChanged();
                            } else {
                                // A non-zero resultCode is treated as having nothing to show.
                                videoGv.setVisibility(View.GONE);
                                videoEmptyView.setVisibility(View.VISIBLE);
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

    //获取收藏的商家
    private void getCollectStore(int indexPage) {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", indexPage);
        NetworkUtil.getInstance().listingMemberFavoritesBusinessByMemberid(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:CStore", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("resultCode") == 0) {
                        Gson gson = new Gson();
                        MyStoreCollectionEntity entity = gson.fromJson(response, MyStoreCollectionEntity.class);
                        storeList.clear();
                        storeList.addAll(entity.getData().getResultList());
                        shopAdapter.notifyDataSetChanged();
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

    //获取收藏的商品
    private void getCollectProduct(int indexPage) {
        Long time = System.currentTimeMillis();
        String user_Token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("pageIndex", indexPage);
        NetworkUtil.getInstance().listingMemberFavoritesProductByMemberid(user_Token, time, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:Cproduct:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("resultCode") == 0) {
                        Gson gson = new Gson();
                        MyProductCollectionEntity entity = gson.fromJson(response, MyProductCollectionEntity.class);
                        productList.clear();
                        productList.addAll(entity.getData().getResultList());
                        commodityAdapter.notifyDataSetChanged();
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

    /**
     * Applies a chosen industry: stores the id, restarts paging at 1 and passes the id to the
     * callback of the active tab. For example, flag 2 and tradeId 7 end in
     * onThreeFragment.onThreeFragment(7); a flag outside 0 to 3 matches no case and nothing is
     * forwarded.
     */
    public void upDataFromTradeId(int tradeId, String PageIndex) {
        this.tradeId = tradeId;
        indexPage = 1;
        switch (flag) {
            case 0:
                onToFragment.onFragment(tradeId);
                break;
            case 1:
                onTwoFragment.TwoFragment(tradeId);
                break;
            case 2:
                onThreeFragment.onThreeFragment(tradeId);
                break;
            case 3:
                onFourFragment.onFourFragment(tradeId);
                break;
        }

    }

//查询行业收藏的平面广告
    private void getMembersAndAdvertisingIndustryList(int tradeId, int indexPage) {
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("tradeId", tradeId);
        map.put("pageIndex", indexPage);

        NetworkUtil.getInstance().getMembersAndAdvertisingIndustryList(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("resultCode") == 0) {
                        Gson gson = new Gson();
                        MyPlaneAdCollectionEntity planeEntity = gson.fromJson(response, MyPlaneAdCollectionEntity.class);
                        planeList.clear();
                        planeList.addAll(planeEntity.getData().getResultList());
                        planeAdapter.notifyDataSetChanged();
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

//    查询行业收藏的视屏广告：
    private void getMemberCollectionoFvideoList(int tradeId, int indexPage) {
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("tradeId", tradeId);
        map.put("pageIndex", indexPage);

        NetworkUtil.getInstance().getMemberCollectionoFvideoList(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("resultCode") == 0) {
                        Gson gson = new Gson();
                        MyVideoAdCollectionEntity videoEntity = gson.fromJson(response, MyVideoAdCollectionEntity.class);
                        videoList.clear();
                        videoList.addAll(videoEntity.getData().getResultList());

                        Log.i("videoList：：", videoList.toString());

                        videoAdapter.notifyDataSetChanged();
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

//查询行业收藏的商品：
    private void getMembersOfTheProductList(int tradeId, int indexPage) {
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("tradeId", tradeId);
        map.put("pageIndex", indexPage);

        NetworkUtil.getInstance().getMembersOfTheProductList(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("resultCode") == 0) {
                        Gson gson = new Gson();
                        MyStoreCollectionEntity entity = gson.fromJson(response, MyStoreCollectionEntity.class);
                        storeList.clear();
                        storeList.addAll(entity.getData().getResultList());
                        shopAdapter.notifyDataSetChanged();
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

//    查询行业收藏的商家；
private void getMembersOfTheusinessList(int tradeId, int indexPage) {
    Long time = System.currentTimeMillis();
    int memberId = GetLoginData.getLoginMemberId();
    String user_Token = GetLoginData.getLoginUser_Token();
    Map<String, Object> map = new HashMap<>();
    map.put("timestamp", time);
    map.put("memberId", memberId);
    map.put("tradeId", tradeId);
    map.put("pageIndex", indexPage);

    NetworkUtil.getInstance().getMembersOfTheusinessList(user_Token, time, map, new RequestDataCallback() {
        @Override
        public void onSuccess(String response) {
            Log.i("onSuccess:", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("resultCode") == 0) {
                    Gson gson = new Gson();
                    MyProductCollectionEntity entity = gson.fromJson(response, MyProductCollectionEntity.class);
                    productList.clear();
                    productList.addAll(entity.getData().getResultList());
                    commodityAdapter.notifyDataSetChanged();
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

    /**
     * Builds a new popup on every tap, filling the screen and focusable (the last constructor
     * argument). The background drawable lets outside touches dismiss it on older Android
     * versions. It drops down under the tapped view, and the lists are filled afterwards through
     * its content view.
     */
    private void setPopupWindow(View view) {
        View convertView = LayoutInflater.from(this).inflate(R.layout.popupwindow_window, null);
        mPopupWindow = new PopupWindow(convertView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popupwindow_style);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.showAsDropDown(view);
        setTradeToPopupWindow(mPopupWindow);
    }

    /**
     * Fills the popup's two lists: the left one from tradeList1 as it stands now, the right one
     * from a request for the children of parent id 1, so the right side has content before the
     * user picks anything.
     */
    private void setTradeToPopupWindow(PopupWindow window) {
        leftLv = (ListView) window.getContentView().findViewById(R.id.popupwindow_window_lv_left);
        rightLv = (ListView) window.getContentView().findViewById(R.id.popupwindow_window_lv_right);
        // Built from the current tradeList1 reference; if the popup opens before get13Trade has
        // answered, the left list shows the earlier, initially empty list and does not refresh
        // when the reply arrives.
        leftAdapter = new PopupAdapter(this, tradeList1, nameTv, null);
        leftLv.setAdapter(leftAdapter);

        leftAdapter.notifyDataSetChanged();
        getWindowsSonTrade(1);

    }
//获取父行业一个13个行业
    private void get13Trade() {
        Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        Log.i("memberId:", "" + memberId);
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String,Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        // Parent id 0 selects the top level of the industry tree.
        map.put("parentId",0);
        NetworkUtil.getInstance().getTradeByParentId(user_Token,time,map,new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:",response);
                Gson gson = new Gson();
                TradeEntity tradeEntity = gson.fromJson(response,TradeEntity.class);
                if (tradeEntity.getResultCode() == 0){
                        utils = SharePreUtils.getInstance();
                        utils.put("parent_trade",response);
                        AppVariable.parentTrade = tradeEntity;

                    tradeList1 = tradeEntity.getData();
                    Log.i("MyCollect:tradeList::",""+tradeList1.size());

                }
            }

            @Override
            public void onFailure(HttpException error) {

            }
        });
    }

    /**
     * 找全部行业的子行业
     */
    public void getWindowsSonTrade(int tradeId) {
        Long time = System.currentTimeMillis();
       String user_Token = AppVariable.loginEntity.getData().getUserToken();
        int memberId = AppVariable.loginEntity.getData().getId();
        final Map<String,Object> map = new HashMap<>();
        map.put("timestamp",time);
        map.put("memberId",memberId);
        map.put("parentId",tradeId);
        NetworkUtil.getInstance().getTradeByParentId(user_Token, time, map, new RequestDataCallback() {

            @Override
            public void onSuccess(String response) {
                Log.i("ONSUCCESS::",response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("resultCode") == 0){
                        TradeEntity sonTradeEntity = new Gson().fromJson(response,TradeEntity.class);
                        List<TradeEntity.DataEntity> rightPW = sonTradeEntity.getData();
                        rightAdapter = new RightPopupAdapter(MyCollectionActivity.this,nameTv,rightPW,mPopupWindow);
                        // rightLv is read when the reply arrives, so if another popup was opened
                        // in the meantime the children go into the newest popup's right list.
                        rightLv.setAdapter(rightAdapter);
                        rightAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // Only logged; the right list keeps whatever it showed before.
                Log.i("onFailure::","失败");
            }
        });
    }

    /**
     * Tries each attaching fragment against all four callback interfaces in turn. A failed cast
     * throws ClassCastException, which is printed and leaves that field unchanged, so each field
     * ends up holding the last attached fragment that implements its interface, and a fragment
     * implementing several interfaces fills several fields.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        //记录实现了各回调接口的Fragment
        try {
            onToFragment = (OnOneFragment) fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            onTwoFragment = (OnTwoFragment) fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            onThreeFragment = (OnThreeFragment) fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            onFourFragment = (OnFourFragment) fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base implementation runs only after all four casts have been tried.
        super.onAttachFragment(fragment);
    }
}
