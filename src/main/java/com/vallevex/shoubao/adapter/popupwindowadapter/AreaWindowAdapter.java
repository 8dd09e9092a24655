/*
 * Feeds a popup list of area names, building a centered TextView in code for each area. Tapping an
 * area passes its entry to the hosting screen's upDate method, when that screen is
 * SecondaryActivity or MerchantListActivity. The popup is then closed if it is showing. Rows are
 * not recycled: getView makes a new TextView on each call.
 */
package com.vallevex.shoubao.adapter.popupwindowadapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallevex.shoubao.activity.SecondaryActivity;
import com.vallevex.shoubao.activity.list.MerchantListActivity;
import com.vallevex.shoubao.entity.TownData;

import java.util.List;

public class AreaWindowAdapter extends BaseAdapter{
    private List<TownData.DataEntity> areaList;
    private Context context;
    private PopupWindow window;

    public AreaWindowAdapter(List<TownData.DataEntity> areaList, Context context, PopupWindow window) {
        this.areaList = areaList;
        this.context = context;
        this.window = window;
    }

    @Override
    public int getCount() {
        return areaList == null ? 0 : areaList.size();
    }

    @Override
    public Object getItem(int position) {
        return areaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listener reports the area bound to this row.
        final TownData.DataEntity dataEntity = areaList.get(position);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // setPadding takes pixels, while setTextSize below takes scaled sp units.
        textView.setPadding(0, 10, 0, 10);
        textView.setText(dataEntity.getAreaName());
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(16);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("String:", ((TextView) v).getText().toString());
                // The context decides who receives the chosen area. Any other context gets no
                // callback, but the popup is still dismissed.
                if (context instanceof SecondaryActivity) {
                    ((SecondaryActivity) context).upDate(dataEntity);
                } else if (context instanceof MerchantListActivity) {
                    ((MerchantListActivity) context).upDate(dataEntity);
                }
                // The null and showing checks let the adapter work without a popup, or after the
                // popup has already closed.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
        return textView;
    }
}
