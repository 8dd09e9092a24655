/*
 * Requests the member's clickable video ads, sending the same timestamp, member id and location
 * parameters as the print-ad screen, and lists them through VideoViewAdapter. The list is filled
 * only when the server returns resultCode 0 with a non-empty result. Any other result, or a
 * network failure, leaves the screen unchanged.
 */
package com.vallevex.shoubao.fragment.earnpoint;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.adapter.adadapter.VideoViewAdapter;
import com.vallevex.shoubao.entity.adentity.VideoListEntity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends Fragment {
    private ListView videoLv;
    private View view2;
    private VideoViewAdapter mAdapter;
    private List<VideoListEntity.DataEntity.ResultListEntity> list = new ArrayList<>();
    private TextView emptyVideoTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_activity_earnpoint_videoad, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        videoLv = (ListView) view.findViewById(R.id.earnpoint_voidoview_ad_lv);
        emptyVideoTv = (TextView) view.findViewById(R.id.earnpoint__video_view_emptyview);
        // A ViewStub draws nothing and has zero size until inflated, so this header adds an empty
        // leading row above the ads.
        ViewStub viewStub = new ViewStub(getActivity());
        videoLv.addHeaderView(viewStub);
        GetVideoAdCollection();

    }

    private void GetVideoAdCollection() {

        double longitude = GetLoginData.getLongitude();
        double latitude = GetLoginData.getLatitude();
        Long time = System.currentTimeMillis();
        String user_token = GetLoginData.getLoginUser_Token();
        int memberId = GetLoginData.getLoginMemberId();
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("memberId", memberId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        NetworkUtil.getInstance().getCanClickVedioAd(user_token, time, map, new RequestDataCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                VideoListEntity vidioListEntity = new Gson().fromJson(responseInfo, VideoListEntity.class);
                if (vidioListEntity.getResultCode() == 0) {
                    // The field is replaced by the parsed list rather than copied into, so it can
                    // become null when the response has no result list; the check below guards
                    // against that.
                    list = vidioListEntity.getData().getResultList();
                    if (list != null && list.size() > 0) {
                        // A new adapter is created on each successful response, replacing any
                        // previous one.
                        mAdapter = new VideoViewAdapter(getActivity(), list);
                        videoLv.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error) {
            }
        });
    }
}
