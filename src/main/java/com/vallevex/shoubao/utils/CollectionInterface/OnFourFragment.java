package com.vallevex.shoubao.utils.CollectionInterface;

/**
 * Single-method callback; implementers receive an int position through onFourFragment.
 */
public interface OnFourFragment {
    void onFourFragment(int position);
}
