package com.vallevex.shoubao.view.wheel.widget.views;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * MyWheelView counterpart of onScrollingStarted; TimerPicker leaves it empty.
     */
    void onScrollingStartedTwo(MyWheelView wheel);


    /**
     * Callback method to be invoked when scrolling finished.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);

    /**
     * TimerPicker uses only this callback, to rebuild the day wheel after the month wheel stops.
     */
    void onScrollingFinishedTwo(MyWheelView wheel);
}
