/*
 * Feeds a region-selection grid in one of two modes fixed by the type given to the constructor.
 * With type 1 it lists town entries by area name, and a tap passes the entry to
 * RegionSelectionActivity.setDataArea; otherwise it counts and returns hot-city entries, showing
 * their city names only when type is 2.
 */
package com.vallevex.shoubao.adapter.regionselectadapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.regionselectactivity.RegionSelectionActivity;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.TownData;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<TownData.DataEntity> list;
    private LayoutInflater inflater;
    /**
     * 1 selects the town list; any other value makes getCount and getItem use the hot-city list,
     * while getView only fills in text for 1 or 2.
     */
    private int type;
    private Intent intent;
    private List<CityData.DataEntity> hotCityDataEntity;

    public GridViewAdapter(Context context, List<TownData.DataEntity> list, int type, List<CityData.DataEntity> hotCityDataEntity) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.hotCityDataEntity = hotCityDataEntity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: type 2 with 5 hot cities gives 5 cells even if the town list is not null; a
        // null list for the chosen mode gives 0.
        int i = 0;
        if (type == 1) {
            if (list != null) {
                i = list.size();
            } else {
                i = 0;
            }
        } else {
            if (hotCityDataEntity != null) {
                i = hotCityDataEntity.size();

            } else {
                i = 0;
            }
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        // No null check here; getCount returns 0 for a null list, so the grid normally does not
        // ask for items then.
        return type == 1 ? list.get(position) : hotCityDataEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_activity_region_select_griaview, null);
            viewHandler.areaTv = (TextView) convertView.findViewById(R.id.item_areaTv);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        if (type == 1) {
            viewHandler.areaTv.setText(list.get(position).getAreaName());
            final TownData.DataEntity dataEntity = list.get(position);
            // The listener goes on the TextView rather than the whole cell, so only taps on the
            // text select the area.
            viewHandler.areaTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("xuanzecs:", dataEntity.getAreaName());
                    ((RegionSelectionActivity) context).setDataArea(dataEntity);
                }
            });
        } else if (type == 2) {
            // Hot-city cells get text but no click handler.
            viewHandler.areaTv.setText(hotCityDataEntity.get(position).getCityName());
        }


        return convertView;
    }

    private class ViewHandler {
        private TextView areaTv;

    }
}
