package com.vallevex.shoubao.utils.CollectionInterface;

/**
 * Single-method callback; implementers receive an int position through TwoFragment.
 */
public interface OnTwoFragment {
      void TwoFragment(int position);
}
