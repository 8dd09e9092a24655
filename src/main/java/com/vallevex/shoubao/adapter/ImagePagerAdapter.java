/*
 * Supplies pages to a ViewPager either from a ready list of ImageViews or from drawable resource
 * ids. In resource mode the page count is effectively unbounded and positions wrap around the id
 * list, giving an endless carousel.
 */
package com.vallevex.shoubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter{
    private Context context;
    private List<ImageView> image;
    private  List<Integer> bannerResIds;
    private Intent mIntent;
    private int width=0;
    private int height=0;
    public ImagePagerAdapter(Context context,  List<Integer> bannerList) {
        this.context = context;
        this.bannerResIds = bannerList;
    }

    public ImagePagerAdapter(List<ImageView> image) {
        this.image = image;
    }

    @Override
    public int getCount() {
        // The view list wins when set. With only resource ids the count is Integer.MAX_VALUE, and
        // with neither it is 0.
        return image != null ? image.size() : bannerResIds == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Object o;
        if (image != null) {
            container.addView(image.get(position));
            o = image.get(position);
        } else {
            ImageView view = new ImageView(context);
            o = view;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(params);
            // The modulo maps any large position onto the ids: with 3 ids, position 7 shows index
            // 7 % 3 = 1.
            view.setImageResource(this.bannerResIds.get(position % bannerResIds.size()));
            container.addView(view);

        }
        return o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }



}
