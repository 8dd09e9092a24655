package com.vallevex.shoubao.adapter.fragmentadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallevex.shoubao.fragment.IndexSortedFragment1;

/**
 * Pages of trade icons on the consumption tab, ten trades a page. Only the last page may hold
 * fewer, so it is told that it is the last one.
 */
public class FragmentSortedAdapter extends FragmentPagerAdapter {
    private int size;

    public FragmentSortedAdapter(FragmentManager fm, int size) {
        super(fm);
        this.size = size;
    }

    @Override
    public Fragment getItem(int position) {
        return IndexSortedFragment1.newInstance(position, position == size - 1);
    }

    @Override
    public int getCount() {
        return size;
    }
}
