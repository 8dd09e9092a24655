/*
 * Feeds a ListView with rows of CityData.DataEntity, each row holding a letter header and a city
 * name. getView reuses row views through a tag holder and shows a header only where a city's sort
 * letters differ from the previous row's, so the list must already be grouped by those letters.
 * updateListView swaps in a new list and triggers a redraw. getPositionForSection scans the same
 * list to map an upper-case initial to the row of the first city that starts with it.
 */
package com.vallevex.shoubao.adapter.regionselectadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.CityData;

import java.util.List;

/**
 * City list sorted by pinyin initial. The first city of each initial shows the letter above its
 * name, so the side bar can jump to it.
 */
public class SortAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied. A null list counts as empty, and getPositionForSection then
     * returns -1 straight away.
     */
    private List<CityData.DataEntity> list;
    private LayoutInflater inflater;

    public SortAdapter(Context context, List<CityData.DataEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 数据变化时调用此方法来更新ListView
     */
    public void updateListView(List<CityData.DataEntity> list) {
        // Replaces the whole list rather than merging into it; notifyDataSetChanged makes the
        // ListView call getCount and getView again.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes whenever updateListView reorders
        // or resizes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        if (convertView == null) {
            viewHandler = new ViewHandler();
            convertView = inflater.inflate(R.layout.item_sort, null);
            viewHandler.letterTv = (TextView) convertView.findViewById(R.id.item_sort_catalog);
            viewHandler.nameTv = (TextView) convertView.findViewById(R.id.item_sort_title);
            // The holder rides on the view, so a reused convertView skips both findViewById
            // lookups.
            convertView.setTag(viewHandler);
        } else {
            // A reused row keeps the header visibility of whatever city it showed before, so both
            // branches below have to set it.
            viewHandler = (ViewHandler) convertView.getTag();
        }
        CityData.DataEntity city = list.get(position);
        // The letter shows only on the first city of its section.
        if (position == 0 || !city.getSortLetters().equals(list.get(position - 1).getSortLetters())) {
            // Example: with sort letters A, A, B, rows 0 and 2 show a header and row 1 matches row
            // 0, so it gets GONE, which also removes the header's space.
            viewHandler.letterTv.setVisibility(View.VISIBLE);
            viewHandler.letterTv.setText(city.getSortLetters());
        } else {
            viewHandler.letterTv.setVisibility(View.GONE);
        }
        viewHandler.nameTv.setText(city.getCityName());
        return convertView;
    }

    /**
     * 根据分类的首字母的char ascii值获取其第一次出现该首字母的位置，没有时为 -1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // Only the first character is compared, upper-cased, so sort letters "a" still match
            // section 'A'.
            char firstChar = sortStr.toUpperCase().charAt(0);
            // A char compared with an int compares code points, so section 65 matches 'A'. The
            // scan returns the first match it meets.
            if (firstChar == section) {
                return i;
            }
        }
        // Returned when no city starts with that initial.
        return -1;
    }

    /**
     * Cache of the two TextViews found when the row was inflated.
     */
    private class ViewHandler {
        private TextView letterTv;
        private TextView nameTv;
    }
}
