package com.vallevex.shoubao.utils.CollectionInterface;

/**
 * Single-method callback; implementers receive a trade id (-1 for all) through onFourFragment.
 */
public interface OnFourFragment {
    void onFourFragment(int tradeId);
}
