/*
 * Shows the activity_map layout through the ContentView annotation; both BaseActivity hooks are
 * left empty, so it holds no state.
 */
package com.vallevex.shoubao.activity.map;

import android.content.Intent;

import com.lidroid.xutils.view.annotation.ContentView;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

@ContentView(R.layout.activity_map)
public class MapActivity extends BaseActivity {

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas(Intent intent) {

    }
}
