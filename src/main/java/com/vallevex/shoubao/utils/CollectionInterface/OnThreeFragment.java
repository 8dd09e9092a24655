package com.vallevex.shoubao.utils.CollectionInterface;

/**
 * Single-method callback; implementers receive a trade id (-1 for all) through onThreeFragment.
 */
public interface OnThreeFragment {
    void onThreeFragment(int tradeId);
}
