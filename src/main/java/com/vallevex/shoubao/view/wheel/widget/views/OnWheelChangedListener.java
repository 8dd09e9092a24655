package com.vallevex.shoubao.view.wheel.widget.views;

/**
 * Every implementer must supply both callbacks: onChanged for WheelView and onChangedTwo for
 * MyWheelView, even if one is left empty.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);

    void onChangedTwo(MyWheelView wheel, int oldValue, int newValue);
}
