/*
 * Shows the video ads the server reports for the logged-in member at the current location, or an
 * empty-state text when there are none. The class annotations name the layout and inject the
 * ListView and the empty TextView. initViews adds a placeholder header, finds the title bar views
 * and starts the request. initDatas sets the title and the back action, and it needs initViews to
 * have run first because both title views are assigned there. getData sends the request through
 * NetworkUtil and parses the reply with Gson. A zero result code with a non-empty list fills a new
 * adapter; any other code, an empty list or a network failure hides the list and shows the empty
 * text instead.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.VideoViewAdapter;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.adentity.VideoListEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_vidio_view)
public class VidioListViewActivity extends BaseActivity {

    @ViewInject(R.id.voidoview_ad_lv)
    private ListView lvVidio;
    private VideoViewAdapter mAdapter;
    private List<VideoListEntity.DataEntity.ResultListEntity> list = new ArrayList<VideoListEntity.DataEntity.ResultListEntity>();
    private TextView titleMedialAd;
    private ImageView medialAdBack;
    @ViewInject(R.id.activity_video_view_plane_emptyview)
    private TextView emptyTv;

    @Override
    protected void initViews() {
       //只是为了先占位
        ViewStub viewStub=new ViewStub(this);
        // The empty ViewStub header only takes up a slot. It is added here, before the adapter is
        // set in the request callback, since older Android versions accept headers only before
        // setAdapter. Row positions reported by the ListView therefore include this header.
        lvVidio.addHeaderView(viewStub);
        // Both views come from inside the shared title bar included as activity_medialad_title, so
        // each lookup goes through that container first.
        titleMedialAd = (TextView)findViewById( R.id.activity_medialad_title).findViewById(R.id.activity_common_title);
        medialAdBack = (ImageView)findViewById( R.id.activity_medialad_title).findViewById( R.id.activity_common_title_back);


        // The fetch starts only after the views are resolved, because the callbacks write to
        // lvVidio and emptyTv.
        getData();
    }

    @Override
    protected void initDatas(Intent intent) {
        titleMedialAd.setText("视频广告");

        medialAdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getData() {
        String longitude = AppVariable.locationMap.get("longitude");
        String latitude = AppVariable.locationMap.get("latitude");
        // If either coordinate is missing from locationMap, both are sent as "0", so the request
        // always carries a longitude and latitude pair.
        if (longitude == null || latitude == null) {
            Log.i("DINGWEI::", "定位...");
            longitude = "0";
            latitude = "0";
        }
            // The same millisecond value is sent twice: as the "timestamp" parameter and as the
            // separate time argument to getCanClickVedioAd.
            Long time = System.currentTimeMillis();
            String user_token = GetLoginData.getLoginUser_Token();
            int memberId = GetLoginData.getLoginMemberId();
            Map<String, Object> map = new HashMap<>();
            map.put("timestamp", time);//时间戳
            map.put("memberId", memberId);//会员ID
            map.put("longitude", longitude);//经度
            map.put("latitude", latitude);//纬度
            NetworkUtil.getInstance().getCanClickVedioAd(user_token, time, map, new RequestDataCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.i("获取视频列表::", result);
                    Gson gson = new Gson();
                    VideoListEntity vidioListEntity = gson.fromJson(result, VideoListEntity.class);
                    int resultCode = vidioListEntity.getResultCode();
                    // Only result code 0 counts as success; any other code takes the empty-state
                    // branch below.
                    if (resultCode == 0) {
                        // Replaces the empty list created with the field with the list from the
                        // response.
                        list = vidioListEntity.getData().getResultList();
                        if (list.size() != 0) {
                            // A new adapter is built on each successful response and bound to the
                            // ListView again.
                            mAdapter = new VideoViewAdapter(VidioListViewActivity.this, list);
                            lvVidio.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            lvVidio.setVisibility(View.GONE);
                            emptyTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lvVidio.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                    }

                }


                @Override
                public void onFailure(HttpException error) {
                    // Concatenating with "" makes a null error log as "null" instead of failing.
                    Log.i("onFailure::", error + "");
                    lvVidio.setVisibility(View.GONE);
                    emptyTv.setVisibility(View.VISIBLE);
                }
            });

    }
}
