/*
 * Shows one merchant's detail screen. On creation it reads the merchant id from the launching
 * intent, binds the views and requests the merchant's data over the network, sending the member id
 * and the stored location. The response callback parses the data object with Gson and fills the
 * homepage, address, phone and introduction texts. It also loads a top image and builds horizontal
 * strips for ads and videos plus a list of online activities, hiding either strip when its list
 * comes back empty. A MultiStateView shows loading at start, success after a good parse, empty on
 * a malformed payload, and error on a non-zero result code or network failure; tapping the error
 * image retries. Arrow buttons step the strips through one shared index, which a tap on a video
 * also sets, and tapping an activity row opens EventDetailsActivity with that row's title, note
 * and picture list.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.BusinessDetailRcAdapter;
import com.vallevex.shoubao.adapter.adadapter.BusinessDetailTwoAdapter;
import com.vallevex.shoubao.adapter.adadapter.OnLineIntegralAdapter;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.BusinessDetailInfo;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.networkutlis.RequestDataCallback;
import com.vallevex.shoubao.utils.AppUtils;
import com.vallevex.shoubao.utils.ItemClickSupport;
import com.vallevex.shoubao.utils.JsonHelper;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;
import com.vallevex.shoubao.view.MultiStateView;
import com.vallevex.shoubao.view.adview.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDetailActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "BusinessDetailActivity";
    /**
     * Sent as pageIndex; nothing in this class changes it from 1, so each request asks for the
     * first page.
     */
    private int page = 1;
    private BusinessDetailRcAdapter AdAdapter;
    private BusinessDetailTwoAdapter VideoAdapter;
    private OnLineIntegralAdapter OnLineAdapter;
    private MyAdapter OnLineMyAdapter;
    protected TextView titleTV , BusinessDetail_Address , BusinessDetail_Phone
                ,BusinessDetail_WebTV , BusinessDetail_Introduce;
    protected ImageView BackImg , BusinessDetail_TopImage;
    protected Button BusinessDetail_Advertisement_OneRightBtn ,BusinessDetail_Advertisement_OneLeftBtn
                , BusinessDetail_Advertisement_TwoLeftBtn , BusinessDetail_Advertisement_TwoRightBtn;
    protected RecyclerView BusinessDetail_Advertisement_RecyclerView;
    protected MyListView BusinessDetail_ListView;
    protected RecyclerView BusinessDetail_Video_RecyclerView;
    private MultiStateView BusinessDetail_MultiStateView;

    int i;
    /**
     * Parsed response data; null until the first successful load, and read again by the list's
     * click handler so row taps index into the same list the adapter shows.
     */
    BusinessDetailInfo businessDetailInfo;
    /**
     * Ad picture URLs from the last response; the right ad arrow uses only its size, as the
     * stopping point.
     */
    private ArrayList<String> ImgUrl = new ArrayList<String>();
    private String BusinessId;
    /**
     * One index shared by both arrow pairs and by taps on the video strip, so moving in one strip
     * changes where the other strip's arrows start.
     */
    int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        init();
    }
    /**
     * Runs once from onCreate: it wires views and listeners, puts the screen into the loading
     * state and starts the first request. The merchant id is read first because the request sends
     * it.
     */
    private void init() {
        BusinessId = getIntent().getStringExtra("businessId");
        titleTV = findViewById(R.id.activity_common_title);
        titleTV.setText("商家详情");
        BackImg = findViewById(R.id.activity_common_title_back);
        BusinessDetail_TopImage = findViewById(R.id.BusinessDetail_TopImage);
        BusinessDetail_WebTV = findViewById(R.id.BusinessDetail_WebTV);
        BusinessDetail_Address = findViewById(R.id.BusinessDetail_Address);
        BusinessDetail_Phone = findViewById(R.id.BusinessDetail_Phone);

        BusinessDetail_Advertisement_RecyclerView = findViewById(R.id.BusinessDetail_Advertisement_RecyclerView);
        BusinessDetail_Advertisement_OneRightBtn = findViewById(R.id.BusinessDetail_Advertisement_OneRightBtn);
        BusinessDetail_Advertisement_OneLeftBtn = findViewById(R.id.BusinessDetail_Advertisement_OneLeftBtn);
        BusinessDetail_Advertisement_TwoLeftBtn = findViewById(R.id.BusinessDetail_Advertisement_TwoLeftBtn);
        BusinessDetail_Advertisement_TwoRightBtn = findViewById(R.id.BusinessDetail_Advertisement_TwoRightBtn);
        BusinessDetail_Introduce = findViewById(R.id.BusinessDetail_Introduce);
        // A single row laid out horizontally, so the ad strip scrolls sideways; the video strip
        // below uses the same layout.
        BusinessDetail_Advertisement_RecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,(StaggeredGridLayoutManager.HORIZONTAL)));
        BusinessDetail_ListView = findViewById(R.id.BusinessDetail_ListView);

        BusinessDetail_MultiStateView = findViewById(R.id.BusinessDetail_MultiStateView);


        BusinessDetail_Video_RecyclerView = findViewById(R.id.BusinessDetail_Video_RecyclerView);
        BusinessDetail_Video_RecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,(StaggeredGridLayoutManager.HORIZONTAL)));


        // Loading covers the content until the callback switches it to success, error or empty.
        BusinessDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The retry tap resets to loading before requesting again, so the loading view shows
        // during each retry.
        BusinessDetail_MultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.LoadErrorImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessDetail_MultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                GetBusinessActivity();
            }
        });

        BusinessDetail_ListView.setAdapter(OnLineAdapter);
        ItemClickSupport imgRv = ItemClickSupport.addTo(BusinessDetail_Advertisement_RecyclerView);
        imgRv.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                BusinessDetail_Video_RecyclerView.scrollToPosition(2);
            }
        });

        ItemClickSupport VideoRcc = ItemClickSupport.addTo(BusinessDetail_Video_RecyclerView);
        VideoRcc.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // Remembers the tapped video so the video arrows continue from there.
                pos = position;
            }
        });
        // All four arrows, the homepage text and the back image route to onClick, which switches
        // on the view id.
        BusinessDetail_Advertisement_OneRightBtn.setOnClickListener(this);
        BusinessDetail_Advertisement_OneLeftBtn.setOnClickListener(this);
        BusinessDetail_Advertisement_TwoLeftBtn.setOnClickListener(this);
        BusinessDetail_Advertisement_TwoRightBtn.setOnClickListener(this);

        BusinessDetail_WebTV.setOnClickListener(this);
        BackImg.setOnClickListener(this);
        GetBusinessActivity();

        BusinessDetail_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //解析对应Item的信息来携带跳转下个界面
                Intent intent1 = new Intent(BusinessDetailActivity.this, EventDetailsActivity.class);
                // position indexes getListResult directly; this matches the rows because MyAdapter
                // is built on that same list in the same order.
                intent1.putExtra("title", businessDetailInfo.getListResult().get(position).getOnlineActivityTitle());
                intent1.putExtra("content", businessDetailInfo.getListResult().get(position).getNote());

                Bundle mBundle = new Bundle();

                // The picture list travels in a Bundle under "BusinessUrlList", itself stored as
                // the extra "bundle"; the cast succeeds only if the list object Gson produced is
                // Serializable.
                mBundle.putSerializable("BusinessUrlList", (Serializable) businessDetailInfo.getListResult().get(position).getUrl());

                intent1.putExtra("bundle",mBundle);

                startActivity(intent1);
            }
        });
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas(Intent intent) {
    }
    /**
     * Called from init and from the retry tap. Each successful response rebuilds every adapter
     * from the new data, so a retry replaces what an earlier load showed.
     */
    private void GetBusinessActivity() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId",GetLoginData.getLoginMemberId());
        params.put("pageIndex",page);
        params.put("businessId",BusinessId);
        params.put("longitude",GetLoginData.getLongitude());
        params.put("latitude",GetLoginData.getLatitude());

        NetworkUtil.getInstance().GetBusinessActivity(params, new RequestDataCallback() {
            @Override
            public void onSuccess(String response) {
                // Only result code 0 fills the views; any other code shows the error state.
                int ResultCode = JsonHelper.GetResultCode(response).getResultCode();
                try {
                    if (ResultCode == 0) {
                        // The payload sits under "data"; a missing key throws JSONException, which
                        // lands in the empty state rather than the error state.
                        String data = new JSONObject(response).getString("data");
                        // throws JSONException if "data" is not a JSON object
                        new JSONObject(data);
                        Gson gson = new Gson();
                        businessDetailInfo = gson.fromJson(data,BusinessDetailInfo.class);

                        BusinessDetail_WebTV.setText(businessDetailInfo.getHomepage());
                        BusinessDetail_Address.setText("商家地址：" + businessDetailInfo.getAddress());
                        BusinessDetail_Phone.setText("商家电话：" + businessDetailInfo.getChargeMobile());
                        BusinessDetail_Introduce.setText("商家介绍：\n\n" + businessDetailInfo.getMembernote());

                        // Only the first image is shown at the top: its URL is the host from
                        // Urls.GetImgIp() joined with the entry's url, and the default picture
                        // shows while loading and on failure.
                        if (businessDetailInfo.getImageList() != null && businessDetailInfo.getImageList().size() > 0) {
                            Picasso.with(BusinessDetailActivity.this).load(Urls.GetImgIp() + businessDetailInfo.getImageList().get(0).getUrl())
                                    .placeholder(R.mipmap.app_img_default_load)
                                    .error(R.mipmap.app_img_default_load)
                                    .into(BusinessDetail_TopImage);
                        }

                        if (businessDetailInfo.getAdList() != null && businessDetailInfo.getAdList().size() > 0) {
                            AdAdapter = new BusinessDetailRcAdapter(businessDetailInfo.getAdList(),BusinessDetailActivity.this);
                            BusinessDetail_Advertisement_RecyclerView.setAdapter(AdAdapter);
                            // The arrows scroll the strip as far as its last ad.
                            ImgUrl.clear();
                            // Clearing first keeps the count equal to this response's ads, e.g. 4
                            // ads give size 4 even after a retry.
                            for (BusinessDetailInfo.AdListBean ad : businessDetailInfo.getAdList()) {
                                ImgUrl.add(ad.getUrl());
                            }
                        } else {
                            // With no ads the strip is hidden and no adapter is set.
                            BusinessDetail_Advertisement_RecyclerView.setVisibility(View.GONE);
                        }

                        if (businessDetailInfo.getVideoList() != null && businessDetailInfo.getVideoList().size() > 0) {
                            VideoAdapter = new BusinessDetailTwoAdapter(businessDetailInfo.getVideoList(),BusinessDetailActivity.this);
                            BusinessDetail_Video_RecyclerView.setAdapter(VideoAdapter);
                        } else {
                            BusinessDetail_Video_RecyclerView.setVisibility(View.GONE);
                        }
                        // Without activities no new adapter is set, so the list keeps whatever
                        // adapter it already had.
                        if (businessDetailInfo.getListResult() != null && businessDetailInfo.getListResult().size() > 0) {
                            OnLineMyAdapter = new MyAdapter(businessDetailInfo.getListResult());
                            BusinessDetail_ListView.setAdapter(OnLineMyAdapter);
                        }

                        // Success is set only after every view is filled, so the content appears
                        // fully populated.
                        AppUtils.MultiStateViewStatus(BusinessDetail_MultiStateView, AppUtils.LOAD_SUCCESS);
                    } else {
                        AppUtils.MultiStateViewStatus(BusinessDetail_MultiStateView, AppUtils.LOAD_ERROR);
                    }
                } catch (JSONException e) {
                    // A malformed payload shows as the empty state, kept apart from the error
                    // state used for bad result codes and network failures.
                    AppUtils.MultiStateViewStatus(BusinessDetail_MultiStateView, AppUtils.LOAD_NULL);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e) {
                AppUtils.MultiStateViewStatus(BusinessDetail_MultiStateView, AppUtils.LOAD_ERROR);
            }
        });
    }

    /**
     * The arrows scroll by the shared pos with post-increment and post-decrement: the strip moves
     * to the current pos, and pos changes afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BusinessDetail_Advertisement_OneRightBtn:
                // Example with 3 ads and pos 0: taps scroll to 0, 1 and 2, leaving pos at 3; from
                // then on each tap scrolls to 3 without changing pos.
                if (pos == ImgUrl.size()) {
                    BusinessDetail_Advertisement_RecyclerView.scrollToPosition(ImgUrl.size());
                } else {
                    BusinessDetail_Advertisement_RecyclerView.scrollToPosition(pos++);
                }
                break;
            case R.id.BusinessDetail_Advertisement_OneLeftBtn:
                // At pos 0 it stays 0; at pos 2 the strip scrolls to 2 and pos becomes 1.
                BusinessDetail_Advertisement_RecyclerView.scrollToPosition(pos > 0 ? pos-- : pos);
                break;
            case R.id.BusinessDetail_Advertisement_TwoLeftBtn:
                BusinessDetail_Video_RecyclerView.scrollToPosition(pos > 0 ? pos-- : pos);
                break;
            case R.id.BusinessDetail_Advertisement_TwoRightBtn:
                // The video bound is the adapter's item count, or 0 when no videos were loaded;
                // with 0 and pos 0 the first branch scrolls to 0 and pos stays 0.
                if (pos == (VideoAdapter == null ? 0 : VideoAdapter.getItemCount())) {
                    BusinessDetail_Video_RecyclerView.scrollToPosition(pos);
                } else {
                    BusinessDetail_Video_RecyclerView.scrollToPosition(pos++);
                }
                break;
            case R.id.activity_common_title_back:
                finish();
                break;
        }
    }
    /**
     * Binds online-activity rows from the parsed list. The list must be non-null because getCount
     * calls size on it.
     */
    private class MyAdapter extends BaseAdapter {

        public MyAdapter(List<BusinessDetailInfo.ListResultBean> onLineIntegralInfos) {
            this.onLineIntegralInfos = onLineIntegralInfos;
        }

        List<BusinessDetailInfo.ListResultBean> onLineIntegralInfos = null;
        @Override
        public int getCount() {
            return onLineIntegralInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return onLineIntegralInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position and carries no other meaning.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            // Recycled rows reuse the HolderView stored in the tag, so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                holderView = new HolderView();
                // Inflated with no parent, so the layout parameters on the row's root element are
                // not applied.
                convertView = LayoutInflater.from(BusinessDetailActivity.this).inflate(R.layout.item_onlineintegral, null);
                holderView.item_onlineIntegral_Type = convertView.findViewById(R.id.item_onlineIntegral_Type);
                holderView.item_onlineIntegral_Title = convertView.findViewById(R.id.item_onlineIntegral_Title);
                holderView.item_onlineIntegral_Content = convertView.findViewById(R.id.item_onlineIntegral_Content);
                holderView.item_onlineIntegral_Img = convertView.findViewById(R.id.item_onlineIntegral_Img);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            // Every field is set on each bind so a recycled row never keeps the previous row's
            // text; e.g. trade name Food shows as 【Food】.
            holderView.item_onlineIntegral_Type.setTextColor(Color.BLACK);
            holderView.item_onlineIntegral_Type.setText("【" + onLineIntegralInfos.get(position).getTradeName() + "】");
            holderView.item_onlineIntegral_Title.setText(onLineIntegralInfos.get(position).getOnlineActivityTitle());
            holderView.item_onlineIntegral_Content.setText(onLineIntegralInfos.get(position).getActivityContent());

            // Only the first picture of the activity is shown, and only when the list is non-empty
            // and that entry is non-null.
            if (onLineIntegralInfos.get(position).getUrl() != null && onLineIntegralInfos.get(position).getUrl().size() > 0
                    && onLineIntegralInfos.get(position).getUrl().get(0) != null) {
                Picasso.with(BusinessDetailActivity.this).load(Urls.GetImgIp() + onLineIntegralInfos.get(position).getUrl().get(0).getPictureUrl())
                        .placeholder(R.mipmap.app_img_default_load)
                        .error(R.mipmap.app_img_default_load)
                        .into(holderView.item_onlineIntegral_Img);
            } else {
                // Cancelling first stops a load still running from the row's earlier position from
                // replacing the default picture.
                Picasso.with(BusinessDetailActivity.this).cancelRequest(holderView.item_onlineIntegral_Img);
                holderView.item_onlineIntegral_Img.setImageResource(R.mipmap.app_img_default_load);
            }
            return convertView;
        }

        /**
         * Caches one row's four views so binding skips the lookups.
         */
        private class HolderView{
            TextView item_onlineIntegral_Type;
            TextView item_onlineIntegral_Title;
            TextView item_onlineIntegral_Content;
            ImageView item_onlineIntegral_Img;
        }
    }
}
