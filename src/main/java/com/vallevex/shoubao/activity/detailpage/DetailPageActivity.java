/*
 * Shows one product of a store. It fetches the product by the id from the launching Intent, then
 * fills in the price, usage rules, image and item list. It then starts follow-up requests for the
 * store's vouchers and group buys, two nearby-merchant lists and the comment counts, and, when a
 * business id is given, the business's address and latest comment. Each request goes through the
 * NetworkUtil singleton with a map of a millisecond timestamp, the logged-in member id and its own
 * keys, and answers in RequestDataCallback onSuccess or onFailure. The MultiStateView starts in
 * loading, and only the product request moves it on. onClick reads fields that earlier responses
 * filled in.
 */
package com.vallevex.shoubao.activity.detailpage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.comment.CommentActivity;
import com.vallevex.shoubao.activity.form.OrderActivity;
import com.vallevex.shoubao.adapter.adadapter.CommentItemAdapter;
import com.vallevex.shoubao.adapter.business.BusinessListAdapter;
import com.vallevex.shoubao.adapter.business.GroupBuyAdapter;
import com.vallevex.shoubao.adapter.store.StoreProductAdapter;
import com.vallevex.shoubao.adapter.store.StoreVouchersAdapter;
import com.vallevex.shoubao.app.BaseApplication;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.CommentEntity.CommentInfo;
import com.vallevex.shoubao.entity.comment.CommentCountEntity;
import com.vallevex.shoubao.entity.product.ProductDetailpage;
import com.vallevex.shoubao.entity.store.StoreCommonEntity;
import com.vallevex.shoubao.entity.store.StoreInfo;
import com.vallevex.shoubao.entity.store.StoreVouchersEntity;
import com.vallevex.shoubao.entity.xiaofeiquan.NearByBusinessListEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.RoundImageView;
import com.vallevex.shoubao.view.adview.MyListView;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.vallevex.shoubao.view.customdialog.CustomDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的作用：    商家商品详情页
 */

public class DetailPageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Reused for whichever child screen onClick opens; it only lives between building the Intent
     * and starting it.
     */
    private Intent mDetailPageActivityIntent;
    private TextView titleTv;
    private TextView nameProduct;//商品名称
    private TextView productTitleTv;//商品标题
    private TextView useTimeTv;//使用时间
    private TextView useDateTv;//使用日期
    private TextView tuangouPriceTv;//商品价格(总价格)
    private TextView saleTv;//销量
    private TextView totalPriceTv;//商品有优惠的价格
    private TextView anytimeTv;
    private TextView overtimeTv;
    private ImageView activity_common_title_back;
    private LinearLayout menu1LinearLayout;
    private TextView addressTv;
    /**
     * Filled in from the product response; it stays 0 until then, so opening the comment list
     * earlier sends "0".
     */
    private int storeId;
    /**
     * Taken from the "productId" extra, where -1 means the extra was absent, or else from the
     * saved state bundle.
     */
    private int productId;
    /**
     * Merchant phone number from the product's getTel; it stays null until the product loads, and
     * the phone click checks for that.
     */
    private String number;
    /**
     * Set to "0" when absent; "0" means no business lookup, and the address text comes from the
     * Intent extras instead.
     */
    private String businessId;//商家ID
    private ListView listView1;
    private ListView listView2;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageView imageView;
    /**
     * Set from the product response; the order button does nothing while the integral, price or
     * name string is still empty.
     */
    private String nameStr, productTitleStr, productPriceStr, productIntegralStr;
    private TextView marketMoneyTv;
    private TextView rmbTv;
    private TextView jifenTv;
    /**
     * First read from the Intent or saved state, then replaced by the product's big image url in
     * setDataToView; it is forwarded to OrderActivity.
     */
    private String ImgUrl;
    private TextView frag_activity_detailpage_assess_comment_more;
    private ScrollView detailScrollView;
    private MyListView nearbyMerchantListLv;
    private TextView haoPingCountTv;
    private TextView chaPingTv;
    private TextView zhongPingTv;
    private LinearLayout detailLayout;
    private ImageView frag_activity_detailpage_goods_merchantinfo_phonenumber;
    private TextView areaTv;
    private String areaStr;
    private String addressStr;
    private String storeNameStr;
    /**
     * Parsed grade of the store's latest comment: 1, 2 and 3 pick the good, middle and bad label
     * and icon.
     */
    private int commentType;
    private List<CommentInfo> commentInfos;
    private CommentItemAdapter adapter;
    private TextView item_comment_comment_type;
    private ImageView item_comment_comment_type_img;
    private RoundImageView item_comment_touxiang;
    private RecyclerView Item_Comment_RecyclerView;
    private TextView item_comment_membername;
    private TextView item_comment_comment_time;
    private TextView item_commetn_comment;
    private LinearLayout ItemCommentLL;
    /**
     * Total of the three grade counts, shown in the "see all" link text.
     */
    private int commentCount;
    /**
     * Running per-grade counts that each response entry adds to; the shown code never sets them
     * back to zero.
     */
    private int grade1Count;
    private int grade2Count;
    private int grade3Count;
    /**
     * Backing list for the nearby-merchant adapter; each successful response clears and refills
     * it.
     */
    private List<NearByBusinessListEntity.DataEntity.ResultListEntity> businessList = new ArrayList<>();
    private TextView activity_detailpage_paybar_submitorder;
    private ImageView activity_detailpage_title_collect;
    /**
     * Replaced as a whole by the group-buy response list; the empty list only holds until then.
     */
    private List<StoreCommonEntity.DataEntity.ResultListEntity> commonList = new ArrayList<>();
    /**
     * Replaced as a whole by the voucher response list, in the same way as the group-buy list.
     */
    private List<StoreVouchersEntity.DataEntity.ResultListEntity> vouchersList = new ArrayList<>();

    // 商品的型号
    private MyListView GroupBuy_MyListView;
    private View ProductInformation;
    private TextView ProductInformationTV;
    private MultiStateView DetailPage_MultiStateView;
    private LinearLayout DetailPage_LL;
    private TextView DetailPageAddress;
    /**
     * Product name, passed to the order screen under the key "NameBody".
     */
    private String NameBody;
    private StoreInfo.DataBean.ResultListBean storeInfo;
    private TextView DetailPage_OtherBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailpage);
        // All view lookups and the first requests happen in initView, which needs the layout to be
        // set before it runs.
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The title label is looked up inside the included title bar, so its id is resolved within
        // that layout.
        titleTv = (TextView) findViewById(R.id.activity_detailpage_title).findViewById(R.id.activity_common_title);
        DetailPage_LL = (LinearLayout) findViewById(R.id.DetailPage_LL);
        DetailPage_MultiStateView = (MultiStateView) findViewById(R.id.DetailPage_MultiStateView);
        DetailPage_OtherBuy = (TextView) findViewById(R.id.DetailPage_OtherBuy);

        detailScrollView = (ScrollView) findViewById(R.id.activity_detailpage_scrollview);
        marketMoneyTv = (TextView) findViewById(R.id.activity_detailpage_pay_market_money);
        rmbTv = (TextView) findViewById(R.id.activity_detailpage_pay_rmb);
        jifenTv = (TextView) findViewById(R.id.activity_detailpage_pay_jf);
        activity_detailpage_title_collect = (ImageView) findViewById(R.id.activity_detailpage_title_collect);
        nearbyMerchantListLv = (MyListView) findViewById(R.id.detailpage_nearby_merchanrlist);
        haoPingCountTv = (TextView) findViewById(R.id.frag_activity_detailpage_goods_haoping_count);
        chaPingTv = (TextView) findViewById(R.id.frag_activity_detailpage_goods_chaping_count);
        zhongPingTv = (TextView) findViewById(R.id.frag_activity_detailpage_goods_zhongping_count);
        detailLayout = (LinearLayout) findViewById(R.id.activity_detailpage_containner2_group_detailpage);
        addressTv = (TextView) findViewById(R.id.frag_activity_detailpage_merchantinfo_address);
        areaTv = (TextView) findViewById(R.id.frag_activity_detailpage_merchantinfo_areaname);
        nameProduct = (TextView) findViewById(R.id.frag_activity_detailpage_goods_product_name);
        productTitleTv = (TextView) findViewById(R.id.frag_activity_detailpage_goods_title);
        useTimeTv = (TextView) findViewById(R.id.frag_activity_detailpage_emption_usetime);
        imageView = (ImageView) findViewById(R.id.frag_activity_detailpage_goods_image);
        useDateTv = (TextView) findViewById(R.id.frag_activity_detailpage_emption_usedata);
        saleTv = (TextView) findViewById(R.id.frag_activity_detailpage_goods_sales);
        tuangouPriceTv = (TextView) findViewById(R.id.frag_activity_detailpage_group_detailpage_total_price1);
        totalPriceTv = (TextView) findViewById(R.id.frag_activity_detailpage_group_detailpage_favoravle_price1);
        anytimeTv = (TextView) findViewById(R.id.frag_activity_detailplage_goods_anytime);
        overtimeTv = (TextView) findViewById(R.id.frag_activity_detailplage_goods_overtime);
        listView1 = (ListView) findViewById(R.id.frag_shopdetailpage_other_group_list1);
        listView2 = (ListView) findViewById(R.id.frag_shopdetailpage_other_group_list2);
        item_comment_touxiang = (RoundImageView) findViewById(R.id.item_comment_touxiang);
        Item_Comment_RecyclerView = (RecyclerView) findViewById(R.id.Item_Comment_RecyclerView);
        item_comment_comment_type = (TextView) findViewById(R.id.item_comment_comment_type);
        item_comment_comment_type_img = (ImageView) findViewById(R.id.item_comment_comment_type_img);
        item_comment_membername = (TextView) findViewById(R.id.item_comment_membername);
        item_comment_comment_time = (TextView) findViewById(R.id.item_comment_comment_time);
        item_commetn_comment = (TextView) findViewById(R.id.item_commetn_comment);
        ItemCommentLL = (LinearLayout) findViewById(R.id.ItemCommentLL);
        activity_common_title_back = (ImageView) findViewById(R.id.activity_common_title_back);
        GroupBuy_MyListView = (MyListView) findViewById(R.id.GroupBuy_MyListView);

        activity_common_title_back.setOnClickListener(this);

        activity_detailpage_paybar_submitorder = (TextView) findViewById(R.id.activity_detailpage_paybar_submitorder);
        activity_detailpage_paybar_submitorder.setOnClickListener(this);
        activity_detailpage_title_collect = (ImageView) findViewById(R.id.activity_detailpage_title_collect);
        activity_detailpage_title_collect.setOnClickListener(this);

        frag_activity_detailpage_assess_comment_more = (TextView) findViewById(R.id.frag_activity_detailpage_assess_comment_more);
        frag_activity_detailpage_assess_comment_more.setOnClickListener(this);

        frag_activity_detailpage_goods_merchantinfo_phonenumber = (ImageView) findViewById(R.id.frag_activity_detailpage_goods_merchantinfo_phonenumber);
        frag_activity_detailpage_goods_merchantinfo_phonenumber.setOnClickListener(this);

        DetailPageAddress = (TextView) findViewById(R.id.DetailPageAddress);

        // 设置加载状态
        DetailPage_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // 加载失败时点击重新加载
        DetailPage_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats only the product request with the productId field; the follow-up
                // requests run again from its success handler.
                DetailPage_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                getData(productId);
            }
        });


        // The lists inside the scroll view are made non-focusable so that filling them does not
        // pull the scroll position to them.
        nearbyMerchantListLv.setFocusable(false);
        listView1.setFocusable(false);
        listView2.setFocusable(false);
        titleTv.setText("商品详情");

        ProductInformation = findViewById(R.id.ProductInformation);
        ProductInformationTV = (TextView) findViewById(R.id.ProductInformationTV);
        // -1 is the default when the extra is absent. In that case every value comes from
        // savedInstanceState, which then has to be non-null.
        productId = intent.getIntExtra("productId", -1);
        if (productId == -1) {
            productId = savedInstanceState.getInt("productId");
            businessId = savedInstanceState.getString("businessId");
            areaStr = savedInstanceState.getString("area");
            addressStr = savedInstanceState.getString("address");
            storeNameStr = savedInstanceState.getString("storename");
            ImgUrl = savedInstanceState.getString("ImgUrl");
        } else {
            businessId = intent.getStringExtra("businessId");
            areaStr = intent.getStringExtra("area");
            addressStr = intent.getStringExtra("address");
            storeNameStr = intent.getStringExtra("storename");
            ImgUrl = intent.getStringExtra("ImgUrl");
        }
        // The product request is started before businessId is set to "0"; that request does not
        // read businessId.
        getData(productId);
        if (businessId == null) {
            businessId = "0";
        }
        if (!businessId.equals("0")) {
            getBusinessAddress(businessId);
        } else {
            // With business id "0", the extras fill the labels only when area, address and store
            // name are all non-empty. The store name goes into areaTv and the address into
            // addressTv, while the area string itself is not shown.
            if (!StringUtils.isEmpty(areaStr) && !StringUtils.isEmpty(addressStr) && !StringUtils.isEmpty(storeNameStr)) {
                addressTv.setText(addressStr);
                areaTv.setText(storeNameStr);
            }
        }

    }

    /**
     * Stores fixed values rather than the current ones: productId -1 and empty strings. If
     * initView reads this bundle, businessId "" is neither null nor "0", so getBusinessAddress("")
     * runs.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // 清理数据
        outState.putInt("productId",-1);
        outState.putString("businessId","");
        outState.putString("area","");
        outState.putString("address","");
        outState.putString("storename","");
        outState.putString("ImgUrl","");
        // 调用父类的方法
        super.onSaveInstanceState(outState, outPersistentState);
    }

    //根据距离排序所有商家
    private void getNearTheMerchantSorderBy(double longitude, double latitude, int pageIndex, int tradeId, int judgestate, int isvoucher, final int iscommon) {
        // The same timestamp goes into the map and into the request call. The isvoucher and
        // iscommon flags pick the kind of store. Both callers fill the same businessList and the
        // same list view, so the response that arrives last is the one shown.
        final Long time = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("pageIndex", pageIndex);
        map.put("tradeId", tradeId);
        map.put("judgestate", judgestate);
        //是否兑换券店铺    0 否
        map.put("isvoucher", isvoucher);
        //是否团购店铺   0 否
        map.put("iscommon", iscommon);
        NetworkUtil.getInstance().getNearTheMerchantSorderByAll(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // resultCode 0 means success; any other code leaves the list unchanged. A null
                    // data object or result list also leaves it as it is.
                    if (jsonObject.getInt("resultCode") == 0) {
                        NearByBusinessListEntity businessEntity = new Gson().fromJson(response, NearByBusinessListEntity.class);
                        if (businessEntity.getData() != null && businessEntity.getData().getResultList() != null) {
                            businessList.clear();
                            businessList.addAll(businessEntity.getData().getResultList());
                            setBusinessToView(businessList, nearbyMerchantListLv, "0");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Scrolls back to the top after every response, success or failure, so the page
                // stays at its header when the list changes height.
                detailScrollView.smoothScrollTo(0, 0);
            }

            @Override
            public void onFailure(HttpException error) {
                detailScrollView.smoothScrollTo(0, 0);
            }
        });

    }

    /**
     * Builds a new adapter over the given list on each call; the only caller passes tradeId "0",
     * and the third adapter argument is null.
     */
    private void setBusinessToView(List<NearByBusinessListEntity.DataEntity.ResultListEntity> businessList, MyListView listView, String tradeId) {
        BusinessListAdapter businessListAdapter = new BusinessListAdapter(this, businessList, null, tradeId);
        listView.setAdapter(businessListAdapter);
        businessListAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the current product to the member's favorites. The server message is shown in a dialog
     * in every case, and only resultCode 0 switches the collect icon to the filled image.
     */
    private void collectProduct() {
        Long timestamp = System.currentTimeMillis();
        String usertoken = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("memberId", memberId);
        map.put("productId", productId);
        NetworkUtil.getInstance().getInsertMemberFavoritesProduct(usertoken, timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("onSuccess:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("resultCode") == 0) {
                        new CustomDialog(DetailPageActivity.this, "收藏商品", jsonObject.getString("resultMsg"), "确定");
                        activity_detailpage_title_collect.setBackgroundResource(R.drawable.sc_s_h_03);
                    } else {
                        new CustomDialog(DetailPageActivity.this, "收藏商品", jsonObject.getString("resultMsg"), "确定");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // A network failure shows a fixed message instead of a server one.
                new CustomDialog(DetailPageActivity.this, "收藏商品", "产品收藏失败！", "确定");
            }
        });
    }

    //根据产品ID获取产品
    private void getData(int productId) {

        // Loads the product by id; this is the only request that moves the loading view to
        // content, empty or error.
        String usertoken = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();

        Long timestamp = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("productId", productId);
        map.put("memberId", memberId);
        NetworkUtil.getInstance().getProductInfoById(usertoken, timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A non-zero result code and an unparseable response both end in the empty
                    // state.
                    if (jsonObject.getInt("resultCode") == 0) {
                        ProductDetailpage productDetailpage = new Gson().fromJson(response, ProductDetailpage.class);
                        // Only the first entry of resultList is shown. When resultList is null
                        // or empty nothing is filled and the view stays in state 3, because state
                        // 0 is set only at the end of this block.
                        if (productDetailpage.getData().getResultList() != null && !productDetailpage.getData().getResultList().isEmpty()) {
                            ProductDetailpage.DataEntity.ResultListEntity productDetail = productDetailpage.getData().getResultList().get(0);
                            setDataToView(productDetail);
                            // The store id from the product drives the voucher and group-buy lists
                            // and the comment counts below.
                            storeId = productDetail.getStoreId();

                            // The follow-up requests start only once the product has arrived.
                            GetQuanAndTuan(storeId + "");
                            // Both nearby calls use page 1, tradeId 0 and judgestate 1. The
                            // (isvoucher, iscommon) pair is (0,1) here and (1,0) in the next call.
                            getNearTheMerchantSorderBy(GetLoginData.getLongitude(), GetLoginData.getLatitude(), 1, 0, 1, 0, 1);
                            getNearTheMerchantSorderBy(GetLoginData.getLongitude(), GetLoginData.getLatitude(), 1, 0, 1, 1, 0);
                            getCommentDetail(storeId);
                            // The price and the integral go into two labels; for example, price 20
                            // and integral 5 give "¥20元" and "/5元".
                            rmbTv.setText("¥" + productDetail.getPrice() + "元");
                            jifenTv.setText("/" + productDetail.getIntegral() + "元");
                            // The strike spans the whole market-price string from 0 to its length,
                            // for example "门市价:¥99".
                            String str = "门市价:¥" + productDetail.getOriginalPrice();
                            Spannable spanStrikethrough = new SpannableString(str);
                            StrikethroughSpan stSpan = new StrikethroughSpan();
                            spanStrikethrough.setSpan(stSpan, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            marketMoneyTv.setText(spanStrikethrough);
                            // 商品的型号
                            if (productDetail.getProductItem() == null || productDetail.getProductItem().size() == 0) {
                                detailLayout.setVisibility(View.GONE);
                            } else {
                                Log.i("ProductItem:", productDetail.getProductItem().get(0).toString());
                            }
                            // This field takes getPrice, not getIntegral, so the order screen's
                            // "jifen" and "rmb" extras carry the same value.
                            productIntegralStr = productDetail.getPrice();
                            NameBody = productDetail.getName();
                            productPriceStr = productDetail.getPrice();
                            useTimeTv.setText(productDetail.getUsetime());
                            useDateTv.setText(productDetail.getUsedate());
                            // The usage rules arrive as one '|'-separated string. split takes a
                            // regular expression, so the pipe is escaped. For example, "a|b" gives
                            // two rows, each with a bullet drawable; only the last row gets a
                            // bottom margin of 20, so the block ends with spacing.
                            String[] Rule = productDetail.getUserule().split("\\|");

                            for (int i = 0; i < Rule.length; i++) {
                                TextView Textview = new TextView(DetailPageActivity.this);
                                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                Textview.setText(Rule[i]);
                                Textview.setPadding(15, 0, 15, 0);
                                Textview.setTextSize(14);
                                Textview.setTextColor(getResources().getColor(R.color.colorBlack));
                                if (i == Rule.length - 1) {
                                    ll.setMargins(25, 20, 0, 20);
                                } else {
                                    ll.setMargins(25, 20, 0, 0);
                                }
                                Drawable drawable = getResources().getDrawable(R.drawable.xiangqingye_a1_quanquan24);
                                Textview.setLayoutParams(ll);
                                Textview.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                                Textview.setCompoundDrawablePadding(20);
                                DetailPage_LL.addView(Textview);
                            }

                            // 加载成功
                            DetailPage_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    } else {
                        DetailPage_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                } catch (JSONException e) {
                    DetailPage_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // A network failure shows the error view, whose image runs the retry set up in
                // initView.
                DetailPage_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * Requests the comment counts per grade for this store and product, then writes them into the
     * three count labels and the "see all" link.
     */
    private void getCommentDetail(int storeId) {
        String usertoken = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Long timestamp = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("memberId", memberId);
        map.put("storeId", storeId);
        map.put("productId", productId);
        NetworkUtil.getInstance().getCommentCount(usertoken, timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("DetailPageActivity:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("resultCode") == 0) {
                        CommentCountEntity countEntity = new Gson().fromJson(response, CommentCountEntity.class);
                        List<CommentCountEntity.DataEntity.ResultListEntity> countEntityList = countEntity.getData().getResultList();
                        int count;
                        // Each entry adds its count to grade 1, 2 or 3, and other grades are
                        // skipped. For example, entries (1,4) and (3,1) give good 4, middle 0, bad
                        // 1, total 5. The labels are rewritten after every entry, so an empty list
                        // leaves the layout's own text.
                        for (int i = 0; i < countEntityList.size(); i++) {
                            switch (countEntityList.get(i).getGrade()) {
                                case 1:
                                    count = grade1Count;
                                    grade1Count = countEntityList.get(i).getCnt() + count;
                                    break;
                                case 2:
                                    count = grade2Count;
                                    grade2Count = countEntityList.get(i).getCnt() + count;
                                    break;
                                case 3:
                                    count = grade3Count;
                                    grade3Count = countEntityList.get(i).getCnt() + count;
                                    break;
                                default:
                                    break;
                            }
                            commentCount = grade1Count + grade2Count + grade3Count;
                            frag_activity_detailpage_assess_comment_more.setText("查看全部" + commentCount + "条评价");
                            haoPingCountTv.setText("(" + grade1Count + ")");
                            zhongPingTv.setText("(" + grade2Count + ")");
                            chaPingTv.setText("(" + grade3Count + ")");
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
        map.put("pageIndex", 1);
        map.put("grade", 1);
    }

    /**
     * Loads the business by id and takes the first result. It uses that result for the "other
     * group buys" title, the distance, both address labels, the voucher and group-buy lists and
     * the comment preview. A non-zero result code shows the server message as a toast and closes
     * the screen.
     */
    private void getBusinessAddress(String businessId) {
        String user_token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("businessId", businessId);
        NetworkUtil.getInstance().getBusinessInfo(user_token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("resultCode") == 0) {
                        StoreInfo storeInfo = new Gson().fromJson(response, StoreInfo.class);
                        StoreInfo.DataBean.ResultListBean resultListEntity = storeInfo.getData().getResultList().get(0);
                        // 其他团购更新标题
                        DetailPage_OtherBuy.setText(resultListEntity.getName() + "的其它团购");
                        // AppUtils computes the distance text from the business's longitude and
                        // latitude.
                        DetailPageAddress.setText(AppUtils.getDistance(resultListEntity.getLongitude(), resultListEntity.getLatitude()));
                        // setAddressToView later replaces this text with the short address.
                        areaTv.setText(resultListEntity.getDetailedAddress());
                        // The product response also calls GetQuanAndTuan, so the lists show
                        // whichever response arrives later.
                        GetQuanAndTuan(resultListEntity.getStoreId());
                        if (resultListEntity != null) {
                            setAddressToView(resultListEntity);
                        }
                    } else {
                        AppUtils.showToast(DetailPageActivity.this, jsonObject.getString("resultMsg"));
                        DetailPageActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error) {
                // A failure is only logged, so the labels keep the values from the extras or the
                // layout.
                Log.i("onFailure::", error + "");
            }
        });

    }


    /**
     * Fills the single comment preview from the store record: avatar, picture strip, grade badge,
     * name, date and text. It then sets both address labels.
     */
    private void setAddressToView(StoreInfo.DataBean.ResultListBean resultListEntity) {
        //设置头像
        Picasso.with(this).load(Urls.GetImgIp() + resultListEntity.getHeadurl()).into(item_comment_touxiang);
        // The picture strip is shown only when the first picture url is non-empty. A one-row
        // horizontal staggered grid makes the pictures scroll sideways.
        if (resultListEntity.getCommenturl() != null && resultListEntity.getCommenturl().size() > 0 && !resultListEntity.getCommenturl().get(0).getUrl().equals("")) {
            adapter = new CommentItemAdapter(resultListEntity.getCommenturl(), "123");
            Item_Comment_RecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            Item_Comment_RecyclerView.setAdapter(adapter);
        } else {
            Item_Comment_RecyclerView.setVisibility(View.GONE);
        }
        // 评论为空
        if (resultListEntity.getComment().equals("")) {
            ItemCommentLL.setVisibility(View.GONE);
        }
        // The grade string picks the label and icon for 1, 2 or 3; other numbers keep the layout
        // default. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        if (!resultListEntity.getGrade().equals("")) {
            commentType = Integer.valueOf(resultListEntity.getGrade());
            if (1 == commentType) {
                item_comment_comment_type.setText("好评");
                item_comment_comment_type_img.setImageResource(R.drawable.pl_h_03);
            } else if (2 == commentType) {
                item_comment_comment_type.setText("中评");
                item_comment_comment_type_img.setImageResource(R.drawable.pl_h_05);
            } else if (3 == commentType) {
                item_comment_comment_type.setText("差评");
                item_comment_comment_type_img.setImageResource(R.drawable.pl_h_07);
            }
        }
        item_comment_membername.setText(resultListEntity.getName());
        item_comment_comment_time.setText(resultListEntity.getCdate());
        item_commetn_comment.setText(resultListEntity.getComment());

        // areaTv gets the short address and addressTv the detailed one, replacing whatever the
        // caller or initView set.
        areaTv.setText(resultListEntity.getAddress());
        addressTv.setText(resultListEntity.getDetailedAddress());
    }

    /**
     * Fills the product header and the item list. It also stores the phone number and image url
     * that onClick reads later.
     */
    private void setDataToView(final ProductDetailpage.DataEntity.ResultListEntity productDetail) {
        // Both badges start hidden. The overtime flag then shows anytimeTv, and the anytime flag
        // shows overtimeTv.
        anytimeTv.setVisibility(View.GONE);
        overtimeTv.setVisibility(View.GONE);

        if (productDetail.getOvertime() == 1) {
            anytimeTv.setVisibility(View.VISIBLE);
        }
        if (productDetail.getAnytime() == 1) {
            overtimeTv.setVisibility(View.VISIBLE);
        }

        number = productDetail.getTel();
        // The image loader and its display options come from the application object.
        imageLoader = BaseApplication.getApplication().getImageLoader();
        options = BaseApplication.getApplication().getDisplayOptions();
        ImgUrl = productDetail.getBigurl();
        imageLoader.displayImage(Urls.GetImgIp() + productDetail.getBigurl(), imageView, options);

        nameStr = productDetail.getName();
        nameProduct.setText(nameStr);
        productTitleStr = productDetail.getTitle();
        productTitleTv.setText(productTitleStr);
        //商家其他说明
        if (productDetail.getOther().equals("")) {
            ProductInformation.setVisibility(View.GONE);
        } else {
            ProductInformation.setVisibility(View.VISIBLE);
            ProductInformationTV.setText(productDetail.getOther());
        }
        Log.i("productTitleStr", productTitleStr + "");
        tuangouPriceTv.setText("总价值：" + productDetail.getOriginalPrice() + "元");
        saleTv.setText("已售：" + productDetail.getCount());
        totalPriceTv.setText("团购价：" + productDetail.getPrice() + "元");
        String ProductNote = productDetail.getNote();
        List<String> myStrings = new ArrayList<>();

        List<ProductDetailpage.DataEntity.ResultListEntity.ProductItemEntity> productItemEntityList = productDetail.getProductItem();

        // The group-buy adapter is set only when items exist; otherwise getData hides the block.
        if (productItemEntityList != null && productItemEntityList.size() > 0) {
            GroupBuyAdapter adapter = new GroupBuyAdapter(productItemEntityList);
            GroupBuy_MyListView.setAdapter(adapter);
        }

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
     * user still places the call.
     */
    public void callTheNumber(String num) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        String tel = "tel:" + num;
        Uri uri = Uri.parse(tel);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Weight 1 on each cell makes the cells in a row share its width equally.
     */
    private void setViewParams(TextView tv, LinearLayout linearLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(13);
        tv.setLayoutParams(params);
        linearLayout.addView(tv);
    }

    /**
     * Builds one row of name, quantity and price for a product item and appends it to
     * menu1LinearLayout. Items with an empty item id add no row.
     */
    private void addItemToMenu(ProductDetailpage.DataEntity.ResultListEntity.ProductItemEntity productItemEntity) {
        if (!productItemEntity.getItemId().equals("")) {
            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(linearLayoutParams);
            linearLayout.setPadding(0, 0, 0, 10);
            TextView nameTv = new TextView(this);
            setViewParams(nameTv, linearLayout);
            // The name cell is limited to three ems on one line with an ellipsis at the end, so
            // long names do not push the count and price aside.
            nameTv.setMaxEms(3);
            nameTv.setLines(1);
            nameTv.setEllipsize(TextUtils.TruncateAt.END);
            nameTv.setText(productItemEntity.getItemName());
            TextView countTv = new TextView(this);
            setViewParams(countTv, linearLayout);
            countTv.setGravity(Gravity.CENTER);
            countTv.setText(productItemEntity.getQuantity());
            TextView priceTv = new TextView(this);
            setViewParams(priceTv, linearLayout);
            priceTv.setText(productItemEntity.getPrice() + "元");
            countTv.setGravity(Gravity.CENTER);
            menu1LinearLayout.addView(linearLayout);
        }
    }

    // 查询商家券和团购
    private void GetQuanAndTuan(String storeId) {
        // Sends the same map to two endpoints: group buys fill listView2 and vouchers fill
        // listView1. Both adapters get the area, address and store name as read in initView.
        int memberId = GetLoginData.getLoginMemberId();

        String userToken = GetLoginData.getLoginUser_Token();
        Long timeStamp = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        map.put("storeId", storeId);
        map.put("memberId", memberId);
        NetworkUtil networkUtil = NetworkUtil.getInstance();

        networkUtil.getCommonByStoreId(userToken, timeStamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("getCommonByStore2::", response);
                // The response is parsed straight into the entity with Gson, and resultCode is
                // read from the entity instead of a JSONObject.
                StoreCommonEntity commonEntity = new Gson().fromJson(response, StoreCommonEntity.class);
                if (commonEntity.getResultCode() == 0) {
                    commonList = commonEntity.getData().getResultList();
                    Log.i("CommonList.Size()::", "" + commonList.size());
                    StoreProductAdapter adapter = new StoreProductAdapter(commonList, areaStr, addressStr, storeNameStr, DetailPageActivity.this);
                    listView2.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(HttpException error) {
            }
        });
        networkUtil.getVouchersByStoreId(userToken, timeStamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                StoreVouchersEntity vouchersEntity = new Gson().fromJson(response, StoreVouchersEntity.class);
                // The voucher response is parsed twice: as StoreCommonEntity only to read
                // resultCode, and as StoreVouchersEntity for the list.
                StoreCommonEntity commonEntity = new Gson().fromJson(response, StoreCommonEntity.class);
                if (commonEntity.getResultCode() == 0) {
                    vouchersList = vouchersEntity.getData().getResultList();
                    StoreVouchersAdapter adapter = new StoreVouchersAdapter(vouchersList, areaStr, addressStr, storeNameStr, DetailPageActivity.this);
                    listView1.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(HttpException error) {
            }
        });

    }

    /**
     * Fetches business details by the businessId field. On success it only parses the response. A
     * non-zero code shows a two-button dialog, and either button closes the screen.
     */
    private void getData() {
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Long timeStamp = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        map.put("businessId", businessId);
        map.put("memberId", memberId);
        //获取商家详情
        NetworkUtil.getInstance().getBusinessInfo(user_Token, timeStamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("resultCode") == 0) {
                        StoreInfo storeInfo = new Gson().fromJson(response, StoreInfo.class);
                    } else {
                        final CustomDialog2 dialog2 = new CustomDialog2(DetailPageActivity.this, "店家详情", jsonObject.getString("resultMsg"), "确定", "取消");
                        dialog2.getSureBut().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismissDialog();
                                DetailPageActivity.this.finish();
                            }
                        });
                        dialog2.getCancleBut().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismissDialog();
                                DetailPageActivity.this.finish();
                            }
                        });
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
     * Requests the store images for a store id; it reads resultCode from the response but displays
     * nothing.
     */
    private void getDataByStoreId(String storeId) {
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Long timeStamp = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        map.put("storeId", storeId);
        map.put("memberId", memberId);
        NetworkUtil.getInstance().getStoreImage(user_Token, timeStamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getInt("resultCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error) {

            }
        });

    }


    @Override
    public void onClick(View view) {
        // Handles the back, collect, order, "see all comments" and phone views that initView
        // registered.
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.activity_detailpage_title_collect:
                // 收藏商品
                Log.i("收藏：", "收藏");
                collectProduct();
                break;
            case R.id.activity_detailpage_paybar_submitorder:
                // 提交订单

                if (StringUtils.isEmpty(productIntegralStr) || StringUtils.isEmpty(productPriceStr) || StringUtils.isEmpty(nameStr)) {
                    return;
                }
                mDetailPageActivityIntent = new Intent(this, OrderActivity.class);
                mDetailPageActivityIntent.putExtra("productId", productId);
                mDetailPageActivityIntent.putExtra("jifen", productIntegralStr);
                mDetailPageActivityIntent.putExtra("rmb", productPriceStr);
                mDetailPageActivityIntent.putExtra("titlename", nameStr);
                // areaName is the area label's current text, which depends on which response wrote
                // it last.
                mDetailPageActivityIntent.putExtra("areaName", areaTv.getText());
                mDetailPageActivityIntent.putExtra("ImgUrl", ImgUrl);
                mDetailPageActivityIntent.putExtra("NameBody", NameBody);
                startActivity(mDetailPageActivityIntent);
                break;
            case R.id.frag_activity_detailpage_assess_comment_more:
                // 商品或商户评价列表
                mDetailPageActivityIntent = new Intent(this, CommentActivity.class);
                // Both ids are sent as strings; before their sources load, they are "0" for the
                // store and "0" for the business.
                mDetailPageActivityIntent.putExtra("storeId", storeId + "");
                mDetailPageActivityIntent.putExtra("businessId", businessId + "");
                startActivity(mDetailPageActivityIntent);
                break;
            case R.id.frag_activity_detailpage_goods_merchantinfo_phonenumber:
                // 拨打商户电话
                if (number != null) {
                    callTheNumber(number);
                }
                break;
            default:
                break;
        }
    }
}
