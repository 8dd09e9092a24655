package com.vallevex.shoubao.utils.CollectionInterface;

/**
 * Single-method callback; implementers receive a trade id (-1 for all) through TwoFragment.
 */
public interface OnTwoFragment {
      void TwoFragment(int tradeId);
}
