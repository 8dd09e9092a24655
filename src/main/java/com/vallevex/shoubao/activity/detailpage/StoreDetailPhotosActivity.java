/*
 * Shows a store's photos in a grid: the image list passed in the launching intent under
 * "imagelist" is given to a photo adapter, and that adapter is bound to the GridView. The title
 * bar reads "照片", and its back button closes the screen.
 */
package com.vallevex.shoubao.activity.detailpage;

import android.content.Intent;
import android.graphics.Color;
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
import com.vallevex.shoubao.entity.store.StoreImageEntity;
import com.vallevex.shoubao.entity.store.StoreInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情—>照片详情页
 */
@ContentView(R.layout.activity_merchant_detail_photos)
public class StoreDetailPhotosActivity extends BaseActivity {

    private String TAG = "StoreDetailPhotosActivity";
    @ViewInject(R.id.activity_merchant_photo_gv)
    private GridView photoGv;
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;

    private StoreImageEntity imageEntity;
    private List<StoreImageEntity.DataEntity.ResultListEntity> listEntities = new ArrayList<>();
    private List<String> photoList;
    private MerchantDetailPhotoAdapter adapterGv;
    //　商家id
    private String storeId;
    List<StoreInfo.DataBean.ResultListBean.ImageListBean> imageListBeans;

    @Override
    protected void initViews() {
        titleTv.setText("照片");
        // Starts as an empty list so the field is never null before initDatas replaces it with the
        // list taken from the intent.
        imageListBeans=new ArrayList<>();
        // A transparent selector means that tapping a grid cell draws no highlight.
        photoGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        storeId = getIntent().getStringExtra("storeId");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initDatas(Intent intent) {
        // getSerializableExtra returns null when the "imagelist" extra is absent, and that null is
        // passed to the adapter as it is. The cast is unchecked, so a wrong element type only
        // fails later, when the adapter reads an item.
        imageListBeans = (List<StoreInfo.DataBean.ResultListBean.ImageListBean>) intent.getSerializableExtra("imagelist");
        adapterGv = new MerchantDetailPhotoAdapter(this, imageListBeans);
        photoGv.setAdapter(adapterGv);
    }

    /**
     * The xUtils OnClick annotation binds this handler to the back button only.
     */
    @OnClick({R.id.activity_common_title_back})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                finish();
                break;
        }
    }
}
