package com.vallevex.shoubao.utils.CollectionInterface;

/**
 * Single-method callback; implementers receive a trade id (-1 for all) through onFragment.
 */
public interface OnOneFragment {
    void onFragment(int tradeId);
}
