package com.vallevex.shoubao.view.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    // Adapter function
    public View getItem(int index, View convertView, ViewGroup parent);

    // Adapter length
    public int getItemsCount();

    /**
     * Counterpart of getItem that takes no index; it receives the same convertView and parent
     * arguments.
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    // Registering observer
    public void registerDataSetObserver(DataSetObserver observer);

    // Unregister observer
    public void unregisterDataSetObserver(DataSetObserver observer);
}
