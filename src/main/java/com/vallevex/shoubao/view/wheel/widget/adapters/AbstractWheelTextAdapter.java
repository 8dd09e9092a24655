package com.vallevex.shoubao.view.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are rows inflated from itemResource, with the item's text put in the
 * TextView itemTextResource (or in the row itself when that is 0). The row at currentItem gets the
 * text size maxsize, the others minsize. getTestViews lists every TextView the adapter has made.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private int currentItem;
    private int maxsize;
    private int minsize;
    private ArrayList<View> textViews = new ArrayList<View>();
    private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public ArrayList<View> getTestViews() {
        return textViews;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
        TextView textView = getTextView(view);
        textView.setText(getItemText(index));
        textView.setTextSize(index == currentItem ? maxsize : minsize);
        return view;
    }

    /**
     * A row like the others with no text, for the places before the first and after the last item.
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
        getTextView(view).setText("");
        return view;
    }

    private TextView getTextView(View view) {
        TextView textView = itemTextResourceId == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResourceId);
        if (!textViews.contains(textView)) {
            textViews.add(textView);
        }
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
