/*
 * Shows a titled list screen whose state view is set to empty and whose title depends on the
 * "ranktype" extra; nothing is loaded into the list here.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.adadapter.HotRecommendAdapter;
import com.vallevex.shoubao.view.MultiStateView;

import java.util.List;

@ContentView(R.layout.activity_hotrecommend)
public class HotRecommendActivity extends BaseActivity {

    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.activity_common_title_back)
    private ImageView backIv;
    @ViewInject(R.id.hot_recommend_lv)
    private ListView listView;
    @ViewInject(R.id.Hot_MultiStateView)
    private MultiStateView Hot_MultiStateView;
    private List<String> photoList;
    private HotRecommendAdapter adapterLv;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        int ranktype = intent.getIntExtra("ranktype", 0);
        // The state view is set to empty for every rank type, and listView gets no adapter in this
        // class.
        Hot_MultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        // ranktype is 0 when the extra is missing; only 2 sets a title, so 0, 1 and any other
        // value keep the layout's title.
        switch (ranktype) {
            case 0:

                break;
            case 1:
                break;
            case 2:
                titleTv.setText("热门推荐");

                break;
        }
        // The back arrow closes this screen.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas(Intent intent) {

    }
}
