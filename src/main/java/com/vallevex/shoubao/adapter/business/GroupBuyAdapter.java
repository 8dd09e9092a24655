/*
 * Shows the items of a group-buy product as rows, each with the item name, quantity and price plus
 * a currency suffix, read straight from the list passed in.
 */
package com.vallevex.shoubao.adapter.business;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.product.ProductDetailpage;

import java.util.List;

public class GroupBuyAdapter extends BaseAdapter {
    List<ProductDetailpage.DataEntity.ResultListEntity.ProductItemEntity> productItemEntities;
    public GroupBuyAdapter(List<ProductDetailpage.DataEntity.ResultListEntity.ProductItemEntity> productItemEntities) {
        this.productItemEntities = productItemEntities;
    }


    @Override
    public int getCount() {
        // The list must be non-null, because size() is called on it directly.
        return productItemEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return productItemEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflation is skipped when a view is reused; no holder is kept, so the three views
        // are looked up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_buy, null);
        }
        TextView ItemGroupBuyName = (TextView) convertView.findViewById(R.id.ItemGroupBuyName);
        TextView ItemGroupBuyCount = (TextView) convertView.findViewById(R.id.ItemGroupBuyCount);
        TextView ItemGroupBuyMoney = (TextView) convertView.findViewById(R.id.ItemGroupBuyMoney);
        ItemGroupBuyName.setText(productItemEntities.get(position).getItemName());
        ItemGroupBuyCount.setText(productItemEntities.get(position).getQuantity());
        // The price's visibility depends on the item name: an empty name hides the price, and the
        // else branch makes it visible again so a recycled row does not stay hidden.
        if(productItemEntities.get(position).getItemName().equals("")) {
            ItemGroupBuyMoney.setVisibility(View.GONE);
        }else{
            ItemGroupBuyMoney.setVisibility(View.VISIBLE);
            ItemGroupBuyMoney.setText(productItemEntities.get(position).getPrice()+"元");
        }
        return convertView;
    }
}
