/*
 * Fills a list with one text row per month string. It reuses inflated rows through a ViewHandler
 * kept in each row's tag and writes the string at the row's position into its TextView.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevex.shoubao.R;

import java.util.List;

/**
 * Rows of the fan income detail, one per month of the given list.
 */
public class FansGetDetailAdapter extends BaseAdapter {
    private Context context;
    private List<String> monthList;
    private LayoutInflater inflater;

    public FansGetDetailAdapter(Context context, List<String> monthList) {
        this.context = context;
        this.monthList = monthList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return monthList == null ? 0 : monthList.size();
    }

    @Override
    public Object getItem(int position) {
        return monthList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            // Uses the item_handfriend layout and its ItemHandFriendTV text view for the month.
            convertView = inflater.inflate(R.layout.item_handfriend, null);
            viewHandler.monthTv = (TextView) convertView.findViewById(R.id.ItemHandFriendTV);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        // A recycled row's text is overwritten with this position's month.
        viewHandler.monthTv.setText(monthList.get(position));
        return convertView;
    }

    private class ViewHandler {
        private TextView monthTv;
    }
}
