package com.vallevex.shoubao.view.wheel.widget.views;

/**
 * Only WheelView is passed here; this listener has no MyWheelView variant.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
