package com.vallevex.shoubao.utils.CollectionInterface;

/**
 * Single-method callback; implementers receive an int position through onFragment.
 */
public interface OnOneFragment {
    void onFragment(int position);
}
