/*
 * Builds a swipeable pager of ad pictures from a serialized ad list passed in the launching
 * intent. It keeps the current ad id and page index in step with the page shown. On a like it
 * sends that ad id to the points service and writes the earned points or the server's message into
 * pointTv. The page-change listener writes adId and GaPosition, and the click handler reads them,
 * so both buttons always act on the visible ad once the user has swiped.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.MyViewPagerAdapter;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.adentity.IntegralRankEntity;
import com.vallevex.shoubao.entity.adentity.PlaneAdListEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞赚积分: pages through the ads handed over in "bundle" ("adlist" from the earn-points
 * screens, "list1" from the amount board), starting at "GaPosition" with the ad "adId". A like
 * earns points for the ad shown; the business of that ad can be opened.
 */
@ContentView(R.layout.activity_test_integral)
public class TestIntegralActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.test_integral_vp)
    private ViewPager adVp;
    @ViewInject(R.id.test_integral_point)
    private TextView pointTv;

    /**
     * Starts as the intent's value and may be null. While it is null or empty the like button does
     * nothing.
     */
    private String adId;//广告id值
    /**
     * urlList, adIdList and businessIdList are parallel: entry i of each comes from the same ad,
     * so pager position i indexes all three.
     */
    private List<String> urlList = new ArrayList<>();
    private List<String> adIdList = new ArrayList<>();
    private List<String> businessIdList = new ArrayList<>();
    /**
     * Index of the visible page. It starts from the intent's value, defaulting to 0, and is
     * overwritten by onPageSelected. Both places that use it as an index check it against a list
     * size first.
     */
    private int GaPosition;

    @Override
    protected void initViews() {
        titleTv.setText("点赞");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initDatas(Intent intent) {
        adId = intent.getStringExtra("adId");
        GaPosition = intent.getIntExtra("GaPosition", 0);
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            List<PlaneAdListEntity.DataEntity.ResultListEntity> adlist =
                    (List<PlaneAdListEntity.DataEntity.ResultListEntity>) bundle.getSerializable("adlist");
            List<IntegralRankEntity.DataEntity.ResultListEntity> list1 =
                    (List<IntegralRankEntity.DataEntity.ResultListEntity>) bundle.getSerializable("list1");
            // adlist wins when both are present; list1 is read only when adlist is absent. With
            // neither, the three lists stay empty and the pager shows no pages.
            if (adlist != null) {
                for (PlaneAdListEntity.DataEntity.ResultListEntity ad : adlist) {
                    urlList.add(ad.getUrl());
                    adIdList.add(ad.getAdId());
                    businessIdList.add(ad.getBusinessId());
                }
            } else if (list1 != null) {
                for (IntegralRankEntity.DataEntity.ResultListEntity ad : list1) {
                    urlList.add(ad.getUrl());
                    // The rank entry's id is turned into text so both sources fill the same String
                    // list.
                    adIdList.add(ad.getAdId() + "");
                    businessIdList.add(ad.getBusinessId());
                }
            }
        }
        // One page per ad, each its picture from the image host.
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture address is the image host followed by the ad's relative url. The default
            // picture shows while loading and also when loading fails.
            Picasso.with(this).load(Urls.GetImgIp() + urlList.get(i))
                    .placeholder(R.mipmap.app_img_default_load)
                    .error(R.mipmap.app_img_default_load)
                    .into(imageView);
            viewList.add(imageView);
        }
        adVp.setAdapter(new MyViewPagerAdapter(viewList, this));
        adVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The like and the business follow the ad shown.
                GaPosition = position;
                // The pager's page count equals adIdList's size, so position is always a valid
                // index here.
                adId = adIdList.get(position);
                // Clears the previous ad's points message so it is not shown under a different ad.
                pointTv.setText("");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered before this call, so moving to a page other than 0 fires
        // onPageSelected and sets adId from adIdList. Staying on page 0 does not fire it, so adId
        // keeps the intent's value.
        if (GaPosition >= 0 && GaPosition < urlList.size()) {
            adVp.setCurrentItem(GaPosition);
        }
    }

    @OnClick({R.id.activity_common_title_back, R.id.test_integral_dianzan, R.id.test_integral_shop})
    private void listenClick(View view) {
        switch (view.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
            case R.id.test_integral_dianzan://点赞
                // Without an ad id there is nothing to like, so no request is sent.
                if (adId != null && !adId.isEmpty()) {
                    getIntegral();
                }
                break;
            case R.id.test_integral_shop://查看商家
                // Guards the index, because an empty list or an out-of-range GaPosition from the
                // intent would otherwise throw.
                if (GaPosition >= 0 && GaPosition < businessIdList.size()) {
                    Intent intent = new Intent(this, BusinessDetailActivity.class);
                    intent.putExtra("businessId", businessIdList.get(GaPosition));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 网络请求点赞广告加积分
     */
    private void getIntegral() {
        // The same time value goes into the params and is also passed as its own argument, so both
        // carry one timestamp.
        Long time = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("timestamp", time);
        params.put("memberId", GetLoginData.getLoginMemberId());
        params.put("adId", adId);
        NetworkUtil.getInstance().getIntegralByAdid(GetLoginData.getLoginUser_Token(), time, params, new RequestDataCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("onSuccess:", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // resultCode 0 means the request was accepted. The first element of
                    // data.resultList then carries statusCode, integral and totalIntegral.
                    if (jsonObject.getInt("resultCode") == 0) {
                        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("resultList");
                        // statusCode 0 means the points were added; otherwise the server says why not.
                        if (array.getJSONObject(0).getInt("statusCode") == 0) {
                            // totalIntegral is parsed as a Double before display, so a sent value
                            // of "5" shows as 5.0, while integral is shown exactly as sent.
                            pointTv.setText("+" + array.getJSONObject(0).getString("integral") + "元  今日共累计"
                                    + Double.valueOf(array.getJSONObject(0).getString("totalIntegral")) + "元");
                        } else {
                            pointTv.setText(jsonObject.getString("resultMsg"));
                        }
                    } else {
                        pointTv.setText(jsonObject.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key leaves pointTv unchanged and only prints the
                    // stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e) {
                // A network failure only shows a toast; the points text is left as it was.
                showToast("网络异常");
            }
        });
    }
}
