/*
 * Shows an event's title, text and a pager of pictures, all read from the starting Intent. The
 * pictures come from either of two serialized lists in the "bundle" extra, converted to one bean
 * type so a single adapter serves both.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.EventDetailsAdapter;
import com.vallevex.shoubao.entity.BusinessDetailInfo;
import com.vallevex.shoubao.entity.OnLineIntegralInfo;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_event_detail)
public class EventDetailsActivity extends BaseActivity {

    private List<OnLineIntegralInfo.UrlBean> dataList;
    private EventDetailsAdapter eventDetailsAdapter;
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;

    @ViewInject(R.id.event_detail_title)
    private TextView eventTitleTv;

    @ViewInject(R.id.event_detail_content)
    private TextView contentTv;

    @ViewInject(R.id.event_detail_viewpager)
    private ViewPager viewPager;

    /**
     * The title bar's back arrow closes the screen.
     */
    @OnClick(R.id.activity_common_title_back)
    private void clickListen(View v) {
        finish();
    }

    private String title;
    private String content;
    List<BusinessDetailInfo.ListResultBean.UrlBean> urlBeans;

    @Override
    protected void initViews() {
        titleTv.setText("活动详情");
        Intent intent = getIntent();
        // The "bundle" extra must be present, since both list lookups read from it.
        Bundle bundle = intent.getBundleExtra("bundle");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        dataList = new ArrayList<>();
        // A non-empty BusinessUrlList is used first; each entry is copied into a new
        // OnLineIntegralInfo.UrlBean that keeps only its picture URL.
        urlBeans = (List<BusinessDetailInfo.ListResultBean.UrlBean>)
                bundle.getSerializable("BusinessUrlList");
        if (urlBeans != null && urlBeans.size() > 0) {
            for (int i = 0; i < urlBeans.size(); i++) {
                OnLineIntegralInfo.UrlBean urlBean = new OnLineIntegralInfo.UrlBean();
                urlBean.setPictureUrl(urlBeans.get(i).getPictureUrl());
                dataList.add(urlBean);
            }
        } else {
            // Otherwise UrlList is used as it is; one of the two lists must be present, because
            // dataList is read right after this.
            dataList = (List<OnLineIntegralInfo.UrlBean>) bundle.getSerializable("UrlList");
        }
        Log.i("EventDetailsActivity=", dataList.toString());
        eventTitleTv.setText(title);
        contentTv.setText(content);
        eventDetailsAdapter = new EventDetailsAdapter(this, dataList);
        viewPager.setAdapter(eventDetailsAdapter);

    }

    @Override
    protected void initDatas(Intent intent) {

    }
}
