/*
 * Binds the house main screen to the activity_housemain layout through the xUtils ContentView
 * annotation, and leaves both BaseActivity setup hooks empty, so it adds no behavior of its own.
 */
package com.vallevex.shoubao.activity.list;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ContentView;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

@ContentView(R.layout.activity_housemain)
public class HouseMainActivity extends BaseActivity {

    private ViewPager mViewPager;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }
}
