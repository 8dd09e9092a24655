package com.vallevex.shoubao.view.wheel.widget.views;

/**
 * Text adapter: its items are Strings, not the views that WheelViewAdapter builds.
 */
public interface WheelAdapter {
    /**
     * @return getItemsCount Adapter length
     */
    int getItemsCount();

    /**
     * getItem the adapters length < index
     * @param index
     * @return Getting the adapter element with the specified index
     * By index
     */
    String getItem(int index);

    /**
     * @return getMaximumLength Adapter the maximum length
     */
    int getMaximumLength();

}
