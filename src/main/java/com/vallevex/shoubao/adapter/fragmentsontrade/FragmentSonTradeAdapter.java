package com.vallevex.shoubao.adapter.fragmentsontrade;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallevex.shoubao.fragment.secondary.FragmentTrade;

/**
 * Pages of child-trade icons, eight trades a page. Only the last page may hold fewer, so it is
 * told that it is the last one.
 */
public class FragmentSonTradeAdapter extends FragmentPagerAdapter {
    private int count;

    public FragmentSonTradeAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentTrade.newInstance(position, position == count - 1);
    }

    @Override
    public int getCount() {
        return count;
    }
}
