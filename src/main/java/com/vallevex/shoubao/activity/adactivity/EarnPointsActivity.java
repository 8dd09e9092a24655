/*
 * Builds a two-page screen, plane ads and video ads, inside an outer pager switched by two buttons
 * whose colours follow the selected page. On creation it inflates both pages, sizes a horizontal
 * card strip from the screen width, and fires two network requests whose callbacks fill the
 * plane-ad pager and strip or the video list, or show an empty-text view instead. The strip and
 * the plane-ad pager are kept in step, and the chosen ad's id and index are what a tap on an ad
 * passes to TestIntegralActivity. That index is also kept in AppUtils.Position and restored in
 * onStart.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.GalleryAdapter;
import com.vallevex.shoubao.adapter.adadapter.MyViewPagerAdapter;
import com.vallevex.shoubao.adapter.adadapter.VideoViewAdapter;
import com.vallevex.shoubao.app.BaseApplication;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.PlaneAdListEntity;
import com.vallevex.shoubao.entity.adentity.VideoListEntity;
import com.vallevex.shoubao.fragment.earnpoint.EarnpointAdapter;
import com.vallevex.shoubao.fragment.earnpoint.PlandadFragment;
import com.vallevex.shoubao.fragment.earnpoint.VideoFragment;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.horizontalarc.BezelImageView;
import com.vallevex.shoubao.view.horizontalarc.BooheeScrollView;
import com.vallevex.shoubao.view.horizontalarc.BuildLayerLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from this annotation and the ViewInject fields are filled from it, but titleAd
 * is reassigned in initViews from inside the activity_earnpoints_title view.
 */
@ContentView(R.layout.activity_earnpoints)
public class EarnPointsActivity extends BaseActivity {

    private String TAG = "EarnPointsActivity";
    /**
     * Page 0 of the outer pager is the plane-ad page and page 1 the video page, matching the order
     * in which InitViewList adds view1 and view2; the button restyling is done by the pager's page
     * listener, not here.
     */
    @OnClick({R.id.btn_earnpoint_plane, R.id.btn_earnpoint_video})
    private void adClick(View v) {
        switch (v.getId()) {
            case R.id.btn_earnpoint_plane:
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_earnpoint_video:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @ViewInject(R.id.activity_common_title)
    private TextView titleAd;
    @ViewInject(R.id.earnpoint_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.btn_earnpoint_plane)
    private Button planeBtn;
    @ViewInject(R.id.btn_earnpoint_video)
    private Button videoBtn;

    /**
     * Found by hand in initViews rather than injected, so initDatas relies on initViews having run
     * first.
     */
    private ImageView adBack;
    private MyAdapter vpAdapter;

    List<Fragment> FragmentList;

    private LayoutInflater mInflater;
    private List<View> viewList;
    EarnpointAdapter earnpointAdapter;

    private ListView videoLv;
    /**
     * Holds an empty list until the video request succeeds, then is replaced by the response's
     * result list.
     */
    private List<VideoListEntity.DataEntity.ResultListEntity> list = new ArrayList<>();
    private VideoViewAdapter mAdapter;
    private TextView emptyVideoTv, emptyPlaneTv;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    @Override
    protected void initViews() {
        FragmentList = new ArrayList<>();
        VideoFragment videoFragment = new VideoFragment();
        PlandadFragment plandadFragment = new PlandadFragment();
        FragmentList.add(plandadFragment);
        FragmentList.add(videoFragment);

        viewList = new ArrayList<>();
        imageLoader = BaseApplication.getApplication().getImageLoader();
        options = BaseApplication.getApplication().getDisplayOptions();
        mInflater = getLayoutInflater();
        titleAd = (TextView) findViewById(R.id.activity_earnpoints_title).findViewById(R.id.activity_common_title);
        titleAd.setText("赚呗");
        adBack = (ImageView) findViewById(R.id.activity_earnpoints_title).findViewById(R.id.activity_common_title_back);
        // InitView must run before InitEventView: initHorizontalArc adds to
        // buildLayerLinearLayout, and the request callbacks touch planeVp, videoLv and the
        // empty-text views, all of which InitView finds in the inflated pages.
        InitView();

        //获取数据源
        InitEventView();
        InitViewList();

        //整合数据源并传入到适配器内部
        viewPager.setAdapter(new MyViewPagerAdapter(viewList, this));
        // Opens on the video page, which is why currIndex starts at 1. The listener is added after
        // this call, so it does not fire for this first selection and the buttons keep their
        // layout styling until the page changes.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onPageSelected(int position) {

                currIndex = position;
                // Each case sets both buttons' text colour and background, so the selected button
                // gets the focused drawable and the other the plain one.
                switch (currIndex) {
                    case 0:

                        planeBtn.setTextColor(getResources().getColor(R.color.white));
                        videoBtn.setTextColor(getResources().getColor(R.color.titleColor));
                        videoBtn.setBackground(getResources().getDrawable(R.drawable.right_round_btn));
                        planeBtn.setBackground(getResources().getDrawable(R.drawable.round_button_focus));

                        break;
                    case 1:

                        videoBtn.setTextColor(getResources().getColor(R.color.white));
                        planeBtn.setTextColor(getResources().getColor(R.color.titleColor));
                        videoBtn.setBackground(getResources().getDrawable(R.drawable.right_round_btn_focus));
                        planeBtn.setBackground(getResources().getDrawable(R.drawable.left_round_btn));

                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @Override
    protected void onStart() {

        // AppUtils.Position is written by the plane-ad pager's listener on each page selection, so
        // coming back to this screen reopens the same ad; the restore is skipped while the value
        // is -1.
        if (AppUtils.Position != -1) {
            planeVp.setCurrentItem(AppUtils.Position);
        }
        super.onStart();
    }

    private ViewPager planeVp;
    /**
     * Outer page index, updated in onPageSelected; starts at 1 to match the initial
     * setCurrentItem(1).
     */
    private int currIndex = 1;
    private View view1, view2;
    private int width;//单位选项卡的宽度
    private int height;//单位选项卡的高度
    private int viewwidth;
    private DisplayMetrics displayMetrics;
    private BooheeScrollView booheeScrollView;
    private GalleryAdapter adapter;
    private View view;
    private ImageView cardView1;
    private CardView cardView2;
    private BuildLayerLinearLayout buildLayerLinearLayout;

    /**
     * The two pages are inflated without a parent; the outer pager adapter attaches them later.
     */
    private void InitView() {

        view1 = mInflater.inflate(R.layout.frag_activity_earnpoint_plandad, null);
        view2 = mInflater.inflate(R.layout.frag_activity_earnpoint_videoad, null);

        planeVp = (ViewPager) view1.findViewById(R.id.earnpoint_switcher_ad);
        emptyPlaneTv = (TextView) view1.findViewById(R.id.earnpoint_planead_plane_emptyview);
        booheeScrollView = (BooheeScrollView) view1.findViewById(R.id.earnpoint_planead_plane_horizon);
        buildLayerLinearLayout = (BuildLayerLinearLayout) view1.findViewById(R.id.earnpoint_planead_plane_linear);

        videoLv = (ListView) view2.findViewById(R.id.earnpoint_voidoview_ad_lv);
        emptyVideoTv = (TextView) view2.findViewById(R.id.earnpoint__video_view_emptyview);
        ViewStub viewStub = new ViewStub(this);
        videoLv.addHeaderView(viewStub);
    }

    //整合数据源
    public void InitViewList() {
        // The order here fixes the page indexes: plane ads at 0, video ads at 1.
        viewList.add(view1);
        viewList.add(view2);

    }

    /**
     * Sizes the strip and adds its first spacer, then starts the plane-ad and video-ad requests.
     */
    public void InitEventView() {
        initHorizontalArc();
        getPlaneAdCollection();
        getVideoAdCollection();
    }

    /**
     * Views handed to booheeScrollView: an end card at each end and one image per plane ad in
     * between, so ad i sits at index i + 1.
     */
    private View[] scrollViewList;

    /**
     * Each call adds another 30-pixel spacer to the strip and replaces cardView1 with a new, empty
     * ImageView of card size; initRes calls it before each end card so every end gets its own
     * view.
     */
    private void initHorizontalArc() {

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Cards are about 3.4 per screen width and 1.5 times as tall as wide; for a
        // 1080-pixel-wide screen, 1080 / 3.4 = 317.6 gives width 317, and 317 * 1.5 = 475.5 gives
        // height 475.
        width = (int) (displayMetrics.widthPixels / 3.4f);
        height = (int) (width * 1.5f);
        viewwidth = 30;
        view = new View(EarnPointsActivity.this);
        view.setLayoutParams(new LinearLayout.LayoutParams(viewwidth, 0));
        buildLayerLinearLayout.addView(view);

        cardView1 = new ImageView(this);
        cardView1.setLayoutParams(new LinearLayout.LayoutParams(width,
                height));

    }

    private List<PlaneAdListEntity.DataEntity.ResultListEntity> adList = new ArrayList<>();

    /**
     * Sends the stored location, member id and token; the same timestamp is passed both as an
     * argument and inside params.
     */
    private void getVideoAdCollection() {
        double longitude = GetLoginData.getLongitude();
        double latitude = GetLoginData.getLatitude();
        Log.i("视频列表，j,w::", longitude + ":" + latitude);

        Long time = System.currentTimeMillis();
        String user_token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();

        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", time);
        params.put("memberId", memberId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        NetworkUtil.getInstance().getCanClickVedioAd(user_token, time, params, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                VideoListEntity vidioListEntity = new Gson().fromJson(result, VideoListEntity.class);
                // Only result code 0 with a non-empty list fills the list; a non-zero code, an
                // empty list or a failed request all hide the list and show emptyVideoTv.
                if (vidioListEntity.getResultCode() == 0) {
                    list = vidioListEntity.getData().getResultList();
                    if (list.size() != 0) {
                        // A new adapter is built on each success over the list just received.
                        mAdapter = new VideoViewAdapter(EarnPointsActivity.this, list);
                        videoLv.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                    } else {
                        videoLv.setVisibility(View.GONE);
                        emptyVideoTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    videoLv.setVisibility(View.GONE);
                    emptyVideoTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException error) {
                videoLv.setVisibility(View.GONE);
                emptyVideoTv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Index of the chosen plane ad, sent with a tap to TestIntegralActivity; being static, it is
     * shared by every instance of this activity.
     */
    private static int GaPosition;
    private Intent intent;
    /**
     * Id of the chosen plane ad; null until a pager page is selected, the strip reports a scroll,
     * or the single-ad branch sets it, and taps are ignored while it is null or empty.
     */
    private String adId;
    private String imageUrl;

    /**
     * Called with adList after a successful plane-ad request; the pager and the strip index the
     * same list, so strip slot i + 1 and pager page i are the same ad.
     */
    private void initRes(final List<PlaneAdListEntity.DataEntity.ResultListEntity> urlImageList) {
        if (urlImageList.size() == 0) {
            Log.i("图片数据：", "图片数据为空");
        } else {
            //平面广告
            vpAdapter = new MyAdapter(urlImageList, this);
            // A limit equal to the ad count keeps every page alive instead of rebuilding it; with
            // 5 ads, up to 5 pages on each side stay attached.
            planeVp.setOffscreenPageLimit(urlImageList.size());
            planeVp.setAdapter(vpAdapter);
            planeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    //广告在的位置放进记录当中
                    AppUtils.Position = position;
                    GaPosition = position;
                    // adId follows the pager, so when the strip moves the pager the tap target
                    // follows the centred card.
                    adId = urlImageList.get(position).getAdId();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            adapter = new GalleryAdapter(this, urlImageList);

            // Length is the ad count plus two, with the end cards in the first and last slots; 3
            // ads give length 5, images in slots 1 to 3 and cards in 0 and 4.
            scrollViewList = new View[urlImageList.size() + 2];

            // More than one ad uses empty ImageView end cards and a scroll listener; exactly one
            // ad uses CardView end cards carrying a no-ads text and selects that ad directly.
            if (urlImageList.size() > 1) {
                int pos = 0;
                // Adds a spacer and makes a fresh cardView1 to serve as the leading end card.
                initHorizontalArc();
                buildLayerLinearLayout.addView(cardView1);

                scrollViewList[pos++] = cardView1;
                //初始化布局
                Log.i("平面广告集合urlImageList=",urlImageList.toString());
                for (int i = 0; i < urlImageList.size(); i++) {

                    BezelImageView bezelImageView = new BezelImageView(EarnPointsActivity.this);

                    bezelImageView.setLayoutParams(new LinearLayout.LayoutParams(width,
                            height));

                    bezelImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    buildLayerLinearLayout.addView(bezelImageView);
                    // Same URL form as the pager pages: the image host prefix plus the ad's url.
                    imageUrl = Urls.GetImgIp() + urlImageList.get(i).getUrl();
                    bezelImageView.setMaskDrawable(getResources().getDrawable(R.drawable.roundrect));
                    ImageLoader.getInstance().displayImage(imageUrl,bezelImageView);
                    scrollViewList[pos++] = bezelImageView;
                }

                // Called again so the trailing card is a new view; adding the same cardView1 a
                // second time would throw, as a view that already has a parent cannot be added
                // again.
                initHorizontalArc();
                buildLayerLinearLayout.addView(cardView1);
                scrollViewList[urlImageList.size() + 1] = cardView1;
                booheeScrollView.setChildViews(scrollViewList);
                booheeScrollView.setScrollChangeListener(new BooheeScrollView.OnScrollChangeListener() {
                    @Override
                    public void OnScrollChange(int index) {
                        Log.i("centerView:", index + "");
                        adId = adList.get(index - 1).getAdId();
                        GaPosition = index - 1;
                        planeVp.setCurrentItem(index - 1);
                    }
                });

            } else {
                initImageView();

                int pos = 0;
                scrollViewList[pos++] = cardView2;

                for (int i = 0; i < urlImageList.size(); i++) {

                    BezelImageView bezelImageView = new BezelImageView(EarnPointsActivity.this);

                    bezelImageView.setLayoutParams(new LinearLayout.LayoutParams(width,
                            height));

                    bezelImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    buildLayerLinearLayout.addView(bezelImageView);
                    imageUrl = Urls.GetImgIp() + urlImageList.get(i).getUrl();
                    bezelImageView.setMaskDrawable(getResources().getDrawable(R.drawable.roundrect));
                    ImageLoader.getInstance().displayImage(imageUrl,bezelImageView);
                    scrollViewList[pos++] = bezelImageView;
                }

                // Called again so the trailing card is a separate CardView, for the same parent
                // reason as cardView1.
                initImageView();

                scrollViewList[urlImageList.size() + 1] = cardView2;
                booheeScrollView.setChildViews(scrollViewList);
                // No scroll listener is set in this branch, and setCurrentItem(0) on a pager
                // already at 0 fires no onPageSelected, so adId and GaPosition are set here
                // directly.
                adId = adList.get(0).getAdId();
                GaPosition = 0;
                planeVp.setCurrentItem(0);
            }
        }
    }

    /**
     * Each call makes a new card-sized CardView, adds it to the strip and puts a centred text in
     * it; cardView2 always refers to the latest one.
     */
    private void initImageView() {
        cardView2 = new CardView(this);
        cardView2.setLayoutParams(new LinearLayout.LayoutParams(width,
                height));
        buildLayerLinearLayout.addView(cardView2);
        TextView textView = new TextView(this);
        textView.setText("暂无广告");
        textView.setGravity(Gravity.CENTER);
        cardView2.addView(textView);
    }

    //平面广告接口请求，
    private void getPlaneAdCollection() {
        // Same request shape as the video request: location, member id, token and one timestamp
        // used twice.
        double latitude = GetLoginData.getLatitude();
        double longitude = GetLoginData.getLongitude();
        Log.i("平面广告，j,w::", longitude + ":" + latitude);
        int memberId = GetLoginData.getLoginMemberId();
        String user_Token = GetLoginData.getLoginUser_Token();
        Long time = System.currentTimeMillis();

        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", time);
        params.put("memberId", memberId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        //可点击平面广告集合数据
        NetworkUtil.getInstance().getCanClickPrintAd(user_Token, time, params, new RequestDataCallback() {
            @Override
            public void onSuccess(String result) {
                PlaneAdListEntity planeAdListEntity = new Gson().fromJson(result, PlaneAdListEntity.class);
                if (planeAdListEntity.getResultCode() == 0) {
                    // adList is cleared and refilled rather than replaced, so MyAdapter and the
                    // strip listener, which hold or read this same list object, see the new ads.
                    adList.clear();
                    List<PlaneAdListEntity.DataEntity.ResultListEntity> list =
                            planeAdListEntity.getData().getResultList();
                    adList.addAll(list);
                    // An empty list or a non-zero code hides the pager and shows emptyPlaneTv
                    // without calling initRes, so the strip stays empty.
                    if (adList.size() != 0) {
                        initRes(adList);
                    } else {
                        planeVp.setVisibility(View.GONE);
                        emptyPlaneTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    planeVp.setVisibility(View.GONE);
                    emptyPlaneTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException error) {
                Log.i("onFailure", error + "");
                planeVp.setVisibility(View.GONE);
                emptyPlaneTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {
        // The back arrow closes this screen.
        adBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Pages of the plane-ad pager, one image per ad in the list it was given; getCount returns 0
     * for a null list.
     */
    class MyAdapter extends PagerAdapter {
        private List<PlaneAdListEntity.DataEntity.ResultListEntity> adlist;
        private Context mContext;

        public MyAdapter(List<PlaneAdListEntity.DataEntity.ResultListEntity> list, Context context) {
            adlist = list;
            mContext = context;

        }

        @Override
        public int getCount() {
            return adlist == null ? 0 : adlist.size();
        }

        //通过这个方法确定我们的对象是不是同一对象，如果是同一个对象,说明是同一个视图，如果不是同一个对象，是不同的视图
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView per page; Picasso loads it from the image host prefix plus the ad's
            // url.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(mContext).load(Urls.GetImgIp() + adlist.get(position).getUrl()).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // A tap opens TestIntegralActivity with the whole ad list, GaPosition and adId,
                   // taken from the activity's current selection rather than the position captured
                   // here, and only once adId holds a non-empty value.
                   if (adId != null && !"".equals(adId)) {
                        intent = new Intent(EarnPointsActivity.this, TestIntegralActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("adlist", (Serializable) adlist);
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("GaPosition", GaPosition);
                        intent.putExtra("adId", adId);
                        startActivity(intent);
                    }
                }
            });
            // The view itself is returned as the page key, which is what isViewFromObject compares
            // and destroyItem removes.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

}
