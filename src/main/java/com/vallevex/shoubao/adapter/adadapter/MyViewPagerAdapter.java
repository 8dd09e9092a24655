/*
 * Serves a fixed list of ready-made views to a ViewPager. Each page's key object is the view
 * itself, which is added to and removed from the container as the pager asks.
 */
package com.vallevex.shoubao.adapter.adadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager whose pages are the given views, in the list's order.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private List<View> viewList;
    private Context context;

    public MyViewPagerAdapter(List<View> viewList, Context context) {
        this.viewList = viewList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the view, so identity comparison matches
        // page to view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A view can have only one parent, so destroyItem must have removed this view before the
        // pager adds it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
