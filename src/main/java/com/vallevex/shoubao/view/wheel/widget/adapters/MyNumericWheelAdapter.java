/*
 * Computes each item from its index instead of storing a list: index i is minValue + i, run
 * through the format when one is set.
 */
package com.vallevex.shoubao.view.wheel.widget.adapters;

import com.vallevex.shoubao.view.wheel.widget.views.WheelAdapter;

/**
 * The whole numbers from minValue to maxValue, each as text, optionally through a format such as
 * "%02d".
 */
public class MyNumericWheelAdapter implements WheelAdapter {
    private int minValue;
    private int maxValue;
    private String format;

    public MyNumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public MyNumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Inclusive at both ends, so 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // Compares only the texts of the first and last values; for 1 to 12 with no format that is
        // max(1, 2) = 2.
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }
}
