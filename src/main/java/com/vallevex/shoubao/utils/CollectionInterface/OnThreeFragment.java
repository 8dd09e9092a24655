package com.vallevex.shoubao.utils.CollectionInterface;

/**
 * Single-method callback; implementers receive an int position through onThreeFragment.
 */
public interface OnThreeFragment {
    void onThreeFragment(int position);
}
