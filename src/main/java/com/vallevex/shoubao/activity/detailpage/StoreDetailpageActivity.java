/*
 * Builds a store detail screen from the business id passed in the "id" extra. getData fetches the
 * business record and fills the header, review counts, latest review and invoice flag. It then
 * uses the record's storeId to request the photo album, group-buy items, vouchers and keyword
 * tags. Separately, initDatas loads nearby merchants filtered by the "tradId" extra. A
 * MultiStateView switches between loading, content, empty and error states, and the error view's
 * image retries getData. The title-bar fade on scroll is registered only after a non-empty album
 * arrives, because it needs the banner's measured height.
 */
package com.vallevex.shoubao.activity.detailpage;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.activity.comment.CommentActivity;
import com.vallevex.shoubao.adapter.adadapter.CommentItemAdapter;
import com.vallevex.shoubao.adapter.business.BusinessListAdapter;
import com.vallevex.shoubao.adapter.store.StoreProductAdapter;
import com.vallevex.shoubao.adapter.store.StoreVouchersAdapter;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.WordInfo;
import com.vallevex.shoubao.entity.store.StoreCommonEntity;
import com.vallevex.shoubao.entity.store.StoreImageEntity;
import com.vallevex.shoubao.entity.store.StoreInfo;
import com.vallevex.shoubao.entity.store.StoreVouchersEntity;
import com.vallevex.shoubao.entity.xiaofeiquan.NearByBusinessListEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.StringUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.adview.MyListView;
import com.vallevex.shoubao.view.customdialog.CustomDialog;
import com.vallevex.shoubao.view.customdialog.CustomDialog2;
import com.vallevex.shoubao.view.scrollview.ObservableScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店详情
 */
@ContentView(R.layout.activity_storedetail)
public class StoreDetailpageActivity extends BaseActivity {
    /**
     * Set in setDataToView and passed to the group-buy and voucher adapters; those requests are
     * issued only after setDataToView runs, so the adapters receive filled values.
     */
    private String storeNameStr;
    private String areaStr;
    private String addressStr;
    /**
     * Both fields are recomputed on every call to the two style helpers; margin is one sixteenth
     * of the display width.
     */
    private WindowManager wm;
    private int margin;
    private List<String> imageList;
    private String TAG = "StoreDetailpageActivity";
    /**
     * Title-bar opacity from 0 to 255, derived in the scroll listener from scroll distance
     * relative to the banner height.
     */
    private int alpha;
    /**
     * Parsed album response from the most recent successful getStoreImage call.
     */
    private StoreImageEntity imageEntity;

    /*标题*/
    @ViewInject(R.id.acctivity_storedetail_title)
    private LinearLayout titleLayout;
    /*返回键*/
    @ViewInject(R.id.activity_storedetail_title_back)
    private ImageView backImage;
    /*显示所有店铺相册图片的textview*/
    @ViewInject(R.id.activity_storedetail_image_num)
    private TextView imageCountTv;
    /*收藏图片*/
    @ViewInject(R.id.activity_storedetail_titlebar_collection)
    private ImageView collectImage;
    /*分享图片*/
    @ViewInject(R.id.activity_storedetail_titlebar_share)
    private ImageView shareImag;
    /*底部横线*/
    @ViewInject(R.id.activity_storedetail_title_below_line)
    private View lineView;
    /*店铺滑动的scrollview*/
    @ViewInject(R.id.activity_storedetail_scrollview)
    private ObservableScrollView mScrollview;
    /*商店名字*/
    @ViewInject(R.id.activity_storedetail_store_name)
    private TextView storeNameTv;
    /*商店地址*/
    @ViewInject(R.id.activity_storedetail_store_address)
    private TextView addressTv;
    /*商店是否能开发票*/
    @ViewInject(R.id.activity_storedetail_isinvoice)
    private TextView isinvoiceTv;
    /*轮换照片的view*/
    @ViewInject(R.id.activity_storedetail_banner_image)
    private ImageView bannerImage;
    /*图片数量*/
    @ViewInject(R.id.activity_storedetail_image_num)
    private TextView storedetailImageTv;
    /*电话号码*/
    @ViewInject(R.id.activity_storedetail_call_number)
    private TextView numberTv;
    /*其它团购ListView1*/
    @ViewInject(R.id.frag_shopdetailpage_other_group_list1)
    private ListView listView1;
    /*其它团购ListView2*/
    @ViewInject(R.id.frag_shopdetailpage_other_group_list2)
    private ListView listView2;
    /*其它团购ListView标题*/
    @ViewInject(R.id.frag_shopdetailpage_other_group_buy_tilte)
    private TextView commonTitleTv; /*附近商户*/
    /**
     * Made non-focusable in initDatas, together with the two group-buy lists.
     */
    @ViewInject(R.id.shopdetail_nearby_merchantlist)
    private MyListView nearbyMerchantListLv;

    /*评论好平*/
    @ViewInject(R.id.activity_storedetail_haoping_count)
    private TextView haopingTv;
    /*评论差评*/
    @ViewInject(R.id.activity_storedetail_chaping_count)
    private TextView chapingTv;
    /*评论中评*/
    @ViewInject(R.id.activity_storedetail_zhongnping_count)
    private TextView zhongpingTv;
    /*中间*/
    @ViewInject(R.id.item_commetn_comment)
    TextView commentTv;
    /*名字*/
    @ViewInject(R.id.item_comment_membername)
    TextView nameTv;
    /**
     * Opens CommentActivity with storeId, which stays null until getData succeeds.
     */
    @ViewInject(R.id.frag_shopdetailpage_comment_morecomment)
    private TextView frag_shopdetailpage_comment_morecomment;
    /*时间*/
    @ViewInject(R.id.item_comment_comment_time)
    TextView item_comment_comment_time;
    @ViewInject(R.id.item_comment_line)
    LinearLayout item_comment_line;
    /*类型*/
    @ViewInject(R.id.item_comment_comment_type)
    private TextView item_comment_comment_type;
    /*类型图片*/
    @ViewInject(R.id.item_comment_comment_type_img)
    private ImageView item_comment_comment_type_img;
    /*头像*/
    @ViewInject(R.id.item_comment_touxiang)
    ImageView touxaingIv;
    /**
     * Reused for every screen this activity launches; each click builds a fresh Intent into it.
     */
    private Intent mIntent;
    /*店铺照片List*/
    private List<StoreImageEntity.DataEntity.ResultListEntity> imageUrlList = new ArrayList<>();
    /**
     * Replaced, not refilled, by the list in each successful group-buy response.
     */
    private List<StoreCommonEntity.DataEntity.ResultListEntity> commonList = new ArrayList<>();
    /**
     * Replaced by the list in each successful voucher response.
     */
    private List<StoreVouchersEntity.DataEntity.ResultListEntity> vouchersList = new ArrayList<>();
    /**
     * Cleared and refilled in place on each successful nearby-merchant response before a new
     * adapter is attached.
     */
    private List<NearByBusinessListEntity.DataEntity.ResultListEntity> businessList = new ArrayList<>();
    /**
     * Null until getData succeeds; the call-number click does nothing while it is null.
     */
    private String storeNumber; //商家电话
    /*加载页面*/
    @ViewInject(R.id.StoreDetail_MultiStateView)
    private MultiStateView StoreDetail_MultiStateView;

    /**
     * Taken from the loaded business record, not from the intent; it keys the album, group-buy,
     * voucher and keyword requests and the comment screen.
     */
    private String storeId;

    /*相册json  用于传值*/
    private String imageJson;
    /*商家详情实体类*/
    private StoreInfo.DataBean.ResultListBean storeInfo;

    /**
     * Banner height in pixels, read once the first album image starts loading; the scroll listener
     * uses it as the full-fade distance.
     */
    private float height;
    /*图文简介*/
    @ViewInject(R.id.ShopDetail_WordLinear)
    private LinearLayout ShopDetail_WordLinear;
    /**
     * The three keyword-tag views are looked up in initViews instead of being injected;
     * getWordByStoreId controls their text and visibility.
     */
    private TextView ShopDetailWordOne;
    private TextView ShopDetailWordTwo;
    private TextView ShopDetailWordThread;
    /*商家Id*/
    private String businessId;
    /*行业Id*/
    String tradId;

    /**
     * Puts the page into the loading state before any request starts, so no half-filled layout is
     * visible.
     */
    @Override
    protected void initViews() {
        StoreDetail_MultiStateView = (MultiStateView) findViewById(R.id.StoreDetail_MultiStateView);
        StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShopDetailWordOne = (TextView) findViewById(R.id.ShopDetailWordOne);
        ShopDetailWordTwo = (TextView) findViewById(R.id.ShopDetailWordTwo);
        ShopDetailWordThread = (TextView) findViewById(R.id.ShopDetailWordThread);
    }

    /**
     * businessId comes from the "id" extra and is used by getData and collectStore; tradId is also
     * passed to the nearby-merchant adapter.
     */
    @Override
    protected void initDatas(Intent mIntent) {
        String id = mIntent.getStringExtra("id");
       tradId = mIntent.getStringExtra("tradId");
        businessId = id;
        // Keeps the embedded lists from taking focus when adapters are attached; inside a scroll
        // view, a focused child can pull the page away from the top.
        nearbyMerchantListLv.setFocusable(false);
        listView1.setFocusable(false);
        listView2.setFocusable(false);

        // Retry only re-runs getData; the nearby-merchant request started below is not repeated.
        StoreDetail_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(
                R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                getData();
            }
        });
        getData();
        // With no trade id, "0" is sent as the trade filter. Both calls request page 1 with sort
        // mode 1 and with the voucher and group-buy filters off.
        if (StringUtils.isEmpty(tradId)){
            getNearTheMerchantSorderBy1(GetLoginData.getLongitude(), GetLoginData.getLatitude(), 1, "0", 1, 0, 0);
        }else {
            getNearTheMerchantSorderBy1(GetLoginData.getLongitude(), GetLoginData.getLatitude(), 1, tradId, 1, 0, 0);
        }
    }


     /**
      * Drives the title bar from scroll position. For example, with height 400 and y = 200, alpha
      * = 200/400*255 = 127, so the bar turns white at about half opacity. At y = 400 both branches
      * run and the second one wins, leaving alpha at 255. At y = 500 only the first branch runs,
      * so the icons switch and the background keeps the last alpha set.
      */
     private void setListener() {
        /*滑动监听*/
        mScrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                float distance = (float) y;
                    alpha = (int) (distance / height * 255);
                if (distance >= height) {
                    lineView.setVisibility(View.VISIBLE);
                    backImage.setImageResource(R.drawable.daohang2_03);
                    collectImage.setImageResource(R.drawable.daohang3_07);
                    shareImag.setImageResource(R.drawable.fenxiang_n_03);
                    shareImag.setVisibility(View.GONE);
                }
                if (distance <= height) {
                    lineView.setVisibility(View.GONE);
                    backImage.setImageResource(R.drawable.djxq_03);
                    collectImage.setImageResource(R.drawable.djxq1_07);
                    shareImag.setImageResource(R.drawable.djxq_05);
                    shareImag.setVisibility(View.GONE);
                    if (alpha <= 255) {
                        titleLayout.setBackgroundColor(Color.WHITE);
                        titleLayout.getBackground().setAlpha(alpha);
                    }
                }
            }
        });
        // Returning false lets the touch continue to the scroll view's own handling, so scrolling
        // still works.
        mScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float dy = mScrollview.getScrollY();
                return false;
            }
        });

    }

    /**
     * xUtils binds this method to the six listed view ids through the annotation.
     */
    @OnClick({R.id.activity_storedetail_banner_image, R.id.activity_storedetail_image_num,
            R.id.activity_storedetail_call_number, R.id.activity_storedetail_title_back,
            R.id.activity_storedetail_titlebar_collection, R.id.frag_shopdetailpage_comment_morecomment
    })
    private void viewClick(View v) {
        switch (v.getId()) {
            /*跳转到图片集合路径*/
            case R.id.activity_storedetail_banner_image:
                // imageJson is set only after a successful album response, which is requested
                // after storeInfo is assigned, so storeInfo is non-null here. The gallery receives
                // the image list from the business record, not the album response.
                if (imageJson != null) {
                    mIntent = new Intent(this, StoreDetailPhotosActivity.class);
                    mIntent.putExtra("storeId", storeInfo.getStoreId());
                    mIntent.putExtra("imagelist", (Serializable) storeInfo.getImageList());
                    startActivity(mIntent);
                }

                break;
            // The image-count label opens the same gallery as the banner, under the same imageJson
            // check.
            case R.id.activity_storedetail_image_num:
                if (imageJson != null) {
                    mIntent = new Intent(this, StoreDetailPhotosActivity.class);
                    mIntent.putExtra("storeId", storeInfo.getStoreId());
                    mIntent.putExtra("imagelist", (Serializable) storeInfo.getImageList());
                    startActivity(mIntent);
                }

                break;
            /*拨打店家电话*/
            case R.id.activity_storedetail_call_number:
                if (storeNumber != null)
                    callTheNumber(storeNumber);
                break;
            case R.id.activity_storedetail_title_back:
                this.finish();
                break;
            case R.id.activity_storedetail_titlebar_collection:
                collectStore();
                break;
            //评价
            case R.id.frag_shopdetailpage_comment_morecomment:
                mIntent = new Intent(this, CommentActivity.class);
                mIntent.putExtra("storeId", storeId);
                startActivity(mIntent);
                break;

        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so the
     * user confirms it.
     */
    public void callTheNumber(String number) {
        //封装一个拨打电话的intent，并且将电话号码包装成一个Uri对象传入
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        String tel = "tel:" + number;
        Uri url = Uri.parse(tel);
        intent.setData(url);
        startActivity(intent);
    }

    /**
     * 获取店铺信息
     */
    private void getData() {
        // Sends timestamp, businessId and memberId; the token and the same timestamp are also
        // passed to NetworkUtil separately.
        int memberId = GetLoginData.getLoginMemberId();
        String userToken = GetLoginData.getLoginUser_Token();
        Long timestamp = System.currentTimeMillis();

        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("businessId", businessId);
        map.put("memberId", memberId);
        NetworkUtil.getInstance().
                getBusinessInfo(userToken, timestamp, map, new RequestDataCallback() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsobject;
                        try {
                            jsobject = new JSONObject(result);
                            int resultCode = jsobject.getInt("resultCode");
                            if (0 == resultCode) {
                                StoreInfo storeInfos = new Gson().fromJson(result, StoreInfo.class);
                                // Only the first record of resultList is used. storeNumber and the
                                // views are filled first, then storeId is stored and used for the
                                // follow-up requests.
                                storeInfo = storeInfos.getData().getResultList().get(0);
                                storeNumber = storeInfo.getTel();
                                setDataToView(storeInfo); //设置数据
                                storeId = storeInfo.getStoreId();

                                getDataByStoreId(storeId);
                                getWordByStoreId(storeId);
                                // Scrolls back to the top after the content fills in, then shows
                                // the content state.
                                mScrollview.smoothScrollTo(0, 0);
                                StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            } else {
                                // A non-zero resultCode shows the empty state and a dialog with
                                // the server's resultMsg; both dialog buttons close the activity.
                                StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                final CustomDialog2 dialog = new CustomDialog2(StoreDetailpageActivity.this
                                        , "店家详情", jsobject.getString("resultMsg"), "确定", "取消");
                                dialog.getSureBut().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismissDialog();
                                        StoreDetailpageActivity.this.finish();
                                    }
                                });
                                dialog.getCancleBut().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismissDialog();
                                        StoreDetailpageActivity.this.finish();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // An unparseable body shows the empty state, while a network failure
                            // below shows the error state with its retry image.
                            StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        Log.i(TAG, e.getMessage());
                        StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    /**
     * 获取店铺图片集合并显示
     *
     * @param storeId
     */
    private void getDataByStoreId(String storeId) {

        // Issues three independent requests that share one parameter map and timestamp, so their
        // callbacks can arrive in any order.
        int memberId = GetLoginData.getLoginMemberId();
        String userToken = GetLoginData.getLoginUser_Token();
        Long timestamp = System.currentTimeMillis();


        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("storeId", storeId);
        map.put("memberId", memberId);

        NetworkUtil.getInstance().getStoreImage(userToken, timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsobject;
                try {
                    jsobject = new JSONObject(result);
                    int resultCode = jsobject.getInt("resultCode");
                    if (0 == resultCode) {
                        // Keeping the raw body marks the album as loaded, which enables the
                        // gallery clicks.
                        imageJson = result;
                        // Clearing first means a repeated load replaces the previous images
                        // instead of appending to them.
                        imageUrlList.clear();
                        Gson gson = new Gson();
                        imageEntity = gson.fromJson(result, StoreImageEntity.class);
                        if (imageEntity.getData().getResultList() != null)
                            imageUrlList.addAll(imageEntity.getData().getResultList());
                        // Shows the photo count with the 张 suffix; for example, 5 images gives
                        // "5张", and a missing list gives "0张".
                        storedetailImageTv.setText(imageUrlList.size() + "张");
                        if (imageEntity.getData().getResultList() != null && imageEntity.getData().getResultList().size() > 0) {
                            // Replaces the banner that setDataToView set from the record's image
                            // list with the album's first image, falling back to a placeholder on
                            // error.
                            Picasso.with(StoreDetailpageActivity.this).load(Urls.GetImgIp() + imageUrlList.get(0).getUrl())
                                    .error(R.mipmap.app_img_750x500)
                                    .into(bannerImage);
                            // Read right after the load is started, so the value is the banner
                            // view's current layout height, not the loaded image's size.
                            StoreDetailpageActivity.this.height = (float) bannerImage.getHeight();
                            StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            //监听图片，添加监听
                            setListener();
                        } else {
                            // An empty album switches the whole page to the empty state, even
                            // though the business details have already loaded.
                            StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    } else {
                        StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }

                    // Each callback scrolls back to the top, because lists filling in below can
                    // shift the scroll position.
                    mScrollview.smoothScrollTo(0, 0);

                } catch (JSONException e) {
                    StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e) {
                StoreDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
        /**获取所以商家团购消息**/
        NetworkUtil.getInstance().getCommonByStoreId(userToken, timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Log.i("getCommonByStore2::", result);
                StoreCommonEntity common = gson.fromJson(result, StoreCommonEntity.class);
                if (common.getResultCode() == 0) {
                    // Group-buy items go to listView2. A non-zero code or a failure leaves the
                    // list as it was.
                    commonList = common.getData().getResultList();
                    Log.i("CommonList.Size()::", commonList.size() + "");
                    StoreProductAdapter adapter = new StoreProductAdapter(commonList, areaStr, addressStr, storeNameStr, StoreDetailpageActivity.this, businessId);
                    listView2.setAdapter(adapter);
                }

                mScrollview.smoothScrollTo(0, 0);
            }

            @Override
            public void onFailure(HttpException e) {

            }
        });
        /**获取代金券信息**/
        NetworkUtil.getInstance().getVouchersByStoreId(userToken, timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                StoreVouchersEntity vouchers = gson.fromJson(result, StoreVouchersEntity.class);
                // The same body is parsed twice: once for the voucher list, and once as
                // StoreCommonEntity just to read resultCode.
                StoreCommonEntity common = gson.fromJson(result, StoreCommonEntity.class);
                if (common.getResultCode() == 0) {
                    vouchersList = vouchers.getData().getResultList();
                    StoreVouchersAdapter adapter = new StoreVouchersAdapter(vouchersList, areaStr, addressStr, storeNameStr, StoreDetailpageActivity.this, businessId);

                    // Voucher items go to listView1. Failures are ignored and the list stays
                    // unchanged.
                    listView1.setAdapter(adapter);
                }
                mScrollview.smoothScrollTo(0, 0);
            }

            @Override
            public void onFailure(HttpException e) {

            }
        });

    }

    /*
    * 获取周围商家
    * @param longitude **经度**
    * @param latitude  **纬度**
    * @param pageIndex  **页码**
    * @param tradeId    **行业ID**
    * @param judgestate  **排序方式**
    * @param isvoucher   **代金券筛选**
    * @param iscommon   **团购筛选**
    */
    private void getNearTheMerchantSorderBy1(double longitude, final double latitude, int pageIndex
            , String tradeId, int judgestate, int isvoucher, int iscommon) {
        // Builds the nearby-merchant query: location, page, trade id, sort mode and the voucher
        // and group-buy filters as ints.
        Long timstamp = System.currentTimeMillis();
        int memberId = GetLoginData.getLoginMemberId();
        String userToken = GetLoginData.getLoginUser_Token();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timstamp);
        map.put("memberId", memberId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("pageIndex", pageIndex);
        map.put("tradeId", tradeId);
        map.put("judgestate", judgestate);
        map.put("isvoucher", isvoucher);
        map.put("iscommon", iscommon);

        NetworkUtil.getInstance().getNearTheMerchantSorderByAll(userToken, timstamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsobject = new JSONObject(result);
                    int resultCode = jsobject.getInt("resultCode");
                    if (0 == resultCode) {
                        NearByBusinessListEntity nearByBusiness = new Gson().fromJson(result, NearByBusinessListEntity.class);

                        // A missing data or resultList leaves the current merchant list unchanged,
                        // as do non-zero codes, parse errors and failures.
                        if (nearByBusiness.getData() != null && nearByBusiness.getData().getResultList() != null) {

                            businessList.clear();
                            businessList.addAll(nearByBusiness.getData().getResultList());

                            setBusinessToView(businessList, nearbyMerchantListLv);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mScrollview.smoothScrollTo(0, 0);
            }

            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    /**
     * Creates a new adapter on each call instead of updating an existing one, passing null as the
     * third argument and the activity's tradId.
     */
    private void setBusinessToView(List<NearByBusinessListEntity.DataEntity.ResultListEntity> businessList, MyListView nearbyMerchantListLv) {
        BusinessListAdapter businessListAdapter = new BusinessListAdapter(StoreDetailpageActivity.this
                , businessList, null,tradId);
        nearbyMerchantListLv.setAdapter(businessListAdapter);
        businessListAdapter.notifyDataSetChanged();
    }


    /**
     * 收藏店家
     */
    private void collectStore() {
        // Sends memberId and businessId to add the business to the member's favorites.
        Long timestamp = System.currentTimeMillis();
        String userToken = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("memberId", memberId);
        map.put("businessId", businessId);

        NetworkUtil.getInstance().getInsertMemberFavoritesBusiness(userToken, timestamp, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsobject;
                try {
                    jsobject = new JSONObject(result);
                    int resultCode = jsobject.getInt("resultCode");
                    if (0 == resultCode) {
                        // On success the collect icon changes and the server's message is shown.
                        // Other codes show only the message, and a network failure shows a fixed
                        // failure text.
                        collectImage.setImageResource(R.drawable.djxq_07);
                        new CustomDialog(StoreDetailpageActivity.this, "收藏商品", jsobject.getString("resultMsg"), "确定");
                    } else {
                        new CustomDialog(StoreDetailpageActivity.this, "收藏商品", jsobject.getString("resultMsg"), "确定");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e) {
                new CustomDialog(StoreDetailpageActivity.this, "收藏商品", "收藏失败！", "确定");

            }
        });
    }

    /**
     * 设置TextView的样式
     */
    private void setTextViewStyle(TextView mTextView) {
        // Gives the text view width 0 and weight 1 so it takes an equal share of its row. Its
        // right margin is the display width / 16; for example, 1080 px gives 67.
        wm = this.getWindowManager();
        margin = wm.getDefaultDisplay().getWidth() / 16;
        LinearLayout.LayoutParams mTextViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        mTextViewParams.rightMargin = margin;
        mTextView.setLayoutParams(mTextViewParams);
        mTextView.setBackgroundResource(R.drawable.shape_comment_orange_6px);
        mTextView.setTextColor(Color.parseColor("#efd125"));
        mTextView.setTextSize(12);
        mTextView.setPadding(5, 0, 5, 3);
        mTextView.setGravity(Gravity.CENTER);
    }


    /**
     * 设置LinearLayout的样式(弹性)
     */
    private void setLinearLayoutStyle(LinearLayout mLinearLayout) {
        // Stretches the row to full width with horizontal margins of width/16 and vertical margins
        // of a third of that; for example, 1080 px gives 67 and 22.
        wm = this.getWindowManager();
        margin = wm.getDefaultDisplay().getWidth() / 16;
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        mLayoutParams.setMargins(margin, margin / 3, margin, margin / 3);
        mLinearLayout.setLayoutParams(mLayoutParams);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 将店铺信息显示到界面
     */
    private void setDataToView(StoreInfo.DataBean.ResultListBean resultListEntity) {

        // Resets imageList to a new empty list on each call.
        imageList = new ArrayList<>();

        ImageLoader.getInstance().displayImage(Urls.GetImgIp()+resultListEntity.getHeadurl(), touxaingIv);
        storeNameStr = resultListEntity.getName();
        storeNameTv.setText(storeNameStr);        //名字
        commonTitleTv.setText(resultListEntity.getName()+"的其它团购");
        // Review counts are shown as label plus count; for example, 12 good reviews shows
        // "好评(12)".
        haopingTv.setText("好评(" + resultListEntity.getGoodComment() + ")");
        zhongpingTv.setText("中评(" + resultListEntity.getNormalComment() + ")");
        chapingTv.setText("差评(" + resultListEntity.getBadComment() + ")");
        item_comment_comment_time.setText( resultListEntity.getCdate());

        nameTv.setText(resultListEntity.getMemberName() );

        commentTv.setText( resultListEntity.getComment() );

        // Two address fields are kept: addressStr comes from getAddress and is shown here, while
        // areaStr comes from getDetailedAddress. Both go to the group-buy and voucher adapters.
        addressStr  = resultListEntity.getAddress(); //地址
        areaStr = resultListEntity.getDetailedAddress();
        addressTv.setText(addressStr);
        RecyclerView Item_Comment_RecyclerView = (RecyclerView) findViewById(R.id.Item_Comment_RecyclerView);
        LinearLayout ItemCommentLL = (LinearLayout) findViewById(R.id.ItemCommentLL);
        // An empty review text hides the whole latest-review block.
        if(resultListEntity.getComment().equals("")){
            ItemCommentLL.setVisibility(View.GONE);
        }
        // Sets an early banner from the record's first image; the album callback later replaces
        // it.
        if (resultListEntity.getImageList() != null && !resultListEntity.getImageList().isEmpty())
            Picasso.with(this).load(Urls.GetImgIp()+resultListEntity.getImageList().get(0).getUrl()).error(R.mipmap.app_img_750x500).into(bannerImage);
        // Review photos are shown in a single horizontal row; with no photos, the row is hidden.
        if(resultListEntity.getCommenturl()==null||resultListEntity.getCommenturl().size()<=0){
            Item_Comment_RecyclerView.setVisibility(View.GONE);
        }else {
            CommentItemAdapter commentItemAdapter =  new CommentItemAdapter(resultListEntity.getCommenturl(), "123");

            Item_Comment_RecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            Item_Comment_RecyclerView.setAdapter(commentItemAdapter);
        }
        // Grade "1", "2" and "3" map to good, neutral and bad labels and icons; any other value
        // leaves the layout's default label.
        if(resultListEntity.getGrade().equals("1")){
            item_comment_comment_type.setText("好评");
            item_comment_comment_type_img.setBackgroundResource(R.drawable.pl_h_03);

        }else if(resultListEntity.getGrade().equals("2")){
            item_comment_comment_type.setText("中评");
            item_comment_comment_type_img.setBackgroundResource(R.drawable.pl_h_05);
        }else if(resultListEntity.getGrade().equals("3")){
            item_comment_comment_type.setText("差评");
            item_comment_comment_type_img.setBackgroundResource(R.drawable.pl_h_07);
        }
        this.commentTv.setText( resultListEntity.getComment() );

        // The reviewer name, time and avatar views are found again by id and refilled, with the
        // avatar loaded through Picasso.
        TextView nameTv= (TextView) findViewById(R.id.item_comment_membername);
        nameTv.setText(resultListEntity.getMemberName());
        TextView timeTv= (TextView) findViewById(R.id.item_comment_comment_time);
        timeTv.setText(resultListEntity.getCdate());
        ImageView touxaingIv= (ImageView) findViewById(R.id.item_comment_touxiang);
        Picasso.with(this).load(Urls.GetImgIp()+resultListEntity.getHeadurl()).into(touxaingIv);
        // Invoice value "0" hides the invoice label; any other value leaves it as laid out.
        if(resultListEntity.getIsinvoice().equals("0")){
            isinvoiceTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to three keyword tags as word(count), in the order the server returns them, and
     * ignores any beyond the third. For example, two entries with counts 8 and 3 show "word(8)"
     * and "word(3)", and the third view keeps its layout visibility. An empty list hides the
     * container and all three tags, a non-zero code hides the container, and a failure is only
     * logged.
     */
    private void getWordByStoreId(String storeId){
        Map<String,Object> param = new HashMap<>();
        param.put("storeId",storeId);
        NetworkUtil.getInstance().getWordByStoreId(param, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                if (JsonHelper.GetResultCode(result).getResultCode() == 0){
                    List<WordInfo> wordInfoList = JsonHelper.GetWordInfo(result);
                    if (wordInfoList != null && wordInfoList.size() > 0){
                        if (wordInfoList.size() >= 3){
                            ShopDetailWordOne.setVisibility(View.VISIBLE);
                            ShopDetailWordTwo.setVisibility(View.VISIBLE);
                            ShopDetailWordThread.setVisibility(View.VISIBLE);
                            ShopDetailWordOne.setText(wordInfoList.get(0).getWord()+"(" + wordInfoList.get(0).getCnt() + ")");
                            ShopDetailWordTwo.setText(wordInfoList.get(1).getWord()+"(" + wordInfoList.get(1).getCnt() + ")");
                            ShopDetailWordThread.setText(wordInfoList.get(2).getWord()+"(" + wordInfoList.get(2).getCnt() + ")");
                        }else if (wordInfoList.size() >= 2){
                            ShopDetailWordOne.setVisibility(View.VISIBLE);
                            ShopDetailWordTwo.setVisibility(View.VISIBLE);
                            ShopDetailWordOne.setText(wordInfoList.get(0).getWord()+"(" + wordInfoList.get(0).getCnt() + ")");
                            ShopDetailWordTwo.setText(wordInfoList.get(1).getWord()+"(" + wordInfoList.get(1).getCnt() + ")");
                        }else if (wordInfoList.size() >= 1){
                            ShopDetailWordOne.setText(wordInfoList.get(0).getWord()+"(" + wordInfoList.get(0).getCnt() + ")");
                            ShopDetailWordOne.setVisibility(View.VISIBLE);
                        }
                    }else {
                        ShopDetail_WordLinear.setVisibility(View.GONE);
                        ShopDetailWordOne.setVisibility(View.GONE);
                        ShopDetailWordTwo.setVisibility(View.GONE);
                        ShopDetailWordThread.setVisibility(View.GONE);
                    }
                }else {
                    ShopDetail_WordLinear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                Log.i(TAG,e.getMessage());
            }
        });
    }
}
