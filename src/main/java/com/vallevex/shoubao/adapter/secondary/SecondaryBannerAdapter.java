/*
 * Pages a banner of images, one per entry, each a new ImageView that fills its page and is loaded
 * by Picasso from the image host prefix plus the entry's small-image path. instantiateItem adds
 * the view to the container and returns it as the page key; destroyItem removes that same view. A
 * tap acts by link type: 1 opens the store detail screen, 2 opens the product detail screen, and
 * any other type does nothing.
 */
package com.vallevex.shoubao.adapter.secondary;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;
import com.vallevex.shoubao.app.BaseApplication;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.secondary.SecodaryBannerEntity;

import java.util.List;

public class SecondaryBannerAdapter extends PagerAdapter {
    private Context context;
    private List<SecodaryBannerEntity.DataEntity> list;
    private Intent mIntent;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Set only by the three-argument constructor; with the two-argument one it stays null and
     * type-1 taps pass a null tradId.
     */
    private String tradeId;
    public SecondaryBannerAdapter(Context context, List<SecodaryBannerEntity.DataEntity> list) {
        this.context = context;
        this.list = list;
        this.imageLoader=BaseApplication.getApplication().getImageLoader();
        this.options=BaseApplication.getApplication().getDisplayOptions();
    }

    public SecondaryBannerAdapter(Context context, List<SecodaryBannerEntity.DataEntity> list, String tradeId) {
        this.context = context;
        this.list = list;
        this.imageLoader=BaseApplication.getApplication().getImageLoader();
        this.options=BaseApplication.getApplication().getDisplayOptions();
        this.tradeId = tradeId;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        // MATCH_PARENT with FIT_XY stretches each image to the full page without keeping its
        // aspect ratio.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(params);
        Picasso.with(context).load(Urls.GetImgIp()+list.get(position).getSmallurl()).into(image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time, so the entry at this position then decides the
                // action.
                Log.i("linkbyid::", "" + list.get(position).getLinkbyid());
                switch (list.get(position).getLinktype()) {
                    case 1:
                    mIntent = new Intent(context, StoreDetailpageActivity.class);
                    // The business id is sent as a String via the "" prefix, while tradId is the
                    // constructor value.
                    mIntent.putExtra("id", "" + list.get(position).getBusinessId());
                    mIntent.putExtra("tradId", tradeId);
                    context.startActivity(mIntent);
                    break;
                    case 2:
                        mIntent = new Intent(context, DetailPageActivity.class);
                        // The product id comes from the entry's link target id, and the business
                        // id is passed without conversion.
                        mIntent.putExtra("productId", list.get(position).getLinkbyid());
                        mIntent.putExtra("businessId", list.get(position).getBusinessId());
                        context.startActivity(mIntent);
                        break;
                    default:
                        break;
                }
            }
        });

        // Must be added before returning, since destroyItem later removes this same view from the
        // container.
        container.addView(image);
        return image;
    }
}
