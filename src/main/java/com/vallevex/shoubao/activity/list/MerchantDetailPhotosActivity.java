/*
 * Shows a merchant's photos in a grid under the title "照片". initViews sets the title and removes
 * the grid's selection highlight. initDatas fills photoList with ten identical test path strings,
 * so the list always holds exactly ten entries after it runs. The adapter field is declared
 * alongside these. Clicks go through one xUtils OnClick method, which handles only the back button
 * and closes the screen.
 */
package com.vallevex.shoubao.activity.list;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;
import com.vallevex.shoubao.adapter.business.MerchantDetailPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家照片
 */
@ContentView(R.layout.activity_merchant_detail_photos)
public class MerchantDetailPhotosActivity extends BaseActivity {

    /**
     * 标题TV
     */
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    /**
     * 照片GridVeiw
     */
    @ViewInject(R.id.activity_merchant_photo_gv)
    private GridView photoGv;
    /**
     * 照片数据
     */
    private List<String> photoList;
    /**
     * 照片适配器
     */
    private MerchantDetailPhotoAdapter adapterGv;

    @Override
    protected void initViews() {
        titleTv.setText("照片");
        // ColorDrawable(0) is fully transparent, so pressed or selected cells show no highlight
        // color.
        photoGv.setSelector(new ColorDrawable(0));

    }

    @Override
    protected void initDatas(Intent intent) {

        //照片数据待加载 此处为测试数据
        photoList = new ArrayList<>();
        // Ten identical entries follow; only their count matters for a grid, giving ten cells of
        // the same path text.
        photoList.add("照片路径");
        photoList.add("照片路径");
        photoList.add("照片路径");
        photoList.add("照片路径");
        photoList.add("照片路径");
        photoList.add("照片路径");
        photoList.add("照片路径");
        photoList.add("照片路径");
        photoList.add("照片路径");
        photoList.add("照片路径");
        
    }

    @OnClick({R.id.activity_common_title_back})
    private void click(View view){
        // Only the common back button is registered above, so this switch has one case, which
        // finishes the activity.
        switch (view.getId()){
            case R.id.activity_common_title_back:
                this.finish();
                break;
        }
    }
}
