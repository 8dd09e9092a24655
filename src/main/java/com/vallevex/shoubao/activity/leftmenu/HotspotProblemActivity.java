/*
 * Hot problems screen opened from the help page. initViews sets the title, and the single click
 * handler closes the activity.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

/**
 * 左边滑动菜单的 ‘帮助中’的 热点问题
 */
@ContentView(R.layout.activity_hotspot_problem)
public class HotspotProblemActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;

    @Override
    protected void initViews() {
        titleTv.setText("热点问题");
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    /**
     * The handler ignores which view was clicked, because back is the only id bound.
     */
    @OnClick({R.id.activity_common_title_back})
    private void click(View view) {
        finish();
    }
}
