/*
 * Pages through an event's pictures in a ViewPager. Each page gets its own full-size ImageView,
 * into which Picasso loads the picture from the image host, and pages are added to and removed
 * from the container as the pager asks.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.entity.OnLineIntegralInfo;

import java.util.List;

public class EventDetailsAdapter extends PagerAdapter {
    private Context context;
    private List<ImageView> image;
    private Intent mIntent;
    private List<OnLineIntegralInfo.UrlBean> pictureList;
    public EventDetailsAdapter(Context context,List<OnLineIntegralInfo.UrlBean> pictureList) {
        this.context = context;
        this.pictureList = pictureList;
    }

    @Override
    public int getCount() {
        // The count is the picture list size, so the list passed to the constructor must not be
        // null.
        return pictureList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Object o;
        if (image != null) {
            o = image.get(position);
        } else {
            ImageView view = new ImageView(context);
            o = view;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // FIT_XY stretches each picture to fill the page regardless of its aspect ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(params);
            // The picture url is appended to the image host prefix from Urls.GetImgIp.
            Picasso.with(context).load(Urls.GetImgIp()+pictureList.get(position).getPictureUrl()).into(view);
            container.addView(view);


        }
        return o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem returned as the page key.
        container.removeView((ImageView) object);
    }
}
