/*
 * Fetches the member's clickable print ads for the current location and shows them twice: as full
 * pages in a ViewPager and as a row of rounded thumbnails in a custom horizontal scroller built at
 * runtime. The network callback fills adList and hands it to initRes. initRes sizes the thumbnails
 * from the screen width, wires the pager adapter and builds the scroller row with placeholder
 * views at both ends. Selecting a pager page or centering a thumbnail updates adId and GaPosition,
 * and tapping a pager image sends the list, position and ad id to TestIntegralActivity. A failed
 * request, a non-zero result code or an empty list hides the pager and shows the empty-state text
 * instead.
 */
package com.vallevex.shoubao.fragment.earnpoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.adactivity.TestIntegralActivity;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.PlaneAdListEntity;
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

public class PlandadFragment extends Fragment {
    /**
     * Shared by reference with MyAdapter, since initRes passes this same list to it, so clearing
     * or refilling it also changes what the pager reads.
     */
    private List<PlaneAdListEntity.DataEntity.ResultListEntity> adList = new ArrayList<>();
    private ViewPager planeVp;
    private String imageUrl;
    private int width;
    private MyAdapter vpAdapter;
    private int height;
    private View view;
    private BuildLayerLinearLayout buildLayerLinearLayout;
    private ImageView cardView1;
    private BooheeScrollView booheeScrollView;
    private CardView cardView2;
    private Intent intent;
    /**
     * Static, so the last selected ad index outlives this fragment instance; it is sent as the
     * GaPosition extra when a page is clicked.
     */
    private static int GaPosition;
    /**
     * Id of the ad in focus; clicks on a pager page are ignored while this is null or empty.
     */
    private String adId;
    private TextView emptyPlaneTv;
    private DisplayMetrics displayMetrics;
    private int viewwidth;
    /**
     * Children handed to the scroller: index 0 and the last index are placeholders and indexes
     * 1..n are the ad thumbnails, so scroller index k maps to ad k-1.
     */
    private View[] scrollViewList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout_* attributes on the XML root are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_activity_earnpoint_plandad, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        planeVp = (ViewPager) view.findViewById(R.id.earnpoint_switcher_ad);
        emptyPlaneTv = (TextView) view.findViewById(R.id.earnpoint_planead_plane_emptyview);
        booheeScrollView = (BooheeScrollView) view.findViewById(R.id.earnpoint_planead_plane_horizon);
        buildLayerLinearLayout = (BuildLayerLinearLayout) view.findViewById(R.id.earnpoint_planead_plane_linear);

        // Starts the ad request; apart from the four view lookups above, all view setup happens in
        // its callback.
        getPlaneAdCollection();

    }

    @Override
    public void onStart() {
        // Re-selects the page index that onPageSelected saved in AppUtils.Position, skipping the
        // value -1.
        if (AppUtils.Position!=-1){
            planeVp.setCurrentItem(AppUtils.Position);
        }
        super.onStart();

    }

    private void getPlaneAdCollection() {

        double latitude = GetLoginData.getLatitude();
        double longitude = GetLoginData.getLongitude();
        Log.i("平面广告，j,w::", longitude + ":" + latitude);
        final int memberId = GetLoginData.getLoginMemberId();
        final String user_Token = GetLoginData.getLoginUser_Token();
        // The same millisecond timestamp goes into the parameter map and is also passed as a
        // separate argument alongside the token.
        final Long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        NetworkUtil.getInstance().getCanClickPrintAd(user_Token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                // The fragment may be detached by the time the response arrives; returning early
                // avoids touching views and resources without an activity.
                if (getActivity() == null) {
                    return;
                }
                PlaneAdListEntity planeAdListEntity = new Gson().fromJson(responseInfo, PlaneAdListEntity.class);
                // Only resultCode 0 counts as success; any other code ends in the same empty state
                // as a network failure.
                if (planeAdListEntity.getResultCode() == 0) {

                    // Clearing first keeps a repeated response from duplicating entries in the
                    // list the adapter shares.
                    adList.clear();
                    adList.addAll(planeAdListEntity.getData().getResultList());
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
                Log.i("onFailure", "" + error);
                planeVp.setVisibility(View.GONE);
                emptyPlaneTv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initHorizontalArc() {

        // Each call adds a 30 px wide, zero-height spacer and then a blank ImageView of thumbnail
        // size. It also rebinds cardView1 to the newest ImageView, so callers must read cardView1
        // right after each call.
        viewwidth = 30;

        view = new View(getActivity());
        view.setLayoutParams(new LinearLayout.LayoutParams(viewwidth, 0));
        buildLayerLinearLayout.addView(view);

        cardView1 = new ImageView(getActivity());
        cardView1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        buildLayerLinearLayout.addView(cardView1);
    }

    private void initRes(List<PlaneAdListEntity.DataEntity.ResultListEntity> urlImageList) {

        if (urlImageList.size() == 0) {
            Log.i("图片数据：", "图片数据为空");
        } else {
            displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Fits three thumbnails across after 60 px of margin, at a 340:600 aspect ratio; e.g.
            // a 1080 px wide screen gives width (1080-60)/3 = 340 and height 340/340*600 = 600.
            width = (displayMetrics.widthPixels - 60) / 3;
            height = (int) ((float) width / 340 * 600);
            vpAdapter = new MyAdapter(urlImageList, getActivity());
            // Keeps every page alive, so no page is destroyed and rebuilt while swiping.
            planeVp.setOffscreenPageLimit(urlImageList.size());
            planeVp.setAdapter(vpAdapter);
            planeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Records the selection in three places: AppUtils.Position, which onStart
                    // restores; the static GaPosition, which is sent with clicks; and adId, which
                    // the click guard checks.
                    AppUtils.Position = i;
                    GaPosition = i;
                    adId = adList.get(i).getAdId();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // first and last slots hold placeholder views around the ad images
            scrollViewList = new View[urlImageList.size() + 2];
            // With two or more ads, the ends are blank ImageViews and centering a thumbnail drives
            // the pager. With exactly one ad, the ends are CardViews showing the no-ads text and
            // the single ad is selected directly.
            if (urlImageList.size() > 1) {


                initHorizontalArc();
                scrollViewList[0] = cardView1;
                Log.i("平面广告集合urlImageList=", urlImageList.toString());
                for (int i = 0; i < urlImageList.size(); i++) {
                    BezelImageView imageView1 = new BezelImageView(getActivity());

                    imageView1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                    buildLayerLinearLayout.addView(imageView1);

                    // Image URLs are relative paths appended to the host returned by
                    // Urls.GetImgIp(); Picasso loads each one asynchronously into its view.
                    imageUrl = Urls.GetImgIp() + urlImageList.get(i).getUrl();
                    imageView1.setMaskDrawable(getResources().getDrawable(R.drawable.roundrect));
                    Picasso.with(getActivity())
                            .load(imageUrl)
                            .into(imageView1);
                    scrollViewList[1 + i] = imageView1;
                }
                initHorizontalArc();
                // cardView1 now refers to the second placeholder that initHorizontalArc just
                // added, so the two ends hold different views.
                scrollViewList[urlImageList.size() + 1] = cardView1;


                booheeScrollView.setChildViews(scrollViewList);

                booheeScrollView.setScrollChangeListener(new BooheeScrollView.OnScrollChangeListener() {
                    @Override
                    public void OnScrollChange(int centerView) {


                        Log.i("centerView:", centerView + "");
                        // centerView indexes scrollViewList, so subtracting 1 skips the leading
                        // placeholder; e.g. centering the first thumbnail gives centerView 1 and
                        // selects ad 0.
                        adId = adList.get(centerView - 1).getAdId();
                        GaPosition = centerView - 1;
                        planeVp.setCurrentItem(centerView - 1);
                    }
                });

            } else {
                initImageView();
                scrollViewList[0] = cardView2;

                for (int i = 0; i < urlImageList.size(); i++) {
                    BezelImageView imageView1 = new BezelImageView(getActivity());

                    imageView1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                    buildLayerLinearLayout.addView(imageView1);


                    imageUrl = Urls.GetImgIp() + urlImageList.get(i).getUrl();
                    imageView1.setMaskDrawable(getResources().getDrawable(R.drawable.roundrect));
                    Picasso.with(getActivity())
                            .load(imageUrl)
                            .into(imageView1);
                    scrollViewList[1 + i] = imageView1;
                }

                initImageView();
                scrollViewList[urlImageList.size() + 1] = cardView2;

                booheeScrollView.setChildViews(scrollViewList);
                // Selects the only ad directly so that adId is set and clicks on its page open the
                // detail screen.
                adId = adList.get(0).getAdId();
                GaPosition = 0;
                planeVp.setCurrentItem(0);


            }

        }

    }

    /**
     * Builds each pager page on demand as a center-cropped ImageView. The page view itself is
     * returned as the key object, which is why isViewFromObject compares by identity and
     * destroyItem removes that same view.
     */
    class MyAdapter extends PagerAdapter {
        private List<PlaneAdListEntity.DataEntity.ResultListEntity> adlist;
        private Context mContext;

        public MyAdapter(List<PlaneAdListEntity.DataEntity.ResultListEntity> adlist, Context mContext) {
            this.adlist = adlist;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return adlist == null ? 0 : adlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(mContext).load(Urls.GetImgIp() + adlist.get(position).getUrl()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until a page selection, a scroller change or the single-ad
                    // branch has set adId.
                    if (adId == null || adId.isEmpty()) {

                    } else {

                        intent = new Intent(getActivity(), TestIntegralActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast relies on the list object being serializable; the list passed
                        // in from initRes is the fragment's ArrayList adList.
                        bundle.putSerializable("adlist", (Serializable) adlist);
                        intent.putExtra("bundle", bundle);
                        // GaPosition is the index of the selected ad within the bundled list, so
                        // the receiver can look it up there.
                        intent.putExtra("GaPosition", GaPosition);
                        intent.putExtra("adId", adId);
                        startActivity(intent);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Adds one thumbnail-sized CardView holding centered no-ads text and rebinds cardView2 to it,
     * so callers read the field right after each call. width and height must already be computed
     * by initRes before this runs.
     */
    private void initImageView() {
        cardView2 = new CardView(getActivity());
        cardView2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        buildLayerLinearLayout.addView(cardView2);
        TextView textView = new TextView(getActivity());
        textView.setText("暂无广告");
        textView.setGravity(Gravity.CENTER);
        cardView2.addView(textView);
    }
}
