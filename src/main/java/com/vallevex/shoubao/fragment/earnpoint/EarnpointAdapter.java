package com.vallevex.shoubao.fragment.earnpoint;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.vallevex.shoubao.adapter.CollectionAdapter;

import java.util.List;

/**
 * Pages of the earn-points screen: the print-ad and the video-ad fragments, in the list's order.
 */
public class EarnpointAdapter extends CollectionAdapter {

    public EarnpointAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
