/*
 * Lists membership upgrade purchases, one row per UpgradeInfo, showing its grade, purchase date,
 * end date, price and order number. Rows are recycled through a Holder stored in each view's tag.
 * AddData appends to the list the adapter was built with and then calls notifyDataSetChanged, so
 * the list view refreshes right away.
 */
package com.vallevex.shoubao.adapter.personaladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.personalcenterentity.UpgradeInfo;

import java.util.List;

public class UpgradeRecordAdapter extends BaseAdapter {
    /**
     * The list shown. A null list counts as zero rows in getCount.
     */
    private List<UpgradeInfo> dataList;
    private Context context;
    private LayoutInflater inflater;

    public UpgradeRecordAdapter(Context context, List<UpgradeInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Changes the list in place, so the constructor's list must be non-null and mutable. The
     * caller's own list object also sees the added items.
     */
    public void AddData(List<UpgradeInfo> dataList){
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_upgrade_record_lv, null);
            holder.item_upgrade_record_lever_tv = (TextView) convertView.findViewById(R.id.item_upgrade_record_lever_tv);
            holder.item_upgrade_record_pay_data = (TextView) convertView.findViewById(R.id.item_upgrade_record_pay_data);
            holder.item_upgrade_record_last_data = (TextView) convertView.findViewById(R.id.item_upgrade_record_last_data);
            holder.item_upgrade_record_price = (TextView) convertView.findViewById(R.id.item_upgrade_record_price);
            holder.item_upgrade_record_order_num = (TextView) convertView.findViewById(R.id.item_upgrade_record_order_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Each text is built from the record at this position. For example, a money value of 99
        // shows "99元", and the order number appears after the "订单号：" label.
        holder.item_upgrade_record_lever_tv.setText(dataList.get(position).getMemberGradeId());
        holder.item_upgrade_record_pay_data.setText("购买时间："+dataList.get(position).getCdate());
        holder.item_upgrade_record_last_data.setText("到期时间"+dataList.get(position).getEndDate());
        holder.item_upgrade_record_price.setText(dataList.get(position).getMoney()+"元");
        holder.item_upgrade_record_order_num.setText("订单号："+dataList.get(position).getGradeOrdersNumber());
        return convertView;
    }

    /**
     * Caches the five row TextViews so that findViewById runs once per inflated row.
     */
    private class Holder{
        TextView item_upgrade_record_lever_tv,item_upgrade_record_pay_data,item_upgrade_record_last_data,
                item_upgrade_record_price,item_upgrade_record_order_num;
    }
}
