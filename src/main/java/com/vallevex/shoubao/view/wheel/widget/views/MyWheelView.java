/*
 * Wraps a plain WheelAdapter in a WheelViewAdapter that builds centred 18 sp TextViews and appends
 * the label to each item's text. Changing the label or the cyclic mode rebuilds the items, so the
 * wheel shows the change at once. The three notify methods send each value change, scroll start
 * and scroll end to every listener's Two callbacks in place of the ordinary ones.
 */
package com.vallevex.shoubao.view.wheel.widget.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallevex.shoubao.view.wheel.widget.adapters.WheelViewAdapter;

/**
 * Wheel of texts from a WheelAdapter, each followed by the label (for example "2020年"). Its
 * listeners hear it through the "Two" callbacks.
 */
public class MyWheelView extends WheelView {
    private WheelAdapter adapter;
    private String label = "";

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new wrapper is made on each setAdapter call; its observer methods do nothing, so
        // changes inside the WheelAdapter are not pushed to the wheel.
        setViewAdapter(new WheelViewAdapter() {
            @Override
            public View getItem(int index, View convertView, ViewGroup parent) {
                // Items reuse the empty-item styling, so every row looks alike; the label is
                // appended as it stands, so "7" with label "月" shows "7月".
                TextView textView = getEmptyItem(convertView, parent);
                textView.setText(MyWheelView.this.adapter.getItem(index) + label);
                return textView;
            }

            @Override
            public int getItemsCount() {
                return MyWheelView.this.adapter.getItemsCount();
            }

            @Override
            public TextView getEmptyItem(View convertView, ViewGroup parent) {
                // A recycled view is cast to TextView, as every view made here is one; the 12
                // padding is in px, not dp.
                TextView textView = convertView != null ? (TextView) convertView : new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setTextColor(0xFF333333);
                textView.setPadding(0, 12, 0, 12);
                textView.setText("");
                return textView;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
            }
        });
    }

    public void setLabel(String label) {
        this.label = label;
        rebuildItems();
    }

    public void setCyclic(boolean isCyclic) {
        // isCyclic is inherited from WheelView; the rebuild makes the wheel show the new mode.
        this.isCyclic = isCyclic;
        rebuildItems();
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChangedTwo(this, oldValue, newValue);
        }
    }

    @Override
    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStartedTwo(this);
        }
    }

    @Override
    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinishedTwo(this);
        }
    }
}
